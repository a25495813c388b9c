/*
 * RadioButton that paints one extra drawable over its normal content, centred horizontally and
 * placed vertically by the view's gravity. A drawable is set through either setButtonDrawable
 * overload; the int overload loads the resource and hands it to the Drawable overload. Once set,
 * the drawable has this view as its callback, and drawableStateChanged keeps its state in step
 * with the button's state, so checked and pressed selectors repaint.
 */
package com.cydalio.airquality.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * 自定义RadioButton，目的是为了设置RadioButton对应的图片
 */
public class MyRadioButton extends RadioButton {

	private Context context;
	private Drawable buttonDrawable;
	private int buttonResId;

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MyRadioButton(Context context) {
		super(context);
		this.context = context;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (buttonDrawable != null) {
			// Only BOTTOM and CENTER_VERTICAL move the drawable; any other vertical gravity, TOP
			// included, leaves top at 0.
			int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
			final int height = buttonDrawable.getIntrinsicHeight();
			final int width = buttonDrawable.getIntrinsicWidth();
			int top = 0;
			switch (verticalGravity) {
				case Gravity.BOTTOM:
					top = getHeight() - height;
					break;
				case Gravity.CENTER_VERTICAL:
					top = (getHeight() - height) / 2;
					break;
			}
			// For example, a view 100 wide and a drawable 40 wide give left 30.
			int left = (getWidth() - width) / 2;
			buttonDrawable.setBounds(left, top, left + width, top + height);
			buttonDrawable.draw(canvas);
		}
	}

	/**
	 * Hands the checked and pressed states to the custom drawable as they change.
	 */
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (buttonDrawable != null) {
			buttonDrawable.setState(getDrawableState());
			invalidate();
		}
	}

	public void setButtonDrawable(int resid) {
		// Id 0 always passes this test; a different nonzero id reloads, and repeating the current
		// one does nothing.
		if (resid == 0 || resid != buttonResId) {
			buttonResId = resid;
			Drawable d = null;
			if (buttonResId != 0) {
				d = getResources().getDrawable(buttonResId);
			}
			setButtonDrawable(d);
		}
	}

	/**
	 * 设置选框图片
	 */
	@SuppressWarnings("deprecation")
	public void setButtonDrawable(Drawable d) {
		// A null drawable keeps the current one and only leads to the state refresh below.
		if (d != null) {
			if (buttonDrawable != null) {
				// Detaching the old drawable stops its invalidations and scheduled frames from
				// reaching this view.
				buttonDrawable.setCallback(null);
				unscheduleDrawable(buttonDrawable);
			}
			d.setCallback(this);
			d.setState(getDrawableState());
			d.setVisible(getVisibility() == VISIBLE, false);
			buttonDrawable = d;
			// The minimum height follows the drawable, so the view is at least as tall as what
			// onDraw paints.
			setMinHeight(buttonDrawable.getIntrinsicHeight());
		}

		refreshDrawableState();
	}
}
