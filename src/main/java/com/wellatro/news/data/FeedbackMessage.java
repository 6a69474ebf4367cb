/*
 * Holds one feedback chat message, filled either by Gson through the column-name keys or by
 * parseFromJson, which reads only the eight column fields and leaves appid, agent, manual and
 * address null. Messages are equal, and hash alike, when their message ids match, so two copies of
 * the same message with different text are treated as one.
 */
package com.wellatro.news.data;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import unnamed.BaseGsonData;
import unnamed.JsonObject2;

/**
 * A feedback message.
 */
@Keep
public class FeedbackMessage extends BaseGsonData implements Serializable {
	/**
	 * These constants name the JSON keys shared by the SerializedName annotations and
	 * parseFromJson.
	 */
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_DATE = "date";
	public static final String COLUMN_UID = "userid";
	public static final String COLUMN_PROFILE = "profile";
	public static final String COLUMN_NICKNAME = "nickname";
	public static final String COLUMN_IMAGE = "image";
	public static final String COLUMN_TEXT = "text";
	public static final String COLUMN_MESSAGE_ID = "msgid";

	private static final long serialVersionUID = 5587250051593871590L;

	@SerializedName(COLUMN_TYPE)
	public int mType;            // 0: send; 1: send image; 2: receive; 3: receive image
	@SerializedName(COLUMN_DATE)
	public String mDate;
	@SerializedName(COLUMN_UID)
	public String mUserId;
	@SerializedName(COLUMN_PROFILE)
	public String mProfile;
	@SerializedName(COLUMN_NICKNAME)
	public String mNickname;
	@SerializedName(COLUMN_IMAGE)
	public String mImage;
	@SerializedName(COLUMN_TEXT)
	public String mText;
	@SerializedName(COLUMN_MESSAGE_ID)
	public String mMessageId;

    @SerializedName("appid")
    public String mAppId;

    @SerializedName("agent")
    public String mAgent;

    @SerializedName("manual")
    public List<String> mManuals;

    @SerializedName("address")
    public String mAddress;

	@Nullable
	public static FeedbackMessage parseFromJson(JsonObject2 object) {
		if (object == null) {
			return null;
		}

		FeedbackMessage message = new FeedbackMessage();
		message.mType = object.readInt(COLUMN_TYPE);
		message.mDate = object.readString(COLUMN_DATE);
		message.mUserId = object.readString(COLUMN_UID);
		message.mProfile = object.readString(COLUMN_PROFILE);
		message.mNickname = object.readString(COLUMN_NICKNAME);
		message.mImage = object.readString(COLUMN_IMAGE);
		message.mText = object.readString(COLUMN_TEXT);
		message.mMessageId = object.readString(COLUMN_MESSAGE_ID);

		return message;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof FeedbackMessage)) {
			return false;
		}

		FeedbackMessage rhs = (FeedbackMessage) o;
		// Two null message ids count as equal under TextUtils.equals.
		return TextUtils.equals(rhs.mMessageId, this.mMessageId);
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, matching equals treating two null ids as equal.
		return mMessageId == null ? 0 : mMessageId.hashCode();
	}

	public boolean isSentMessage() {
		// Any type outside 0 and 1 counts as not sent, including values beyond the four listed on
		// the field.
		return mType == 0 || mType == 1;
	}

	public boolean isImageMessage() {
		// Types 1 and 3 are image messages; for example type 2 gives false here and false from
		// isSentMessage.
		return mType == 1 || mType == 3;
	}
}
