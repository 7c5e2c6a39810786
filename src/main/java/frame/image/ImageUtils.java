package frame.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {

	/** The bitmap scaled, keeping its shape, to the largest size that fits width x height. */
	public static Bitmap scale(Bitmap src, int width, int height) {
		float factor = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
		int w = Math.max(1, Math.round(src.getWidth() * factor));
		int h = Math.max(1, Math.round(src.getHeight() * factor));
		if (w == src.getWidth() && h == src.getHeight()) {
			return src;
		}
		return Bitmap.createScaledBitmap(src, w, h, true);
	}

	public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
		return scale(src, width, height);
	}

	/** The size of the image file at path (outWidth, outHeight), or null if it is not an image. */
	public static BitmapFactory.Options getBitmapOptions(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		return options;
	}
}
