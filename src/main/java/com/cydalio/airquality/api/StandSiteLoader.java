/*
 * Fetches the AQI of every standard site and maps each entry to a StandSite. The response goes
 * through markup stripping, a Code 200 check and reparsing of the Value text as an array. Null
 * marks a failed fetch or parse, and an empty list marks a successful reply without sites. Entries
 * that are null or empty objects are skipped.
 */
package com.cydalio.airquality.api;

import com.cydalio.airquality.net.ApiRequester;
import com.cydalio.airquality.model.StandSite;
import com.cydalio.airquality.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StandSiteLoader {
  public static List loadStandSiteList() {
    String result = ApiRequester
      .fetchContent("http://203.0.113.10:8801/app/GetStandSiteAQIList");
    List standSiteList = null;
    try {
      result = DataUtils.stripHtml(result).trim();
      JSONObject root = new JSONObject(result);
      if (root.length() <= 0 || root.optInt("Code") != 200) {
        return null;
      }

      standSiteList = new ArrayList();
      JSONArray jStandSites = new JSONArray(root.optString("Value"));

      if (jStandSites.length() <= 0) {
        return standSiteList;
      }
      int jStandSitesCount = jStandSites.length();
      for (int i = 0; i < jStandSitesCount; i++) {
        JSONObject jsonObject = (JSONObject) jStandSites.opt(i);
        if (jsonObject == null || jsonObject.length() <= 0) {
          continue;
        }
        StandSite standSite = new StandSite();
        standSite.setSiteId(jsonObject.optInt("SiteId"));
        standSite.setSiteName(jsonObject.optString("SiteName"));
        // optInt truncates a fractional AQIValue and gives 0 when the key is missing;
        // RealTimeCount becomes NaN when missing.
        standSite.setAqiValue(jsonObject.optInt("AQIValue"));
        standSite.setAirHourLevel(jsonObject.optString("AirHourLeve"));
        standSite.setFacMax(jsonObject.optString("FacMax"));
        standSite.setRealTimeCount(jsonObject.optDouble("RealTimeCount"));
        standSiteList.add(standSite);
      }
    } catch (Exception e) {
      return null;
    }
    return standSiteList;
  }
}
