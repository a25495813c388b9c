/*
 * The constructor reads the data file once into data, binds the server and routes every path to
 * handle; the three fields stay fixed until stop. handle decodes the query, then either sends a
 * file from folder (slashes in its name removed, 404 and no body if absent) or hands the last path
 * segment to answer as the call name and wraps the result as {Code, Value}, a null result giving
 * Code 404 under HTTP status 200. Figures come from the chain indices, primary, aqi and level, and
 * meanAqi averages aqi over rows in the 24 hours up to a time. Exceptions are printed and the
 * exchange closed.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (http://203.0.113.10:8801/app/...), which can't be had here: a
 * small HTTP server on 127.0.0.1 that answers the app's calls from a JSON data file (sites, hourly
 * readings, level texts, knowledge articles, the latest version and the splash page). Each answer
 * is computed from the data and the request: pollutant indices with China's HJ 633 breakpoints,
 * the AQI as the highest index, its primary pollutant and level, and the hourly, 24-hour and daily
 * means. Files named in the data are served from the data file's folder under /files/.
 */
public final class BackendStub {
	/** Pollutants in the data's column order, named as the app compares them. */
	static final String[] NAMES = { "PM2.5", "PM10", "O3", "S02", "NO2", "CO" };
	/** The answers' field name of each pollutant. */
	static final String[] FIELDS = { "PM25", "PM10", "O3", "SO2", "NO2", "CO" };
	static final double[] IAQI = { 0, 50, 100, 150, 200, 300, 400, 500 };
	/** Concentration breakpoints: 24-hour ones for the particles, 1-hour ones for the gases. */
	static final double[][] BREAKPOINTS = {
		{ 0, 35, 75, 115, 150, 250, 350, 500 },
		{ 0, 50, 150, 250, 350, 420, 500, 600 },
		{ 0, 160, 200, 300, 400, 800, 1000, 1200 },
		{ 0, 150, 500, 650, 800, 1600, 2100, 2620 },
		{ 0, 100, 200, 700, 1200, 2340, 3090, 3840 },
		{ 0, 5, 10, 35, 60, 90, 120, 150 } };
	static final String[] LEVELS = { "优", "良", "轻度污染", "中度污染", "重度污染", "严重污染" };
	static final long HOUR = 3600;

	final JSONObject data;
	final File folder;
	final HttpServer server;

	/**
	 * Starts a server on 127.0.0.1 at port (0: any free port) with the data file's answers.
	 */
	public static BackendStub start(int port, File dataFile) throws Exception {
		return new BackendStub(port, dataFile);
	}

