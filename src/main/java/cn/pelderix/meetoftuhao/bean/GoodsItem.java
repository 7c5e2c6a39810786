/*
 * Holds a goods item's identity, image, the worth and glamour it adds and requires, its category,
 * prices and owner, filled only through setters. Only the category is read back, as the equip
 * slot.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * A goods item: a gift, or a piece of equipment worn in the slot of its category.
 */
public class GoodsItem implements Serializable {
	private long id;
	private long recordId;
	private String name;
	private String imgUrl;
	private int addWorth;
	private int addGlamour;
	private int limitWorth;
	private int limitGlamour;
	/**
	 * Doubles as the slot read by getEquipSlot, so changing how category is set also changes where
	 * an item is worn.
	 */
	private int category;
	private int payType;
	/**
	 * The three prices are boxed Doubles, so each stays null when the parser leaves it unset,
	 * unlike the int fields, which default to zero.
	 */
	private Double price;
	private Double priceCoin;
	private Double priceFcoin;
	private int level;
	private int sex;
	private int tagId;
	/**
	 * Zero until setEquipped is called.
	 */
	private int equipped;
	/**
	 * The user the item came from; null unless setFromUser is called.
	 */
	private UserInfo fromUser;

	public void setId(long id) {
		this.id = id;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setAddWorth(int addWorth) {
		this.addWorth = addWorth;
	}

	public void setAddGlamour(int addGlamour) {
		this.addGlamour = addGlamour;
	}

	public void setLimitWorth(int limitWorth) {
		this.limitWorth = limitWorth;
	}

	public void setLimitGlamour(int limitGlamour) {
		this.limitGlamour = limitGlamour;
	}

	/** The slot an equipped item is worn in: its category. */
	public int getEquipSlot() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setPriceCoin(Double priceCoin) {
		this.priceCoin = priceCoin;
	}

	public void setPriceFcoin(Double priceFcoin) {
		this.priceFcoin = priceFcoin;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public void setEquipped(int equipped) {
		this.equipped = equipped;
	}

	public void setFromUser(UserInfo fromUser) {
		this.fromUser = fromUser;
	}
}
