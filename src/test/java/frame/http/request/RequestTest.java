package frame.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.TestSupport;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

	private Thread failedOn;
	private Integer failedCode;
	private Response reply;

	@Test
	public void unreachableServerGivesFailureOnMainThread() {
		String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
		AppServer.start(URI.create(url).getPort()).stop();

		new Request("theme/list").param("page", 1).send(new RequestCallback() {
			@Override
			public void onSuccess(Response response, int requestCode) {
				reply = response;
			}

			@Override
			public void onFailure(int requestCode) {
				failedOn = Thread.currentThread();
				failedCode = requestCode;
			}
		}, 7, "test");
		TestSupport.await(() -> failedCode != null);

		assertEquals(7, failedCode.intValue());
		assertSame(Looper.getMainLooper().getThread(), failedOn);
		assertNull(reply);
		TestSupport.settle();
	}
}
