/*
 * Holds one dynamic and builds the rows of its detail page. The parser and the screens write and
 * read the same fields under different names. setPraiseCount and setZanNo share zanNo, which is
 * read by getZanCount and getPraiseCount. setViewCount and setViewNo, and setCommentCount and
 * setCommentNo, pair up the same way. getDetailItems turns longContent and comments into one list
 * for the adapter.
 */
package cn.pelderix.meetoftuhao.bean;

import android.graphics.Point;

import cn.pelderix.meetoftuhao.module.dynamic.bean.DynamicImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A dynamic (a user's post) with its images, likes and comments. The parser's zanNo, commentNo,
 * viewNo, zanList, dynamicType and imgListSize are what the screens read as the praise/zan count,
 * comment count, view count, zan users, type and image count.
 */
public class Dynamic implements Serializable {
	private Long dynamicId;
	/**
	 * Used as the fallback when dynamicId is null.
	 */
	private Long id;
	private String content;
	private String contentReplace;
	private String createTime;
	private int dynamicType;
	private String tagId;
	private String img;
	private double imgWidth;
	private double imgHeight;
	private String img2;
	/**
	 * Boxed, unlike the cover size, so an absent second image keeps null sizes.
	 */
	private Double img2Width;
	private Double img2Height;
	private int imgListSize;
	private String video;
	private int zanNo;
	private int viewNo;
	private int commentNo;
	private boolean isZan;
	private Long zanId;
	private boolean hasNext;
	/**
	 * lastId and hasNext are paging values with no getters here.
	 */
	private long lastId;
	private UserInfo user;
	/**
	 * zanList, topicList, comments, images and longContent are kept as the given lists, not
	 * copies; each is null until set.
	 */
	private ArrayList<UserInfo> zanList;
	private ArrayList<DynamicTopic> topicList;
	private List<HomeTopic> homeTopics;
	private ArrayList<DynamicComment> comments;
	private ArrayList<DynamicImage> images;
	private ArrayList<CommentAttachment> longContent;

	/** The dynamic's id; a Dynamic made from an id alone (setId) gives that id. */
	public Long getDynamicId() {
		// For example, dynamicId null and id 42 gives 42; dynamicId 7 and id 42 gives 7; both null
		// gives null.
		return dynamicId != null ? dynamicId : id;
	}

	public void setDynamicId(Long dynamicId) {
		this.dynamicId = dynamicId;
	}

	/** The id of the item this dynamic was opened from: a dynamic id, or a photo's id. */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentReplace(String contentReplace) {
		this.contentReplace = contentReplace;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDynamicType(int dynamicType) {
		this.dynamicType = dynamicType;
	}

	/**
	 * Alias of setDynamicType.
	 */
	public void setType(int type) {
		this.dynamicType = type;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getImageUrl() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/** The size of the cover image, in pixels. */
	public Point getImageInfo() {
		// Makes a new Point on each call, with each size truncated: 640.9 × 480.2 gives (640,
		// 480), and unset sizes give (0, 0).
		return new Point((int) imgWidth, (int) imgHeight);
	}

	public void setImgWidth(double imgWidth) {
		this.imgWidth = imgWidth;
	}

	public void setImgHeight(double imgHeight) {
		this.imgHeight = imgHeight;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public void setImg2Width(Double img2Width) {
		this.img2Width = img2Width;
	}

	public void setImg2Height(Double img2Height) {
		this.img2Height = img2Height;
	}

	public void setImgListSize(int imgListSize) {
		this.imgListSize = imgListSize;
	}

	public void setImageCount(int imageCount) {
		// Alias of setImgListSize.
		this.imgListSize = imageCount;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public int getZanCount() {
		return zanNo;
	}

	public int getPraiseCount() {
		return zanNo;
	}

	public void setPraiseCount(int praiseCount) {
		this.zanNo = praiseCount;
	}

	public void setZanNo(int zanNo) {
		this.zanNo = zanNo;
	}

	public int getViewCount() {
		return viewNo;
	}

	public void setViewCount(int viewCount) {
		this.viewNo = viewCount;
	}

	public void setViewNo(int viewNo) {
		this.viewNo = viewNo;
	}

	public int getCommentCount() {
		return commentNo;
	}

	public void setCommentCount(int commentCount) {
		this.commentNo = commentCount;
	}

	public void setCommentNo(int commentNo) {
		this.commentNo = commentNo;
	}

	public void setIsZan(boolean isZan) {
		this.isZan = isZan;
	}

	public Long getZanId() {
		return zanId;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public void setLastId(long lastId) {
		this.lastId = lastId;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public ArrayList<UserInfo> getZanUsers() {
		return zanList;
	}

	public void setZanList(ArrayList<UserInfo> zanList) {
		this.zanList = zanList;
	}

	public void setTopicList(ArrayList<DynamicTopic> topicList) {
		this.topicList = topicList;
	}

	public void setHomeTopics(List<HomeTopic> homeTopics) {
		this.homeTopics = homeTopics;
	}

	public void setComments(ArrayList<DynamicComment> comments) {
		this.comments = comments;
	}

	public ArrayList<DynamicImage> getImages() {
		return images;
	}

	public void setImages(ArrayList<DynamicImage> images) {
		this.images = images;
	}

	public void setLongContent(ArrayList<CommentAttachment> longContent) {
		this.longContent = longContent;
	}

	/**
	 * The rows of the detail page: one long-content row ("2") per block of long content, then the
	 * like and comment header ("3"), then the comments. A new list on each call.
	 */
	public List<DynamicComment> getDetailItems() {
		// For example, two long-content blocks and three comments give six rows: "2", "2", "3",
		// then the three comments.
		List<DynamicComment> items = new ArrayList<DynamicComment>();
		if (longContent != null) {
			// One row per block, in the list's order.
			for (CommentAttachment attachment : longContent) {
				DynamicComment row = new DynamicComment();
				row.setType("2");
				row.setAttachment(attachment);
				items.add(row);
			}
		}
		// The header is always added, even with no long content and no comments, so the list is
		// never empty.
		DynamicComment header = new DynamicComment();
		header.setType("3");
		items.add(header);
		if (comments != null) {
			// The comment objects themselves are added, so a change to one shows in both this list
			// and comments.
			items.addAll(comments);
		}
		return items;
	}
}
