/*
 * A stand-in for the IM SDK's io.rong.imlib.model.MessageContent, for this app's runs under
 * Robolectric: what a message carries (text, command...).
 */
package io.rong.imlib.model;

/**
 * Unlike the SDK's, it has no encode method and is not Parcelable.
 */
public abstract class MessageContent {
}
