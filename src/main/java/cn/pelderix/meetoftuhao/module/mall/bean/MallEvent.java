/*
 * Cannot change once built: all three fields are final and public, and the class is Serializable
 * so it can travel in an intent extra.
 */
package cn.pelderix.meetoftuhao.module.mall.bean;

import java.io.Serializable;

/**
 * What the mall detail page is opened for: the event type, a tag and the goods id.
 */
public class MallEvent implements Serializable {
	public final int type;
	public final String tag;
	public final Long goodsId;

	public MallEvent(int type, String tag, Long goodsId) {
		this.type = type;
		this.tag = tag;
		this.goodsId = goodsId;
	}
}
