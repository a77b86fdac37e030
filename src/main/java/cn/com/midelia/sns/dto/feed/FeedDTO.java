/*
 * Extends Feed with display data: the author, details of a forwarded feed, replies, attached
 * files, mentioned, liking and forwarding users, flags and tags. Every member is a plain field
 * with a getter and setter, and no logic joins them. A caller fills the fields it needs and leaves
 * the others unset.
 */
package cn.com.midelia.sns.dto.feed;

import cn.com.midelia.sns.dto.UserDTO;
import cn.com.midelia.sns.dto.file.FileDTO;
import cn.com.midelia.sns.dto.reply.BaseReplyDTO;
import cn.com.midelia.sns.entity.feed.Feed;

import java.util.List;

/**
 * Unset fields keep Java defaults. Objects, counts and lists are null, not empty, and the two
 * boolean flags are false.
 */
public class FeedDTO extends Feed {

	private static final long serialVersionUID = 2472969144275825481L;
	
	private String createTimeStr;
	
	/**
	 * Held as UserDTO, so the author's follower and feed totals can travel with the feed.
	 */
	private UserDTO createUser;
	
	/**
	 * The field has the same type as this class, so a forwarded feed can be nested inside another.
	 * Each level can hold its own forwardDTO in turn.
	 */
	private FeedDTO forwardDTO;
	
	private List<BaseReplyDTO> baseReplyPOs;
	
	private String plainText;
	
	/**
	 * The forwardedId, forwardedContent, forwardedTotal and forwardedUser fields are set on their
	 * own. Nothing keeps them in line with forwardDTO.
	 */
	private Integer forwardedId;
	
	private String forwardedContent;
	
	private Integer forwardedTotal;
	
	private UserDTO forwardedUser;
	
	/**
	 * This count is stored apart from the likes list, and nothing checks that it matches that
	 * list's size.
	 */
	private Integer likeTotal;
	
	/**
	 * Primitive flags, so an unset value reads as false, never null.
	 */
	private boolean mark;
	
	private boolean like;
	
	private String comeFrom;
	
	private List<FileDTO> files;
	
	private List<UserDTO> mentions;
	
	private List<UserDTO> likes;
	
	private List<UserDTO> forwards;
	
	/**
	 * Tags are held as a single String, not as a list.
	 */
	private String tags;

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	public UserDTO getCreateUser() {
		return createUser;
	}

	public void setCreateUser(UserDTO createUser) {
		this.createUser = createUser;
	}

	public FeedDTO getForwardDTO() {
		return forwardDTO;
	}

	public void setForwardDTO(FeedDTO forwardDTO) {
		this.forwardDTO = forwardDTO;
	}

	public Integer getForwardedId() {
		return forwardedId;
	}

	public void setForwardedId(Integer forwardedId) {
		this.forwardedId = forwardedId;
	}

	public String getForwardedContent() {
		return forwardedContent;
	}

	public void setForwardedContent(String forwardedContent) {
		this.forwardedContent = forwardedContent;
	}

	public Integer getForwardedTotal() {
		return forwardedTotal;
	}

	public void setForwardedTotal(Integer forwardedTotal) {
		this.forwardedTotal = forwardedTotal;
	}

	public UserDTO getForwardedUser() {
		return forwardedUser;
	}

	public void setForwardedUser(UserDTO forwardedUser) {
		this.forwardedUser = forwardedUser;
	}

	/**
	 * All list setters store the given list reference itself, so later changes to that list show
	 * through the getter.
	 */
	public List<BaseReplyDTO> getBaseReplyPOs() {
		return baseReplyPOs;
	}

	public void setBaseReplyPOs(List<BaseReplyDTO> baseReplyPOs) {
		this.baseReplyPOs = baseReplyPOs;
	}

	public String getPlainText() {
		return plainText;
	}

	public void setPlainText(String plainText) {
		this.plainText = plainText;
	}

	public String getComeFrom() {
		return comeFrom;
	}

	public void setComeFrom(String comeFrom) {
		this.comeFrom = comeFrom;
	}
	
	public Integer getLikeTotal() {
		return likeTotal;
	}

	public void setLikeTotal(Integer likeTotal) {
		this.likeTotal = likeTotal;
	}
	
	public List<FileDTO> getFiles() {
		return files;
	}

	public void setFiles(List<FileDTO> files) {
		this.files = files;
	}
	
	public boolean isMark() {
		return mark;
	}

	public void setMark(boolean mark) {
		this.mark = mark;
	}

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public List<UserDTO> getMentions() {
		return mentions;
	}

	public void setMentions(List<UserDTO> mentions) {
		this.mentions = mentions;
	}

	public List<UserDTO> getLikes() {
		return likes;
	}

	public void setLikes(List<UserDTO> likes) {
		this.likes = likes;
	}

	public List<UserDTO> getForwards() {
		return forwards;
	}

	public void setForwards(List<UserDTO> forwards) {
		this.forwards = forwards;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}
}
