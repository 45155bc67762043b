/*
 * Tab page showing the knowledge path, reloaded through the isSetLang_one flag. Each WebView it
 * creates is stored in the static mWebView.
 */
package com.caldabex.tangcard.fragment;

import android.webkit.WebView;

import com.caldabex.tangcard.entity.Keys;
import com.caldabex.tangcard.entity.Urls;

public class KnowledgeFragment extends WebFragment {
	public static WebView mWebView;

	public KnowledgeFragment() {
		super(Urls.knowledge_url, Keys.isSetLang_one);
	}

	@Override
	void setWebView(WebView webView) {
		mWebView = webView;
	}
}
