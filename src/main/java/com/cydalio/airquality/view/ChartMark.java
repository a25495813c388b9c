/*
 * Draws a line chart of AQI readings on a transparent SurfaceView, with one dot per reading joined
 * by segments over a grid whose bottom follows the smallest positive reading. setupChart fills
 * labels and values from the shared static records list, or with 24 empty hourly slots, and
 * registers this view for surface callbacks. surfaceCreated resets the static running and scrollX
 * state and starts a thread with a ChartMarkUpdater built on this view. runAnimation calls
 * drawChart with a width that grows by 10 pixels per frame; once scrollX passes chartWidth, it
 * clears the surface, draws the full chart once and stops. Zero values count as missing: they get
 * no dot, they break the line and they are left out of the minimum.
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
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cydalio.airquality.BaseActivity;
import com.cydalio.airquality.R;
import com.cydalio.airquality.model.AirChart;
import com.cydalio.airquality.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class ChartMark extends SurfaceView implements SurfaceHolder.Callback {
	
	// 用于保存曲折线图数据的ArrayList
	public static List<AirChart> records = new ArrayList<AirChart>();
	
	private static int screenHeight = 1280;
	
	/**
	 * Left edge of the strip redrawn each frame; drawChart sets it to 0 when start is 0, and
	 * nothing else in this class assigns it.
	 */
	private int offsetX;
	/**
	 * Static loop flag for runAnimation, cleared by surfaceDestroyed, by the final frame and by
	 * any failing frame.
	 */
	public static boolean running = true;
	
	SurfaceHolder holder;
	
	int frameDelay = 5;
	
	String labels[];
	/**
	 * An instance field, unlike in ChartBar; the static runAnimation reads it through the view
	 * passed in.
	 */
	float values[];
	
	int marginTop = 40;
	int marginLeft = 40;
	
	int pointRadius = 8;
	int gridCount = 5;
	int gridStep;
	/**
	 * Subtracted from the minimum in the scale scans; at 0 it leaves minLimit unchanged.
	 */
	int baseline = 0;
	
	public static int chartHeight = 600;
	/**
	 * Grid lines in the final frame end here, and the animation runs until scrollX reaches
	 * chartWidth + 10, i.e. 490.
	 */
	public static int chartWidth = 480;
	/**
	 * Horizontal distance between readings: 24 readings span 23 * 18 = 414 pixels from marginLeft.
	 */
	public static int barSpacing = 18;
	
	public static int scrollX;
	
	public ChartMark(Context context) {
		super(context);
	}
	
	/**
	 * The context must be a BaseActivity, because it is cast to read the display metrics;
	 * chartHeight is chosen from the display height exactly as in ChartBar.
	 */
	public ChartMark(Context context, AttributeSet attrs) {
		super(context, attrs);
		setZOrderOnTop(true);
		DisplayMetrics dm = new DisplayMetrics();
		BaseActivity activity = (BaseActivity)context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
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
		// Every chartHeight above divides evenly here; 940, for example, gives (940 - 40) / 5 =
		// 180.
		gridStep = (chartHeight - marginTop) / gridCount;
	}
	
	/**
	 * Draws one frame into the strip from offsetX to offsetX + start. Grid lines grow with start,
	 * each dot and its segment to the next appear once start passes the dot's x, and axis text is
	 * drawn only while start is under marginLeft.
	 */
	final void drawChart(int start) {
		if (start==0) offsetX = 0;
		Rect rect = new Rect(offsetX, 0, offsetX + start, chartHeight + 40);
		Canvas canvas = holder.lockCanvas(rect);
		// Posted even when drawing fails, so the surface is not left locked.
		try {
		
			float maxLimit = values[0];
			float minLimit = values[0];
		
			// minLimit ends as the smallest positive value: a zero never replaces it, and a zero
			// start is swapped for the first larger value. For 0, 50, 34, 83 it goes 0, 50, 34,
			// and maxLimit ends at 83; all zeros leave both at 0.
			for (int i=0; i<values.length; i++) {
				if (maxLimit < values[i]) {
					maxLimit = values[i];
					if (minLimit == 0) {
						minLimit = maxLimit-baseline;
					}
				}
				if (minLimit > values[i]) {
					if (values[i] > 0) {
						minLimit = values[i];
					}
					if (minLimit > baseline ) {
						minLimit -= baseline;
					}
				}
			}
		
			// Floors the minimum to a multiple of 10, then raises the maximum so the span is a
			// nonzero multiple of 25. A min of 34 and max of 83 become 30 and 105: a span of 75 with
			// steps of 15. Equal values, such as one reading among zeros, get a span of 25.
			if (minLimit%10 == 0) {
				if ((maxLimit-minLimit)%(gridCount*5) != 0 || maxLimit == minLimit) {
					maxLimit += (gridCount*5) - (maxLimit-minLimit)%(gridCount*5);
				}
			} else {
				minLimit -= minLimit%10;
				if ((maxLimit-minLimit)%(gridCount*5) != 0) {
					maxLimit += (gridCount*5) - (maxLimit-minLimit)%(gridCount*5);
				}
			}
		
			float gridValue = (maxLimit-minLimit)/gridCount;
		
			Paint linePaint = new Paint();
			linePaint.setColor(Color.GRAY);
			linePaint.setAntiAlias(true);
			linePaint.setStrokeWidth(1);
			linePaint.setStyle(Style.FILL);
		
			Paint axisPaint = new Paint();
			axisPaint.setAntiAlias(true);
			axisPaint.setColor(Color.GRAY);
			axisPaint.setTextSize(16);
			axisPaint.setTextAlign(Align.CENTER);
		
			// Draw horizontal lines and Y-axis values.
			for (int i=0; i < gridCount+1; i++) {
				// Lines start at marginLeft and stop at the current reveal edge, so they lengthen
				// frame by frame.
				float gridMarginLeft = offsetX + marginLeft;
				float gridMarginRight = offsetX + start;
				if (start > gridMarginLeft) {
					canvas.drawLine(gridMarginLeft, marginTop + gridStep*i, gridMarginRight, marginTop + gridStep*i, linePaint);
				}
				if (start < marginLeft) {
					// Labels count up from minLimit at the bottom line; a range of 30 to 105 reads
					// 30, 45, 60, 75, 90, 105 from bottom to top.
					canvas.drawText("" + Math.round((minLimit + (gridValue*i))*100/100), marginLeft - 20, chartHeight+3 - gridStep*i, axisPaint);
				}
			}
		
			// Draw a tick and an X-axis label for every third value.
			for (int i=0; i<values.length; i++) {
				float valueX = offsetX + marginLeft + i*barSpacing;
				float valueY = chartHeight+25;
				// i % 3 == 1 picks indices 1, 4, 7 up to 22, so 24 hourly values get 8 labels.
				if (i%3 == 1 && start < marginLeft) {
					canvas.drawLine(valueX, chartHeight, valueX, chartHeight+10, linePaint);
					canvas.drawText(labels[i], valueX, valueY, axisPaint);
				}
			}
		
			Paint pointPaint = new Paint();
			pointPaint.setAntiAlias(true);
			pointPaint.setColor(getResources().getColor(R.color.grade01));
		
			Paint linesPaint = new Paint();
			linesPaint.setColor(getResources().getColor(R.color.grade01));
			linesPaint.setAntiAlias(true);
			linesPaint.setStrokeWidth(3);
			linesPaint.setStyle(Style.FILL);
		
			// The same scan and rounding as above, which give minLimit and maxLimit for the point
			// scale.
			maxLimit = values[0];
			minLimit = values[0];
		
			for (int i=1; i<values.length; i++) {
				if (maxLimit < values[i]) {
					maxLimit = values[i];
					if (minLimit == 0) {
						minLimit = maxLimit-baseline;
					}
				}
				if (minLimit > values[i]) {
					if (values[i] > 0) {
						minLimit = values[i];
					}
					if (minLimit > baseline ) {
						minLimit -= baseline;
					}
				}
			}
		
			if (minLimit%10 == 0) {
				if ((maxLimit-minLimit)%(gridCount*5) != 0 || maxLimit == minLimit) {
					maxLimit += (gridCount*5) - (maxLimit-minLimit)%(gridCount*5);
				}
			} else {
				minLimit -= minLimit%10;
				if ((maxLimit-minLimit)%(gridCount*5) != 0) {
					maxLimit += (gridCount*5) - (maxLimit-minLimit)%(gridCount*5);
				}
			}
		
			// After rounding, maxLimit - minLimit is a multiple of 25, and for non-negative
			// readings it is at least 25. With a range of 30 to 105 and chartHeight 600, yRatio is
			// 560 / 75 ≈ 7.47, and a reading of 83 sits at 600 - 53 * 7.47 ≈ 204.
			float yRatio = (float)(chartHeight - marginTop)/(maxLimit-minLimit);
			// Stops one short of the end because each pass draws the segment from i to i+1. The last
			// point is drawn together with the final segment, or after the loop when the value
			// before it is zero.
			for (int i=0; i<values.length-1; i++) {
				// A zero reading gets no dot and no segment from it, which leaves a gap in the
				// line.
				if (values[i]!=0) {
					// Reset start and end point X and Y.
					// X: Segment index * step + left margin.
					// Y: Chart height - value * Y ratio.
					float sX = marginLeft + i*barSpacing;
					// Subtracting minLimit maps minLimit to chartHeight and maxLimit to marginTop.
					float sY = chartHeight - values[i]*yRatio + minLimit*yRatio;
					float eX = marginLeft + (i+1)*barSpacing;
					float eY = chartHeight - values[i+1]*yRatio + minLimit*yRatio;
					if (start > sX+offsetX) {
						canvas.drawCircle(sX, sY, pointRadius, pointPaint);
						if (values[i+1]!=0) {
							canvas.drawLine(sX, sY, eX, eY, linesPaint);
							// The last point is drawn here when its segment is drawn, that is, when
							// the value before it is nonzero.
							if (i==values.length-2)
								canvas.drawCircle(marginLeft + (i+1)*barSpacing, chartHeight - values[i+1]*yRatio + minLimit*yRatio, pointRadius, pointPaint);
						}
					}
				}
			}
			int last = values.length-1;
			// Catches a last point whose predecessor is zero; last == 0 covers a single reading,
			// for which the loop above does not run at all.
			if (values[last]!=0 && (last==0 || values[last-1]==0) && start > marginLeft + last*barSpacing + offsetX) {
				canvas.drawCircle(marginLeft + last*barSpacing, chartHeight - values[last]*yRatio + minLimit*yRatio, pointRadius, pointPaint);
			}
		
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}
	
	// Grows the drawn area step by step, then draws the whole chart once and stops.
	static void runAnimation(ChartMark mark) {
		// Each pass draws either one growing frame or, once scrollX reaches chartWidth + 10, the
		// final frame. Any exception in a frame ends the loop.
		while (running) {
			try {
				if (scrollX >= chartWidth + 10) {
					running = false;
					Canvas canvas = mark.holder.lockCanvas();
					// Posted even when drawing fails, so the surface is not left locked.
					try {
						// CLEAR mode wipes the whole surface to transparent, whatever colour is
						// passed, before the full redraw.
						canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
					
						// What follows repeats drawChart's scale and drawing without the start
						// checks, so the grid spans marginLeft to chartWidth and every label,
						// tick, dot and segment is drawn.
						float maxLimit = mark.values[0];
						float minLimit = mark.values[0];
					
						for (int i=0; i<mark.values.length; i++) {
							if (maxLimit < mark.values[i]) {
								maxLimit = mark.values[i];
								if (minLimit == 0) {
									minLimit = maxLimit-mark.baseline;
								}
							}
							if (minLimit > mark.values[i]) {
								if (mark.values[i] > 0) {
									minLimit = mark.values[i];
								}
								if (minLimit > mark.baseline ) {
									minLimit -= mark.baseline;
								}
							}
						}
					
						if (minLimit%10 == 0) {
							if ((maxLimit-minLimit)%(mark.gridCount*5) != 0 || maxLimit == minLimit) {
								maxLimit += (mark.gridCount*5) - (maxLimit-minLimit)%(mark.gridCount*5);
							}
						} else {
							minLimit -= minLimit%10;
							if ((maxLimit-minLimit)%(mark.gridCount*5) != 0) {
								maxLimit += (mark.gridCount*5) - (maxLimit-minLimit)%(mark.gridCount*5);
							}
						}
					
						float gridValue = (maxLimit-minLimit)/mark.gridCount;
					
						Paint linePaint = new Paint();
						linePaint.setColor(Color.GRAY);
						linePaint.setAntiAlias(true);
						linePaint.setStrokeWidth(1);
						linePaint.setStyle(Style.FILL);
					
						Paint axisPaint = new Paint();
						axisPaint.setAntiAlias(true);
						axisPaint.setColor(Color.GRAY);
						axisPaint.setTextSize(16);
						axisPaint.setTextAlign(Align.CENTER);
					
						// Draw horizontal lines and Y-axis values.
						for (int i=0; i < mark.gridCount+1; i++) {
							canvas.drawLine(mark.marginLeft, mark.marginTop + mark.gridStep*i, chartWidth, mark.marginTop + mark.gridStep*i, linePaint);
							canvas.drawText("" + Math.round((gridValue*i + minLimit)*100/100), mark.marginLeft - 20, chartHeight+3 - mark.gridStep*i, axisPaint);
						}
					
						// Draw a tick and an X-axis label for every third value.
						for (int i=0; i<mark.values.length; i++) {
							if (i%3 == 1) {
								canvas.drawLine(mark.marginLeft + barSpacing*i, chartHeight, mark.marginLeft + barSpacing*i, chartHeight+10, linePaint);
								canvas.drawText(mark.labels[i], mark.marginLeft + barSpacing*i, chartHeight+25, axisPaint);
							}
						}
					
						Paint pointPaint = new Paint();
						pointPaint.setAntiAlias(true);
						pointPaint.setColor(mark.getResources().getColor(R.color.grade01));
					
						Paint linesPaint = new Paint();
						linesPaint.setColor(mark.getResources().getColor(R.color.grade01));
						linesPaint.setAntiAlias(true);
						linesPaint.setStrokeWidth(3);
						linesPaint.setStyle(Style.FILL);
					
						maxLimit = mark.values[0];
						minLimit = mark.values[0];
					
						for (int i=1; i<mark.values.length; i++) {
							if (maxLimit < mark.values[i]) {
								maxLimit = mark.values[i];
								if (minLimit == 0) {
									minLimit = maxLimit-mark.baseline;
								}
							}
							if (minLimit > mark.values[i]) {
								if (mark.values[i] > 0) {
									minLimit = mark.values[i];
								}
								if (minLimit > mark.baseline ) {
									minLimit -= mark.baseline;
								}
							}
						}
					
						if (minLimit%10 == 0) {
							if ((maxLimit-minLimit)%(mark.gridCount*5) != 0 || maxLimit == minLimit) {
								maxLimit += (mark.gridCount*5) - (maxLimit-minLimit)%(mark.gridCount*5);
							}
						} else {
							minLimit -= minLimit%10;
							if ((maxLimit-minLimit)%(mark.gridCount*5) != 0) {
								maxLimit += (mark.gridCount*5) - (maxLimit-minLimit)%(mark.gridCount*5);
							}
						}
					
						float yRatio = (float)(chartHeight - mark.marginTop)/(maxLimit-minLimit);
						for (int i=0; i<mark.values.length-1; i++) {
							if (mark.values[i]!=0) {
								float sX = mark.marginLeft + i*barSpacing;
								float sY = chartHeight - mark.values[i]*yRatio + minLimit*yRatio;
								float eX = mark.marginLeft + (i+1)*barSpacing;
								float eY = chartHeight - mark.values[i+1]*yRatio + minLimit*yRatio;
								canvas.drawCircle(sX, sY, mark.pointRadius, pointPaint);
								if (mark.values[i+1]!=0) {
									canvas.drawLine(sX, sY, eX, eY, linesPaint);
									if (i==mark.values.length-2)
										canvas.drawCircle(mark.marginLeft + (i+1)*barSpacing, chartHeight - mark.values[i+1]*yRatio + minLimit*yRatio, mark.pointRadius, pointPaint);
								}
							}
						}
						int last = mark.values.length-1;
						if (mark.values[last]!=0 && (last==0 || mark.values[last-1]==0)) {
							canvas.drawCircle(mark.marginLeft + last*barSpacing, chartHeight - mark.values[last]*yRatio + minLimit*yRatio, mark.pointRadius, pointPaint);
						}
					
					} finally {
						if (canvas != null) {
							mark.holder.unlockCanvasAndPost(canvas);
						}
					}
				} else {
					// scrollX becomes drawChart's start, so successive frames reveal 0, 10, 20 and
					// more pixels.
					mark.drawChart(scrollX);
					scrollX += 10;
				}
				try {
					Thread.sleep(mark.frameDelay);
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
		ChartMarkUpdater updater = new ChartMarkUpdater(this);
		new Thread(updater).start();
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
	}
	
	/**
	 * Must run before the surface is created, as in ChartBar. Records are copied in order with no
	 * trimming, so their count sets the number of points.
	 */
	public final void setupChart() {
		if (records.size() > 0) {
			labels = new String[records.size()];
			values = new float[records.size()];
			for (int i=0; i<labels.length; i++) {
				labels[i] = records.get(i).getAqiTime();
				// Float.parseFloat throws NumberFormatException when the AQI's string form is not
				// a number.
				values[i] = Float.parseFloat(""+records.get(i).getAqi());
			}
		} else {
			// Empty records give 24 zero readings, so no dots are drawn and the scale falls back
			// to 0 to 25. values[0], which the loop skips, is already 0 from array creation.
			labels = new String[24];
			values = new float[24];
			// Taking h as DataUtils.getHour(), the labels cover 24 consecutive hours from h + 1
			// round to h; for h = 10 they run from 11:00 to 10:00.
			labels[0] = (DataUtils.getHour()+1)%24+":00";
			for (int i=1; i<labels.length; i++) {
				// Wraps past midnight: at hour 22, label 0 is 23:00 and label 1 is 0:00.
				int hour = DataUtils.getHour()+i+1;
				// One subtraction is enough while h is at most 23, since h + i + 1 is then at most
				// 47.
				if(hour > 23) {
					hour = hour - 24;
				}
				labels[i] = hour+":00";
				values[i] = 0f;
			}
		}
		
		holder = this.getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSLUCENT);
	}
}
