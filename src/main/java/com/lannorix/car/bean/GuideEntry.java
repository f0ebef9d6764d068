/*
 * Holds the data for one guide page: a layout, page and text background resource ids, HTML text,
 * plain content and an identifier, all fixed by the constructor. Only the end flag and the launch
 * callback can change afterwards, and setLaunchActivityCallBack returns the entry so it can be
 * chained onto the constructor. The entry and its callback type are Serializable, so a callback
 * stored here must be serializable too.
 */
package com.lannorix.car.bean;

import android.content.Context;

import java.io.Serializable;

public class GuideEntry implements Serializable {
	public static final String ENTER_APP_GUIDE_PLAYED = "enterAppGuidePlayed";
	public static final String WIFI_IMPORT_GUIDE_PLAYED = "wifiImportGuidePlayed";
	int mLayoutResource;
	int mPageBgResource;
	int mTextBgResource;
	String mPageHtmlText;
	String mPageContent;
	String mIdentifier;
	boolean mEnd;
	LaunchActivityCallBack mLaunchActivityCallBack;

	public String getPageHtmlText() {
		return mPageHtmlText;
	}

	public String getmPageContent() {
		return mPageContent;
	}

	public LaunchActivityCallBack getLaunchActivityCallBack() {
		return mLaunchActivityCallBack;
	}

	public GuideEntry setLaunchActivityCallBack(
			LaunchActivityCallBack mLaunchActivityCallBack) {
		this.mLaunchActivityCallBack = mLaunchActivityCallBack;
		return this;
	}

	public int getLayoutResource() {
		return mLayoutResource;
	}

	public int getPageBgResource() {
		return mPageBgResource;
	}

	public int getTextBgResource() {
		return mTextBgResource;
	}

	public String getIdentifier() {
		return mIdentifier;
	}

	public boolean isEnd() {
		return mEnd;
	}

	public void setEnd(boolean end) {
		this.mEnd = end;
	}

	/**
	 * Argument order matters: content goes to mPageHtmlText and pageContent to mPageContent, not
	 * the other way round.
	 */
	public GuideEntry(int layoutResource, int pageBgResource,
			int textBgResourc, String content, String pageContent, String id) {
		this.mLayoutResource = layoutResource;
		this.mPageBgResource = pageBgResource;
		this.mTextBgResource = textBgResourc;
		this.mIdentifier = id;
		this.mPageHtmlText = content;
		this.mPageContent = pageContent;
	}

	/**
	 * Extends Serializable so that a callback held in mLaunchActivityCallBack does not stop the
	 * entry from being serialized.
	 */
	public interface LaunchActivityCallBack extends Serializable {
		void launch(Context context);
	}
}
