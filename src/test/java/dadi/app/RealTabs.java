package dadi.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's tab screens as a phone has them: these empty shadows replace Robolectric's
 * stand-ins for TabHost, TabActivity and ActivityGroup, so that the framework's own code runs
 * (tabs start their Activities through the LocalActivityManager). The LocalActivityManager
 * itself, which a phone runs through its ActivityThread, is done here with Robolectric's
 * ActivityControllers: it creates each embedded Activity with its group as parent and carries
 * the group's lifecycle to them. Named in robolectric.properties.
 */
public final class RealTabs
{
	@Implements(LocalActivityManager.class)
	public static class Local
	{
		private Activity parent;
		private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();
		private String current;
		private boolean resumed;

		@Implementation
		protected void __constructor__(Activity parent, boolean singleMode)
		{
			this.parent = parent;
		}

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception
		{
			ActivityController<? extends Activity> c = children.get(id);
			if (c != null && (!c.getIntent().filterEquals(intent) || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0))
			{
				destroyActivity(id, true);
				c = null;
			}
			if (c == null)
			{
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				c = Robolectric.buildActivity(cls, intent);
				shadowOf(c.get()).setParent(parent);
				c.create().start().postCreate(null);
				children.put(id, c);
			}
			if (current != null && !current.equals(id) && resumed && children.get(current) != null)
				children.get(current).pause();
			current = id;
			if (resumed)
				c.resume();
			return c.get().getWindow();
		}

		@Implementation
		protected Window destroyActivity(String id, boolean finish)
		{
			ActivityController<? extends Activity> c = children.remove(id);
			if (c == null)
				return null;
			c.pause().stop().destroy();
			if (id.equals(current))
				current = null;
			return c.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity()
		{
			return current == null ? null : getActivity(current);
		}

		@Implementation
		protected Activity getActivity(String id)
		{
			ActivityController<? extends Activity> c = children.get(id);
			return c == null ? null : c.get();
		}

		@Implementation
		protected void dispatchCreate(Bundle state)
		{
		}

		@Implementation
		protected Bundle saveInstanceState()
		{
			return null;
		}

		@Implementation
		protected void dispatchResume()
		{
			resumed = true;
			if (getCurrentActivity() != null)
				children.get(current).resume();
		}

		@Implementation
		protected void dispatchPause(boolean finishing)
		{
			resumed = false;
			if (getCurrentActivity() != null)
				children.get(current).pause();
		}

		@Implementation
		protected void dispatchStop()
		{
		}

		@Implementation
		protected void removeAllActivities()
		{
			for (String id : children.keySet().toArray(new String[0]))
				destroyActivity(id, true);
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing)
		{
			removeAllActivities();
		}
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup
	{
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec
	{
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ShadowActivity
	{
	}

	@Implements(TabActivity.class)
	public static class Tabs extends Group
	{
	}

	/** Which Activity asked for each result, an embedded one included (Robolectric keeps only the intent). */
	static final java.util.List<Object[]> requesters = new java.util.ArrayList<>();

	/** The Activity that started this intent for a result (null when none did); the host hands it the result. */
	static Activity requester(Intent intent)
	{
		for (int i = requesters.size() - 1; i >= 0; i--)
			if (((Intent) requesters.get(i)[0]).filterEquals(intent))
				return (Activity) requesters.remove(i)[1];
		return null;
	}

	@Implements(android.app.Instrumentation.class)
	public static class Starts extends org.robolectric.shadows.ShadowInstrumentation
	{
		@Implementation
		protected android.app.Instrumentation.ActivityResult execStartActivity(android.content.Context who, android.os.IBinder contextThread,
				android.os.IBinder token, Activity target, Intent intent, int requestCode, Bundle options)
		{
			if (requestCode >= 0 && target != null)
				requesters.add(new Object[] { intent, target });
			return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
		}
	}
}
