/*
 * Opens MainTabActivity from the splash screen with a custom transition. It then finishes the
 * splash activity so that Back does not return to it.
 */
package com.cydalio.airquality;

import android.content.Intent;

final class SplashJumpRunnable
  implements Runnable
{
  final SplashActivity activity;

  SplashJumpRunnable(SplashActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    Intent intent = new Intent(this.activity, MainTabActivity.class);
    this.activity.startActivity(intent);
    this.activity.overridePendingTransition(R.anim.anim_enter, R.anim.out_to_left);
    this.activity.finish();
  }
}
