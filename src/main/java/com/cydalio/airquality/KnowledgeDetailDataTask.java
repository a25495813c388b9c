/*
 * Loads one knowledge article by the activity's knowledgeId in the background and then displays
 * it. The result goes straight into detailModel, so doInBackground returns null and onPostExecute
 * checks that field instead of its argument.
 */
package com.cydalio.airquality;

import android.os.AsyncTask;

import com.cydalio.airquality.api.KnowledgeLoader;

final class KnowledgeDetailDataTask 
extends AsyncTask
{

	final ActivityKnowledgeDetail detailActivity;

	KnowledgeDetailDataTask(ActivityKnowledgeDetail detailActivity)
	{
		super();
		this.detailActivity = detailActivity;
	}

	protected final Object doInBackground(Object[] params)
	{
		detailActivity.detailModel = KnowledgeLoader.loadKnowledgeById(detailActivity.knowledgeId);
		return null;
	}

	protected final void onPostExecute(Object result)
	{
		detailActivity.hideLoading();
		// A null detailModel, whether from a failed or empty load, shows the toast instead of
		// the article.
		if (detailActivity.detailModel != null)
			ActivityKnowledgeDetail.showDetail(detailActivity);
		else
			detailActivity.networkHelper.showToast("\u83b7\u53d6\u76f8\u5173\u77e5\u8bc6\u6570\u636e\u5931\u8d25");
		super.onPostExecute(result);
	}

	protected final void onPreExecute()
	{
		// Loading is shown before the fetch and hidden first thing in onPostExecute on either
		// outcome.
		detailActivity.showLoading();
		super.onPreExecute();
	}

}
