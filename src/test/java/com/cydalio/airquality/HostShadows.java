/*
 * Robolectric shadow classes named in robolectric.properties. A shadow that declares no
 * @Implementation methods leaves the framework's own code running for TabHost, TabSpec,
 * TabActivity, ActivityGroup and ViewAnimator. ProviderWidgets extends the widget-manager shadow.
 * TabActivities replaces LocalActivityManager with a map of activities built by Robolectric, which
 * the tab host's content comes from in tests.
 */
package com.cydalio.airquality;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.Window;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.ViewAnimator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Host-side support (tests and the start only), named in robolectric.properties: Robolectric
 * records TabHost calls instead of running them, so these shadows let the framework's own TabHost
 * and TabActivity run, with each tab's activity started through Robolectric; the framework's own
 * ViewAnimator runs in place of Robolectric's simpler page count (the site detail's flipper); and
 * its widget manager gets the update by provider, and the partial update, that a device's widget
 * service does.
 */
public final class HostShadows {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(ViewAnimator.class)
	public static class RealViewAnimator extends ShadowViewGroup {
	}

	/**
	 * Hands a provider's update to each of its widgets, and applies a partial update over what
	 * each widget shows, as the system's widget service does.
	 */
	@Implements(AppWidgetManager.class)
	public static class ProviderWidgets extends ShadowAppWidgetManager {
		/**
		 * A provider-wide update becomes an update of every widget id the shadow holds for that
		 * provider.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}

		@Implementation
		protected void partiallyUpdateAppWidget(int[] ids, RemoteViews views) {
			for (int id : ids) {
				// reapply applies the views' actions onto each widget's existing view, so only
				// what the partial update sets changes.
				views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
			}
		}
	}

	/** Keeps one started activity per tab id. */
	@Implements(LocalActivityManager.class)
	public static class TabActivities {
		private final Map<String, Activity> activities = new HashMap<String, Activity>();
		private String currentId;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			// The first start of an id builds the activity through create, start, postCreate and
			// resume; later starts with the same id reuse it and ignore the new intent.
			if (!activities.containsKey(id)) {
				// The class is resolved from the intent's component, so only explicit intents are
				// handled.
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				activities.put(id, Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get());
			}
			currentId = id;
			// The returned window is where the tab host takes that tab's content from.
			return activities.get(id).getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return activities.get(id);
		}

		@Implementation
		protected Activity getCurrentActivity() {
			// Null until the first startActivity, because currentId starts as null.
			return activities.get(currentId);
		}

		@Implementation
		protected String getCurrentId() {
			return currentId;
		}
	}
}
