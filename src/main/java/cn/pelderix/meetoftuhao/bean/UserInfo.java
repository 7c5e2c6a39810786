/*
 * Holds a user's profile, wallet, level, VIP and worth figures as the server sends them. Nearly
 * all members are plain setters, and the few getters feed the name, greeting and VIP displays.
 * Several fields are boxed (coin, distance, fcoin, onlineType, sex, userId, showGreetingBtn), so a
 * value the server left out stays null instead of becoming 0. Two setters write the same greeting
 * field, so whichever runs last decides getGreetType.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A user as the server describes them; also the type of the logged-in user, MyApplication.currentUser.
 */
public class UserInfo implements Serializable {
	private int acceptType;
	private int age;
	private String birthday;
	private String city;
	private Double coin;
	private int contactStatus;
	private int credit;
	private String dateAddress;
	private long dateId;
	private int dateNum;
	private Double distance;
	private int emotionalState;
	/**
	 * ConcurrentHashMap rejects null keys and values. The setter stores the map it is given, not a
	 * copy.
	 */
	private ConcurrentHashMap<Integer, GoodsItem> equipments;
	private int fansNo;
	private Double fcoin;
	private int followsNo;
	private int followStatus;
	private String headUrl;
	private String headUrl2;
	private String headUrlSource;
	private double height;
	/**
	 * Both setHelloStep and setHelloStatus write this field; if neither runs it stays 0.
	 */
	private int helloStep;
	/**
	 * The home list's greet button shows until this is 0, set once the user has been greeted. Its own
	 * field: the server's hello_step is 0 for a user not greeted yet, who must get the button.
	 */
	private Integer showGreetingBtn;
	private String hobby;
	private String invitation;
	private String job;
	private long levelEx;
	private long levelNextEx;
	private String locCity;
	private String locProvince;
	private String name;
	private String onlineTime;
	private Integer onlineType;
	private String operateTime;
	private int praiseScore;
	private String province;
	private Integer sex;
	private String signature;
	private int temperament;
	/**
	 * Boxed: UserNameSpan turns it into text with "" + getUserId(). A null id becomes the text
	 * "null" and so never equals a numeric id string.
	 */
	private Long userId;
	private String vipEndTime;
	private int vipLevel;
	private double weight;
	private long worth;
	private long worthDefault;
	private long worthEquip;
	private int worthLevel;
	private long worthPackage;

	public void setAcceptType(int acceptType) {
		this.acceptType = acceptType;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCoin(Double coin) {
		this.coin = coin;
	}

	public void setContactStatus(int contactStatus) {
		this.contactStatus = contactStatus;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public void setDateAddress(String dateAddress) {
		this.dateAddress = dateAddress;
	}

	public void setDateId(long dateId) {
		this.dateId = dateId;
	}

	public void setDateNum(int dateNum) {
		this.dateNum = dateNum;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public void setEmotionalState(int emotionalState) {
		this.emotionalState = emotionalState;
	}

	public void setEquipments(ConcurrentHashMap<Integer, GoodsItem> equipments) {
		this.equipments = equipments;
	}

	public void setFansNo(int fansNo) {
		this.fansNo = fansNo;
	}

	public void setFcoin(Double fcoin) {
		this.fcoin = fcoin;
	}

	public void setFollowsNo(int followsNo) {
		this.followsNo = followsNo;
	}

	public void setFollowStatus(int followStatus) {
		this.followStatus = followStatus;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setHeadUrl2(String headUrl2) {
		this.headUrl2 = headUrl2;
	}

	public void setHeadUrlSource(String headUrlSource) {
		this.headUrlSource = headUrlSource;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	/**
	 * The greeting step with this user, sent with a greeting: the server's hello step or
	 * hello status.
	 */
	public int getGreetType() {
		return helloStep;
	}

	public void setHelloStep(int helloStep) {
		this.helloStep = helloStep;
	}

	/**
	 * Writes helloStep, exactly as setHelloStep does, so the two server names land in one field
	 * and the later call wins. Example: setHelloStep(2) then setHelloStatus(1) leaves
	 * getGreetType() at 1.
	 */
	public void setHelloStatus(int helloStatus) {
		this.helloStep = helloStatus;
	}

	/**
	 * Null until set. HomeAdapter treats null like any nonzero value and shows the button; only
	 * exactly 0 hides it.
	 */
	public Integer getShowGreetingBtn() {
		return showGreetingBtn;
	}

	public void setShowGreetingBtn(Integer showGreetingBtn) {
		this.showGreetingBtn = showGreetingBtn;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public void setInvitation(String invitation) {
		this.invitation = invitation;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public void setLevelEx(long levelEx) {
		this.levelEx = levelEx;
	}

	public void setLevelNextEx(long levelNextEx) {
		this.levelNextEx = levelNextEx;
	}

	public void setLocCity(String locCity) {
		this.locCity = locCity;
	}

	public void setLocProvince(String locProvince) {
		this.locProvince = locProvince;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	/** Null when the server sent no online state. */
	public Integer getOnlineState() {
		// Returns the onlineType field under another name. Callers must check for null before
		// unboxing it to an int.
		return onlineType;
	}

	public void setOnlineType(Integer onlineType) {
		this.onlineType = onlineType;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public void setPraiseScore(int praiseScore) {
		this.praiseScore = praiseScore;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	/** Null when the server sent no sex. */
	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setTemperament(int temperament) {
		this.temperament = temperament;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setVipEndTime(String vipEndTime) {
		this.vipEndTime = vipEndTime;
	}

	public String getVipEndTime() {
		return vipEndTime;
	}

	/** 1 when the user has any VIP level, else 0. */
	public int getIsVip() {
		// Any positive level counts: vipLevel 3 gives 1, while 0 or a negative level gives 0. The
		// result is a flag, not the level.
		return vipLevel > 0 ? 1 : 0;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public void setWorth(long worth) {
		this.worth = worth;
	}

	public void setWorthDefault(long worthDefault) {
		this.worthDefault = worthDefault;
	}

	public void setWorthEquip(long worthEquip) {
		this.worthEquip = worthEquip;
	}

	public void setWorthLevel(int worthLevel) {
		this.worthLevel = worthLevel;
	}

	public void setWorthPackage(long worthPackage) {
		this.worthPackage = worthPackage;
	}
}
