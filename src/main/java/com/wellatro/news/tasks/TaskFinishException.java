/*
 * Task exception subtype that only forwards its message and error code to TaskException; the
 * message-only form keeps the default code of 2.
 */
package com.wellatro.news.tasks;

public class TaskFinishException extends TaskException {

	private static final long serialVersionUID = -446593833264633086L;

	public TaskFinishException(String detailMessage, int error) {
		super(detailMessage, error);
	}

	public TaskFinishException(int error) {
		super(error);
	}

	public TaskFinishException(String detailMessage) {
		super(detailMessage);
	}
}
