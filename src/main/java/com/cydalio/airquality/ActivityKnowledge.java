/*
 * Knowledge screen built on a SlidePanel with a category menu list and a knowledge list. On create
 * it requests the categories and then the list through KnowledgeDataTask. Choosing a category
 * stores its id and name, loads in "Category" mode, shows the left panel, and posts a
 * KnowledgeListRunnable half a second later. A right swipe on the knowledge list clicks the menu
 * button through a GestureDetector.
 */
package com.cydalio.airquality;

import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cydalio.airquality.adapter.KnowledgeAdapter;
import com.cydalio.airquality.adapter.KnowledgeTypeAdapter;
import com.cydalio.airquality.api.KnowledgeLoader;
import com.landaria.SlidePanel;

import java.util.ArrayList;
import java.util.List;

public class ActivityKnowledge extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener
{
	SlidePanel slidePanel;
	/**
	 * Both lists start empty.
	 */
	List menuItems = new ArrayList();
	List knowledgeItems = new ArrayList();
	ListView menuList;
	KnowledgeTypeAdapter menuAdapter;
	ListView knowledgeList;
	KnowledgeAdapter knowledgeAdapter;
	private GestureDetector gestureDetector;
	/**
	 * Starts at 1 and is replaced only through selectCategory.
	 */
	public int categoryId = 1;
	String categoryName = "";
	KnowledgeLoader dataCache = new KnowledgeLoader();

	/**
	 * mode is passed straight to the task; offline, nothing is loaded.
	 */
	final void loadData(String mode)
	{
		if (!networkHelper.isConnected()) {
			networkHelper.showToast("网络连接失败。");
		} else {
			// A new task is built for each request; the mode string is its only argument.
			new KnowledgeDataTask(this).execute(new String[] { mode });
		}
	}

	/**
	 * The id and name are stored before the load starts. The runnable is posted with a new Handler
	 * bound to the calling thread's looper and runs 500 ms later.
	 */
	public final void selectCategory(int id, String name)
	{
		this.categoryId = id;
		this.categoryName = name;
		loadData("Category");
		this.slidePanel.showLeft();

		Handler handler = new Handler();
		KnowledgeListRunnable runnable = new KnowledgeListRunnable(this);
		handler.postDelayed(runnable, 500L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge); 
		this.slidePanel = new SlidePanel(this);
		initTopBar();
		showMenuButton();
		titleText.setText("相关知识");

		this.slidePanel.setup();
		this.menuButton.setOnClickListener(this.menuClickListener);
		this.menuList = ((ListView)findViewById(R.id.lvMenuLeft));
		this.knowledgeList = ((ListView)findViewById(R.id.lvKnowledge));

		// The knowledge list is made long-clickable so that it claims the press and the detector
		// still receives the events that make up a fling.
		this.gestureDetector = new GestureDetector(this, this);
		this.knowledgeList.setOnTouchListener(this);
		this.knowledgeList.setLongClickable(true);

		// Each call checks the network separately, so offline both calls fail and the toast is
		// shown twice.
		loadData("Category");  
		loadData("List");
	}

	private View.OnClickListener menuClickListener = new KnowledgeTopMenuClickListener(this);

	@Override
	public boolean onDown(MotionEvent arg0)
	{
		return false;
	}

	// a swipe to the right opens the menu
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// Example: a press at x=100 lifted at x=200 gives -100 < -50 and opens the menu. Left
		// swipes and short moves are ignored, but the fling is still reported as handled.
		if (e1.getX() - e2.getX() < -50.0F) {
			this.menuButton.performClick();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent arg0)
	{
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0)
	{
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return this.gestureDetector.onTouchEvent(event);
	}
}
