/*
 * Tab page showing the appreciate path, reloaded through the isSetLang_two flag. Each WebView it
 * creates is stored in the static mWebView.
 */
package com.caldabex.tangcard.fragment;

import android.webkit.WebView;

import com.caldabex.tangcard.entity.Keys;
import com.caldabex.tangcard.entity.Urls;

public class AppreciateFragment extends WebFragment {
	public static WebView mWebView;

	public AppreciateFragment() {
		super(Urls.appreciate_url, Keys.isSetLang_two);
	}

	@Override
	void setWebView(WebView webView) {
		mWebView = webView;
	}
}
