/*
 * Parses a reply to a comment. The isTopic constructor flag chooses the type code and whether
 * commentId and docid come from answer_id or from comment_id and docid.
 */
package com.wellatro.news.data.message;

import unnamed.JsonObject2;

public class ReplyCommentMessage extends BaseMessage {
	private static final long serialVersionUID = -3197816139646819157L;

	private boolean isTopic;

	public ReplyCommentMessage() {
	}

	public ReplyCommentMessage(boolean isTopic) {
		this.isTopic = isTopic;
	}

	public int getMessageType() {
		return isTopic ? REPLY_COMMENT_TOPIC : REPLY_COMMENT;
	}

	public String utk;
	public String commentId;
	public String comment;
	public String replyId;
	public String reply;
	public String docid;
	public String mediaAccountName;
	public int plusV;

	public void parseFromJson(JsonObject2 json) {
		if (null == json) {
			return;
		}
		super.parseFromJson(json);
		utk = json.optString("utk");
		mediaAccountName = json.optString("media_name");
		// For topics commentId and docid hold the same answer_id value; replyId and reply always
		// come from reply_id and reply.
		commentId = isTopic ? json.optString("answer_id") : json.optString("comment_id");
		comment = json.optString("comment");
		replyId = json.optString("reply_id");
		reply = json.optString("reply");
		docid = isTopic ? json.optString("answer_id") : json.optString("docid");
		plusV = json.optIntOrDefault("plus_v", 0);
	}
}
