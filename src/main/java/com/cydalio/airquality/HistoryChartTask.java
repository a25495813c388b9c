/*
 * Loads the 24-hour AQI list for the history screen's site in the background and draws it as a
 * chart. The list is kept in the static ActivitySiteHistory.historyList field and is passed to
 * ChartMark's static records field before setupChart is called.
 */
package com.cydalio.airquality;

import android.os.AsyncTask;

import com.cydalio.airquality.api.AqiListLoader;
import com.cydalio.airquality.view.ChartMark;

final class HistoryChartTask extends AsyncTask
{
  final ActivitySiteHistory history;

  HistoryChartTask(ActivitySiteHistory history)
  {
    this.history = history;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    ActivitySiteHistory.historyList = AqiListLoader.load24HourAqiList(this.history.siteId);
    return null;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    this.history.hideLoading();
    // A null list or an empty list shows a failure message instead of a chart.
    if ((ActivitySiteHistory.historyList != null) && (ActivitySiteHistory.historyList.size() > 0))
    {
      ChartMark.records = ActivitySiteHistory.historyList;
      this.history.chartMark.setupChart();
    }
    else
    {
      this.history.networkHelper.showMessage("获取站点数据失败");
    }
    super.onPostExecute(result);
  }

  @Override
  protected final void onPreExecute()
  {
    this.history.showLoading();
    super.onPreExecute();
  }
}
