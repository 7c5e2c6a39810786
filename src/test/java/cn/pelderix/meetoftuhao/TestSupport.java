package cn.pelderix.meetoftuhao;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import frame.http.request.Request;
import java.net.URI;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import server.AppServer;

/** Shared by the tests: the server stand-in on the app's configured port, and waiting for replies. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Starts the server stand-in once, on the port of R.string.api_base_url, with fresh seed data. */
	public static AppServer server() {
		String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
		AppServer server = AppServer.start(URI.create(url).getPort());
		server.reset();
		return server;
	}

	/** Runs the main looper and lets worker threads finish until done holds (10 s at most). */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not reached within 10 s");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until no request is in flight and the main looper has nothing left to run now. */
	public static void settle() {
		await(() -> Request.inFlight() == 0 && shadowOf(getMainLooper()).isIdle());
	}
}
