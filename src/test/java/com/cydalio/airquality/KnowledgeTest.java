/*
 * Checks the knowledge screens against the served data: the category menu in the slide panel,
 * reloading articles for a chosen category, opening an article, the article page's title and HTML
 * body, and the toasts shown when loading fails.
 */
package com.cydalio.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class KnowledgeTest extends AppTestBase {

	private static String row(ListView list, int position, int id) {
		// getView with a null convertView inflates a fresh row for the position, so rows outside
		// the visible window can be read and clicked too.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Where the view's left edge is on the screen. */
	static int left(View view) {
		int[] location = new int[2];
		// The on-screen location follows the content's scroll, so a left edge equal to the menu
		// width means the left menu is open.
		view.getLocationOnScreen(location);
		return location[0];
	}

	@Test
	public void choosingACategoryReloadsTheArticlesAndClosesTheMenu() {
		ActivityKnowledge knowledge = Robolectric.buildActivity(ActivityKnowledge.class).setup().get();
		settle();
		ListView menu = (ListView) knowledge.findViewById(R.id.lvMenuLeft);
		ListView articles = (ListView) knowledge.findViewById(R.id.lvKnowledge);
		// The served data has two categories, and the first one holds one article.
		assertEquals(2, menu.getAdapter().getCount());
		assertEquals(1, articles.getAdapter().getCount());
		assertEquals("标题一", row(articles, 0, R.id.tvKnowledgeList));
		TextView first = (TextView) menu.getChildAt(0).findViewById(R.id.tvKnowledgeTypeList);
		// The first category starts out highlighted, drawn in white.
		assertEquals(knowledge.getResources().getColor(R.color.white), first.getCurrentTextColor());

		knowledge.findViewById(R.id.top_menu).performClick();
		// 400 ms outlasts the panel's 300 ms slide; computeScroll is then called directly to apply
		// the scroller's final position.
		idleFor(400);
		knowledge.slidePanel.computeScroll();
		assertEquals(menu.getWidth(), left(articles));

		// The highlighted row, bound by the list before the others, keeps its own category.
		first.performClick();
		assertEquals("基础", knowledge.categoryName);
		// Choosing a category both reloads the list and closes the menu, so content returns to the
		// screen's left edge.
		idleFor(500);
		settle();
		knowledge.slidePanel.computeScroll();
		assertEquals(0, left(articles));
		assertEquals("标题一", row(articles, 0, R.id.tvKnowledgeList));

		knowledge.findViewById(R.id.top_menu).performClick();
		idleFor(400);
		knowledge.slidePanel.computeScroll();
		// The second category's row is built and clicked through the adapter.
		menu.getAdapter().getView(1, null, menu).findViewById(R.id.tvKnowledgeTypeList).performClick();
		idleFor(500);
		settle();
		knowledge.slidePanel.computeScroll();
		assertEquals(0, left(articles));
		// The second category holds two articles, and the list now shows them.
		assertEquals(2, articles.getAdapter().getCount());
		assertEquals("标题三", row(articles, 1, R.id.tvKnowledgeList));

		articles.getAdapter().getView(1, null, articles).findViewById(R.id.rvKnowledgeList).performClick();
		// Clicking an article row starts the detail screen with the article's id and its category
		// name as extras.
		Intent open = shadowOf(knowledge).getNextStartedActivity();
		assertEquals(7, open.getIntExtra("id", 0));
		assertEquals("防护", open.getStringExtra("type"));

		// With the server stopped, a new knowledge screen's load fails and shows the network
		// failure toast.
		backend.stop();
		Robolectric.buildActivity(ActivityKnowledge.class).setup();
		settle();
		assertEquals("获取相关知识数据失败，请检查网络连接。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void categoriesStayChoosableWhileTheChosenOneIsOutOfView() throws Exception {
		// Builds 30 categories with ids 1 to 30, keeping the first one's name so the test can
		// check it later.
		StringBuilder categories = new StringBuilder("{\"id\":1,\"name\":\"基础\"}");
		for (int id = 2; id <= 30; id++) {
			categories.append(",{\"id\":").append(id).append(",\"name\":\"类").append(id).append("\"}");
		}
		// serve swaps the two served categories for these 30 and leaves the rest of the data as it
		// was.
		serve(DATA.replace("{\"id\":1,\"name\":\"基础\"},{\"id\":2,\"name\":\"防护\"}", categories));
		ActivityKnowledge knowledge = Robolectric.buildActivity(ActivityKnowledge.class).setup().get();
		settle();
		ListView menu = (ListView) knowledge.findViewById(R.id.lvMenuLeft);
		// Position 29 is the 30th category, id 30.
		menu.getAdapter().getView(29, null, menu).findViewById(R.id.tvKnowledgeTypeList).performClick();
		settle();
		assertEquals(30, knowledge.categoryId);
		// the menu reloaded at its top: the highlighted last row is out of view
		assertTrue(menu.getLastVisiblePosition() < 29);
		menu.getAdapter().getView(0, null, menu).findViewById(R.id.tvKnowledgeTypeList).performClick();
		// The first row still sets both id and name after the menu reloaded at its top.
		assertEquals(1, knowledge.categoryId);
		assertEquals("基础", knowledge.categoryName);
	}

	@Test
	public void articleScreenShowsTheLoadedTitleAndBody() throws Exception {
		// The title extra differs from the served title, so the later assertion shows that the
		// page uses the loaded title; the type extra becomes the top title.
		Intent intent = new Intent().putExtra("id", 6).putExtra("title", "…").putExtra("type", "防护");
		ActivityKnowledgeDetail detail = Robolectric.buildActivity(ActivityKnowledgeDetail.class, intent).setup().get();
		settle();
		assertEquals("标题二", ((TextView) detail.findViewById(R.id.tvKnowledgeDetailTitle)).getText().toString());
		assertEquals("防护", ((TextView) detail.findViewById(R.id.top_title)).getText().toString());
		assertEquals("<p>正文二</p>", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);

		// a reply wrapped in markup, which the other loaders strip, keeps the article's own HTML
		HttpServer wrapped = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		wrapped.createContext("/", exchange -> {
			byte[] body = "<string>{\"Code\":200,\"Value\":{\"ID\":6,\"Title\":\"标题二\",\"Content\":\"<p>正文二</p>\"}}</string>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		wrapped.start();
		// Points the app at this server for the next detail screen.
		System.setProperty("airquality.server", "http://127.0.0.1:" + wrapped.getAddress().getPort());
		detail = Robolectric.buildActivity(ActivityKnowledgeDetail.class, intent).setup().get();
		settle();
		// Stopped only after settle, so the screen's fetch has already completed.
		wrapped.stop(0);
		assertEquals("标题二", ((TextView) detail.findViewById(R.id.tvKnowledgeDetailTitle)).getText().toString());
		assertEquals("<p>正文二</p>", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);

		// Points back at the regular server before the last load.
		System.setProperty("airquality.server", backend.address());
		intent.putExtra("id", 99);
		Robolectric.buildActivity(ActivityKnowledgeDetail.class, intent).setup();
		settle();
		// Article id 99 makes the detail load fail, which shows the detail screen's own failure
		// toast.
		assertEquals("获取相关知识数据失败", ShadowToast.getTextOfLatestToast());
	}
}
