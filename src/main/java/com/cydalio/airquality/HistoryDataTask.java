package com.cydalio.airquality;

import android.os.AsyncTask;

import com.cydalio.airquality.api.AqiListLoader;
import com.cydalio.airquality.view.ChartBar;
import com.cydalio.airquality.view.ChartMark;

/**
 * Loads one history list in the background and hands it to the matching chart. The first parameter
 * is the list key.
 */
final class HistoryDataTask extends AsyncTask
{

    final ActivityHistory historyActivity;

    private HistoryDataTask(ActivityHistory historyactivity)
    {
        super();
        historyActivity = historyactivity;
    }

    /**
     * The byte argument is unused; it only gives package code access to the private constructor.
     */
    HistoryDataTask(ActivityHistory historyactivity, byte byte0)
    {
        this(historyactivity);
    }

    protected final Object doInBackground(Object aobj[])
    {
        // At least one string is required; an empty array or a null key throws.
        String as[] = (String[])aobj;
        if (as[0].equals("list24hour"))
            ActivityHistory.realTimeData = AqiListLoader.load24HourAqiList(0);
        else
        if (as[0].equals("listOneWeek"))
            ActivityHistory.dayData = AqiListLoader.loadWeekAqiList();
        else
        if (as[0].equals("listRealTime"))
            ActivityHistory.weekData = AqiListLoader.loadRealTimeAqiList(0);
        // The key is returned so that onPostExecute knows which static list to read. An unknown
        // key loads nothing and shows nothing.
        return as[0];
    }

    protected final void onPostExecute(Object obj)
    {
        String s = (String)obj;
        historyActivity.hideLoading();
        // 0 is View.VISIBLE and 8 is View.GONE.
        if (historyActivity.loadingView.getVisibility() == 0)
            historyActivity.loadingView.setVisibility(8);
        if (s.equals("list24hour"))
        {
            // A null or empty list counts as a failure and shows the network toast instead of a
            // chart.
            if (ActivityHistory.realTimeData != null && ActivityHistory.realTimeData.size() > 0)
            {
                // The chart's static records must be set before setupChart(), which draws from
                // them.
                ChartMark.records = ActivityHistory.realTimeData;
                historyActivity.lineChart.setupChart();
                historyActivity.realTimeParam = "OK";
                // Views are shown only while the activity is resumed. The data is still stored,
                // and the "OK" flag is still set.
                if (historyActivity.resumed)
                {
                    historyActivity.lineLayout.setVisibility(0);
                    historyActivity.lineChart.setVisibility(0);
                }
            } else
            {
                historyActivity.networkHelper.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u3002");
            }
        } else
        if (s.equals("listOneWeek"))
        {
            if (ActivityHistory.dayData != null && ActivityHistory.dayData.size() > 0)
            {
                ChartBar.records = ActivityHistory.dayData;
                historyActivity.barChart.setupChart();
                historyActivity.weekParam = "OK";
                if (historyActivity.resumed)
                {
                    historyActivity.barLayout.setVisibility(0);
                    historyActivity.barChart.setVisibility(0);
                }
            } else
            {
                historyActivity.networkHelper.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u3002");
            }
        } else
        if (s.equals("listRealTime"))
            if (ActivityHistory.weekData != null && ActivityHistory.weekData.size() > 0)
            {
                ChartMark.records = ActivityHistory.weekData;
                historyActivity.lineChart.setupChart();
                historyActivity.realTimeParam = "OK";
                if (historyActivity.resumed)
                {
                    historyActivity.lineLayout.setVisibility(0);
                    historyActivity.lineChart.setVisibility(0);
                }
            } else
            {
                historyActivity.networkHelper.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u3002");
            }
        super.onPostExecute(obj);
    }

    protected final void onPreExecute()
    {
        historyActivity.showLoading();
        // Both loading indicators are shown here; onPostExecute hides one and sets loadingView to
        // GONE.
        historyActivity.showLoading2();
        super.onPreExecute();
    }
}
