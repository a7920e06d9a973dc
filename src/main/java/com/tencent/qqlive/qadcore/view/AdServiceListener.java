/*
 * Groups, inside an abstract class with no members of its own, the enums that name share, scan and
 * login outcomes, login providers, share targets and callback kinds.
 */
package com.tencent.qqlive.qadcore.view;

public abstract class AdServiceListener {

	public enum ShareAction {
		fetchImgCancel, launched, shareSuccess, shareFailed, refreshClicked, shareClicked, shareCanceled 
	}

	public enum ScanAction {
		scanFinished, scanFailed, scanCancel
	}

	public enum LoginAction {
		loginFinish, loginCancel, logoutFinish, getUserVIPInfoFinish, getTickTotalFinish, refreshTokenFinish 
	}

	public enum LoginType {
		wx, qq
	};

	/**
	 * refresh sits among the share targets and corresponds to refreshClicked in ShareAction.
	 */
	public enum ShareItem{
		refresh,
		wx,
		wxFriend,
		wxCircle,
		qq,
		qzone,
		weibo,
		qqWeibo,
		copy
	}

	public static enum CallbackType {
		Share, Login, Scan, Permission
	}

}
