/*
 * A stand-in for Fresco's com.facebook.drawee.backends.pipeline.PipelineDraweeController, for this app's
 * runs under Robolectric. Taken by a view, it loads its requests on a worker thread with the platform's
 * decoders (file paths and file:, res:, content:, android.resource: and http(s): URIs), scales each
 * image down to fit its resize options, runs the postprocessor on a mutable copy, and on the main
 * thread shows it: the low-resolution image first, if any, then the final one, telling the listener
 * onFinalImageSet or onFailure. A view that has taken another controller meanwhile is left alone.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PipelineDraweeController extends AbstractDraweeController {

	/**
	 * Every request is decoded anew on this one thread, with none of Fresco's memory or disk
	 * caching.
	 */
	private static final ExecutorService LOADER = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "image-loader");
			thread.setDaemon(true);
			return thread;
		}
	});
	private static int lastId;

	private final String id;
	private final ImageRequest imageRequest;
	private final ImageRequest lowResImageRequest;
	private final BaseControllerListener<? super ImageInfo> listener;
	private boolean finalImageShown;

	PipelineDraweeController(ImageRequest imageRequest, ImageRequest lowResImageRequest,
			BaseControllerListener<? super ImageInfo> listener) {
		synchronized (PipelineDraweeController.class) {
			this.id = String.valueOf(lastId++);
		}
		this.imageRequest = imageRequest;
		this.lowResImageRequest = lowResImageRequest;
		this.listener = listener;
	}

	@Override
	public void onAttach(SimpleDraweeView view) {
		if (lowResImageRequest != null) {
			load(view, lowResImageRequest, false);
		}
		load(view, imageRequest, true);
	}

	private void load(final SimpleDraweeView view, final ImageRequest request, final boolean isFinal) {
		final Context context = view.getContext().getApplicationContext();
		LOADER.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				Throwable error = null;
				try {
					bitmap = decode(context, request);
				} catch (Throwable t) {
					error = t;
				}
				final Bitmap loaded = bitmap;
				final Throwable failure = error;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						deliver(view, loaded, failure, isFinal);
					}
				});
			}
		});
	}

	private void deliver(SimpleDraweeView view, Bitmap bitmap, Throwable error, boolean isFinal) {
		// Low-resolution results reach no listener method here, where Fresco calls
		// onIntermediateImageSet.
		if (view.getController() != this || (!isFinal && finalImageShown)) {
			return;
		}
		if (error == null) {
			view.setImageBitmap(bitmap);
			if (isFinal) {
				finalImageShown = true;
				if (listener != null) {
					listener.onFinalImageSet(id, new ImageInfo() {
					}, null);
				}
			}
		} else if (isFinal && listener != null) {
			listener.onFailure(id, error);
		}
	}

	private static Bitmap decode(Context context, ImageRequest request) throws IOException {
		if (request == null || request.getSourceUri() == null) {
			throw new IOException("no image uri");
		}
		Uri uri = request.getSourceUri();
		String scheme = uri.getScheme();
		InputStream in;
		if (scheme == null) {
			in = new FileInputStream(uri.getPath());
		} else if ("res".equals(scheme)) {
			in = context.getResources().openRawResource(Integer.parseInt(uri.getLastPathSegment()));
		} else if ("http".equals(scheme) || "https".equals(scheme)) {
			HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			in = connection.getInputStream();
		} else {
			in = context.getContentResolver().openInputStream(uri);
		}
		Bitmap bitmap;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inMutable = true;
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		if (bitmap == null) {
			throw new IOException("not an image: " + uri);
		}
		ResizeOptions resize = request.getResizeOptions();
		if (resize != null && (bitmap.getWidth() > resize.width || bitmap.getHeight() > resize.height)) {
			float scale = Math.min((float) resize.width / bitmap.getWidth(), (float) resize.height / bitmap.getHeight());
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		}
		if (request.getPostprocessor() != null) {
			if (!bitmap.isMutable()) {
				bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			}
			request.getPostprocessor().process(bitmap);
		}
		return bitmap;
	}
}
