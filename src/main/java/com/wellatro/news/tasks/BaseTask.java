package com.wellatro.news.tasks;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.List;

import unnamed.TaskRunnable;
import unnamed.TaskListener;
import unnamed.TaskResult;
import unnamed.TaskDispatcher;
import unnamed.LegacyLogger;
import unnamed.LogUtils;

/**
 * Lifecycle runs INIT, HAS_DISPATCH, IS_RUNNING, then HAS_FINISHED. reset() returns the task to
 * INIT so it can be queued again.
 */
public class BaseTask {
	private static final String TAG = BaseTask.class.getSimpleName();

	/**
	 * When true, a throwable from doExecute that is neither a cancel nor an execute exception is
	 * rethrown wrapped instead of becoming an error result.
	 */
	public static boolean debugMode = false;

	protected final Context appContext;
	private volatile TaskListener callback;
	private volatile TaskResult result;
	private volatile boolean callbackPosted;
	private Handler handler;
	public int priority = 5;
	private boolean canceled;
	private States state = States.INIT;
	private Thread runningThread;

	enum States {
		INIT, HAS_DISPATCH, IS_RUNNING, HAS_FINISHED
	}

	protected BaseTask(Context ctx, TaskListener callback) {
		// Keeps only the application context.
		this.appContext = ctx.getApplicationContext();
		this.callback = callback;
	}

	void setCallbackPosted(boolean value) {
		if (value) {
			// only reads the flag once the posted callback runs
			boolean posted = callbackPosted;
		} else
			callbackPosted = true;
	}

	protected Context getAppContext() {
		return this.appContext;
	}

	/**
	 * @return the callback
	 */
	public TaskListener getCallback() {
		return callback;
	}

	/**
	 * @param callback the callback to set
	 */
	public void setCallback(TaskListener callback) {
		this.callback = callback;
	}

	/**
	 * Returns result object of this task execution.
	 *
	 * @return the task result, or null if the task has not finished
	 */
	public TaskResult getResult() {
		return result;
	}

	public Handler getHandler() {
		// With no handler set, callbacks run on the dispatcher's main handler.
		return handler == null ? TaskDispatcher.getInstance(appContext).getMainHandler() : handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Returns an integer type to mark which task it is.
	 *
	 * @return -1 by default
	 */
	public int getTaskType() {
		return -1;
	}

	@Override
	public String toString() {
		return this.getClass().getCanonicalName() + hashCode() + " threadID:" + Thread.currentThread().getId() + " id: ";
	}

	/**
	 * Send task execution result to the callback, if any.
	 */
	public void dispatchCallback() {
		// The callback is read again inside the posted Runnable, so setCallback(null) before it
		// runs suppresses delivery.
		if (callback != null) {
			setCallbackPosted(false);
			getHandler().post(new Runnable() {
				public void run() {
					setCallbackPosted(true);
					if (getCallback() != null)
						getCallback().onTaskFinished(BaseTask.this);
				}
			});
		}
	}

	public void finishNormally() {
		this.state = States.HAS_FINISHED;
		this.result = new TaskResult(0);
	}

	public void finishWithError(TaskException e) {
		LegacyLogger.debug(TAG, "finishByError  " + this + " error:" + e.getMessage());
		this.result = new TaskResult(e);
		this.state = States.HAS_FINISHED;
	}

	public void finishCancelled() {
		LegacyLogger.debug(TAG, "finishByCancel  " + this);
		this.result = new TaskResult(1);
		this.state = States.HAS_FINISHED;
	}

	private synchronized void clearRunningThread() {
		this.runningThread = null;
	}

	public boolean isCanceled() {
		return this.canceled;
	}

	/**
	 * Flags the task as canceled and interrupts its running thread, if any.
	 */
	public synchronized void cancel() {
		LegacyLogger.debug(TAG, "flagCancel  " + this);
		this.canceled = true;
		if (this.runningThread != null) {
			try {
				this.runningThread.interrupt();
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Reset the task to remove the canceled flag
	 */
	public synchronized void reset() {
		this.canceled = false;
		this.state = States.INIT;
	}

	/**
	 * Returns true if already canceled. Otherwise it records the current thread so cancel() can
	 * interrupt it. Both methods are synchronized, so each sees the other's change.
	 */
	private synchronized boolean claimThread() {
		if (this.canceled) {
			return true;
		}
		this.runningThread = Thread.currentThread();
		return false;
	}

	private synchronized void interruptAndClear() {
		try {
			// Clears the interrupt flag so the thread does not carry the interrupt from cancel()
			// into later work.
			Thread.interrupted();
		} catch (Exception ignored) {
		}
		this.runningThread = null;
	}

	/**
	 * Only a task in INIT is queued. Repeat calls add nothing until reset().
	 */
	public synchronized void addToDispatchList(List<TaskRunnable> list, int priority) {
		if (this.state == States.INIT) {
			list.add(new TaskRunnable(TaskDispatcher.getInstance(this.appContext), this));
			this.state = States.HAS_DISPATCH;
		}
	}

	/**
	 * Runs the task and dispatches the result to the callback.
	 */
	public void runTask() {
		LegacyLogger.verbose(TAG, "run  " + this);

		// A task canceled before it starts still finishes and dispatches its callback, but
		// afterRun is skipped.
		if (this.claimThread()) {
			this.finishCancelled();
			this.dispatchCallback();
			return;
		}
		this.state = States.IS_RUNNING;
		try {
			this.doExecute();
			this.finishNormally();
		} catch (TaskCancelException e) {
			this.interruptAndClear();
			this.finishCancelled();
		} catch (TaskExecuteException e) {
			this.finishWithError(e);
		} catch (Throwable t) {
			// The rethrow skips afterRun and dispatchCallback. The finally block still clears the
			// thread.
			if (BaseTask.debugMode)
				throw new IllegalArgumentException(t);

			String errorMsg = t.getMessage();
			if (!TextUtils.isEmpty(errorMsg)) {
				LegacyLogger.info(TAG, errorMsg);
			}
			StackTraceElement[] elements = t.getStackTrace();
			if (elements != null) {
				for (StackTraceElement traceElement : elements) {
					if (traceElement != null) {
						LegacyLogger.info(TAG, traceElement.getFileName() +
								traceElement.getMethodName() +
								traceElement.getLineNumber());
					}
				}
			}
			LogUtils.logThrowable(t);
			this.finishWithError(new TaskExecuteException(2));
		} finally {
			// Cleared on every path, so a later cancel() cannot interrupt whatever this thread
			// runs next.
			this.clearRunningThread();
		}
		// afterRun always completes before the callback is posted.
		this.afterRun();
		this.dispatchCallback();
	}

	/**
	 * overriding hook for subclasses. Allows classes to do cleanups after the task execution. Default
	 * does nothing.
	 */
	protected void afterRun() {
	}

	/**
	 * Subclasses should override this method to implement their own functionality
	 *
	 * @throws TaskExecuteException when execution of this task fails
	 * @throws TaskCancelException when execution of this task is canceled
	 */
	public void doExecute() throws TaskExecuteException, TaskCancelException {
		// Subclasses must override this. The base throw is reported as error code 2, or rethrown
		// in debugMode.
		throw new NullPointerException();
	}
}
