/*
 * Shows live air quality for one area and refreshes it on a timer. onCreate binds the views,
 * starts a first load and posts the first timed refresh; loadData runs an AqiLoadTask only when
 * the network is available. showAqiData paints the views from aqiData, coloring them and turning
 * the dial by air level. Tapping the air image cycles a tip panel through three pages via
 * tipCounter, and a NowTipTickRunnable is posted five seconds after each tap.
 */
package com.cydalio.airquality;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydalio.airquality.adapter.PollutionAdapter;
import com.cydalio.airquality.api.AqiLoader;
import com.cydalio.airquality.model.AqiRecord;
import com.cydalio.airquality.task.UpdateChecker;
import com.cydalio.airquality.util.DataUtils;

public class ActivityNow extends BaseActivity {
    /**
     * 15 * 60 * 1000 = 900,000 ms, so the first timed refresh fires 15 minutes after onCreate.
     */
    int refreshInterval = 15 * 60 * 1000;
    TextView effectView;
    TextView suggestView;
    TextView aqiView;
    TextView aqiLevelView;
    private TextView tip1View;
    private TextView tip2View;
    TextView aqi24HourView;
    private LinearLayout siteNowLayout;
    LinearLayout tipLayout;
    TextView updateTimeView;
    TextView sourceView;
    ImageView airImage;
    /**
     * Cycles 1 → 2 → 0 → 1 in onClick, picking the level, health-effect and suggestion tip pages
     * in that order.
     */
    private int tipCounter = 1;
    GridView gridView;
    /**
     * Counts tip taps since the last resetTipIndex call.
     */
    int tipIndex = 0;
    int tipTicks = 1;
    UpdateChecker			updateChecker;
    PollutionAdapter pollutionAdapter;
    AqiRecord aqiData;
    AqiLoader airDataStore = new AqiLoader();

    Handler handler=new NowMessageHandler(this);

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity.
     */
    final Handler refreshHandler = new Handler();
    ImageView roundImage;
    Runnable refreshRunnable=new NowRefreshRunnable(this);

    //载入数据
    private void loadData(String tabType) {
        //如果网络可用，加载数据
        if (networkHelper.isNetworkAvailable()) {
            // A new task is built for every load and given this activity along with the tab
            // argument.
            AqiLoadTask task = new AqiLoadTask(this);
            task.execute(new String[] { tabType });
        } else {
            //否则，显示网络错误
            networkHelper.showToast("网络连接失败。");
        }
    }

    void resetTipIndex() {
        tipIndex = 0;
    }

