/*
 * Tab page showing the private path, reloaded through the isSetLang_five flag. Each WebView it
 * creates is stored in the static mWebView.
 */
package com.caldabex.tangcard.fragment;

import android.webkit.WebView;

import com.caldabex.tangcard.entity.Keys;
import com.caldabex.tangcard.entity.Urls;

public class PrivateFragment extends WebFragment {
	public static WebView mWebView;

	public PrivateFragment() {
		super(Urls.private_url, Keys.isSetLang_five);
	}

	@Override
	void setWebView(WebView webView) {
		mWebView = webView;
	}
}