	private BackendStub(int port, File dataFile) throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		folder = dataFile.getAbsoluteFile().getParentFile();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address to hand to the app's "airquality.server" setting. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = new HashMap<String, String>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
			byte[] body;
			int status = 200;
			if (path.startsWith("/files/")) {
				File file = new File(folder, path.substring("/files/".length()).replace("/", ""));
				body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
				status = file.isFile() ? 200 : 404;
			} else {
				String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
				Object value = answer(path.substring(path.lastIndexOf('/') + 1), query, base);
				JSONObject reply = new JSONObject();
				reply.put("Code", value == null ? 404 : 200);
				reply.put("Value", value == null ? JSONObject.NULL : value);
				body = reply.toString().getBytes(StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	/** The Value of one call, or null for an unknown call, site, category or article. */
	Object answer(String call, Map<String, String> query, String base) throws Exception {
		int siteId = query.containsKey("siteId") ? Integer.parseInt(query.get("siteId")) : 0;
		switch (call) {
		case "GetSJAQIIndex": {
			JSONObject value = latest(0, false);
			if (value != null) {
				double mean = meanAqi(readings(0), timeOf(last(readings(0))));
				value.put("AQI_24hr", mean);
				value.put("AirHourLeve_24hr", level((int) Math.round(mean)));
				JSONObject texts = data.getJSONArray("levels").getJSONObject(levelIndex(value.getInt("AQI")));
				value.put("BodyEffect", texts.getString("effect"));
				value.put("Suggestions", texts.getString("advice"));
			}
			return value;
		}
		case "GetAQIBySiteId":
			return latest(siteId, true);
		case "GetPotencyAQIBySiteId":
			return latest(siteId, false);
		case "GetStandSiteAQIList": {
			JSONArray list = new JSONArray();
			JSONArray sites = data.getJSONArray("sites");
			for (int i = 0; i < sites.length(); i++) {
				int id = sites.getJSONObject(i).getInt("id");
				if (id == 0) {
					continue;
				}
				JSONObject site = new JSONObject().put("SiteId", id).put("SiteName", siteName(id));
				JSONArray hours = readings(id);
				int aqi = hours.length() == 0 ? 0 : aqi(last(hours));
				site.put("AQIValue", aqi).put("AirHourLeve", aqi == 0 ? "" : level(aqi));
				site.put("FacMax", aqi == 0 ? "" : NAMES[primary(indices(last(hours)))]);
				list.put(site);
			}
			return list;
		}
		case "GetRealTimeAQIList":
		case "Get24HourAQIList": {
			if (siteName(siteId) == null) {
				return null;
			}
			JSONArray hours = readings(siteId);
			JSONArray list = new JSONArray();
			for (int i = Math.max(0, hours.length() - 24); i < hours.length(); i++) {
				JSONArray row = hours.getJSONArray(i);
				double[] index = indices(row);
				double value = call.equals("GetRealTimeAQIList") ? aqi(row) : meanAqi(hours, timeOf(row));
				list.put(point(value, row.getString(0).substring(11, 13) + ":00", NAMES[primary(index)]));
			}
			return list;
		}
		case "GetOneWeekAQIList": {
			if (siteName(siteId) == null) {
				return null;
			}
			Map<String, List<JSONArray>> days = new LinkedHashMap<String, List<JSONArray>>();
			JSONArray hours = readings(siteId);
			for (int i = 0; i < hours.length(); i++) {
				String day = hours.getJSONArray(i).getString(0).substring(5, 10);
				if (!days.containsKey(day)) {
					days.put(day, new ArrayList<JSONArray>());
				}
				days.get(day).add(hours.getJSONArray(i));
			}
			List<String> names = new ArrayList<String>(days.keySet());
			JSONArray list = new JSONArray();
			for (String day : names.subList(Math.max(0, names.size() - 8), names.size())) {
				double sum = 0;
				double[] indexSums = new double[NAMES.length];
				for (JSONArray row : days.get(day)) {
					sum += aqi(row);
					double[] index = indices(row);
					for (int p = 0; p < index.length; p++) {
						indexSums[p] += index[p];
					}
				}
				list.put(point(sum / days.get(day).size(), day, NAMES[primary(indexSums)]));
			}
			return list;
		}
		case "GetAirKnowledgeCategoryList": {
			JSONArray list = new JSONArray();
			JSONArray categories = data.getJSONArray("categories");
			for (int i = 0; i < categories.length(); i++) {
				JSONObject category = categories.getJSONObject(i);
				list.put(new JSONObject().put("ID", category.getInt("id")).put("CategoryId", category.getInt("id"))
						.put("CategoryName", category.getString("name")));
			}
			return list;
		}
		case "GetAirKnowledgeListByCid": {
			int cid = Integer.parseInt(query.get("cid"));
			if (categoryName(cid) == null) {
				return null;
			}
			JSONArray list = new JSONArray();
			JSONArray articles = data.getJSONArray("articles");
			for (int i = 0; i < articles.length(); i++) {
				if (articles.getJSONObject(i).getInt("category") == cid) {
					list.put(article(articles.getJSONObject(i), false));
				}
			}
			return list;
		}
		case "GetAirKnowledgeById": {
			int id = Integer.parseInt(query.get("id"));
			JSONArray articles = data.getJSONArray("articles");
			for (int i = 0; i < articles.length(); i++) {
				if (articles.getJSONObject(i).getInt("id") == id) {
					return article(articles.getJSONObject(i), true);
				}
			}
			return null;
		}
		case "GetNewVersionInfo": {
			JSONObject version = data.getJSONObject("version");
			return new JSONObject().put("VersionNo", version.getString("number"))
					.put("Description", version.getString("description"))
					.put("DownLoadUrl", base + version.getString("file"));
		}
		case "GetGuidPageList": {
			JSONObject splash = data.getJSONObject("splash");
			return new JSONArray().put(new JSONObject().put("VersionNo", splash.getString("version"))
					.put("ImageUrl", base + splash.getString("image")).put("PhoneType", query.get("phonetype"))
					.put("LinkUrl", "").put("Width", 720).put("Hight", 1280));
		}
		default:
			return null;
		}
	}

	/** A site's latest reading with each pollutant's index, or its concentrations. */
	private JSONObject latest(int siteId, boolean asIndex) throws Exception {
		JSONArray hours = readings(siteId);
		if (siteName(siteId) == null || hours.length() == 0) {
			return null;
		}
		JSONArray row = last(hours);
		double[] index = indices(row);
		int aqi = aqi(row);
		JSONObject value = new JSONObject().put("ID", hours.length()).put("SiteId", siteId)
				.put("SiteName", siteName(siteId)).put("AQI", aqi).put("Add_timeshow", timeOf(row))
				.put("AirHourLeve", level(aqi)).put("FacMax", NAMES[primary(index)]);
		for (int p = 0; p < FIELDS.length; p++) {
			value.put(FIELDS[p], asIndex ? index[p] : row.getDouble(p + 1));
		}
		return value;
	}

	private static JSONObject point(double aqi, String time, String facMax) throws Exception {
		return new JSONObject().put("AQI", Math.round(aqi * 10) / 10.0).put("AQITime", time)
				.put("AQILevel", level((int) Math.round(aqi))).put("FacMax", facMax);
	}

	private JSONObject article(JSONObject article, boolean withContent) throws Exception {
		int category = article.getInt("category");
		JSONObject value = new JSONObject().put("ID", article.getInt("id")).put("CategoryId", category)
				.put("CategoryName", categoryName(category)).put("Title", article.getString("title"))
				.put("PublishTime", article.getString("published"));
		return withContent ? value.put("Content", article.getString("content")) : value;
	}

	/** Hourly rows [time, PM2.5, PM10, O3, SO2, NO2, CO] of a site, oldest first. */
	private JSONArray readings(int siteId) throws Exception {
		JSONArray hours = data.getJSONObject("readings").optJSONArray(String.valueOf(siteId));
		return hours == null ? new JSONArray() : hours;
	}

	private String siteName(int id) throws Exception {
		return find("sites", id);
	}

	private String categoryName(int id) throws Exception {
		return find("categories", id);
	}

	private String find(String list, int id) throws Exception {
		JSONArray items = data.getJSONArray(list);
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getInt("id") == id) {
				return items.getJSONObject(i).getString("name");
			}
		}
		return null;
	}

