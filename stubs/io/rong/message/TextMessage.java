/*
 * A stand-in for the IM SDK's io.rong.message.TextMessage, for this app's runs under Robolectric: a text
 * with an optional extra.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {

	private final String content;
	private String extra;

	private TextMessage(String content) {
		this.content = content;
	}

	public static TextMessage obtain(String content) {
		return new TextMessage(content);
	}

	public String getContent() {
		return content;
	}

	/**
	 * Unlike the SDK's TextMessage, nothing here reads the extra back.
	 */
	public void setExtra(String extra) {
		this.extra = extra;
	}
}
