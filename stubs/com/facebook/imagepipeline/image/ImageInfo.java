/*
 * A stand-in for Fresco's com.facebook.imagepipeline.image.ImageInfo, for this app's runs under
 * Robolectric: the type of the image handed to a controller listener.
 */
package com.facebook.imagepipeline.image;

public interface ImageInfo {
}
