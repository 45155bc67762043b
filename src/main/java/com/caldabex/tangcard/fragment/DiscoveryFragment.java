/*
 * Tab page showing the discovery path, reloaded through the isSetLang_three flag. Each WebView it
 * creates is stored in the static mWebView.
 */
package com.caldabex.tangcard.fragment;

import android.webkit.WebView;

import com.caldabex.tangcard.entity.Keys;
import com.caldabex.tangcard.entity.Urls;

public class DiscoveryFragment extends WebFragment {
	public static WebView mWebView;

	public DiscoveryFragment() {
		super(Urls.discovery_url, Keys.isSetLang_three);
	}

	@Override
	void setWebView(WebView webView) {
		mWebView = webView;
	}
}
