/*
 * Loads the site list from StandSiteLoader in the background and shows it in the activity's list
 * view. The result is stored in the activity's sites field and then wrapped in a new SiteAdapter
 * in onPostExecute.
 */
package com.cydalio.airquality;

import android.os.AsyncTask;

import com.cydalio.airquality.adapter.SiteAdapter;
import com.cydalio.airquality.api.StandSiteLoader;

final class SiteLoadTask extends AsyncTask
{
  final ActivitySite site;

  SiteLoadTask(ActivitySite site)
  {
    this.site = site;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    this.site.sites = StandSiteLoader.loadStandSiteList();
    return null;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    this.site.hideLoading();
    // Null and empty lists are both treated as failure, and in that case the current adapter is
    // left in place.
    if ((this.site.sites != null) && (this.site.sites.size() > 0))
    {
      this.site.siteAdapter = new SiteAdapter(this.site.context, this.site.sites);
      this.site.siteListView.setAdapter(this.site.siteAdapter);
      this.site.siteAdapter.notifyDataSetChanged();
    }
    else
    {
      this.site.networkHelper.showMessage("获取站点数据失败，请检查网络连接。");
    }
    super.onPostExecute(result);
  }

  @Override
  protected final void onPreExecute()
  {
    this.site.showLoading();
    super.onPreExecute();
  }
}
