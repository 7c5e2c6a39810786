/*
 * Holds a nearby theme's id, title, description and image together with its publisher's id, name,
 * head image, age, sex and city, kept flat in one object rather than as a nested UserInfo. It only
 * stores what its setters are given.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * A theme published near the user, with its publisher.
 */
public class NearbyTheme implements Serializable {
	/**
	 * age and sex are ints, so they read as 0 when never set.
	 */
	private int age;
	private String city;
	private String description;
	private String headUrl;
	private String imgUrl;
	private int sex;
	private long themeId;
	private String title;
	private long userId;
	private String userName;

	public void setAge(int age) {
		this.age = age;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setThemeId(long themeId) {
		this.themeId = themeId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
