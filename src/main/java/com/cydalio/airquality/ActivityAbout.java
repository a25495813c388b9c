/*
 * About screen: it hides the refresh button and shows "Ver " plus the name from VersionInfo. The
 * check-update button or the top-right title text starts an update check, and the result goes to
 * an AboutUpdateHandler tied to this activity. Tapping the QR image opens ActivityImageShower.
 */
package com.cydalio.airquality;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalio.airquality.task.UpdateChecker;
import com.cydalio.airquality.util.VersionInfo;

public class ActivityAbout extends BaseActivity
{
	@Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    initTopBar();
    refreshButton.setVisibility(View.GONE);
    titleText.setText("关于");
    versionText = ((TextView)findViewById(R.id.tvVersion));
    checkUpdateButton = ((Button)findViewById(R.id.btChkUpdate));
    // The activity is the click listener for the button, the image and the top-right text, so all
    // three go through onClick below.
    checkUpdateButton.setOnClickListener(this);
    qrImage = ((ImageView)findViewById(R.id.iv_erweima));
    qrImage.setOnClickListener(this);
    VersionInfo vi = new VersionInfo(this.context);

    StringBuilder sb = new StringBuilder();
    sb.append("Ver ").append(vi.getVersionName());
    versionText.setText(sb.toString());

    stateText = ((TextView)findViewById(R.id.tv_state));
    stateText.setText(defaultTitle);
    // The top-right text also triggers an update check.
    rightTitleText.setVisibility(View.VISIBLE);
    rightTitleText.setOnClickListener(this);
  }

  @Override
  public void onClick(View v)
  {
    super.onClick(v);
    switch (v.getId())
    {
    case R.id.btChkUpdate:
    case R.id.tv_top_right:
      // Each tap builds a new UpdateChecker. It reports through handler, which already exists
      // because it is a field initialiser that runs before onCreate.
      updateChecker = new UpdateChecker(context);
      updateChecker.checkUpdate(handler);
      break;
    case R.id.iv_erweima:
      Intent intent = new Intent(this,ActivityImageShower.class);
      startActivity(intent);
      break;
    default:
        break;
    }
  }

  private TextView versionText;
  private Button checkUpdateButton;
  private TextView stateText;
  private ImageView qrImage;
  UpdateChecker updateChecker;
  /**
   * Created when the activity object is built, so it holds this activity before any click can
   * reach it.
   */
  Handler handler = new AboutUpdateHandler(this);
}
