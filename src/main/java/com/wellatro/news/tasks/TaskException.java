/*
 * Checked exception carrying an integer error code, which is 2 unless a constructor sets another.
 * getMessage falls back to the text ErrorCodes.messages holds for that code when no detail message
 * was given; translateErrorCode looks up the same table.
 */
package com.wellatro.news.tasks;

import unnamed.ErrorCodes;

public class TaskException extends Exception {

	private static final long serialVersionUID = -5032804654429942615L;

	public int mErrorCode = 2;

	public TaskException(int error) {
		this.mErrorCode = error;
	}

	public TaskException(String detailMessage) {
		super(detailMessage);
	}

	public TaskException(String detailMessage, int error) {
		super(detailMessage);
		this.mErrorCode = error;
	}

	public static String translateErrorCode(int error) {
		return ErrorCodes.messages.get(error);
	}

	@Override
	public String getMessage() {
		String ret = super.getMessage();
		if (ret == null) {
			ret = ErrorCodes.messages.get(mErrorCode);
		}
		return ret;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
