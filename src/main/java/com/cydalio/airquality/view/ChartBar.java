/*
 * Draws a bar chart of AQI readings on a transparent SurfaceView, one bar per reading, coloured by
 * air-quality grade and revealed from left to right. setupChart copies the shared static records
 * list into labels and values and registers this view for surface callbacks. surfaceCreated then
 * resets the static running and scrollX state and starts a thread with a ChartBarUpdater built on
 * this view. runAnimation calls drawChart with a width that grows by 10 pixels per frame; once
 * scrollX passes chartWidth, it clears the surface, draws the whole chart once and ends. The
 * statics are shared by every ChartBar, so surfaceCreated on any instance resets them for all.
 */
package com.cydalio.airquality.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cydalio.airquality.ActivityHistory;
import com.cydalio.airquality.R;
import com.cydalio.airquality.model.AirChart;
import com.cydalio.airquality.util.DataUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChartBar extends SurfaceView implements SurfaceHolder.Callback {
	
	// 用于保存柱状图数据的ArrayList
	public static List<AirChart> records = new ArrayList<AirChart>();
	
	private static int screenHeight = 1280;
	
	/**
	 * Left edge of the strip redrawn each frame; drawChart sets it to 0 when start is 0, and
	 * nothing else in this class assigns it.
	 */
	private int offsetX;
	/**
	 * Loop flag for runAnimation. It is static, so surfaceDestroyed can stop the loop from the UI
	 * thread; the final frame and any failing frame also clear it.
	 */
	public static boolean running = true;
	
	SurfaceHolder holder;
	
	/**
	 * Milliseconds slept between frames. With 10-pixel steps and a chartWidth of 480, there are 49
	 * partial frames (start 0 to 480) before the full redraw at 490.
	 */
	int frameDelay = 5;
	
	String labels[];
	/**
	 * Static because the static runAnimation reads it directly; setupChart fills it.
	 */
	static float values[];
	
	int marginTop = 40;
	int marginLeft = 40;
	
	float minValue = 0;
	/**
	 * Number of grid intervals; the axis top is rounded up to a multiple of gridCount * 5 = 25.
	 */
	int gridCount = 5;
	int gridStep;
	
	/**
	 * Y of the chart's bottom line in pixels, chosen from the display height by the AttributeSet
	 * constructor. It is static, so a height of 780 or less keeps whatever value it already held,
	 * 600 at first.
	 */
	public static int chartHeight = 600;
	public static int chartWidth;
	/**
	 * Width of each bar's slot; the painted bar is 35 pixels narrower, with 5 + 15 taken on the
	 * left and 15 on the right.
	 */
	public static int barSpacing;
	
	/**
	 * Right edge, in pixels, of the area revealed so far.
	 */
	public static int scrollX;
	
	/**
	 * Leaves gridStep at 0 and chartHeight at its current static value.
	 */
	public ChartBar(Context context) {
		super(context);
	}
	
	/**
	 * The context must be an ActivityHistory, because it is cast to read the display metrics.
	 */
	public ChartBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setZOrderOnTop(true);
		DisplayMetrics dm = new DisplayMetrics();
		ActivityHistory activity = (ActivityHistory)context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		// The exact height 1232 is tested before the > 1200 range it falls in, so it gets 800
		// rather than 600; 960, for example, gives 420.
		if (screenHeight > 1900) {
			chartHeight = 940;
		} else if (screenHeight == 1232) {
			chartHeight = 800;
		} else if (screenHeight > 1200) {
			chartHeight = 600;
		} else if (screenHeight == 976) {
			chartHeight = 580;
		} else if (screenHeight > 900) {
			chartHeight = 420;
		} else if (screenHeight > 780) {
			chartHeight = 300;
		}
		// chartHeight - marginTop divides evenly by 5 for every height above, e.g. (600 - 40) / 5
		// = 112, so the top grid line lands exactly on marginTop.
		gridStep = (chartHeight - marginTop) / gridCount;
	}
	
	/**
	 * Draws one frame: only the strip from offsetX to offsetX + start is locked, and each grid
	 * line and bar is drawn once start has passed its left edge. The scale is recomputed from
	 * values on every call.
	 */
	final void drawChart(int start) {
		if (start==0) offsetX = 0;
		// The strip is 40 pixels taller than chartHeight to take the x-axis labels drawn at
		// chartHeight + 24.
		Rect rect = new Rect(offsetX, 0, offsetX + start, chartHeight + 40);
		Canvas canvas = holder.lockCanvas(rect);
		// Posted even when drawing fails, so the surface is not left locked.
		try {
		
			float maxLimit = values[0];
			float minLimit = values[0];
		
			for (int i=0; i<values.length; i++) {
				if (maxLimit < values[i]) {
					maxLimit = values[i];
				}
				if (minLimit > values[i]) {
					minLimit = values[i];
				}
			}
		
			// Rounds the top up to the next multiple of 25, while the bottom stays at 0. A maximum
			// of 83 becomes 100, giving grid labels 0, 20, 40, 60, 80 and 100.
			if (maxLimit%(gridCount*5) != 0) {
				maxLimit += (gridCount*5) - (maxLimit%(gridCount*5));
			}
			minValue = minLimit;
			float gridValue = (maxLimit-0)/gridCount;
		
			Paint linePaint = new Paint();
			linePaint.setColor(Color.GRAY);
			linePaint.setAntiAlias(true);
			linePaint.setStrokeWidth(1);
			linePaint.setStyle(Style.FILL);
		
			Paint axisPaint = new Paint();
			axisPaint.setAntiAlias(true);
			axisPaint.setColor(Color.GRAY);
			axisPaint.setTextSize(16);
		
			// Draw horizontal lines and Y-axis values.
			for (int i=0; i < gridCount+1; i++) {
				if (start > marginLeft+offsetX) {
					canvas.drawLine(marginLeft, marginTop + gridStep*i, chartWidth, marginTop + gridStep*i, linePaint);
				}
				// Axis text is drawn only in the first frames, while start is below marginLeft;
				// the final redraw in runAnimation draws it without this check.
				if (start < marginLeft) {
					axisPaint.setTextAlign(Align.RIGHT);
					// Lines are counted down from marginTop and labels up from chartHeight, so
					// label i sits by grid line gridCount - i.
					canvas.drawText("" + Math.round((0 + (gridValue*i))*100/100), marginLeft - 2, chartHeight+3 - gridStep*i, axisPaint);
				}
			}
		
			for (int i=0; i<values.length; i++) {
				if (start < marginLeft) {
					axisPaint.setTextAlign(Align.CENTER);
					canvas.drawText(labels[i], marginLeft + i*barSpacing + barSpacing/2, chartHeight+24, axisPaint);
				}
			}
		
			Paint pointPaint = new Paint();
			pointPaint.setAntiAlias(true);
			pointPaint.setColor(getResources().getColor(R.color.grade01));
		
			Paint barPaint = new Paint();
			barPaint.setAntiAlias(true);
			barPaint.setStrokeWidth(2);
			barPaint.setStyle(Style.FILL);
		
			// Repeats the scan and rounding above, which gives the same maxLimit for the bar
			// scale.
			maxLimit = values[0];
			minLimit = values[0];
		
			for (int i=1; i<values.length; i++) {
				if (maxLimit < values[i]) {
					maxLimit = values[i];
				}
				if (minLimit > values[i]) {
					minLimit = values[i];
				}
			}
		
			if (maxLimit%(gridCount*5) != 0) {
				maxLimit += (gridCount*5) - (maxLimit%(gridCount*5));
			}
			minValue = minLimit;
			// Pixels per AQI unit over the plot height: with chartHeight 600 and maxLimit 100,
			// yRatio is 5.6.
			float yRatio = (float)(chartHeight - marginTop)/(maxLimit-0);
			for (int i=0; i<values.length; i++) {
				// Reset segment X and Y.
				// X: Segment index * step + left margin.
				// Y: Chart height - (value + min value) * Y ratio.
				float sX = marginLeft + i*barSpacing + 5;
				// The minValue terms cancel, so sY is chartHeight - value * yRatio; a value of 60
				// gives 600 - 336 = 264.
				float sY = chartHeight - (values[i] + minValue)*yRatio + minValue*yRatio;
				float eX = marginLeft + (i+1)*barSpacing;
				// The colour comes from the record at the same index. The placeholder values of an
				// empty records list have none and take grade 1.
				switch (i < records.size() ? DataUtils.getAirLevelValue(records.get(i).getAqiLevel()) : 0) {
				case 2:
					barPaint.setColor(getResources().getColor(R.color.grade02));
					break;
				case 3:
					barPaint.setColor(getResources().getColor(R.color.grade03));
					break;
				case 4:
					barPaint.setColor(getResources().getColor(R.color.grade04));
					break;
				case 5:
					barPaint.setColor(getResources().getColor(R.color.grade05));
					break;
				case 6:
					barPaint.setColor(getResources().getColor(R.color.grade06));
					break;
				default:
					barPaint.setColor(getResources().getColor(R.color.grade01));
					break;
				}
				// Bars appear from left to right as start passes the left edge of each slot.
				if (start > sX+offsetX) {
					canvas.drawRect(new RectF(sX+15, sY, eX-15, chartHeight), barPaint);
				}
			}
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}
	
	// Grows the drawn area step by step, then draws the whole chart once and stops.
	static void runAnimation(ChartBar bar) {
		// Each pass draws either one growing frame or, once scrollX reaches chartWidth + 10, the
		// final frame. running is cleared first, so the loop ends after the final frame even if
		// its drawing throws.
		while (running) {
			try {
				if (scrollX >= chartWidth + 10) {
					running = false;
					// lockCanvas returns null when the surface is not available; the drawing below
					// then throws, and the outer catch ends the loop.
					Canvas canvas = bar.holder.lockCanvas();
					// Posted even when drawing fails, so the surface is not left locked.
					try {
						// CLEAR mode wipes the whole surface to transparent, whatever colour is
						// passed, before the full redraw.
						canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
					
						// What follows repeats drawChart's scale and drawing without the start
						// checks, so all lines, text and bars appear.
						float maxLimit = values[0];
						float minLimit = values[0];
					
						for (int i=0; i<values.length; i++) {
							if (maxLimit < values[i]) {
								maxLimit = values[i];
							}
							if (minLimit > values[i]) {
								minLimit = values[i];
							}
						}
					
						if (maxLimit%(bar.gridCount*5) != 0) {
							maxLimit += (bar.gridCount*5) - (maxLimit%(bar.gridCount*5));
						}
						bar.minValue = minLimit;
						float gridValue = (maxLimit-0)/bar.gridCount;
					
						Paint linePaint = new Paint();
						linePaint.setColor(Color.GRAY);
						linePaint.setAntiAlias(true);
						linePaint.setStrokeWidth(1);
						linePaint.setStyle(Style.FILL);
					
						Paint axisPaint = new Paint();
						axisPaint.setAntiAlias(true);
						axisPaint.setColor(Color.GRAY);
						axisPaint.setTextSize(16);
					
						// Draw horizontal lines and Y-axis values.
						for (int i=0; i < bar.gridCount+1; i++) {
							canvas.drawLine(bar.marginLeft, bar.marginTop + bar.gridStep*i, chartWidth, bar.marginTop + bar.gridStep*i, linePaint);
							axisPaint.setTextAlign(Align.RIGHT);
							canvas.drawText("" + Math.round((gridValue*i + 0)*100/100), bar.marginLeft - 2, chartHeight+3 - bar.gridStep*i, axisPaint);
						}
					
						for (int i=0; i<values.length; i++) {
							axisPaint.setTextAlign(Align.CENTER);
							canvas.drawText(bar.labels[i], bar.marginLeft + i*barSpacing + barSpacing/2, chartHeight+24, axisPaint);
						}
					
						Paint pointPaint = new Paint();
						pointPaint.setAntiAlias(true);
						pointPaint.setColor(bar.getResources().getColor(R.color.grade01));
					
						Paint barPaint = new Paint();
						barPaint.setAntiAlias(true);
						barPaint.setStrokeWidth(2);
						barPaint.setStyle(Style.FILL);
					
						maxLimit = values[0];
						minLimit = values[0];
					
						for (int i=1; i<values.length; i++) {
							if (maxLimit < values[i]) {
								maxLimit = values[i];
							}
							if (minLimit > values[i]) {
								minLimit = values[i];
							}
						}
					
						if (maxLimit%(bar.gridCount*5) != 0) {
							maxLimit += (bar.gridCount*5) - (maxLimit%(bar.gridCount*5));
						}
						bar.minValue = minLimit;
						float yRatio = (float)(chartHeight - bar.marginTop)/(maxLimit-0);
						for (int i=0; i<values.length; i++) {
							float sX = bar.marginLeft + i*barSpacing + 5;
							float sY = chartHeight - (values[i] + bar.minValue)*yRatio + bar.minValue*yRatio;
							float eX = bar.marginLeft + (i+1)*barSpacing;
							switch (i < records.size() ? DataUtils.getAirLevelValue(records.get(i).getAqiLevel()) : 0) {
							case 2:
								barPaint.setColor(bar.getResources().getColor(R.color.grade02));
								break;
							case 3:
								barPaint.setColor(bar.getResources().getColor(R.color.grade03));
								break;
							case 4:
								barPaint.setColor(bar.getResources().getColor(R.color.grade04));
								break;
							case 5:
								barPaint.setColor(bar.getResources().getColor(R.color.grade05));
								break;
							case 6:
								barPaint.setColor(bar.getResources().getColor(R.color.grade06));
								break;
							default:
								barPaint.setColor(bar.getResources().getColor(R.color.grade01));
								break;
							}
							canvas.drawRect(new RectF(sX+15, sY, eX-15, chartHeight), barPaint);
						}
					} finally {
						if (canvas != null) {
							bar.holder.unlockCanvasAndPost(canvas);
						}
					}
				} else {
					// scrollX becomes drawChart's start, so successive frames reveal 0, 10, 20 and
					// more pixels.
					bar.drawChart(scrollX);
					scrollX += 10;
				}
				try {
					Thread.sleep(bar.frameDelay);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				// A frame that fails ends the animation rather than being retried at once.
				e.printStackTrace();
				running = false;
			}
		}
	}
	
	protected static void reset() {
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Resets the shared state so that a recreated surface replays the animation from the left
		// edge.
		running = true;
		scrollX = 0;
		ChartBarUpdater updater = new ChartBarUpdater(this);
		new Thread(updater).start();
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// running is static, so this stops the loop whichever ChartBar started it.
		running = false;
	}
	
	/**
	 * Must run before the surface is created. It sets holder, labels and values, which the drawing
	 * thread reads, and registers the callback that starts that thread.
	 */
	public final void setupChart() {
		if (records.size() > 0) {
			// With eight records, one is dropped to leave seven. The last one goes if its facMax
			// is null, empty or the text null in any case; otherwise the first one goes.
			if (records.size()==8) {
				if (records.get(records.size()-1).getFacMax()==null || 
						records.get(records.size()-1).getFacMax().equals("") || 
						records.get(records.size()-1).getFacMax().toLowerCase().equals("null")) {
					records.remove(records.size()-1);
				} else {
					records.remove(0);
				}
			}
			labels = new String[records.size()];
			values = new float[records.size()];
			for (int i=0; i<labels.length; i++) {
				labels[i] = records.get(i).getAqiTime();
				// Float.parseFloat throws NumberFormatException when the AQI's string form is not
				// a number.
				values[i] = Float.parseFloat(""+records.get(i).getAqi());
			}
		} else {
			// With no records, seven zero bars are shown, each labelled with today's date as
			// year-month-day without zero padding.
			labels = new String[7];
			values = new float[7];
			for (int i=0; i<labels.length; i++) {
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based.
				int mon = c.get(Calendar.MONTH) + 1;
				int date = c.get(Calendar.DATE);
				labels[i] = year+"-"+mon+"-"+date;
				values[i] = 0f;
			}
		}
		
		// The translucent format, with setZOrderOnTop in the constructor, lets cleared areas of
		// the surface show what lies beneath it.
		holder = this.getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSLUCENT);
	}
}