    //显示空气质量数据
    void showAqiData() {
        // Until a load has filled aqiData, the views keep whatever they already show.
        if (aqiData != null) {
            effectView.setText(aqiData.getBodyEffect());
            suggestView.setText(aqiData.getSuggestions());
            aqiView.setText(String.valueOf(aqiData.getAqi()));
            aqiLevelView.setText(aqiData.getAirHourLevel());
            // pollutionAdapter must already be set whenever aqiData is non-null, or this call fails.
            aqi24HourView.setText(pollutionAdapter.getSummary());
            updateTimeView.setText(DataUtils.formatTime(aqiData.getAddTimeShow()));
            sourceView.setText("数据源: " + getResources().getString(R.string.shjshjjcz));
            int colorId;
            int imageId;
            // Levels 2 to 6 get their own color and image; level 1 and any value outside 2 to 6
            // fall to the grade 1 pair.
            switch (aqiData.getAirLevel()) {
                case 2:
                    colorId = R.color.grade02;
                    imageId = R.drawable.m002;
                    break;
                case 3:
                    colorId = R.color.grade03;
                    imageId = R.drawable.m003;
                    break;
                case 4:
                    colorId = R.color.grade04;
                    imageId = R.drawable.m004;
                    break;
                case 5:
                    colorId = R.color.grade05;
                    imageId = R.drawable.m005;
                    break;
                case 6:
                    colorId = R.color.grade06;
                    imageId = R.drawable.m006;
                    break;
                default:
                    colorId = R.color.grade01;
                    imageId = R.drawable.m001;
                    break;
            }
            aqiView.setTextColor(getResources().getColor(colorId));
            aqiLevelView.setTextColor(getResources().getColor(colorId));
            airImage.setImageDrawable(getResources().getDrawable(imageId));
            //指针按等级旋转，每级60度
            float degrees = 60.0f * (aqiData.getAirLevel() - 1);
            // The rotation always starts at 0° and pivots on the image's center, and setFillAfter
            // keeps the dial at the final angle once the 1.5-second animation ends.
            Animation animation = new RotateAnimation(0.0f, degrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(1500);
            animation.setFillAfter(true);
            roundImage.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.llSiteNowMain:
                // A tap on the main area dismisses any open tip.
                tipLayout.setVisibility(View.GONE);
                break;
            case R.id.ivAirBB:
                tipLayout.setVisibility(View.GONE);
                // With no data loaded yet, the tip stays hidden.
                if (aqiData == null) {
                    break;
                }
                // Example: the first tap sees tipCounter 1 and shows the level page, leaving 2;
                // the second shows effects and sets 0; the third shows suggestions and sets 1
                // again.
                if (tipCounter % 3 == 1) {
                    // A level outside 1 to 6 leaves tip1View's text and background as they were
                    // from the last tap.
                    if (aqiData.getAirLevel() == 1) {
                        tip1View.setText(getResources().getString(R.string.aqilevel1));
                        tip1View.setBackgroundColor(getResources().getColor(R.color.grade01));
                    } else if (aqiData.getAirLevel() == 2) {
                        tip1View.setText(getResources().getString(R.string.aqilevel2));
                        tip1View.setBackgroundColor(getResources().getColor(R.color.grade02));
                    } else if (aqiData.getAirLevel() == 3) {
                        tip1View.setText(getResources().getString(R.string.aqilevel3));
                        tip1View.setBackgroundColor(getResources().getColor(R.color.grade03));
                    } else if (aqiData.getAirLevel() == 4) {
                        tip1View.setText(getResources().getString(R.string.aqilevel4));
                        tip1View.setBackgroundColor(getResources().getColor(R.color.grade04));
                    } else if (aqiData.getAirLevel() == 5) {
                        tip1View.setText(getResources().getString(R.string.aqilevel5));
                        tip1View.setBackgroundColor(getResources().getColor(R.color.grade05));
                    } else if (aqiData.getAirLevel() == 6) {
                        tip1View.setText(getResources().getString(R.string.aqilevel6));
                        tip1View.setBackgroundColor(getResources().getColor(R.color.grade06));
                    }
                    // White text is set here because the other two pages switch it back to black.
                    tip1View.setTextColor(Color.WHITE);
                    tip2View.setText("首要污染物：" + aqiData.getFacMax());
                    tipCounter++;
                } else if (tipCounter % 3 == 2) {
                    tip1View.setTextColor(Color.BLACK);
                    tip1View.setText("对健康影响：");
                    tip1View.setBackgroundColor(getResources().getColor(R.color.transparent));
                    tip2View.setText(aqiData.getBodyEffect());
                    tipCounter = 0;
                } else if (tipCounter % 3 == 0) {
                    tip1View.setTextColor(Color.BLACK);
                    tip1View.setText("建议措施：");
                    tip1View.setBackgroundColor(getResources().getColor(R.color.transparent));
                    tip2View.setText(aqiData.getSuggestions());
                    tipCounter++;
                }
                tipIndex++;
                tipLayout.setVisibility(View.VISIBLE);
                tipLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.tip_zoom_out_enter));
                Handler animationHandler = new Handler();
                // Each tap posts its own delayed runnable, so quick repeated taps queue several.
                animationHandler.postDelayed(new NowTipTickRunnable(this), 5000);
                break;
            case R.id.top_refresh:
                tipLayout.setVisibility(View.GONE);
                // A manual refresh passes "1" as the tab argument, whereas the load at start
                // passes "0".
                loadData("1");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now);
        initTopBar();
        //设置标题
        this.titleText.setText("金山实时空气质量");
        siteNowLayout = (LinearLayout) findViewById(R.id.llSiteNowMain);
        siteNowLayout.setOnClickListener(this);
        effectView = (TextView) findViewById(R.id.effect_content);
        suggestView = (TextView) findViewById(R.id.suggest_content);
        aqiView = (TextView) findViewById(R.id.tvAqi);
        aqiLevelView = (TextView) findViewById(R.id.tvAqiLevel);
        aqi24HourView = (TextView) findViewById(R.id.tvAqi24Hour);
        updateTimeView = (TextView) findViewById(R.id.tvAqiUpdateTime);
        sourceView = (TextView) findViewById(R.id.tvDataSource);
        roundImage = (ImageView) findViewById(R.id.ivRound);
        airImage = (ImageView) findViewById(R.id.ivAirBB);
        airImage.setOnClickListener(this);
        tipLayout = (LinearLayout) findViewById(R.id.lltip);
        tipLayout.setAlpha(0.95f);
        tip1View = (TextView) findViewById(R.id.tip01);
        tip2View = (TextView) findViewById(R.id.tip02);
        gridView = (GridView) findViewById(R.id.gvnow);
        // Load once at once, then leave later updates to the refresh runnable.
        loadData("0");
        refreshHandler.postDelayed(refreshRunnable, refreshInterval);
    }

    @Override
    protected void onDestroy() {
        // The timed refresh reposts itself, so it is removed when the screen goes.
        refreshHandler.removeCallbacks(refreshRunnable);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus goes to the air image each time the screen returns to the foreground.
        airImage.setFocusable(true);
        airImage.setFocusableInTouchMode(true);
        airImage.requestFocus();
    }
}
