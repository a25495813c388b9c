/*
 * Detail screen for one knowledge item. It reads id, title and type from the launching intent's
 * extras and shows the title and the type right away. When online, it starts
 * KnowledgeDetailDataTask. showDetail then replaces the title with the one from detailModel and
 * renders that model's HTML content in a transparent WebView. The refresh button repeats the same
 * load.
 */
package com.cydalio.airquality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydalio.airquality.api.KnowledgeLoader;
import com.cydalio.airquality.model.AirKnowledge;

public class ActivityKnowledgeDetail extends BaseActivity
{
	int knowledgeId;
	AirKnowledge detailModel;
	KnowledgeLoader dataCache = new KnowledgeLoader();
	TextView titleView;
	WebView webView;
	private String passedTitle;
	private String typeText;

	private void loadDetail() {
		if (!networkHelper.isConnected()) {
			networkHelper.showToast("网络连接失败。");
		}
		else{
			new KnowledgeDetailDataTask(this).execute(new String[0]);
		}
	}  

	// shows the loaded title and renders the HTML content
	static void showDetail(ActivityKnowledgeDetail detail)
	{
		// Requires detailModel to be set first; with a null model this line throws a
		// NullPointerException.
		detail.titleView.setText(detail.detailModel.getTitle());
		// The content is loaded as UTF-8 HTML with no base URL or history URL, and the WebView is
		// made visible only after that.
		detail.webView.loadDataWithBaseURL(null, detail.detailModel.getContent(), "text/html", "utf-8", null);
		detail.webView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v)
	{
		// Refresh starts the reload first, and the base class handles the click afterwards.
		switch (v.getId())
		{
		case R.id.top_refresh:
			loadDetail();
			break;
		default:
		    break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_detail);
		initTopBar();
		showBackButton();

		this.titleView = ((TextView)findViewById(R.id.tvKnowledgeDetailTitle));
		this.webView = ((WebView)findViewById(R.id.webView));
		// The settings keep zoom controls off, lay text out in one column and read pages as UTF-8.
		this.webView.setBackgroundColor(getResources().getColor(R.color.transparent));
		WebSettings webSettings=this.webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("utf-8");
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// extras must be non-null. A missing "id" gives 0, and a missing title or type gives null.
		this.knowledgeId = extras.getInt("id");
		this.passedTitle = extras.getString("title");
		this.typeText = extras.getString("type");

		// The passed title stays on screen until showDetail overwrites it with the loaded one.
		this.titleView.setText(this.passedTitle);
		this.titleText.setText(this.typeText);

		loadDetail();
	}
}
