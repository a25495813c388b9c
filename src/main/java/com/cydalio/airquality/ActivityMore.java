/*
 * Shows the "more" screen: onCreate inflates its layout, sets up the inherited top bar with the
 * refresh button hidden, and registers this activity as click listener on the about, score and
 * update buttons, so their taps arrive in onClick. An update check builds a new UpdateChecker from
 * the shared context and hands it the handler made when the activity is constructed.
 */
package com.cydalio.airquality;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.cydalio.airquality.task.UpdateChecker;

public class ActivityMore extends BaseActivity {


    private Button chkUpdateButton;
    private Button aboutButton;
    private Button scoreButton;
    UpdateChecker updateChecker;

    Handler handler;

    public ActivityMore() {
        // The handler exists before onCreate runs, so it is ready for any update check started
        // later.
        handler = new MoreUpdateHandler(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btChkUpdate:
                // Each tap replaces the field with a fresh checker.
                updateChecker = new UpdateChecker(context);
                updateChecker.checkUpdate(handler);
                break;
            case R.id.btAboutUs:
                networkHelper.openActivity(ActivityAbout.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        initTopBar();

        refreshButton.setVisibility(View.GONE);

        titleText.setText("更多");

        aboutButton = (Button) findViewById(R.id.btAboutUs);
        aboutButton.setOnClickListener(this);

        scoreButton = (Button) findViewById(R.id.btScoreForUs);
        scoreButton.setOnClickListener(this);

        chkUpdateButton = (Button) findViewById(R.id.btChkUpdate);
        chkUpdateButton.setOnClickListener(this);
    }
}
