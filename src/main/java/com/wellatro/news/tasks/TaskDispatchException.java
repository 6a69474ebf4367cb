/*
 * Task exception subtype with no behaviour of its own; each constructor passes its message and
 * error code straight to TaskException.
 */
package com.wellatro.news.tasks;

public class TaskDispatchException extends TaskException {

	private static final long serialVersionUID = -217781995007794358L;

	public TaskDispatchException(String detailMessage, int error) {
		super(detailMessage, error);
	}

	public TaskDispatchException(int error) {
		super(error);
	}

	public TaskDispatchException(String detailMessage) {
		super(detailMessage);
	}
}
