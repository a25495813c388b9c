/*
 * Loads one site's data in the background and shows it on the detail screen, or shows a failure
 * message if nothing came back. The first parameter chooses which loader is used.
 */
package com.cydalio.airquality;

import android.os.AsyncTask;

import com.cydalio.airquality.api.AqiLoader;

final class DetailDataTask extends AsyncTask
{
  final ActivitySiteDetail detail;

  DetailDataTask(ActivitySiteDetail detail)
  {
    this.detail = detail;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    String[] args = (String[])params;
    // Only "AQI" selects the AQI loader. Any other value, including "PotencyAQI" or an empty
    // string, selects the potency loader.
    if (args[0].equals("AQI"))
    {
      this.detail.siteData = AqiLoader.loadAqiBySite(this.detail.siteId);
    }
    else
    {
      this.detail.siteData = AqiLoader.loadPotencyAqiBySite(this.detail.siteId);
    }
    return null;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    this.detail.hideLoading();
    if (this.detail.siteData != null)
      this.detail.showSiteData();
    else
      this.detail.networkHelper.showMessage("获取站点数据失败");
    super.onPostExecute(result);
  }

  @Override
  protected final void onPreExecute()
  {
    this.detail.showLoading();
    super.onPreExecute();
  }
}
