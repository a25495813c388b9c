/*
 * Loads one of three AQI history series in the background and hands it to the matching chart. The
 * caller passes one key, list24hour, listOneWeek or listRealTime. doInBackground stores the
 * loader's result in a static field of ActivityHistory and returns the key. onPostExecute uses
 * that key to feed ChartMark for the two line series or ChartBar for the week bars. onPreExecute
 * shows the loading indicators that onPostExecute hides again.
 */
package com.cydalio.airquality;

import android.os.AsyncTask;
import android.view.View;

import com.cydalio.airquality.api.AqiListLoader;
import com.cydalio.airquality.view.ChartBar;
import com.cydalio.airquality.view.ChartMark;

final class HistoryDataTask extends AsyncTask
{

    final ActivityHistory historyActivity;

    HistoryDataTask(ActivityHistory historyActivity)
    {
        super();
        this.historyActivity = historyActivity;
    }

    protected final Object doInBackground(Object[] params)
    {
        // Only params[0] is read, and the cast needs the task to be run with a String array, such
        // as execute(new String[]{"list24hour"}).
        String[] keys = (String[])params;
        if (keys[0].equals("list24hour"))
            ActivityHistory.dayData = AqiListLoader.load24HourAqiList(0);
        else
        if (keys[0].equals("listOneWeek"))
            ActivityHistory.weekData = AqiListLoader.loadWeekAqiList();
        else
        if (keys[0].equals("listRealTime"))
            ActivityHistory.realTimeData = AqiListLoader.loadRealTimeAqiList(0);
        // The key tells onPostExecute which static field was filled; an unmatched key loads
        // nothing and only hides the loading views.
        return keys[0];
    }

    protected final void onPostExecute(Object result)
    {
        String key = (String)result;
        historyActivity.hideLoading();
        if (historyActivity.loadingView.getVisibility() == View.VISIBLE)
            historyActivity.loadingView.setVisibility(View.GONE);
        if (key.equals("list24hour"))
        {
            // A null or empty result leaves the chart as it was and only shows a toast.
            if (ActivityHistory.dayData != null && ActivityHistory.dayData.size() > 0)
            {
                // The chart reads the static ChartMark.records, so it must be assigned before
                // setupChart() is called.
                ChartMark.records = ActivityHistory.dayData;
                historyActivity.lineChart.setupChart();
                historyActivity.realTimeParam = "OK";
                // Layouts are made visible only while the activity is resumed; otherwise the chart
                // is prepared but stays hidden.
                if (historyActivity.resumed)
                {
                    historyActivity.lineLayout.setVisibility(View.VISIBLE);
                    historyActivity.lineChart.setVisibility(View.VISIBLE);
                }
            } else
            {
                historyActivity.networkHelper.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u3002");
            }
        } else
        if (key.equals("listOneWeek"))
        {
            if (ActivityHistory.weekData != null && ActivityHistory.weekData.size() > 0)
            {
                // Same steps for the week data, using ChartBar, barChart and barLayout in place of
                // the line chart.
                ChartBar.records = ActivityHistory.weekData;
                historyActivity.barChart.setupChart();
                historyActivity.weekParam = "OK";
                if (historyActivity.resumed)
                {
                    historyActivity.barLayout.setVisibility(View.VISIBLE);
                    historyActivity.barChart.setVisibility(View.VISIBLE);
                }
            } else
            {
                historyActivity.networkHelper.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u3002");
            }
        } else
        if (key.equals("listRealTime"))
            if (ActivityHistory.realTimeData != null && ActivityHistory.realTimeData.size() > 0)
            {
                // Real-time data shares ChartMark.records and lineChart with the 24-hour series,
                // so whichever of the two loads last is the one drawn.
                ChartMark.records = ActivityHistory.realTimeData;
                historyActivity.lineChart.setupChart();
                historyActivity.realTimeParam = "OK";
                if (historyActivity.resumed)
                {
                    historyActivity.lineLayout.setVisibility(View.VISIBLE);
                    historyActivity.lineChart.setVisibility(View.VISIBLE);
                }
            } else
            {
                historyActivity.networkHelper.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u3002");
            }
        super.onPostExecute(result);
    }

    protected final void onPreExecute()
    {
        historyActivity.showLoading();
        historyActivity.showLoadingView();
        super.onPreExecute();
    }
}
