package com.cydalio.airquality;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cydalio.airquality.adapter.PollutionAdapter;
import com.cydalio.airquality.api.AqiLoader;
import com.cydalio.airquality.task.UpdateChecker;

import java.lang.reflect.Field;

/**
 * Loads the latest AQI list off the UI thread and, on the UI thread, fills the activity's grid and
 * sizes it to fit its rows.
 */
final class AqiLoadTask extends AsyncTask
{
  final ActivityNow activity;

  AqiLoadTask(ActivityNow activity)
  {
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    String[] args = (String[])params;
    // The update check runs only when the first argument is "0" and the stored state is
    // 1. Any other call only reloads AQI data.
    if ((args[0].equals("0")) && (this.activity.preferenceStore.getState() == 1))
    {
      this.activity.updateChecker = new UpdateChecker(this.activity.context);
      this.activity.updateChecker.checkUpdate(this.activity.handler);
    }
    // The result is stored on the activity rather than returned, so onPostExecute reads it from
    // activity.aqiData. The returned value is always null.
    this.activity.aqiData = AqiLoader.loadLatestAqi();
    return null;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    this.activity.hideLoading();
    if (this.activity.aqiData != null)
    {
      this.activity.pollutionAdapter = new PollutionAdapter(this.activity.context, this.activity.aqiData);
      this.activity.gridView.setAdapter(this.activity.pollutionAdapter);
      this.activity.pollutionAdapter.notifyDataSetChanged();
      this.activity.showAqiData();
      // Stretch the grid to the summed height of its rows, read from GridView's private layout fields
      GridView gridView = this.activity.gridView;
      ListAdapter adapter = gridView.getAdapter();
      if (adapter != null)
      {
        // The requested column count and spacing come from GridView's private fields by
        // reflection. If reading them fails, the grid's own column count (at least one) and a
        // spacing of 0 are used.
        Class gridClass = gridView.getClass();
        int numColumns = 0;
        int horizontalSpacing;
        try
        {
          Field columnsField = gridClass.getDeclaredField("mRequestedNumColumns");
          columnsField.setAccessible(true);
          numColumns = (Integer)columnsField.get(gridView);
          Field spacingField = gridClass.getDeclaredField("mRequestedHorizontalSpacing");
          spacingField.setAccessible(true);
          horizontalSpacing = (Integer)spacingField.get(gridView);
        }
        catch (Exception e)
        {
          e.printStackTrace();
          numColumns = Math.max(1, gridView.getNumColumns());
          horizontalSpacing = 0;
        }
        int rowCount;
        // Rows are rounded up. For example, 7 items in 3 columns give 7 / 3 = 2, plus 1 for the
        // remainder, so 3 rows.
        if (adapter.getCount() % numColumns > 0)
          rowCount = adapter.getCount() / numColumns + 1;
        else
          rowCount = adapter.getCount() / numColumns;
        int totalHeight = 0;
        for (int row = 0; row < rowCount; row++)
        {
          // One view is measured per row, taken from adapter positions 0 to rowCount - 1. Each
          // view is measured unconstrained.
          View itemView = adapter.getView(row, null, gridView);
          itemView.measure(0, 0);
          totalHeight += itemView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        // There is one gap fewer than rows. For example, with 3 rows, 20 px spacing and 100 px
        // items, the height is 2 * 20 + 300 = 340.
        rowCount--;
        layoutParams.height = horizontalSpacing * rowCount + totalHeight;
        gridView.setLayoutParams(layoutParams);
      }
    }
    else
    {
      this.activity.networkHelper.showMessage("获取AQI数据失败，请检查网络连接。");
    }
    super.onPostExecute(result);
  }

  @Override
  protected final void onPreExecute()
  {
    this.activity.showLoading();
    super.onPreExecute();
  }
}
