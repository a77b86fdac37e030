/*
 * Extends Mail with the users on both sides of a message, a list of content entries and one
 * content string.
 */
package cn.com.midelia.sns.dto.mail;

import cn.com.midelia.sns.dto.UserDTO;
import cn.com.midelia.sns.entity.mail.Mail;

import java.util.List;

public class DirectMessageDTO extends Mail {

	private static final long serialVersionUID = 6315158337595552277L;
	
	/**
	 * The sender and the recipient are both full UserDTO objects and are null until set.
	 */
	private UserDTO senderDTO;
	
	private UserDTO sendedDTO;
	
	/**
	 * The contents list and the content string are separate fields. Setting one does not change
	 * the other.
	 */
	private List<DirectContentDTO> contents;
	
	private String content;

	public UserDTO getSenderDTO() {
		return senderDTO;
	}

	public void setSenderDTO(UserDTO senderDTO) {
		this.senderDTO = senderDTO;
	}

	public UserDTO getSendedDTO() {
		return sendedDTO;
	}

	public void setSendedDTO(UserDTO sendedDTO) {
		this.sendedDTO = sendedDTO;
	}
	
	public List<DirectContentDTO> getContents() {
		return contents;
	}
	
	/**
	 * Stores the given list reference itself, with no copy.
	 */
	public void setContents(List<DirectContentDTO> contents) {
		this.contents = contents;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
