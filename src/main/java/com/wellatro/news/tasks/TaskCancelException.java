/*
 * Signals that a task stopped because it was cancelled; the no-argument form uses error code 1,
 * and all other data comes from TaskException.
 */
package com.wellatro.news.tasks;

public class TaskCancelException extends TaskException {

	private static final long serialVersionUID = -6583248408809285959L;

	public TaskCancelException(String detailMessage, int error) {
		super(detailMessage, error);
	}

	public TaskCancelException(int error) {
		super(error);
	}

	public TaskCancelException(String detailMessage) {
		super(detailMessage);
	}

	public TaskCancelException() {
		this(1);
	}
}
