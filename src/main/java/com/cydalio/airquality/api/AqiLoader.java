/*
 * Loads a single air-quality snapshot into an AqiRecord, either from the endpoint that takes no
 * site argument or from one of two per-site endpoints. Each method fetches the text, strips
 * markup, requires a non-empty root with Code 200, then reparses the Value string as one JSON
 * object and copies its fields over. Any exception makes the method return null, including a Value
 * that is not object text. Callers therefore see either a fully parsed record or nothing.
 */
package com.cydalio.airquality.api;

import com.cydalio.airquality.net.ApiRequester;
import com.cydalio.airquality.model.AqiRecord;
import com.cydalio.airquality.util.DataUtils;

import org.json.JSONObject;

public final class AqiLoader {
  public static AqiRecord loadLatestAqi() {
    String result = ApiRequester
      .fetchContent("http://203.0.113.10:8801/app/GetSJAQIIndex");
    try {
      result = DataUtils.stripHtml(result).trim();
      JSONObject root = new JSONObject(result);
      // A missing Code counts as failure, because optInt gives 0 for an absent key.
      if (root.length() <= 0 || root.optInt("Code") != 200) {
        return null;
      }
      AqiRecord air = new AqiRecord();
      // 加载数据
      JSONObject jsonAir = new JSONObject(root.optString("Value"));
      // optInt truncates numeric values, so an ID or AQI sent as 57.8 is stored as 57. Missing int
      // keys become 0, missing doubles become NaN, and missing strings become empty.
      air.setId(jsonAir.optInt("ID"));
      air.setSiteId(jsonAir.optInt("SiteId"));
      air.setSiteName(jsonAir.optString("SiteName"));
      air.setAqi(jsonAir.optInt("AQI"));
      air.setAddTimeShow(jsonAir.optInt("Add_timeshow"));
      // Both the hour level and the air level are filled from the same AirHourLeve key, so the two
      // setters always receive equal text.
      air.setAirHourLevel(jsonAir.optString("AirHourLeve"));
      air.setAirLevel(jsonAir.optString("AirHourLeve"));
      air.setBodyEffect(jsonAir.optString("BodyEffect"));
      air.setCo(jsonAir.optDouble("CO"));
      air.setNo2(jsonAir.optDouble("NO2"));
      air.setO3(jsonAir.optDouble("O3"));
      air.setPm10(jsonAir.optDouble("PM10"));
      air.setPm25(jsonAir.optDouble("PM25"));
      air.setSo2(jsonAir.optDouble("SO2"));
      air.setFacMax(jsonAir.optString("FacMax"));
      air.setRealTimeCount(jsonAir.optDouble("RealTimeCount"));
      air.setSuggestions(jsonAir.optString("Suggestions"));
      // Only this method sets the 24-hour AQI and level; the two per-site loaders leave those
      // fields at AqiRecord's defaults.
      air.setAqi24hr(jsonAir.optDouble("AQI_24hr"));
      air.setAirHourLevel24hr(jsonAir.optString("AirHourLeve_24hr"));
      return air;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * The siteId goes into the query as is. The mapping below matches loadAqiBySite field for field,
   * so both should change together.
   */
  public static AqiRecord loadPotencyAqiBySite(int siteId) {
    String result = ApiRequester
      .fetchContent("http://203.0.113.10:8801/app/GetPotencyAQIBySiteId?siteId=" + siteId);
    try {
      result = DataUtils.stripHtml(result).trim();
      JSONObject root = new JSONObject(result);
      if (root.length() <= 0 || root.optInt("Code") != 200) {
        return null;
      }
      AqiRecord air = new AqiRecord();
      // 加载数据
      JSONObject jsonAir = new JSONObject(root.optString("Value"));
      air.setId(jsonAir.optInt("ID"));
      air.setSiteId(jsonAir.optInt("SiteId"));
      air.setSiteName(jsonAir.optString("SiteName"));
      air.setAqi(jsonAir.optInt("AQI"));
      air.setAddTimeShow(jsonAir.optInt("Add_timeshow"));
      air.setAirHourLevel(jsonAir.optString("AirHourLeve"));
      air.setAirLevel(jsonAir.optString("AirHourLeve"));
      air.setBodyEffect(jsonAir.optString("BodyEffect"));
      air.setCo(jsonAir.optDouble("CO"));
      air.setNo2(jsonAir.optDouble("NO2"));
      air.setO3(jsonAir.optDouble("O3"));
      air.setPm10(jsonAir.optDouble("PM10"));
      air.setPm25(jsonAir.optDouble("PM25"));
      air.setSo2(jsonAir.optDouble("SO2"));
      air.setFacMax(jsonAir.optString("FacMax"));
      air.setRealTimeCount(jsonAir.optDouble("RealTimeCount"));
      air.setSuggestions(jsonAir.optString("Suggestions"));
      return air;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Differs from loadPotencyAqiBySite only in the endpoint it calls.
   */
  public static AqiRecord loadAqiBySite(int siteId) {
    String result = ApiRequester
      .fetchContent("http://203.0.113.10:8801/app/GetAQIBySiteId?siteId=" + siteId);
    try {
      result = DataUtils.stripHtml(result).trim();
      JSONObject root = new JSONObject(result);
      if (root.length() <= 0 || root.optInt("Code") != 200) {
        return null;
      }
      AqiRecord air = new AqiRecord();
      // 加载数据
      JSONObject jsonAir = new JSONObject(root.optString("Value"));
      air.setId(jsonAir.optInt("ID"));
      air.setSiteId(jsonAir.optInt("SiteId"));
      air.setSiteName(jsonAir.optString("SiteName"));
      air.setAqi(jsonAir.optInt("AQI"));
      air.setAddTimeShow(jsonAir.optInt("Add_timeshow"));
      air.setAirHourLevel(jsonAir.optString("AirHourLeve"));
      air.setAirLevel(jsonAir.optString("AirHourLeve"));
      air.setBodyEffect(jsonAir.optString("BodyEffect"));
      air.setCo(jsonAir.optDouble("CO"));
      air.setNo2(jsonAir.optDouble("NO2"));
      air.setO3(jsonAir.optDouble("O3"));
      air.setPm10(jsonAir.optDouble("PM10"));
      air.setPm25(jsonAir.optDouble("PM25"));
      air.setSo2(jsonAir.optDouble("SO2"));
      air.setFacMax(jsonAir.optString("FacMax"));
      air.setRealTimeCount(jsonAir.optDouble("RealTimeCount"));
      air.setSuggestions(jsonAir.optString("Suggestions"));
      return air;
    } catch (Exception e) {
      return null;
    }
  }
}
