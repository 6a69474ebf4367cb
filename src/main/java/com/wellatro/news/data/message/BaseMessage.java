/*
 * Base for user messages. Subclasses report a type code from the constants below and extend
 * parseFromJson, calling it to fill the shared id, sender and date fields. The type field is never
 * set here; kinds are told apart through getMessageType.
 */
package com.wellatro.news.data.message;

import java.io.Serializable;

import unnamed.JsonObject2;

public abstract class BaseMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int NOTIFICATION = 0;
	public static final int REPLY_COMMENT = 1; // 评论回复
	public static final int FAVORITE_COMMENT = 2; // 评论被赞
	public static final int COMMENT = 7; // 评论
	public static final int FAVORITE_COMMENT_TOPIC = 8; // 话题评论被赞
	public static final int REPLY_COMMENT_TOPIC = 9; // 话题评论回复
    public static final int VIOLATION_WARNING = 10; //违规警告
	public static final int NESTED_FAVORITE = 80; // 嵌套的点赞消息
	public static final int NESTED_FANS = 90; // 嵌套的粉丝消息

	public String id;
	public String userId;
	public String nickName;
	public String profile;
	public String date;
	public String utk;

	public int type;

	public abstract int getMessageType();

	/**
	 * There is no null check here, so a null json throws; the subclasses shown return before
	 * calling it.
	 */
	public void parseFromJson(JsonObject2 json) {
		id = json.optString("msgid");
		userId = json.optString("userid");
		nickName = json.optString("nickname");
		profile = json.optString("profile");
		date = json.optString("date");
		utk = json.optString("utk");

	}
}
