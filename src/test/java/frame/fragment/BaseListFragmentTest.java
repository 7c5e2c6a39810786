package frame.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.TestSupport;
import cn.pelderix.meetoftuhao.bean.Theme;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeListActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

	/** Themes are paged by 3: the second page comes with the cursor the first one gave. */
	@Test
	public void scrollingToTheEndLoadsTheNextPage() {
		TestSupport.server();
		DateThemeListActivity activity = Robolectric.buildActivity(DateThemeListActivity.class).setup().get();
		TestSupport.settle();
		ListView list = (ListView) activity.findViewById(R.id.topics_lv);
		list.setSelection(list.getAdapter().getCount() - 1);
		TestSupport.settle();

		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ids.add(((Theme) list.getAdapter().getItem(i)).getId());
		}
		assertEquals(Arrays.asList(2001L, 2002L, 2003L, 2004L, 2005L), ids);
		assertEquals(View.GONE, activity.findViewById(R.id.topics_lv_nullTx).getVisibility());
	}
}
