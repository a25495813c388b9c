/*
 * Parses splash-page data from a response string the caller has already fetched. It returns a
 * GuidPage built from the first Value entry, or null on empty input, a non-200 Code, an empty
 * array or any parse error.
 */
package com.cydalio.airquality.api;

import com.cydalio.airquality.model.GuidPage;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SplashLoader {
  public static GuidPage parseSplash(String result) {
    if (result == null || result.equals("")) {
      return null;
    }
    GuidPage guid = null;
    try {
      JSONObject root = new JSONObject(result);
      if (root.optInt("Code") != 200) {
        return null;
      }
      // Value must be a real JSON array here. If it arrives as string-encoded array text, which
      // the other loaders accept, the cast throws and null is returned.
      JSONArray value = (JSONArray) root.opt("Value");
      if (value == null || value.length() <= 0) {
        return null;
      }
      JSONObject obj = (JSONObject) value.opt(0);
      if (obj == null) {
        return null;
      }
      // 加载数据
      guid = new GuidPage();
      guid.setVersionNo(obj.optString("VersionNo"));
      guid.setImageUrl(obj.optString("ImageUrl"));
      guid.setPhoneType(obj.optString("PhoneType"));
      guid.setLinkUrl(obj.optString("LinkUrl"));
      guid.setWidth(obj.optInt("Width"));
      // The height is read from the key spelled Hight.
      guid.setHeight(obj.optInt("Hight"));
    } catch (Exception e) {
      return null;
    }
    return guid;
  }
}
