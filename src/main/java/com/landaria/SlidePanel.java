/*
 * Wraps an activity's content in a frame that slides sideways to uncover a left or right menu.
 * setup() rebuilds the view tree once, moving each menu into its own frame behind a padded content
 * frame. showLeft, showRight and toggle start the Scroller, and computeScroll applies its position
 * to content on each frame. A tap catcher over content is shown while a menu is open, and touches
 * go to the drag handler of whichever menu frame is visible.
 */
package com.landaria;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Side menus behind an activity's content. setup() takes the activity's layout: its view tagged
 * "left" (and one tagged "right", if any) moves into leftTab (rightTab), and the rest becomes
 * content, which scrolls sideways over them: a negative scrollX shows the left menu, a positive
 * one the right.
 */
public class SlidePanel extends FrameLayout
{
  final Activity activity;
  FrameLayout content;
  View paddedView;
  FrameLayout leftTab;
  FrameLayout rightTab;
  /**
   * Scroll distance that opens each side. It is 0 when setup found no view with that tag, so
   * showLeft or showRight then scrolls to 0 and opens nothing.
   */
  int leftRange;
  int rightRange;
  int leftDuration = 300;
  int rightDuration = 300;
  final Scroller scroller;
  final ScrollBackTouch leftTouch = new ScrollBackTouch(this);
  final ScrollForwardTouch rightTouch = new ScrollForwardTouch(this);
  private final ClickTrackingView clickView;
  private final ToggleClickListener toggleListener = new ToggleClickListener(this);

  public SlidePanel(Activity activity)
  {
    super(activity);
    this.activity = activity;
    scroller = new Scroller(activity);
    clickView = new ClickTrackingView(this, activity);
    clickView.setOnClickListener(toggleListener);
    // Stays hidden until a slide heads away from 0, so taps reach the content while every menu is
    // closed.
    clickView.setVisibility(GONE);
  }

  /**
   * Call after the activity's layout is set.
   */
  public final void setup()
  {
    ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
    // The first child of the content root is the inflated layout; it is detached so it can be
    // placed inside content.
    View page = root.getChildAt(0);
    root.removeView(page);
    // each menu opens to seven tenths of the screen's width
    int range = activity.getResources().getDisplayMetrics().widthPixels * 7 / 10;
    leftTab = takeMenu(page, "left", Gravity.LEFT, range);
    // On a 1080-pixel-wide screen range is 756, so an open left menu leaves content scrolled to
    // -756.
    leftRange = leftTab.getChildCount() > 0 ? range : 0;
    rightTab = takeMenu(page, "right", Gravity.RIGHT, range);
    rightRange = rightTab.getChildCount() > 0 ? range : 0;
    leftTab.setVisibility(leftRange > 0 ? VISIBLE : GONE);
    // The right frame starts visible only when there is no left menu, so at most one menu frame is
    // visible and onTouchEvent can pick its handler.
    rightTab.setVisibility(leftRange == 0 && rightRange > 0 ? VISIBLE : GONE);
    content = new FrameLayout(activity);
    content.addView(page);
    content.addView(clickView);
    PaddedLayout padded = new PaddedLayout(this, activity);
    paddedView = padded;
    padded.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    // Children draw in the order they are added, so the menus lie under the padded content frame.
    addView(leftTab);
    addView(rightTab);
    addView(padded);
    root.addView(this);
  }

  private FrameLayout takeMenu(View page, String tag, int gravity, int width)
  {
    FrameLayout tab = new FrameLayout(activity);
    View menu = page.findViewWithTag(tag);
    // When no view carries the tag, the empty frame is returned without layout params, and its
    // zero child count marks that side as absent.
    if (menu != null)
    {
      ((ViewGroup) menu.getParent()).removeView(menu);
      tab.addView(menu);
      tab.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT, gravity));
    }
    return tab;
  }

  /**
   * Opens the left menu, or closes it when it is open.
   */
  public final void showLeft()
  {
    rightTab.setVisibility(GONE);
    leftTab.setVisibility(VISIBLE);
    // The toggle depends only on scrollX: at 0 it opens to -leftRange, and any other offset, even
    // mid-slide or with the right menu open, slides back to 0.
    slideTo(content.getScrollX() == 0 ? -leftRange : 0, leftDuration);
  }

  /**
   * Opens the right menu, or closes it when it is open.
   */
  public final void showRight()
  {
    leftTab.setVisibility(GONE);
    rightTab.setVisibility(VISIBLE);
    // A positive scrollX reveals the right menu, so it opens to rightRange.
    slideTo(content.getScrollX() == 0 ? rightRange : 0, rightDuration);
  }

  /**
   * Opens or closes whichever menu is shown.
   */
  public final void toggle()
  {
    toggleListener.onClick(this);
  }

  private void slideTo(int x, int duration)
  {
    int from = content.getScrollX();
    // startScroll takes a delta: going from -756 back to 0 passes dx 756 over the given
    // milliseconds.
    scroller.startScroll(from, 0, x - from, 0, duration);
    // The invalidation causes a draw, which calls computeScroll and starts moving content.
    invalidate();
  }

  /**
   * Moves content while the scroller runs; the tap catcher covers content while a menu is open.
   */
  @Override
  public void computeScroll()
  {
    if (scroller.computeScrollOffset())
    {
      content.scrollTo(scroller.getCurrX(), 0);
      // getFinalX is the slide's target, so the catcher appears as soon as an opening starts and
      // disappears as soon as a closing starts.
      clickView.setVisibility(scroller.getFinalX() == 0 ? GONE : VISIBLE);
      // Each step asks for another frame until computeScrollOffset reports the scroll finished.
      postInvalidate();
    }
  }

  /**
   * Drags over the open content reach the touch handler of the menu that is shown.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (leftTab.getVisibility() != GONE)
      leftTouch.handleTouch(event);
    else if (rightTab.getVisibility() != GONE)
      rightTouch.handleTouch(event);
    // Returning true claims the gesture, so the later move and up events keep arriving here.
    return true;
  }
}
