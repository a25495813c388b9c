/*
 * Fetches AQI series from the server's chart endpoints and turns each series into a list of
 * AirChart points. All three methods run the same steps: fetch the response text, strip markup and
 * trim, require a non-empty root object whose Code is 200, then parse the Value string as a JSON
 * array and map each non-empty object to one AirChart. A null result means the fetch, the parse or
 * the status check failed. An empty list means the server answered 200 with no points. The methods
 * share no state and may be called in any order.
 */
package com.cydalio.airquality.api;

import java.util.ArrayList;
import java.util.List;

import com.cydalio.airquality.net.ApiRequester;
import com.cydalio.airquality.model.AirChart;
import com.cydalio.airquality.util.DataUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AqiListLoader {
  /**
   * The week series is always requested with siteId fixed at 0, so callers cannot choose a site.
   */
  public static List loadWeekAqiList() {
    String result = ApiRequester.fetchContent("http://203.0.113.10:8801/app/GetOneWeekAQIList?siteId=0");
    List aqiList = null;
    try {
      result = DataUtils.stripHtml(result).trim();
      JSONObject root = new JSONObject(result);
      // A missing Code reads as 0 through optInt, so an empty body or a reply without Code returns
      // null rather than an empty list.
      if (root.length() <= 0 || root.optInt("Code") != 200) {
        return null;
      }
      aqiList = new ArrayList();
      // Value is read as a string and reparsed, so it must hold array text. A missing Value gives
      // the empty string, which JSONArray rejects, and the catch turns that into null.
      JSONArray jaWeekHours = new JSONArray(root.optString("Value"));
      if (jaWeekHours.length() <= 0) {
        return aqiList;
      }
      int jaWeekHoursCount = jaWeekHours.length();
      for (int i = 0; i < jaWeekHoursCount; i++) {
        // The cast throws if an element is not an object, for example a bare number. The catch
        // then discards the whole list, not just that element.
        JSONObject jsonObject = (JSONObject) jaWeekHours.opt(i);
        if (jsonObject == null || jsonObject.length() <= 0) {
          continue;
        }
        AirChart airChart = new AirChart();
        // optDouble yields NaN when AQI is missing or not numeric, so charts may receive NaN
        // points. The string fields fall back to the empty string.
        airChart.setAqi(jsonObject.optDouble("AQI"));
        airChart.setAqiLevel(jsonObject.optString("AQILevel"));
        airChart.setAqiTime(jsonObject.optString("AQITime"));
        airChart.setFacMax(jsonObject.optString("FacMax"));
        aqiList.add(airChart);
      }
    } catch (Exception e) {
      return null;
    }
    return aqiList;
  }

  /**
   * Parses exactly as the week series does; siteId is appended to the query unchecked.
   */
  public static List load24HourAqiList(int siteId) {
    String result = ApiRequester
      .fetchContent("http://203.0.113.10:8801/app/Get24HourAQIList?siteId=" + siteId);
    List aqiList = null;
    try {
      result = DataUtils.stripHtml(result).trim();
      JSONObject root = new JSONObject(result);
      if (root.length() <= 0 || root.optInt("Code") != 200) {
        return null;
      }
      aqiList = new ArrayList();
      JSONArray jaWeekHours = new JSONArray(root.optString("Value"));
      if (jaWeekHours.length() <= 0) {
        return aqiList;
      }
      int jaWeekHoursCount = jaWeekHours.length();
      for (int i = 0; i < jaWeekHoursCount; i++) {
        JSONObject jsonObject = (JSONObject) jaWeekHours.opt(i);
        if (jsonObject == null || jsonObject.length() <= 0) {
          continue;
        }
        AirChart airChart = new AirChart();
        airChart.setAqi(jsonObject.optDouble("AQI"));
        airChart.setAqiLevel(jsonObject.optString("AQILevel"));
        airChart.setAqiTime(jsonObject.optString("AQITime"));
        airChart.setFacMax(jsonObject.optString("FacMax"));
        aqiList.add(airChart);
      }
    } catch (Exception e) {
      return null;
    }
    return aqiList;
  }

  /**
   * Identical to the other two methods apart from the endpoint, so a change to the field mapping
   * must be made in all three copies.
   */
  public static List loadRealTimeAqiList(int siteId) {
    String result = ApiRequester
      .fetchContent("http://203.0.113.10:8801/app/GetRealTimeAQIList?siteId=" + siteId);
    List aqiList = null;
    try {
      result = DataUtils.stripHtml(result).trim();
      JSONObject root = new JSONObject(result);
      if (root.length() <= 0 || root.optInt("Code") != 200) {
        return null;
      }

      aqiList = new ArrayList();
      JSONArray jaWeekHours = new JSONArray(root.optString("Value"));

      if (jaWeekHours.length() <= 0) {
        return aqiList;
      }
      int jaWeekHoursCount = jaWeekHours.length();
      for (int i = 0; i < jaWeekHoursCount; i++) {
        JSONObject jsonObject = (JSONObject) jaWeekHours.opt(i);

        if (jsonObject == null || jsonObject.length() <= 0) {
          continue;
        }
        AirChart airChart = new AirChart();
        airChart.setAqi(jsonObject.optDouble("AQI"));
        airChart.setAqiLevel(jsonObject.optString("AQILevel"));
        airChart.setAqiTime(jsonObject.optString("AQITime"));
        airChart.setFacMax(jsonObject.optString("FacMax"));
        aqiList.add(airChart);
      }
    } catch (Exception e) {
      return null;
    }
    return aqiList;
  }
}
