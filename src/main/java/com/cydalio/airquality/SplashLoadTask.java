/*
 * Fetches the guide page entry and downloads its image as splash.png when its version differs from
 * the stored splash version. doInBackground returns the activity's download result as a string.
 * onPostExecute records the new version only when that string is "0".
 */
package com.cydalio.airquality;

import android.os.AsyncTask;

import com.cydalio.airquality.api.SplashLoader;
import com.cydalio.airquality.net.ApiRequester;
import com.cydalio.airquality.net.FileDownloader;
import com.cydalio.airquality.util.DataUtils;

final class SplashLoadTask extends AsyncTask
{
  final MainTabActivity activity;

  SplashLoadTask(MainTabActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    this.activity.guidPage = SplashLoader.parseSplash(ApiRequester.fetchContent("http://203.0.113.10:8801/app/GetGuidPageList?phonetype=andriod"));
    // A download needs a non-null page with a non-empty image URL and version number, and a stored
    // splash version that is empty or different. A matching stored version skips the download.
    if ((this.activity.guidPage != null) && (!DataUtils.isEmpty(this.activity.guidPage.getImageUrl())) && (!DataUtils.isEmpty(this.activity.guidPage.getVersionNo())) && ((DataUtils.isEmpty(this.activity.localStore.getSplashVer())) || (!this.activity.localStore.getSplashVer().equals(this.activity.guidPage.getVersionNo()))))
    {
      String imageUrl = this.activity.guidPage.getImageUrl();
      FileDownloader downloader = new FileDownloader();
      // Without a download, downloadResult keeps its previous value, which is then returned.
      this.activity.downloadResult = downloader.download(imageUrl, "AirQuality/", "splash.png");
    }
    return String.valueOf(this.activity.downloadResult);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    String str = (String)result;
    if ((str != null) && (str.equals("0")))
      this.activity.localStore.setSplashVer(this.activity.guidPage.getVersionNo());
    super.onPostExecute(str);
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
