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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

/**
 * The host's part, as a phone would do it: starts the app from its launcher, runs the main
 * looper while replies arrive, starts each Activity the app starts, feeds input, and reads what
 * the screen shows (texts, list rows, dialogs, toasts).
 *
 * Input lines: click ID | text ID VALUE | item ID POS | check ID | tab N | menu [ITEM_ID] | back |
 * button TEXT (a dialog's button) | dialogitem POS | wait
 */
public final class Host
{
	/** Thrown where the app exits its process. */
	public static final class Exit extends SecurityException
	{
	}

	public final StubServer server;
	public final List<Activity> activities = new ArrayList<>();
	private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
	// an Activity started for a result, and who asked for it with which request
	private final java.util.Map<Activity, Object[]> requests = new java.util.HashMap<>();
	public final List<String> shown = new ArrayList<>();
	private int toasts = 0;
	private final List<Dialog> dialogs = new ArrayList<>();
	public boolean exited = false;

	private Host(StubServer server)
	{
		this.server = server;
	}

	/** Starts the stand-in and the app's launcher, and runs until the start settles. */
	public static Host start() throws Exception
	{
		Host host = new Host(StubHost.server());
		host.prepare();
		host.launch(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), InitPage.class.getName()));
		host.settle();
		return host;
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
						throw new Exit();
			}
		});
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
				Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setActiveNetworkInfo(wifi);
		shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
	}

	private Activity launch(Intent intent) throws Exception
	{
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity requester = null;
		List<Activity> all = new ArrayList<>(activities);
		all.addAll(RealTabs.started);
		for (Activity a : all)
		{
			ShadowActivity.IntentForResult r = shadowOf(a).peekNextStartedActivityForResult();
			if (r != null && r.intent.filterEquals(intent))
			{
				shadowOf(a).getNextStartedActivityForResult();
				requester = a;
				break;
			}
		}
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
						shown.add("(intent " + next.getAction() + " " + next.getDataString() + " " + next.getType() + ")");
				}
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
			throw new IllegalArgumentException("no view " + id + " on " + top().getClass().getSimpleName());
		return v;
	}

	// findViewById stops at each embedded window's root; this looks into them, shown views first
	private static View search(View v, int id)
	{
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v.getId() == id)
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				View found = search(((ViewGroup) v).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	private void input(String line) throws Exception
	{
		String[] w = line.split(" ", 3);
		switch (w[0])
		{
		case "click":
			find(w[1]).performClick();
			break;
		case "check":
			((CompoundButton) find(w[1])).toggle();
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
			Activity a = top();
			KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			if (!a.onKeyDown(KeyEvent.KEYCODE_BACK, down))
				a.onBackPressed();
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
		case "wait":
			break;
		default:
			throw new IllegalArgumentException("unknown input " + line);
		}
	}
}
