package dadi.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import device.Device;
import server.StubServer;

/**
 * The host's part, as a phone would do it: starts the app from its launcher, runs the main
 * looper while replies arrive, starts each Activity the app starts, feeds input, and reads what
 * the screen shows (texts, list rows, dialogs, toasts).
 *
 * Input lines: click ID [N] | longclick ID [N] (the Nth shown view with that id, from 0) |
 * text ID VALUE | item ID POS | longitem ID POS (a list row's long press) | select ID POS (a spinner's choice) |
 * check ID | tab N | menu [ITEM_ID] | back |
 * button TEXT (a dialog's button) | dialogitem POS | notification (taps the latest one) |
 * fling left|right | scroll ID (a list to its last row) | shake | wait | restart (after the app exits) |
 * device contact NAME NUMBER[,NUMBER] | device sms ADDRESS TYPE BODY | device call NAME NUMBER TYPE |
 * device photo RAWID TEXT | device delete RAWID (the phone's contacts, SMS and call log: stubs/device/)
 */
public final class Host
{
	/** Thrown where the app exits its process. */
	public static final class Exit extends SecurityException
	{
	}

	public final StubServer server;
	/** The phone's contacts, SMS and call log (stubs/device). */
	public final Device device = new Device();
	public final List<Activity> activities = new ArrayList<>();
	private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
	// an Activity started for a result, and who asked for it with which request
	private final java.util.Map<Activity, Object[]> requests = new java.util.HashMap<>();
	public final List<String> shown = new ArrayList<>();
	private int toasts = 0;
	private final List<Dialog> dialogs = new ArrayList<>();
	private final List<android.app.Notification> notifications = new ArrayList<>();
	public boolean exited = false;
	/** A phone where the app never ran (its intro guide comes first); else it ran before. -Dfresh=true sets it. */
	public static boolean freshInstall = Boolean.getBoolean("fresh");
	private volatile boolean exitedOffMain = false;
	// the app's static fields as a new process has them, taken before the app first runs here
	private static java.util.Map<java.lang.reflect.Field, Object> fresh;

	private Host(StubServer server)
	{
		this.server = server;
	}

