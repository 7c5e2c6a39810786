package frame.fresco;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoHelper {

	/** A controller that loads uri into view, decoded at about width x height. */
	public static DraweeController buildController(SimpleDraweeView view, Uri uri, int width, int height) {
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
				.setResizeOptions(new ResizeOptions(width, height))
				.build();
		return Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setOldController(view.getController())
				.build();
	}
}
