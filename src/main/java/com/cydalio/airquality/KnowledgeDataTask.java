/*
 * Fetches knowledge data for ActivityKnowledge in the background and binds it to the activity's
 * lists. With "Category" it loads the category menu; any other first argument loads the articles
 * for the activity's categoryId. The mode goes from doInBackground to onPostExecute, which builds
 * the matching adapter or shows a toast when the list is null or empty.
 */
package com.cydalio.airquality;

import android.os.AsyncTask;

import com.cydalio.airquality.adapter.KnowledgeAdapter;
import com.cydalio.airquality.adapter.KnowledgeTypeAdapter;
import com.cydalio.airquality.api.KnowledgeLoader;

final class KnowledgeDataTask
extends AsyncTask
{

final ActivityKnowledge knowledgeActivity;

KnowledgeDataTask(ActivityKnowledge knowledgeActivity)
{
   super();
   this.knowledgeActivity = knowledgeActivity;
}

protected final Object doInBackground(Object[] params)
{
   String[] modes = (String[])params;
   String mode;
   // Any value other than "Category" counts as a list request, so the returned mode is always
   // "Category" or "List".
   if (modes[0].equals("Category"))
   {
       knowledgeActivity.menuItems = KnowledgeLoader.loadKnowledgeCategories();
       mode = "Category";
   } else
   {
       knowledgeActivity.knowledgeItems = KnowledgeLoader.loadKnowledgeListByCid(knowledgeActivity.categoryId);
       mode = "List";
   }
   return mode;
}

protected final void onPostExecute(Object result)
{
   String mode = (String)result;
   knowledgeActivity.hideLoading();
   if (mode.equals("Category"))
   {
       if (knowledgeActivity.menuItems != null && knowledgeActivity.menuItems.size() > 0)
       {
           // The adapter gets categoryId, and categoryName is then looked up from it so a later
           // List load can pass the name to KnowledgeAdapter.
           knowledgeActivity.menuAdapter = new KnowledgeTypeAdapter(knowledgeActivity.context, knowledgeActivity.menuItems, knowledgeActivity.categoryId);
           knowledgeActivity.categoryName = knowledgeActivity.menuAdapter.getTypeName(knowledgeActivity.categoryId);
           knowledgeActivity.menuList.setAdapter(knowledgeActivity.menuAdapter);
           knowledgeActivity.menuAdapter.notifyDataSetChanged();
       } else
       {
           knowledgeActivity.networkHelper.showToast("\u83b7\u53d6\u76f8\u5173\u77e5\u8bc6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u3002");
       }
   } else
   if (mode.equals("List"))
       if (knowledgeActivity.knowledgeItems != null && knowledgeActivity.knowledgeItems.size() > 0)
       {
           // Each successful list load builds a new adapter instead of updating the old one.
           knowledgeActivity.knowledgeAdapter = new KnowledgeAdapter(knowledgeActivity.context, knowledgeActivity.knowledgeItems, knowledgeActivity.categoryName);
           knowledgeActivity.knowledgeList.setAdapter(knowledgeActivity.knowledgeAdapter);
           knowledgeActivity.knowledgeAdapter.notifyDataSetChanged();
       } else
       {
           knowledgeActivity.networkHelper.showToast("\u83b7\u53d6\u76f8\u5173\u77e5\u8bc6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u3002");
       }
   super.onPostExecute(result);
}

protected final void onPreExecute()
{
   knowledgeActivity.showLoading();
   super.onPreExecute();
}

}
