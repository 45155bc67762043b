/*
 * Tab page showing the mall path, reloaded through the isSetLang_four flag. Each WebView it
 * creates is stored in the static mWebView.
 */
package com.caldabex.tangcard.fragment;

import android.webkit.WebView;

import com.caldabex.tangcard.entity.Keys;
import com.caldabex.tangcard.entity.Urls;

public class MallFragment extends WebFragment {
	public static WebView mWebView;

	public MallFragment() {
		super(Urls.mall_url, Keys.isSetLang_four);
	}

	@Override
	void setWebView(WebView webView) {
		mWebView = webView;
	}
}
