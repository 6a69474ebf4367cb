/*
 * Task exception subtype whose constructors only forward message and error code to TaskException;
 * without a code, the default of 2 applies.
 */
package com.wellatro.news.tasks;

public class TaskExecuteException extends TaskException {

	public TaskExecuteException(String detailMessage) {
		super(detailMessage);
	}

	public TaskExecuteException(String detailMessage, int error) {
		super(detailMessage, error);
	}

	public TaskExecuteException(int error) {
		super(error);
	}

	private static final long serialVersionUID = -6497835533947043221L;
}