	/** Installs another app on the host, with a launcher Activity; before start(), so the app's list sees it. */
	public static void install(String pkg, String label, String version)
	{
		android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
		p.packageName = pkg;
		p.versionName = version;
		p.applicationInfo = new android.content.pm.ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		p.applicationInfo.nonLocalizedLabel = label;
		android.content.ComponentName main = new android.content.ComponentName(pkg, pkg + ".Main");
		android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(p);
		// a bitmap icon, as the apps of the app's time have
		pm.setUnbadgedApplicationIcon(pkg, new android.graphics.drawable.BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
				android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888)));
		pm.addActivityIfNotPresent(main);
		pm.addIntentFilterForActivity(main, filter);
	}

	/** A system broadcast to the app's manifest receivers whose filters match it (data scheme included, which Robolectric's own delivery leaves out). */
	public static void broadcast(Intent intent) throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		for (android.content.pm.ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(intent, 0))
			((android.content.BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
	}

	/** Starts the stand-in and the app's launcher, and runs until the start settles. */
	public static Host start() throws Exception
	{
		Host host = new Host(StubHost.server());
		takeFresh();
		host.prepare();
		host.launch(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), InitPage.class.getName()));
		host.settle();
		return host;
	}

	/** Loads each class of the app once and keeps its static fields' first values. */
	private static void takeFresh() throws Exception
	{
		if (fresh != null)
			return;
		fresh = new java.util.HashMap<>();
		ClassLoader loader = Host.class.getClassLoader();
		java.nio.file.Path root = java.nio.file.Paths.get(loader.getResource("dadi/app/InitPage.class").toURI()).getParent().getParent().getParent();
		try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(root))
		{
			for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
			{
				String name = root.relativize(f).toString().replace(java.io.File.separatorChar, '.').replaceAll("\\.class$", "");
				try
				{
					for (java.lang.reflect.Field field : Class.forName(name, true, loader).getDeclaredFields())
						if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !java.lang.reflect.Modifier.isFinal(field.getModifiers()))
						{
							field.setAccessible(true);
							fresh.put(field, field.get(null));
						}
				}
				catch (Throwable e)
				{
					// a class that can't load here never runs
				}
			}
		}
	}

	/** The app's static fields as a new process starts with them; a field that starts as a new object (a list, the settings) gets a new one. */
	private static void resetStatics() throws Exception
	{
		for (java.util.Map.Entry<java.lang.reflect.Field, Object> e : fresh.entrySet())
		{
			Object v = e.getValue();
			if (v != null && !(v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Character))
				v = v.getClass().getDeclaredConstructor().newInstance();
			e.getKey().set(null, v);
		}
	}

	@SuppressWarnings("removal")
	private void prepare()
	{
		System.setSecurityManager(new SecurityManager()
		{
			@Override
			public void checkPermission(Permission perm)
			{
			}

			@Override
			public void checkExit(int status)
			{
				for (StackTraceElement e : new Throwable().getStackTrace())
					if (e.getClassName().startsWith("dadi.") && !e.getClassName().startsWith("dadi.app.Host"))
					{
						// from a worker thread: the next settle sees it
						exitedOffMain |= Looper.myLooper() != Looper.getMainLooper();
						throw new Exit();
					}
			}
		});
		Application app = RuntimeEnvironment.getApplication();
		Device.install();
		if (!freshInstall) // the settings the app saved when it was set up on an earlier run
			app.getSharedPreferences("aouu_settings", 0).edit().putBoolean("firstlogin", false).putBoolean("finished", true).putString("version", "3.30").commit();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
				Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG);
		network(ConnectivityManager.TYPE_WIFI, "WIFI", null);
		// the phone has an accelerometer (the "shake" input moves it)
		shadowOf((android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE))
				.addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
	}

	/** The phone's one active network. */
	static ConnectivityManager network(int type, String name, String extra)
	{
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", name);
		ReflectionHelpers.setField(info, "mExtraInfo", extra);
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setActiveNetworkInfo(info);
		shadowOf(cm).addNetwork(ShadowNetwork.newInstance(type + 1), info);
		return cm;
	}

	private Activity launch(Intent intent) throws Exception
	{
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity requester = RealTabs.requester(intent);
		if (!activities.isEmpty() && !top().isFinishing())
			controllers.get(activities.indexOf(top())).pause();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		activities.add(c.get());
		controllers.add(c);
		if (requester != null)
			requests.put(c.get(), new Object[] { requester, intent });
		shown.add("== " + cls.getSimpleName());
		return c.get();
	}

	/** Closes finished screens, hands their result back, and resumes the one below. */
	private boolean closeFinished()
	{
		boolean closed = false;
		for (int i = activities.size() - 1; i >= 0; i--)
		{
			Activity a = activities.get(i);
			if (!a.isFinishing())
				continue;
			boolean onTop = a == activities.get(activities.size() - 1);
			controllers.get(i).pause().stop().destroy();
			activities.remove(i);
			controllers.remove(i);
			closed = true;
			Object[] r = requests.remove(a);
			if (r != null)
				shadowOf((Activity) r[0]).receiveResult((Intent) r[1], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
			if (onTop && !activities.isEmpty())
			{
				shown.add("== back to " + top().getClass().getSimpleName());
				controllers.get(activities.size() - 1).resume().windowFocusChanged(true);
			}
		}
		return closed;
	}

	/** The screen on top: the last started Activity that is not finished. */
	public Activity top()
	{
		return activities.get(activities.size() - 1);
	}

	/** Runs the main looper until the app is quiet: no reply pending, no new Activity. */
	public void settle() throws Exception
	{
		int quiet = 0;
		for (int i = 0; i < 400 && quiet < 6 && !exited; i++)
		{
			boolean busy = false;
			try
			{
				shadowOf(Looper.getMainLooper()).idle();
				busy |= closeFinished();
				Intent next;
				while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
				{
					busy = true;
					if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))
						launch(next);
					else
					{
						shown.add("(intent " + describe(next) + ")");
						// the phone's uninstaller: removes another app's package and tells the apps
						if (Intent.ACTION_DELETE.equals(next.getAction()) && "package".equals(next.getScheme())
								&& !next.getData().getSchemeSpecificPart().equals(RuntimeEnvironment.getApplication().getPackageName()))
						{
							shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(next.getData().getSchemeSpecificPart());
							broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, next.getData()));
						}
					}
				}
				// the app closed its last screen and started none, or exited on a worker thread
				if (activities.isEmpty() || exitedOffMain)
					throw new Exit();
			}
			catch (Exit e)
			{
				exited = true;
				shown.add("(the app exits)");
				break;
			}
			busy |= networkBusy();
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(50);
		}
		collect();
	}

	// action, data, type, the text it carries, and the intent a chooser wraps
	private static String describe(Intent i)
	{
		Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
		return i.getAction() + " " + i.getDataString() + " " + i.getType() + (i.hasExtra(Intent.EXTRA_TEXT) ? " text=" + i.getStringExtra(Intent.EXTRA_TEXT) : "")
				+ (i.hasExtra("sms_body") ? " sms_body=" + i.getStringExtra("sms_body") : "") + (inner != null ? " [" + describe(inner) + "]" : "")
				+ (i.getComponent() != null ? " " + i.getComponent().flattenToShortString() : "");
	}

	private static boolean networkBusy()
	{
		dadi.aouu.download2.DownloadManager m = dadi.aouu.download2.DownloadManager.instance;
		return m != null && m.state == dadi.aouu.download2.DownloadManager.STATE_RUNNING;
	}

	/** Records the toasts and dialogs shown since the last look. */
	private void collect()
	{
		List<Toast> all = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toasts < all.size(); toasts++)
			shown.add("(toast) " + String.valueOf((Object) ReflectionHelpers.getField(shadowOf(all.get(toasts)), "text")).replace('\n', ' '));
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (!dialogs.contains(d))
			{
				dialogs.add(d);
				if (d.isShowing())
					shown.add("(dialog) " + dialogText(d));
			}
		android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		for (android.app.Notification n : shadowOf(nm).getAllNotifications())
			if (!notifications.contains(n))
			{
				notifications.add(n);
				shown.add("(notification) " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
			}
	}

	public static String dialogText(Dialog d)
	{
		StringBuilder sb = new StringBuilder();
		if (d instanceof AlertDialog)
		{
			CharSequence title = shadowOf((AlertDialog) d).getTitle();
			CharSequence msg = shadowOf((AlertDialog) d).getMessage();
			if (title != null && title.length() > 0)
				sb.append(title).append(": ");
			if (msg != null)
				sb.append(msg).append(' ');
		}
		if (d.getWindow() != null)
			texts(d.getWindow().getDecorView(), sb);
		return sb.toString().trim();
	}

	/** What the top screen shows, one line per view with text, one per list row. */
	public String screen()
	{
		StringBuilder sb = new StringBuilder();
		if (activities.isEmpty())
			return "(no screen)";
		texts(top().getWindow().getDecorView(), sb);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing())
			sb.append("\n[dialog] ").append(dialogText(d));
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb)
	{
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof AdapterView)
		{
			ListAdapter adapter = (ListAdapter) ((AdapterView<?>) v).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			{
				StringBuilder row = new StringBuilder();
				texts(adapter.getView(i, null, (ViewGroup) v), row);
				if (row.toString().trim().length() > 0)
					sb.append("  | ").append(row.toString().trim().replace("\n", " / ")).append('\n');
			}
			return;
		}
		if (v instanceof TextView)
		{
			CharSequence t = ((TextView) v).getText();
			String mark = v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") : v instanceof EditText ? "[edit] " : "";
			if (t != null && t.length() > 0 || mark.length() > 0)
				sb.append(mark).append(t).append('\n');
			if (((TextView) v).getError() != null)
				sb.append("(error) ").append(((TextView) v).getError()).append('\n');
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), sb);
	}

	/** Runs input lines, settling after each; returns what the screens showed meanwhile. */
	public String run(String... lines) throws Exception
	{
		int from = shown.size();
		for (String line : lines)
		{
			shown.add("> " + line);
			try
			{
				input(line.trim());
			}
			catch (Exit e)
			{
				exited = true;
				shown.add("(the app exits)");
			}
			try
			{
				settle();
			}
			catch (RuntimeException e)
			{
				shown.add("(the app stops: " + e + ")");
				throw new AssertionError(String.join("\n", shown.subList(from, shown.size())), e);
			}
		}
		return String.join("\n", shown.subList(from, shown.size()));
	}

	/** The view with this id on the dialog or screen on top; tab pages' windows included. */
	private View find(String id) throws Exception
	{
		int res = R.id.class.getField(id).getInt(null);
		Dialog d = ShadowDialog.getLatestDialog();
		View v = d != null && d.isShowing() && d.getWindow() != null ? search(d.getWindow().getDecorView(), res) : null;
		if (v == null)
			v = search(top().getWindow().getDecorView(), res);
		if (v == null)
			v = searchRows(top().getWindow().getDecorView(), res);
		if (v == null)
			throw new IllegalArgumentException("no view " + id + " on " + top().getClass().getSimpleName());
		return v;
	}

	// a view in a list row (or header/footer) that is off the screen: the row as its adapter gives it
	private static View searchRows(View v, int id)
	{
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null)
		{
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
			{
				View found = search(list.getAdapter().getView(i, null, list), id);
				if (found != null)
					return found;
			}
		}
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				View found = searchRows(((ViewGroup) v).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	// findViewById stops at each embedded window's root; this looks into them, shown views first
	private static View search(View v, int id)
	{
		List<View> found = new ArrayList<>();
		searchAll(v, id, found);
		return found.isEmpty() ? null : found.get(0);
	}

	// every shown view with this id, in screen order
	private static void searchAll(View v, int id, List<View> found)
	{
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v.getId() == id)
			found.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				searchAll(((ViewGroup) v).getChildAt(i), id, found);
	}

	private void input(String line) throws Exception
	{
		String[] w = line.split(" ", 3);
		switch (w[0])
		{
		case "click":
			if (w.length > 2)
			{
				List<View> found = new ArrayList<>();
				searchAll(top().getWindow().getDecorView(), R.id.class.getField(w[1]).getInt(null), found);
				found.get(Integer.parseInt(w[2])).performClick();
			}
			else
				find(w[1]).performClick();
			break;
		case "longclick":
		{
			List<View> found = new ArrayList<>();
			searchAll(top().getWindow().getDecorView(), R.id.class.getField(w[1]).getInt(null), found);
			found.get(w.length > 2 ? Integer.parseInt(w[2]) : 0).performLongClick();
			break;
		}
		case "check":
			((CompoundButton) find(w[1])).toggle();
			break;
		case "longitem":
		{
			AdapterView<?> list = (AdapterView<?>) find(w[1]);
			int pos = Integer.parseInt(w[2]);
			list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
			break;
		}
		case "select":
			((AdapterView<?>) find(w[1])).setSelection(Integer.parseInt(w[2]));
			break;
		case "text":
			((TextView) find(w[1])).setText(w.length > 2 ? w[2] : "");
			break;
		case "item":
		{
			AdapterView<?> list = (AdapterView<?>) find(w[1]);
			int pos = Integer.parseInt(w[2]);
			list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
			break;
		}
		case "tab":
			for (int i = activities.size() - 1; i >= 0; i--)
				if (activities.get(i) instanceof android.app.TabActivity && !activities.get(i).isFinishing())
				{
					((android.app.TabActivity) activities.get(i)).getTabHost().setCurrentTab(Integer.parseInt(w[1]));
					break;
				}
			break;
		case "menu":
		{
			// the options menu as the menu key opens it: built, prepared, shown, then an item
			Activity a = top();
			org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(a);
			a.onCreateOptionsMenu(menu);
			a.onPrepareOptionsMenu(menu);
			StringBuilder sb = new StringBuilder("(menu)");
			for (int i = 0; i < menu.size(); i++)
				sb.append(' ').append(menu.getItem(i).getItemId()).append('=').append(menu.getItem(i).getTitle());
			shown.add(sb.toString());
			if (w.length > 1)
				a.onOptionsItemSelected(menu.findItem(Integer.parseInt(w[1])));
			break;
		}
		case "back":
		{
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing()) // a dialog has the focus: back cancels it where it may be cancelled
			{
				d.onBackPressed();
				break;
			}
			Activity a = top();
			KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			// through the window, as the phone does: a tab host hands keys on to its tab's Activity
			if (!a.dispatchKeyEvent(down))
				a.onBackPressed();
			else if ((down.getFlags() & 0x40000000) != 0) // FLAG_START_TRACKING: the key-up then goes to whoever tracks it
				a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		}
		case "button":
		{
			Dialog d = ShadowDialog.getLatestDialog();
			String text = line.substring(7);
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL })
			{
				android.widget.Button b = d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : null;
				if (b != null && b.getText().toString().equals(text))
				{
					b.performClick();
					return;
				}
			}
			throw new IllegalArgumentException("no dialog button " + text);
		}
		case "dialogitem":
		{
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			shadowOf(d).clickOnItem(Integer.parseInt(w[1]));
			break;
		}
		case "notification": // the user taps the latest notification still shown
		{
			android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			List<android.app.Notification> all = shadowOf(nm).getAllNotifications();
			all.get(all.size() - 1).contentIntent.send();
			break;
		}
		case "fling": // fling left | fling right: a quick swipe across the top screen
		{
			Activity a = top();
			float from = w[1].equals("left") ? 300 : 100, to = 400 - from;
			long t = android.os.SystemClock.uptimeMillis();
			a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from, 200, 0));
			a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, (from + to) / 2, 200, 0));
			a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, to, 200, 0));
			break;
		}
		case "scroll": // scroll ID: the list is scrolled to its last row and comes to rest there
		{
			android.widget.AbsListView list = (android.widget.AbsListView) find(w[1]);
			list.setSelection(list.getCount() - 1);
			list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
			android.widget.AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
			if (l != null)
				l.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			break;
		}
		case "shake": // the phone is shaken: two accelerometer readings 150 ms apart, far from each other
		{
			android.hardware.SensorManager sm = (android.hardware.SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
			android.hardware.Sensor acc = sm.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
			for (float x : new float[] { 20, -20 })
			{
				Thread.sleep(150);
				shadowOf(sm).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(acc, new float[] { x, 0, 9.8f }).build());
			}
			break;
		}
		case "wait":
			break;
		case "restart":
			// the user starts the app again from the launcher after it exited: a new process (its saved data stays)
			exited = false;
			resetStatics();
			activities.clear();
			controllers.clear();
			launch(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), InitPage.class.getName()));
			break;
		case "device":
			shown.add(device.run(line.substring(7)));
			break;
		default:
			throw new IllegalArgumentException("unknown input " + line);
		}
	}
}
