package com.cydalio.airquality;

import android.os.AsyncTask;

import com.cydalio.airquality.adapter.KnowledgeAdapter;
import com.cydalio.airquality.adapter.KnowledgeTypeAdapter;
import com.cydalio.airquality.api.KnowledgeLoader;

/**
 * Loads knowledge categories or a category's list. "Category" selects categories, and any other
 * key loads the list.
 */
final class KnowledgeDataTask
extends AsyncTask
{

final ActivityKnowledge knowledgeActivity;

private KnowledgeDataTask(ActivityKnowledge activityknowledge)
{
   super();
   knowledgeActivity = activityknowledge;
}

KnowledgeDataTask(ActivityKnowledge activityknowledge, byte byte0)
{
   this(activityknowledge);
}

protected final Object doInBackground(Object aobj[])
{
   String as[] = (String[])aobj;
   String s;
   if (as[0].equals("Category"))
   {
       knowledgeActivity.knowledgeItems = KnowledgeLoader.loadKnowledgeCategories();
       s = "Category";
   } else
   {
       // Uses categoryId as it is when the task runs; changing it afterwards does not affect this
       // load.
       knowledgeActivity.menuItems = KnowledgeLoader.loadKnowledgeListByCid(knowledgeActivity.categoryId);
       s = "List";
   }
   // Returns a normalised label, so keys other than "Category" are handled as "List".
   return s;
}

protected final void onPostExecute(Object obj)
{
   String s = (String)obj;
   knowledgeActivity.hideLoading();
   if (s.equals("Category"))
   {
       // A null or empty result shows the network toast and leaves the current adapter in place.
       if (knowledgeActivity.knowledgeItems != null && knowledgeActivity.knowledgeItems.size() > 0)
       {
           knowledgeActivity.menuAdapter = new KnowledgeTypeAdapter(knowledgeActivity.context, knowledgeActivity.knowledgeItems, knowledgeActivity.categoryId);
           // categoryName is taken from the category adapter here; later list loads pass it to
           // KnowledgeAdapter, so they depend on this load running first.
           knowledgeActivity.categoryName = knowledgeActivity.menuAdapter.getTypeName(knowledgeActivity.categoryId);
           knowledgeActivity.menuList.setAdapter(knowledgeActivity.menuAdapter);
           knowledgeActivity.menuAdapter.notifyDataSetChanged();
       } else
       {
           knowledgeActivity.networkHelper.showToast("\u83b7\u53d6\u76f8\u5173\u77e5\u8bc6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u3002");
       }
   } else
   if (s.equals("List"))
       if (knowledgeActivity.menuItems != null && knowledgeActivity.menuItems.size() > 0)
       {
           // A new adapter replaces the old one on every successful list load.
           knowledgeActivity.knowledgeAdapter = new KnowledgeAdapter(knowledgeActivity.context, knowledgeActivity.menuItems, knowledgeActivity.categoryName);
           knowledgeActivity.knowledgeList.setAdapter(knowledgeActivity.knowledgeAdapter);
           knowledgeActivity.knowledgeAdapter.notifyDataSetChanged();
       } else
       {
           knowledgeActivity.networkHelper.showToast("\u83b7\u53d6\u76f8\u5173\u77e5\u8bc6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u3002");
       }
   super.onPostExecute(obj);
}

protected final void onPreExecute()
{
   knowledgeActivity.showLoading();
   super.onPreExecute();
}

}
