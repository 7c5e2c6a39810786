package frame.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * Objects kept under a key in the app's files dir (Java serialization), so that they outlive the
 * process: saved through the class, read back through an instance.
 */
public class DataCache<T> {

	private static final String DIR = "data_cache";

	public DataCache() {
	}

	/** The object saved under key, or null when there is none (or it cannot be read). */
	@SuppressWarnings("unchecked")
	public T read(String key) {
		File file = file(key);
		if (!file.isFile()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return (T) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Logger.log("DataCache", "read " + key + " failed: " + e);
			return null;
		}
	}

	public T get(String key) {
		return read(key);
	}

	/** Saves value under key (a Serializable object), replacing what was there. */
	public static void save(String key, Object value) {
		File file = file(key);
		File tmp = new File(file.getPath() + ".tmp");
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp));
			try {
				out.writeObject(value);
			} finally {
				out.close();
			}
			if (!tmp.renameTo(file)) {
				throw new java.io.IOException("cannot rename " + tmp);
			}
		} catch (Exception e) {
			Logger.log("DataCache", "save " + key + " failed: " + e);
			tmp.delete();
		}
	}

	public static void put(String key, Object value) {
		save(key, value);
	}

	private static File file(String key) {
		File dir = new File(MyApplication.getContext().getFilesDir(), DIR);
		dir.mkdirs();
		return new File(dir, key);
	}
}
