package cn.pelderix.meetoftuhao;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import server.AppServer;

/**
 * Not a test: starts the app under Robolectric the way Android would and prints each screen shown.
 * Its name matches no surefire include, so `mvn test` skips it; the README gives the command.
 * -Dactivity=CLASS starts that activity instead of the launcher; -Dextras=key=value,key=value adds
 * String extras (like `am start`).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppServer server = AppServer.start(URI.create(app.getString(R.string.api_base_url)).getPort());
		// The device: external storage mounted, as on a phone.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			String name = System.getProperty("activity", "");
			if (name.isEmpty()) {
				intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
				List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
				name = found.get(0).activityInfo.name;
			} else if (name.startsWith(".")) {
				name = app.getPackageName() + name;
			}
			for (String pair : System.getProperty("extras", "").split(",")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
			intent.setClassName(app, name);
			Activity activity = start(intent);
			for (int step = 0; step < 10; step++) {
				run();
				Intent next = shadowOf(app).getNextStartedActivity();
				if (next == null || next.getComponent() == null) {
					break;
				}
				print(activity, app);
				activity = start(next);
			}
			print(activity, app);
		} finally {
			server.stop();
		}
	}

	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("started: " + type.getName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		run();
		return activity;
	}

	/** Lets the main looper (with its delayed work, up to 5 s of clock) and the worker threads run. */
	private static void run() throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	private static void print(Activity activity, Application app) {
		System.out.println("screen of " + activity.getClass().getSimpleName()
				+ (activity.isFinishing() ? " (finishing)" : "") + ":");
		print(activity.getWindow().getDecorView(), app, "  ");
	}

	private static void print(View view, Application app, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		if (view.getId() != View.NO_ID) {
			try {
				id = app.getResources().getResourceEntryName(view.getId()) + " ";
			} catch (Resources.NotFoundException e) {
				id = "0x" + Integer.toHexString(view.getId()) + " ";
			}
		}
		String text = view instanceof TextView ? ": " + ((TextView) view).getText() : "";
		if (!id.isEmpty() || !text.isEmpty()) {
			System.out.println(indent + id + view.getClass().getSimpleName() + text);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), app, indent + "  ");
			}
		}
	}
}
