package frame.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import frame.base.list.ItemList;
import java.util.Vector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {

	@Test
	public void savedObjectIsReadBackFromFileByNewInstance() {
		assertNull(new DataCache<ItemList<String>>().read("list"));

		ItemList<String> saved = new ItemList<String>();
		saved.setItems(new Vector<String>(java.util.Arrays.asList("a", "b")));
		saved.setHasNext(true);
		saved.setLastId("b");
		DataCache.save("list", saved);
		saved.getItems().add("changed after saving");

		ItemList<String> read = new DataCache<ItemList<String>>().get("list");
		assertNotSame(saved, read);
		assertEquals(java.util.Arrays.asList("a", "b"), read.getItems());
		assertTrue(read.hasNext());
		assertEquals("b", read.getLastId());

		DataCache.put("list", new ItemList<String>());
		assertEquals(0, new DataCache<ItemList<String>>().read("list").getCount());
	}
}
