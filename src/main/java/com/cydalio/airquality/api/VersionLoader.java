/*
 * Fetches the latest published version and returns its number, download URL and description as
 * UpdateInfo. It returns null when the reply is empty, its Code is not 200, or it cannot be
 * parsed.
 */
package com.cydalio.airquality.api;

import com.cydalio.airquality.net.ApiRequester;
import com.cydalio.airquality.model.UpdateInfo;
import com.cydalio.airquality.util.DataUtils;

import org.json.JSONObject;

public final class VersionLoader {
  public static UpdateInfo loadVersionInfo() {
    String result = ApiRequester
      .fetchContent("http://203.0.113.10:8801/app/GetNewVersionInfo");
    // The raw reply is printed to standard output before any parsing.
    System.out.println("VersionDaoImpl:" + result);
    try {
      result = DataUtils.stripHtml(result).trim();
      JSONObject root = new JSONObject(result);
      if (root.length() <= 0 || root.optInt("Code") != 200) {
        return null;
      }
      UpdateInfo updateInfo = new UpdateInfo();
      // Value must hold object text; otherwise the parse throws and null is returned.
      JSONObject jVersion = new JSONObject(root.optString("Value"));
      updateInfo.setVersion(jVersion.optString("VersionNo"));
      updateInfo.setUrl(jVersion.optString("DownLoadUrl"));
      updateInfo.setDescription(jVersion.optString("Description"));
      return updateInfo;
    } catch (Exception e) {
      return null;
    }
  }
}
