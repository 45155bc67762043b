/*
 * Hosts the app's five-tab screen: a pager of web-backed fragments driven by a row of radio
 * buttons, plus a JavaScript bridge that lets page scripts open a share panel, switch the tab
 * labels between two languages and reload the current page. onCreate starts an update check, logs
 * a launch event on a background thread, then builds the views, selects tab 2 and attaches
 * listeners. setCurrentPage and setListener read pager and btnMenu, so initView must run before
 * them. Fragments call intiWebView to set up their WebView, which sends downloads to the system
 * download manager and returns file-picker results to the page through onActivityResult.
 * currentFragment is updated on each page change and decides which fragment's static WebView
 * handles Back and reload.
 */
package com.caldabex.tangcard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.caldabex.tangcard.adapter.MainViewPagerAdapter;
import com.caldabex.tangcard.download.ApkUpdateUtils;
import com.caldabex.tangcard.entity.Type;
import com.caldabex.tangcard.fragment.AppreciateFragment;
import com.caldabex.tangcard.fragment.DiscoveryFragment;
import com.caldabex.tangcard.fragment.KnowledgeFragment;
import com.caldabex.tangcard.fragment.MallFragment;
import com.caldabex.tangcard.fragment.PrivateFragment;
import com.caldabex.tangcard.update.UpdateHelper;
import com.caldabex.tangcard.utils.PhoneInfoUtil;
import com.caldabex.tangcard.utils.PreferenceUtil;
import com.caldabex.tangcard.utils.TongjiUtil;
import com.caldabex.tangcard.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends FragmentActivity {
	/**
	 * Download link of the offered update; showVersionUpdateDialog sets it and the dialog's OK
	 * button reads it when clicked.
	 */
	private String url;

	private Activity activity;
	private KnowledgeFragment knowledgeFragment;
	private AppreciateFragment appreciateFragment;
	private DiscoveryFragment discoveryFragment;
	private MallFragment mallFragment;
	private PrivateFragment privateFragment;
	private MainViewPagerAdapter mainViewAdapter;
	private CustomViewPager pager;
	private List<Fragment> fragments;
	private List<RadioButton> btnMenu;
	private static final String tag = MainActivity.class.getSimpleName();
	private Dialog dialog;

	private Fragment currentFragment;

	/**
	 * Static and overwritten by every intiWebView call, so it holds the WebView of the fragment
	 * that initialised last, not necessarily the visible one.
	 */
	public static WebView mWebView;
	private Handler handler;
	/**
	 * Receives the result of UpdateHelper.getVersionUpdate. It is created during activity
	 * construction on the main thread, so its messages are handled there and may touch views. Only
	 * what 1 carries data, a map that opens the update dialog; 2, 3 and 4 are only logged.
	 */
	private Handler versionUpdateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case 1:
					// The cast is unchecked; a wrong payload type fails when the map is read and
					// is caught below.
					Map<String, String> map = (Map<String, String>) msg.obj;
					showVersionUpdateDialog(map);

					Log.i(tag, "update");
					break;
				case 2:
					Log.i(tag, "noUpdate");

					break;
				case 3:
					Log.i(tag, "fail");
					break;
				case 4:
					Log.i(tag, "netException");
					break;
				default:
					break;
				}
			} catch (Exception e) {
				Log.e(tag, e.getMessage());
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The check runs asynchronously and answers later through versionUpdateHandler, so the
		// rest of onCreate does not wait for it.
		versionUpdate();
		PreferenceUtil preferenceUtil=new PreferenceUtil(MainActivity.this);
		// The flag is false on first launch, which logs Type.activated and stores true; every
		// later launch logs Type.open. The logging call runs on its own thread to keep it off the
		// UI thread.
		boolean activate = preferenceUtil.getBoolean("activated");
		final String phone=PhoneInfoUtil.getPhone(MainActivity.this);
		final String operator=PhoneInfoUtil.getOper(MainActivity.this);
		final String imei=PhoneInfoUtil.getImei(MainActivity.this);
		final String imsi=PhoneInfoUtil.getImsi(MainActivity.this);
		final String terminalBrand=PhoneInfoUtil.getBrand();
		final String terminalModel=PhoneInfoUtil.getModel();
		final String terminalSystem=PhoneInfoUtil.getSystemVersion();
		final String type;
		if (activate) {
			type=String.valueOf(Type.open);
			new Thread(new Runnable() {

				@Override
				public void run() {
					TongjiUtil.log(phone,operator,imei,imsi,terminalBrand,terminalModel,terminalSystem,type);
				}

			}).start();
		} else {
			type=String.valueOf(Type.activated);
			preferenceUtil.setBoolean("activated", true);
			new Thread(new Runnable() {

				@Override
				public void run() {
					TongjiUtil.log(phone,operator,imei,imsi,terminalBrand,terminalModel,terminalSystem,type);
				}

			}).start();
		}
			
		// The handler is bound to the main thread, and setNavWords, setCurrentPage, reload and
		// back all post through it. Because of that, they can be called from the JavaScript bridge
		// thread, but not before onCreate reaches this line.
		handler = new Handler();
		// 初始化ShareSDK
		ShareSDK.initSDK(this);

		initView();
		// The switch is posted, so it runs after setListener has attached the page-change
		// listener. Moving from item 0 to item 2 then fires onPageSelected(2), which sets
		// currentFragment to the discovery fragment.
		setCurrentPage(2, "");
		setListener();
	}
	/**
	 * Logs a Type.rigster event with the phone number given by the caller and the other device
	 * fields read here. The try only covers reading those fields; failures inside the worker
	 * thread are not caught by it.
	 */
	public void rigsterLog(final String phone){
		try {
			
			final String operator=PhoneInfoUtil.getOper(MainActivity.this);
			final String imei=PhoneInfoUtil.getImei(MainActivity.this);
			final String imsi=PhoneInfoUtil.getImsi(MainActivity.this);
			final String terminalBrand=PhoneInfoUtil.getBrand();
			final String terminalModel=PhoneInfoUtil.getModel();
			final String terminalSystem=PhoneInfoUtil.getSystemVersion();
			final String type=String.valueOf(Type.rigster);
			new Thread(new Runnable() {

				@Override
				public void run() {
					TongjiUtil.log(phone,operator,imei,imsi,terminalBrand,terminalModel,terminalSystem,type);
				}

			}).start();
		} catch (Exception e) {
			Log.e(tag, e.getMessage());
		}
	}
	/**
	 * showShare:显示分享窗口
	 * 
	 * @param title
	 *            标题
	 * @param titleUrl
	 *            标题链接
	 * @param wxUrl
	 *            微信链接
	 * @param comment
	 *            备注
	 * @param site
	 *            网站名称
	 * @param siteUrl
	 *            网站链接
	 * @param imageUrl
	 *            图片链接
	 */
	private void showShare(String title, String titleUrl, String content,
			String wxUrl, String comment, String site, String siteUrl,
			String imageUrl) {
		// Called only from JsInterface.showInfoFromJs, so every field comes from page script;
		// wxUrl becomes the share link through setUrl.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(title);
		oks.setTitleUrl(titleUrl);
		oks.setText(content);
		oks.setImageUrl(imageUrl);
		oks.setUrl(wxUrl);
		// comment是对这条分享的评论
		oks.setComment(comment);
		// site是分享此内容的网站名称
		oks.setSite(site);
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(siteUrl);
		oks.show(MainActivity.this);
	}

	/**
	 * setNavWords:设置导航语言
	 * 
	 * @param l
	 *            0:汉语 1:藏语
	 */
	public void setNavWords(final String l) {
		// Stores the language and sets all five isSetLang flags, then posts the label change
		// because the JavaScript bridge calls this off the UI thread. A value other than "0" or
		// "1" is stored but leaves the labels unchanged.
		try {
			PreferenceUtil preferenceUtil = new PreferenceUtil(
					MainActivity.this);
			
			preferenceUtil.setString("lang", l);
			preferenceUtil.setBoolean("isSetLang_one", true);
			preferenceUtil.setBoolean("isSetLang_two", true);
			preferenceUtil.setBoolean("isSetLang_three", true);
			preferenceUtil.setBoolean("isSetLang_four", true);
			preferenceUtil.setBoolean("isSetLang_five", true);
			preferenceUtil.getString("knowledge");
			preferenceUtil.getString("appreciate");
			preferenceUtil.getString("discovery");
			preferenceUtil.getString("mail");
			preferenceUtil.getString("my");
			handler.post(new Runnable() {

				@Override
				public void run() {
					List<String> navWords = new ArrayList<String>();
					if (l.equals("0")) {
						Log.d("gzh", "setNavWords0:" + l);
						// 汉语
						navWords.add("知识");
						navWords.add("鉴赏");
						navWords.add("发现");
						navWords.add("商城");
						navWords.add("我的");
						// Index i of navWords labels btnMenu entry i, so both lists must stay five
						// long and in tab order.
						for (int i = 0; i < btnMenu.size(); i++) {
							btnMenu.get(i).setText(navWords.get(i));
						}
					} else if (l.equals("1")) {
						Log.d("gzh", "setNavWords1:" + l);
						// 藏语，使用自定义字体
						navWords.add("\u0f64\u0f7a\u0f66\u0f0b\u0f56\u0fb1\u0f0d");
						navWords.add("\u0f42\u0f5f\u0f72\u0f42\u0f66\u0f0b\u0f51\u0f54\u0fb1\u0f51\u0f0d");
						navWords.add("\u0f64\u0f7a\u0f66\u0f0b\u0f62\u0f9f\u0f7c\u0f42\u0f66\u0f0d");
						navWords.add("\u0f5a\u0f7c\u0f44\u0f0b\u0f62\u0f0d");
						navWords.add("\u0f56\u0f51\u0f42\u0f0b\u0f42\u0f72");
						// The font asset is needed to render the labels in this branch and is
						// loaded on every call.
						final Typeface typeface = Typeface.createFromAsset(
								getAssets(), "himalaya.ttf");
						for (int i = 0; i < btnMenu.size(); i++) {

							Log.d("gzh",
									"1111---"
											+ btnMenu.get(i).getText()
													.toString());
							btnMenu.get(i).setTypeface(typeface);
							btnMenu.get(i).setText(navWords.get(i));
							Log.d("gzh", btnMenu.get(i).getText().toString());
						}
					}
				}
			});

		} catch (Exception e) {
			Log.e(tag, e.getMessage());
		}
	}

	/**
	 * initView:初始化view
	 */
	private void initView() {
		try {
			// Replaces the layout set in onCreate, so the lookups below resolve against this fresh
			// copy. Because exceptions are only logged, btnMenu may stay null and later calls
			// would then fail.
			setContentView(R.layout.activity_main);
			knowledgeFragment = new KnowledgeFragment();
			appreciateFragment = new AppreciateFragment();
			discoveryFragment = new DiscoveryFragment();
			mallFragment = new MallFragment();
			privateFragment = new PrivateFragment();
			pager = findViewById(R.id.pager);
			pager.setNoScroll(true);
			fragments = new ArrayList<Fragment>();
			// 页面顺序：知识+鉴赏+发现+商城+我的
			fragments.add(knowledgeFragment);
			fragments.add(appreciateFragment);
			fragments.add(discoveryFragment);
			fragments.add(mallFragment);
			fragments.add(privateFragment);
			// Must follow the list being filled, because the adapter is built from this list.
			setViewPager();

			// Buttons are added in the same order as the fragments, so btnMenu.get(i) is the tab
			// for page i.
			btnMenu = new ArrayList<RadioButton>();
			btnMenu.add(findViewById(R.id.rb_knowledge));
			btnMenu.add(findViewById(R.id.rb_appreciate));
			btnMenu.add(findViewById(R.id.rb_discovery));
			btnMenu.add(findViewById(R.id.rb_mall));
			btnMenu.add(findViewById(R.id.rb_private));
		} catch (Exception e) {
			Log.e(tag, e.getMessage());
		}
	}

	private void setViewPager() {
		mainViewAdapter = new MainViewPagerAdapter(getSupportFragmentManager(),
				fragments);
		pager.setAdapter(mainViewAdapter);
	}

	/**
	 * Applies the saved language to the tab labels at start-up and attaches the click listeners;
	 * an empty saved value counts as "0". It runs on the UI thread, so unlike setNavWords it sets
	 * the text directly.
	 */
	private void setListener() {
		try {
			String l = new PreferenceUtil(this).getString("lang");
			if (TextUtils.isEmpty(l)) {
				l = "0";
			}
			List<String> navWords = new ArrayList<String>();

			if (l.equals("0")) {
				Log.d("gzh", "setNavWords0:" + l);
				// 汉语
				navWords.add("知识");
				navWords.add("鉴赏");
				navWords.add("发现");
				navWords.add("商城");
				navWords.add("我的");
				for (int i = 0; i < btnMenu.size(); i++) {
					btnMenu.get(i).setText(navWords.get(i));
					btnMenu.get(i).setOnClickListener(new MyOnClickListener());
				}
			} else if (l.equals("1")) {
				Log.d("gzh", "setNavWords1:" + l);
				// 藏语，使用自定义字体
				navWords.add("\u0f64\u0f7a\u0f66\u0f0b\u0f56\u0fb1\u0f0d");
				navWords.add("\u0f42\u0f5f\u0f72\u0f42\u0f66\u0f0b\u0f51\u0f54\u0fb1\u0f51\u0f0d");
				navWords.add("\u0f64\u0f7a\u0f66\u0f0b\u0f62\u0f9f\u0f7c\u0f42\u0f66\u0f0d");
				navWords.add("\u0f5a\u0f7c\u0f44\u0f0b\u0f62\u0f0d");
				navWords.add("\u0f56\u0f51\u0f42\u0f0b\u0f42\u0f72");

				Typeface typeface = Typeface.createFromAsset(getAssets(),
						"himalaya.ttf");
				for (int i = 0; i < btnMenu.size(); i++) {

					Log.d("gzh", "1111---" + btnMenu.get(i).getText().toString());
					btnMenu.get(i).setTypeface(typeface);
					btnMenu.get(i).setText(navWords.get(i));
					Log.d("gzh", btnMenu.get(i).getText().toString());
					btnMenu.get(i).setOnClickListener(new MyOnClickListener());
				}
			}

			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					// Keeps the radio row and currentFragment in step with the pager. Until the
					// first selection, currentFragment is null and Back and reload do nothing.
					btnMenu.get(position).setChecked(true);
					currentFragment = fragments.get(position);
				}

			});

		} catch (Exception e) {
			Log.e(tag, e.getMessage());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * setCurrentPage:切换页面
	 * 
	 * @param currentId
	 *            页面id
	 * @param url
	 *            web链接
	 */
	public void setCurrentPage(final int currentId, String url) {
		// currentId must be 0 to 4, the indices of fragments and btnMenu. Posting lets the
		// JavaScript bridge and click handlers call this from any thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				pager.setCurrentItem(currentId);
				btnMenu.get(currentId).setChecked(true);
			}
		});
	}

	/**
	 * 初始化标签页view中的WebView并加载该页url
	 */
	public WebView intiWebView(View view, String url) {

		// Fragments pass their inflated view and start URL. The method overwrites the static
		// mWebView and the loading_ll field, then returns mWebView. If an exception stops it
		// partway, the caller gets whatever mWebView held at that point.
		try {
			mWebView = view.findViewById(R.id.frg_web);
			loading_ll = view.findViewById(R.id.loading_ll);
			String lang = new PreferenceUtil(this).getString("lang");

			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
					true);
			mWebView.getSettings().setAllowFileAccess(true);// 设置可以访问文件
			mWebView.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
			// Pages are always fetched from the network instead of the HTTP cache.
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存
			mWebView.getSettings().setAllowFileAccess(true);
			mWebView.getSettings().setAppCacheEnabled(true);
			mWebView.getSettings().setDomStorageEnabled(true);
			mWebView.getSettings().setDatabaseEnabled(true);
			// The client keeps this fragment's overlay itself. Later intiWebView calls overwrite
			// the shared loading_ll, but each WebView still hides its own overlay.
			mWebView.setWebChromeClient(new MyWebChromeClient(loading_ll));
			mWebView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimetype,
						long contentLength) {
					Log.i(tag, "url----" + url);

					// Any download the page starts goes to startDownload.
					startDownload(url);
				}
			});

			// 隐藏软键盘
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			if (lang != null && lang.equals("")) {

			}
			Log.i(tag, "url----" + url);
			mWebView.loadUrl(url);

			// Page scripts reach JsInterface under the name AndroidWebView. Its methods run on a
			// WebView background thread, which is why the code they call posts to handler.
			mWebView.addJavascriptInterface(new JsInterface(MainActivity.this),
					"AndroidWebView");
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) { // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
					// Loading in the same view and returning true keeps every clicked link inside
					// this WebView instead of opening a browser.
					view.loadUrl(url);
					return true;
				}

			});

		} catch (Exception e) {
			Log.e(tag, e.getMessage());
		}
		return mWebView;
	}

	/**
	 * Handles script alerts, file-chooser requests and load progress for one fragment's WebView.
	 */
	final class MyWebChromeClient extends WebChromeClient {
		String url_xx = "";
		private final FrameLayout loading_ll;

		MyWebChromeClient(FrameLayout loading_ll) {
			this.loading_ll = loading_ll;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// Alerts are confirmed at once without being shown, so the script continues as if the
			// user had pressed OK.
			result.confirm();
			return true;
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			Log.d(tag, "openFileChoose(ValueCallback<Uri> uploadMsg)");
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			MainActivity.this.startActivityForResult(Intent.createChooser(i,
					"File Chooser"), FILECHOOSER_RESULTCODE);

		}

		public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
			Log.d(tag,
					"openFileChoose( ValueCallback uploadMsg, String acceptType )");
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			MainActivity.this.startActivityForResult(
					Intent.createChooser(i, "File Browser"),
					FILECHOOSER_RESULTCODE);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			Log.d(tag,
					"openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			MainActivity.this.startActivityForResult(
					Intent.createChooser(i, "File Browser"),
					FILECHOOSER_RESULTCODE);
		}

		@Override
		public boolean onShowFileChooser(WebView webView,
				ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			Log.d(tag,
					"onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
			// Returning true obliges the app to call this callback, which onActivityResultAboveL
			// does once, with null on cancel.
			mUploadCallbackAboveL = filePathCallback;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			MainActivity.this.startActivityForResult(
					Intent.createChooser(i, "File Browser"),
					FILECHOOSER_RESULTCODE);
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			Log.i(tag, "newProgress---" + newProgress);
			// The overlay is hidden only when progress reaches 100.
			if (newProgress == 100) {

				loading_ll.setVisibility(View.GONE);
				Log.e(tag, "newProgress---" + newProgress);
			}
		}

	}

	/**
	 * Overlay from the latest intiWebView call.
	 */
	private FrameLayout loading_ll;
	DownloadManager dm;
	/**
	 * Id that DownloadManager returned for the most recent download.
	 */
	long enqueue;

	/**
	 * Every download is tagged with the APK MIME type and saved as "fileName" in the app's
	 * external Downloads directory. A notification shows while it runs and after it completes.
	 */
	private void startDownload(String url) {
		dm = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setMimeType("application/vnd.android.package-archive");
		request.setVisibleInDownloadsUi(true);
		request.setDestinationInExternalFilesDir(MainActivity.this,
				Environment.DIRECTORY_DOWNLOADS, "fileName");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		enqueue = dm.enqueue(request);

	}

	/**
	 * Only one pending callback of each kind is kept; a new chooser request replaces the earlier
	 * one.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	private final static int FILECHOOSER_RESULTCODE = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(tag,
				"onActivityResult(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");

		super.onActivityResult(requestCode, resultCode, data);
		Uri result = null;

		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage
					&& null == mUploadCallbackAboveL) {
				return;
			} else if (data == null || resultCode != RESULT_OK) {
				result = null;
			} else {
				result = data.getData();
			}

			if (mUploadCallbackAboveL != null) {
				onActivityResultAboveL(requestCode, resultCode, data);
			} else if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
		Log.d(tag,
				"onActivityResultAboveL(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
		if (requestCode != FILECHOOSER_RESULTCODE
				|| mUploadCallbackAboveL == null) {
			return;
		}

		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null)
					results = new Uri[] { Uri.parse(dataString) };
			}
		}
		mUploadCallbackAboveL.onReceiveValue(results);
		mUploadCallbackAboveL = null;
	}

	/**
	 * JavaScript调用android的接口
	 */
	private class JsInterface {

		private Context mContext;

		public JsInterface(Context context) {
			mContext = context;
		}

		/**
		 * Passes the eight strings from page script straight to showShare.
		 */
		@JavascriptInterface
		public void showInfoFromJs(String title, String titleUrl,
				String content, String wxUrl, String comment, String site, String siteUrl, String imageUrl) {
			showShare(title, titleUrl, content, wxUrl, comment, site, siteUrl, imageUrl);
		}

		@JavascriptInterface
		public void setNavWordsFromJs(int lang) {
			Log.d("gzh", "setNavWordsFromJs:" + lang);
			setNavWords(String.valueOf(lang));
		}

		@JavascriptInterface
		public void reloadPage() {
			// Reloads whichever fragment currentFragment points to.
			reloadView();
		}

	}

	/**
	 * Maps each radio button id to its page index, matching the order of the fragments list.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rb_knowledge:
				setCurrentPage(0, "");
				break;
			case R.id.rb_appreciate:
				setCurrentPage(1, "");
				break;
			case R.id.rb_discovery:
				setCurrentPage(2, "");
				break;
			case R.id.rb_mall:
				setCurrentPage(3, "");
				break;
			case R.id.rb_private:
				setCurrentPage(4, "");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {

		if (currentFragment instanceof KnowledgeFragment) {
			back(KnowledgeFragment.mWebView);
		} else if (currentFragment instanceof AppreciateFragment) {
			back(AppreciateFragment.mWebView);
		} else if (currentFragment instanceof DiscoveryFragment) {
			back(DiscoveryFragment.mWebView);
		} else if (currentFragment instanceof MallFragment) {
			back(MallFragment.mWebView);
		} else if (currentFragment instanceof PrivateFragment) {
			back(PrivateFragment.mWebView);
		}

	}

	public void reloadView() {

		if (currentFragment instanceof KnowledgeFragment) {
			reload(KnowledgeFragment.mWebView);
		} else if (currentFragment instanceof AppreciateFragment) {
			reload(AppreciateFragment.mWebView);
		} else if (currentFragment instanceof DiscoveryFragment) {
			reload(DiscoveryFragment.mWebView);
		} else if (currentFragment instanceof MallFragment) {
			reload(MallFragment.mWebView);
		} else if (currentFragment instanceof PrivateFragment) {
			reload(PrivateFragment.mWebView);
		}

	}

	public void reload(final WebView webView) {
		// Posted so the JavaScript bridge thread can trigger it.
		handler.post(new Runnable() {

			@Override
			public void run() {
				webView.reload();
			}
		});

	}

	public void back(final WebView webView) {
		// When the page has no history, this records traffic through TongjiUtil.netWorkTotalDatas
		// and finishes the activity. This is how Back leaves the screen.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					TongjiUtil.netWorkTotalDatas(MainActivity.this);
					finish();
				}
			}
		});

	}

	public void onRestartActivity() {
		// Starts this package's launch activity with FLAG_ACTIVITY_CLEAR_TOP, so activities above
		// an existing instance are removed.
		Intent intent = MainActivity.this.getPackageManager()
				.getLaunchIntentForPackage(MainActivity.this.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	/*
	 * versionUpdate:版本更新
	 */
	private void versionUpdate() {
		// Only exceptions thrown while starting the check are caught here; the outcome arrives
		// later in versionUpdateHandler.
		try {
			 UpdateHelper.getVersionUpdate(versionUpdateHandler,
			 getApplicationContext());
		} catch (Exception e) {
			Log.e(tag, e.getMessage());
		}
	}

	/**
	 * showVersionUpdateDialog:展示版本升级弹出窗
	 * 
	 * @param map
	 *            param
	 */
	private void showVersionUpdateDialog(Map<String, String> map) {
		// Expects the map keys "oldVersionName", "versionNo" and "versionUrl"; a missing key makes
		// the text read "null". The dialog cannot be cancelled, so only its two buttons close it.
		try {
			dialog = new Dialog(MainActivity.this, R.style.CustomDialog);
			dialog.setCancelable(false);// 设置点击返回键不消失
			dialog.setContentView(R.layout.update_dialog);
			TextView oldVersion = dialog.findViewById(R.id.oldVersion);
			TextView newVersion = dialog.findViewById(R.id.newVersion);
			TextView description = dialog.findViewById(R.id.description);
			TextView dialog_button_ok = dialog.findViewById(R.id.dialog_button_ok);
			TextView dialog_button_cancel = dialog.findViewById(R.id.dialog_button_cancel);

			Log.i(tag, "当前版本：v" + oldVersion);
			Log.i(tag, "发现新版本：v" + newVersion);
			Log.i(tag, "下载链接：url" + map.get("versionUrl"));

			oldVersion.setText("当前版本：v" + map.get("oldVersionName"));
			newVersion.setText("发现新版本：v" + map.get("versionNo"));
			url = map.get("versionUrl");
			dialog_button_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The download is named after the app's name string; the dialog is
						// dismissed only if the call does not throw.
						ApkUpdateUtils.download(MainActivity.this, url,
								getResources().getString(R.string.app_name));

						dialog.dismiss();
						// Clearing the field keeps it pointing only at a dialog that is still
						// showing.
						dialog = null;
					} catch (Exception e) {
						Log.e(tag, e.getMessage());
					}
				}
			});

			dialog_button_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						dialog.dismiss();
						dialog = null;
					} catch (Exception e) {
						Log.e(tag, e.getMessage());
					}
				}
			});

			Log.i(tag, "dialog=" + dialog);
			dialog.show();

		} catch (Exception e) {
			Log.e(tag, e.getMessage());
		}
	}

	private static final int REFRESH_NAV_WORDS = 1;

	@Override
	protected void onDestroy() {
		// Stops ShareSDK, which onCreate initialised.
		super.onDestroy();
		// 结束sharesdk执行
		ShareSDK.stopSDK(this);
	}

}
