package frame.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {

	private int refreshes;
	private int loads;

	/** A pull down at the top refreshes once until the refresh completes; it never loads more. */
	@Test
	public void pullAtTopRefreshesOncePerCompletion() {
		RefreshListView list = new RefreshListView(RuntimeEnvironment.getApplication());
		list.setup();
		list.setOnRefreshListener(() -> refreshes++);
		list.setOnLoadListener(() -> loads++);

		pull(list, 500);
		assertEquals(0, refreshes);

		list.setCanRefresh(true);
		pull(list, 10);
		assertEquals(0, refreshes);
		pull(list, 500);
		pull(list, 500);
		assertEquals(1, refreshes);
		list.onRefreshComplete();
		pull(list, 500);
		assertEquals(2, refreshes);
		assertEquals(0, loads);
	}

	private static void pull(RefreshListView list, float dy) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
	}
}
