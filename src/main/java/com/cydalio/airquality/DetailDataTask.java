package com.cydalio.airquality;

import android.os.AsyncTask;

import com.cydalio.airquality.api.AqiLoader;

/**
 * Loads one site's current data. The indicator passed as the first argument selects which loader
 * is used.
 */
final class DetailDataTask extends AsyncTask
{
  final ActivitySiteDetail detail;

  DetailDataTask(ActivitySiteDetail paramActivitySiteDetail)
  {
    this.detail = paramActivitySiteDetail;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    String[] arrayOfString = (String[])paramArrayOfObject;
    // Only an exact "AQI" picks loadAqiBySite. Every other value, including "PotencyAQI" and "",
    // picks loadPotencyAqiBySite.
    if (arrayOfString[0].equals("AQI"))
    {
      ActivitySiteDetail localActivitySiteDetail1 = this.detail;
      AqiLoader localAqiLoader1 = this.detail.siteRepository;
      localActivitySiteDetail1.siteData = AqiLoader.loadAqiBySite(this.detail.siteId);
    }
    else
    {
      ActivitySiteDetail localActivitySiteDetail2 = this.detail;
      AqiLoader localAqiLoader2 = this.detail.siteRepository;
      localActivitySiteDetail2.siteData = AqiLoader.loadPotencyAqiBySite(this.detail.siteId);
    }
    return null;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    this.detail.hideLoading();
    if (this.detail.siteData != null)
      this.detail.showSiteData();
    else
      this.detail.networkHelper.showMessage("获取站点数据失败");
    super.onPostExecute(str);
  }

  @Override
  protected final void onPreExecute()
  {
    this.detail.showLoading();
    super.onPreExecute();
  }
}
