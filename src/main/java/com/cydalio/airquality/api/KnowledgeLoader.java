/*
 * Retrieves air-knowledge articles: the category list, the articles of one category, and one
 * article by id, each mapped into AirKnowledge objects with the same six fields. The two list
 * methods strip markup from the whole response, require a non-empty root with Code 200, and parse
 * the Value text as an array. They return null on any failure and an empty list when the array is
 * empty. The single-article method keeps markup inside the JSON and cuts out the outermost braces
 * instead. The calls are independent and share no state.
 */
package com.cydalio.airquality.api;

import java.util.ArrayList;
import java.util.List;

import com.cydalio.airquality.net.ApiRequester;
import com.cydalio.airquality.model.AirKnowledge;
import com.cydalio.airquality.util.DataUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class KnowledgeLoader {
  /**
   * Category entries are mapped into full AirKnowledge objects, so any field the category response
   * lacks ends up as 0 or the empty string.
   */
  public static List loadKnowledgeCategories() {
    String result = ApiRequester
      .fetchContent("http://203.0.113.10:8801/app/GetAirKnowledgeCategoryList");
    List airKnowledgeList = null;
    try {
      result = DataUtils.stripHtml(result).trim();
      JSONObject root = new JSONObject(result);
      if (root.length() <= 0 || root.optInt("Code") != 200) {
        return null;
      }
      airKnowledgeList = new ArrayList();
      // 加载数据
      JSONArray airNews = new JSONArray(root.optString("Value"));
      if (airNews.length() <= 0) {
        return airKnowledgeList;
      }
      int airNewsCount = airNews.length();
      for (int i = 0; i < airNewsCount; i++) {
        // A non-object element makes the cast throw, and the catch then drops the whole list.
        JSONObject jsonObject = (JSONObject) airNews.opt(i);
        if (jsonObject == null || jsonObject.length() <= 0) {
          continue;
        }
        AirKnowledge airKnowledge = new AirKnowledge();
        airKnowledge.setId(jsonObject.optInt("ID"));
        airKnowledge.setCategoryId(jsonObject.optInt("CategoryId"));
        airKnowledge.setCategoryName(jsonObject.optString("CategoryName"));
        airKnowledge.setTitle(jsonObject.optString("Title"));
        airKnowledge.setContent(jsonObject.optString("Content"));
        airKnowledge.setPublishTime(jsonObject.optString("PublishTime"));
        airKnowledgeList.add(airKnowledge);
      }
    } catch (Exception e) {
      return null;
    }
    return airKnowledgeList;
  }

  /**
   * cid is placed straight into the query string.
   */
  public static List loadKnowledgeListByCid(int cid) {
    String result = ApiRequester.fetchContent("http://203.0.113.10:8801/app/GetAirKnowledgeListByCid?cid="
      + cid);
    List airKnowledgeList = null;
    try {
      result = DataUtils.stripHtml(result).trim();
      JSONObject root = new JSONObject(result);
      if (root.length() <= 0 || root.optInt("Code") != 200) {
        return null;
      }
      airKnowledgeList = new ArrayList();
      // 加载数据
      JSONArray airNews = new JSONArray(root.optString("Value"));
      if (airNews.length() <= 0) {
        return airKnowledgeList;
      }
      int airNewsCount = airNews.length();
      for (int i = 0; i < airNewsCount; i++) {
        JSONObject jsonObject = (JSONObject) airNews.opt(i);
        if (jsonObject == null || jsonObject.length() <= 0) {
          continue;
        }
        AirKnowledge airKnowledge = new AirKnowledge();
        airKnowledge.setId(jsonObject.optInt("ID"));
        airKnowledge.setCategoryId(jsonObject.optInt("CategoryId"));
        airKnowledge.setCategoryName(jsonObject.optString("CategoryName"));
        airKnowledge.setTitle(jsonObject.optString("Title"));
        airKnowledge.setContent(jsonObject.optString("Content"));
        airKnowledge.setPublishTime(jsonObject.optString("PublishTime"));
        airKnowledgeList.add(airKnowledge);
      }
    } catch (Exception e) {
      return null;
    }
    return airKnowledgeList;
  }

  public static AirKnowledge loadKnowledgeById(int id) {
    String result = ApiRequester
      .fetchContent("http://203.0.113.10:8801/app/GetAirKnowledgeById?id=" + id);
    AirKnowledge airKnowledge = null;
    try {
      // Markup around the JSON is dropped as the other loaders do, but only outside the object:
      // the article's Content is HTML.
      result = result.substring(result.indexOf('{'), result.lastIndexOf('}') + 1);
      JSONObject root = new JSONObject(result);
      if (root.length() <= 0 || root.optInt("Code") != 200) {
        return null;
      }
      airKnowledge = new AirKnowledge();
      // 加载数据
      JSONObject jValue = new JSONObject(root.optString("Value"));
      airKnowledge.setId(jValue.optInt("ID"));
      airKnowledge.setCategoryId(jValue.optInt("CategoryId"));
      airKnowledge.setCategoryName(jValue.optString("CategoryName"));
      airKnowledge.setTitle(jValue.optString("Title"));
      // Content is passed on with its HTML intact, since only the text outside the outer braces
      // was removed.
      airKnowledge.setContent(jValue.optString("Content"));
      airKnowledge.setPublishTime(jValue.optString("PublishTime"));
    } catch (Exception e) {
      return null;
    }
    return airKnowledge;
  }
}
