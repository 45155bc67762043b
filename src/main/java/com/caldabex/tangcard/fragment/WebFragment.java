/*
 * Base for the tab pages. Each subclass supplies a page path and a preference flag. This class
 * builds the page URL from the saved language and asks MainActivity.intiWebView to create the
 * WebView, which the subclass then keeps. The flag marks a page as stale after a language change:
 * it is cleared when the view is built or reloaded, and checked each time the tab becomes visible.
 */
package com.caldabex.tangcard.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.caldabex.tangcard.MainActivity;
import com.caldabex.tangcard.R;
import com.caldabex.tangcard.entity.Keys;
import com.caldabex.tangcard.entity.Urls;
import com.caldabex.tangcard.utils.PreferenceUtil;

/**
 * 标签页：显示门户的一页，WebView由MainActivity.intiWebView设置
 */
public abstract class WebFragment extends Fragment {
	private final String page;
	private final String langFlag;

	WebFragment(String page, String langFlag) {
		this.page = page;
		this.langFlag = langFlag;
	}

	/** 子类把本页的WebView记在自己的mWebView中 */
	abstract void setWebView(WebView webView);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_web, container, false);
		new PreferenceUtil(getActivity()).setBoolean(langFlag, false); // 新加载的页已是当前语言
		setWebView(((MainActivity) getActivity()).intiWebView(view, getUrl()));
		return view;
	}

	/** 语言改过后，本页再显示时按新语言重新加载 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// getView() is null before onCreateView, so a visibility change that early does nothing,
		// and the view built later loads the current language anyway.
		if (isVisibleToUser && getView() != null) {
			PreferenceUtil preferenceUtil = new PreferenceUtil(getActivity());
			if (preferenceUtil.getBoolean(langFlag)) {
				((WebView) getView().findViewById(R.id.frg_web)).loadUrl(getUrl());
				preferenceUtil.setBoolean(langFlag, false);
			}
		}
	}

	private String getUrl() {
		String lang = new PreferenceUtil(getActivity()).getString(Keys.lang);
		// When no language is saved the value falls back to "0", so the URL is domain, then page,
		// then Keys.lang and "=0". A saved "1" gives "=1" instead.
		return Urls.domain + page + Keys.lang + "=" + (TextUtils.isEmpty(lang) ? "0" : lang);
	}
}
