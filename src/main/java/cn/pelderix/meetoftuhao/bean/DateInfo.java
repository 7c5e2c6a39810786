/*
 * Holds one row of the date list or a date's detail. A real date fills the date fields and the
 * sponsor. A notice row carries a list of Theme in notice and an advert row carries an Advert,
 * with itemType telling them apart. Several setters are aliases written by different callers:
 * setDateTypeId and setTypeId, setIsReply and setApplyState, and setStatus and setState each write
 * one field.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A date (an appointment) with its sponsor. A row of the date list may instead be a notice or an advert, told by itemType.
 */
public class DateInfo implements Serializable {
	private String address;
	private int byCar;
	/**
	 * Boxed, so it stays null when never set, unlike the primitive needPay.
	 */
	private Double coin;
	private int commentNo;
	/**
	 * comments and hotComments are stored as the given lists, not copies, so later changes to a
	 * passed list show through.
	 */
	private List<Comment> comments;
	private String content;
	private String createAt;
	/**
	 * Boxed and only set through a primitive setter, so null means setDateId was never called.
	 */
	private Long dateId;
	private String datetime;
	private String dateType;
	private int dateTypeId;
	/**
	 * Independent of the page-level hasNext in DateList; nothing here keeps the two in step.
	 */
	private boolean hasNext;
	private int hasVideo;
	private List<Comment> hotComments;
	private double imgHeight;
	private String imgUrl;
	/**
	 * The image size is kept as doubles, with no conversion in this class.
	 */
	private double imgWidth;
	private int isDelete;
	private int isLimit;
	private int isReply;
	/**
	 * Primitive, so an unset position reads 0.0 rather than null.
	 */
	private double latitude;
	private double longitude;
	private long myReplyGiftId;
	private long myReplyId;
	private int myReplyStatus;
	private double needPay;
	private int payType;
	private int readNo;
	private int replyNo;
	/**
	 * Only written here; it has no getter.
	 */
	private ReplyPersons replyPersons;
	private String replyWorth;
	private UserInfo sponsor;
	private int status;
	private String theme;
	private long themeId;
	private String videoImgUrl;
	private String videoUrl;
	/**
	 * Compared as a string, so callers must test it with equals rather than ==.
	 */
	private String itemType;
	/**
	 * notice and advert stay null until set; this class does not check either against itemType.
	 */
	private List<Theme> notice;
	private Advert advert;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setByCar(int byCar) {
		this.byCar = byCar;
	}

	public void setCoin(Double coin) {
		this.coin = coin;
	}

	public void setCommentNo(int commentNo) {
		this.commentNo = commentNo;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}

	/** Null for a notice or advert row. */
	public Long getDateId() {
		return dateId;
	}

	public void setDateId(long dateId) {
		this.dateId = dateId;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setDateType(String dateType) {
		this.dateType = dateType;
	}

	public void setDateTypeId(int dateTypeId) {
		this.dateTypeId = dateTypeId;
	}

	/**
	 * Alias of setDateTypeId; whichever runs last wins.
	 */
	public void setTypeId(int typeId) {
		this.dateTypeId = typeId;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public void setHasVideo(int hasVideo) {
		this.hasVideo = hasVideo;
	}

	public void setHotComments(List<Comment> hotComments) {
		this.hotComments = hotComments;
	}

	public void setImgHeight(double imgHeight) {
		this.imgHeight = imgHeight;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setImgWidth(double imgWidth) {
		this.imgWidth = imgWidth;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	public void setIsLimit(int isLimit) {
		this.isLimit = isLimit;
	}

	/** 1 when the current user has applied to (replied to) this date, else 0. */
	public int getApplyState() {
		return isReply;
	}

	public void setIsReply(int isReply) {
		this.isReply = isReply;
	}

	/**
	 * Alias of setIsReply; both write isReply.
	 */
	public void setApplyState(int applyState) {
		this.isReply = applyState;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMyReplyGiftId(long myReplyGiftId) {
		this.myReplyGiftId = myReplyGiftId;
	}

	public void setMyReplyId(long myReplyId) {
		this.myReplyId = myReplyId;
	}

	public void setMyReplyStatus(int myReplyStatus) {
		this.myReplyStatus = myReplyStatus;
	}

	/** What applying to this date costs, NaN when the server sent none. */
	public Double getIntegral() {
		// Boxes the primitive needPay on each call, so the result is never null and is 0.0 when
		// setNeedPay was never called.
		return needPay;
	}

	public void setNeedPay(double needPay) {
		this.needPay = needPay;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setReadNo(int readNo) {
		this.readNo = readNo;
	}

	public void setReplyNo(int replyNo) {
		this.replyNo = replyNo;
	}

	public void setReplyPersons(ReplyPersons replyPersons) {
		this.replyPersons = replyPersons;
	}

	public void setReplyWorth(String replyWorth) {
		this.replyWorth = replyWorth;
	}

	/**
	 * Returns sponsor, the user stored through setSponsor.
	 */
	public UserInfo getPublisher() {
		return sponsor;
	}

	public void setSponsor(UserInfo sponsor) {
		this.sponsor = sponsor;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Alias of setStatus.
	 */
	public void setState(int state) {
		this.status = state;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public void setThemeId(long themeId) {
		this.themeId = themeId;
	}

	public void setVideoImgUrl(String videoImgUrl) {
		this.videoImgUrl = videoImgUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/** "400" for a notice row, "444" for an advert row, null for a date. */
	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public List<Theme> getNotice() {
		return notice;
	}

	public void setNotice(List<Theme> notice) {
		this.notice = notice;
	}

	public Advert getAdvert() {
		return advert;
	}

	public void setAdvert(Advert advert) {
		this.advert = advert;
	}
}
