/*
 * Holds one long-content block. Each field has writers under both the parser's and the screens'
 * names, and the image getters convert the stored sizes to int.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * One block of long content: a text and/or an image with its size in pixels. The parser names
 * them content and img, the screens text and image.
 */
public class CommentAttachment implements Serializable {
	private String content;
	private String img;
	private double imgWidth;
	private double imgHeight;

	public String getText() {
		return content;
	}

	public void setText(String text) {
		this.content = text;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return img;
	}

	public String getImagePath() {
		return img;
	}

	public void setImagePath(String imagePath) {
		this.img = imagePath;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getImageWidth() {
		// Truncates toward zero, so 320.7 becomes 320.
		return (int) imgWidth;
	}

	public void setWidth(Double width) {
		// The boxed argument is unboxed into a primitive field, so passing null throws a
		// NullPointerException; the same holds for the other size setters.
		this.imgWidth = width;
	}

	public void setImgWidth(Double imgWidth) {
		this.imgWidth = imgWidth;
	}

	public int getImageHeight() {
		return (int) imgHeight;
	}

	public void setHeight(Double height) {
		this.imgHeight = height;
	}

	public void setImgHeight(Double imgHeight) {
		this.imgHeight = imgHeight;
	}
}