	private static JSONArray last(JSONArray hours) throws Exception {
		return hours.getJSONArray(hours.length() - 1);
	}

	/** A row's time in epoch seconds, read in this machine's time zone as the app shows it. */
	static long timeOf(JSONArray row) throws Exception {
		return LocalDateTime.parse(row.getString(0)).atZone(ZoneId.systemDefault()).toEpochSecond();
	}

	/** Mean AQI of the readings in the 24 hours that end at time. */
	static double meanAqi(JSONArray hours, long time) throws Exception {
		double sum = 0;
		int count = 0;
		for (int i = 0; i < hours.length(); i++) {
			long t = timeOf(hours.getJSONArray(i));
			if (t > time - 24 * HOUR && t <= time) {
				sum += aqi(hours.getJSONArray(i));
				count++;
			}
		}
		return Math.round(sum / count * 10) / 10.0;
	}

	/** Each pollutant's index: linear between the breakpoints around it, rounded up, 500 at most. */
	static double[] indices(JSONArray row) throws Exception {
		double[] index = new double[NAMES.length];
		for (int p = 0; p < NAMES.length; p++) {
			double c = row.getDouble(p + 1);
			double[] bp = BREAKPOINTS[p];
			index[p] = 500;
			for (int k = 1; k < bp.length; k++) {
				if (c <= bp[k]) {
					index[p] = Math.ceil((IAQI[k] - IAQI[k - 1]) / (bp[k] - bp[k - 1]) * (c - bp[k - 1]) + IAQI[k - 1]);
					break;
				}
			}
		}
		return index;
	}

	static int aqi(JSONArray row) throws Exception {
		double[] index = indices(row);
		return (int) index[primary(index)];
	}

	static int primary(double[] index) {
		int max = 0;
		for (int p = 1; p < index.length; p++) {
			if (index[p] > index[max]) {
				max = p;
			}
		}
		return max;
	}

	static int levelIndex(int aqi) {
		int[] tops = { 50, 100, 150, 200, 300 };
		for (int i = 0; i < tops.length; i++) {
			if (aqi <= tops[i]) {
				return i;
			}
		}
		return 5;
	}

	static String level(int aqi) {
		return LEVELS[levelIndex(aqi)];
	}
}
