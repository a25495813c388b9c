/*
 * Loads the real-time AQI records for the detail screen's site on a background thread and shows
 * them as a chart. doInBackground stores the list in the static ActivitySiteDetail.chartRecords
 * field. onPostExecute then passes it to ChartMark through its static records field, calls
 * setupChart and reveals the chart views.
 */
package com.cydalio.airquality;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.cydalio.airquality.api.AqiListLoader;
import com.cydalio.airquality.view.ChartMark;

final class DetailChartTask extends AsyncTask
{
  final ActivitySiteDetail detail;

  DetailChartTask(ActivitySiteDetail detail)
  {
    this.detail = detail;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // The list goes into a static field instead of being returned, and onPostExecute reads it back
    // from there.
    ActivitySiteDetail.chartRecords = AqiListLoader.loadRealTimeAqiList(this.detail.siteId);
    return null;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    this.detail.hideLoading();
    // A null list and an empty list are both treated as failure, so setupChart is only called when
    // there is at least one record.
    if ((ActivitySiteDetail.chartRecords != null) && (ActivitySiteDetail.chartRecords.size() > 0))
    {
      ChartMark.records = ActivitySiteDetail.chartRecords;
      this.detail.chartMark.setupChart();
      this.detail.lineChartLayout.setVisibility(View.VISIBLE);
      this.detail.chartMark.setVisibility(View.VISIBLE);
      this.detail.lineChartLayout.setAnimation(AnimationUtils.loadAnimation(this.detail.context, R.anim.ico_in_from_right));
      this.detail.chartMark.setAnimation(AnimationUtils.loadAnimation(this.detail.context, R.anim.ico_in_from_right));
      this.detail.loadingText.setVisibility(View.GONE);
      this.detail.nameText.setText(this.detail.siteName + this.detail.titleSuffix);
      this.detail.lineChartLayout.setAnimation(this.detail.inFromRightAnim);
      this.detail.chartMark.setAnimation(this.detail.inFromRightAnim);
    }
    else
    {
      this.detail.networkHelper.showMessage("获取站点数据失败");
    }
    super.onPostExecute(result);
  }

  @Override
  protected final void onPreExecute()
  {
    this.detail.showLoading();
    super.onPreExecute();
  }
}
