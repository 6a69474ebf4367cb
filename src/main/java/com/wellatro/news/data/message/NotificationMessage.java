/*
 * Parses a notification and turns its action string into a numeric action code for what to open.
 * The message type is not parsed: it is 0 (NOTIFICATION) until setMessageType changes it.
 */
package com.wellatro.news.data.message;

import android.text.TextUtils;

import unnamed.JsonObject2;

public class NotificationMessage extends BaseMessage {
	private static final long serialVersionUID = -3459517774649790686L;

	// action to take
	private static final String KEY_OPENWEBVIEW_ACTION = "url";
	private static final String KEY_OPENDOC_ACTION = "article";
	private static final String KEY_OPENCHANNEL_ACTION = "channel";
	private static final String KEY_DOWNLOADAPK_ACTION = "nodefinenow";
	private static final String KEY_OPEN_PROFILE_ACTION = "profile";
	private static final String KEY_OPEN_FANS_ACTION = "fans";
    private static final String KEY_OPEN_COMMENT_ACTION = "article_comment";

	private int messageType = 0;

	public int action = 0;
	public String actionName;
	public String actionParam;
	public String content;

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	@Override
	public int getMessageType() {
		return messageType;
	}

	public void parseFromJson(JsonObject2 json) {
		if (null == json) {
			return;
		}
		super.parseFromJson(json);

		action = parseAction(json.optString("action"));
		actionName = json.optString("actionName");
		content = json.optString("content");
		actionParam = json.optString("actionParam");
		// A url action whose parameter ends with ".apk" is promoted to 4, the same code the
		// download action string gets. For example, action "url" with "app.apk" gives 4, while
		// with "page.html" it stays 1.
		if (action == 1 && !TextUtils.isEmpty(actionParam)
				&& actionParam.endsWith(".apk")) {
			action = 4;
		}
	}

	/**
	 * Matching ignores case, so "URL" also gives 1; any string that matches none of the keys gives
	 * 0.
	 */
	private static int parseAction(String str) {
		if (KEY_OPENWEBVIEW_ACTION.equalsIgnoreCase(str)) {
			return 1;
		} else if (KEY_OPENDOC_ACTION.equalsIgnoreCase(str)) {
			return 2;
		} else if (KEY_OPENCHANNEL_ACTION.equalsIgnoreCase(str)) {
			return 3;
		} else if (KEY_DOWNLOADAPK_ACTION.equalsIgnoreCase(str)) {
			return 4;
		} else if (KEY_OPEN_PROFILE_ACTION.equalsIgnoreCase(str)) {
			return 5;
		} else if (KEY_OPEN_FANS_ACTION.equalsIgnoreCase(str)) {
			return 6;
		} else if (KEY_OPEN_COMMENT_ACTION.equalsIgnoreCase(str)) {
			return 7;
		} else {
			return 0;
		}
	}
}
