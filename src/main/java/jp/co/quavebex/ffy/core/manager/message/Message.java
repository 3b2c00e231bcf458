/*
 * Serializable pair of a message id and its text, rendered together as the id, a colon and the
 * text.
 */
package jp.co.quavebex.ffy.core.manager.message;

import java.io.Serializable;

public class Message implements Serializable {
	private static final long serialVersionUID = 1L;
	private String messageId = null;
	private String content = null;
	private static final String DELIM = ":";

	public Message(String messageId, String content) {

		super();
		this.content = content;
		this.messageId = messageId;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Joins id and content with a colon: id 0017E with content "x" gives "0017E:x". toString
	 * returns the same string.
	 */
	public String getMessage() {

		StringBuffer sb = new StringBuffer();
		sb.append(getMessageId()).append(DELIM).append(getContent());
		return sb.toString();
	}

	public String toString() {
		return getMessage();
	}

}
