/*
 * Base class for upload requests that are queued and ordered by priority, then by sequence number.
 * The constructor builds a callback handler and a dispatcher on the same UI Handler and links
 * them. compareTo hands off to compareRequests, which reads both requests through getPriority and
 * getSequence. Every accessor also logs its call through LogInjectManager.
 */
package com.yy.mobile.logupload;

import android.os.Handler;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

abstract public class AbstractUploadBS2Request implements IUploadBS2Request {

	/**
	 * 进度回调
	 */
	protected UploadCallbackHandler callbackHandler;
	/**
	 * 优先级
	 */
	protected IUploadBS2Request.Priority priority = IUploadBS2Request.Priority.NORMAL;

	/**
	 * dispatcher
	 */
	protected UploadRequestDispatcher requestDispatcher;
	/**
	 * 队列唯一序列号
	 */
	protected Integer sequence;

	/**
	 * The dispatcher gets this request's callbackHandler, so anything it reports through that
	 * handler reaches this request's callbacks.
	 */
	public AbstractUploadBS2Request(Handler uiHandler) {
		callbackHandler = new UploadCallbackHandler(uiHandler);

		requestDispatcher= new UploadRequestDispatcher(uiHandler);
		requestDispatcher.setCallbackHandler(callbackHandler);
	}



	public int compareRequests(final IUploadBS2Request rhs) {
		LogInjectManager.info("Inject_AbstractUploadBS2Request", new Object[]{"compareTo", rhs});
		// Different priorities put the larger ordinal first: left ordinal 0 and right ordinal 2
		// gives 2, so this sorts after rhs. Equal priorities fall back to the sequence, so 5
		// versus 7 gives -2 and the earlier request stays ahead.
		Priority left = getPriority();
		Priority right = rhs.getPriority();

		// High-priority requests are "lesser" so they are sorted to the front.
		// Equal priorities are sorted by sequence number to provide FIFO
		// ordering.
		return left == right ? this.getSequence() - rhs.getSequence() : right.ordinal() - left.ordinal();
	}

	@Override
	public int compareTo(Object another) {
		LogInjectManager.info("Inject_AbstractUploadBS2Request", new Object[]{"compareTo", another});
		// Throws ClassCastException if the argument is not an IUploadBS2Request.
		return compareRequests((IUploadBS2Request) another);
	}

	/**
	 * 获取优先级
	 *
	 */
	@Override
	public IUploadBS2Request.Priority getPriority() {
		LogInjectManager.info("Inject_AbstractUploadBS2Request", new Object[]{"getPriority"});
		return priority;
	}

	/**
	 * 获取队列序列号
	 *
	 */
	@Override
	public int getSequence() {
		LogInjectManager.info("Inject_AbstractUploadBS2Request", new Object[]{"getSequence"});
		// This unboxes the Integer field, so setSequence must run first or the call throws
		// NullPointerException.
		return sequence;
	}

	/**
	 * 设置优先级
	 *
	 */
	@Override
	public void setPriority(IUploadBS2Request.Priority priority) {
		LogInjectManager.info("Inject_AbstractUploadBS2Request", new Object[]{"setPriority", priority});
		this.priority = priority;
	}

	/**
	 * 设置序列号
	 *
	 */
	@Override
	public void setSequence(final int sequence) {
		LogInjectManager.info("Inject_AbstractUploadBS2Request", new Object[]{"setSequence", sequence});
		this.sequence = sequence;
	}
}
