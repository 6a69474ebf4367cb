/*
 * Parses a like on a comment. The isTopic flag, set at construction, picks both the type code and
 * which JSON keys fill docid and commentId.
 */
package com.wellatro.news.data.message;

import unnamed.JsonObject2;

public class FavoriteCommentMessage extends BaseMessage {
	private static final long serialVersionUID = 4472635854391324419L;

	private boolean isTopic;

	@Override
	public int getMessageType() {
		return isTopic ? FAVORITE_COMMENT_TOPIC : FAVORITE_COMMENT;
	}
	
	public FavoriteCommentMessage(boolean isTopic) {
		this.isTopic = isTopic; 
	}
	
	public FavoriteCommentMessage() {
	}

	public String utk;
	public String docid;
	public String mediaAccountName;
	public String comment;
	public String commentId;
	public int plusV;
	
	public void parseFromJson(JsonObject2 json) {
		if (null == json) {
			return;
		}
		super.parseFromJson(json);
		utk = json.optString("utk");
		mediaAccountName = json.optString("media_name");
		// For topics both docid and commentId come from answer_id, so they hold the same value.
		// The no-argument constructor leaves isTopic false.
		docid = isTopic ? json.optString("answer_id") : json.optString("docid");
		comment = json.optString("comment");
		commentId = isTopic ? json.optString("answer_id") : json.optString("comment_id");
		plusV = json.optIntOrDefault("plus_v", 0);
	}
}
