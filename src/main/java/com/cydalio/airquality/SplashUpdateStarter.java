/*
 * Posted by SplashActivity 1500 ms after creation, it starts UpdateService42 through
 * AppContextHelper, using the splash activity as context.
 */
package com.cydalio.airquality;

import com.cydalio.airquality.util.AppContextHelper;
import com.cydalio.airquality.widget.UpdateService42;

final class SplashUpdateStarter implements Runnable
{
    final SplashActivity splashActivity;

    SplashUpdateStarter(SplashActivity splashActivity)
    {
        this.splashActivity = splashActivity;
    }

    public final void run()
    {
        AppContextHelper.startService(splashActivity, UpdateService42.class);
    }
}
