/*
 * Tests the WebView side of MainActivity: the AndroidWebView JavaScript interface, the chrome
 * client's file choosers and progress, page downloads, back navigation and restart. @Before starts
 * a fresh activity for each test. The tests work on the WebView of the page the pager currently
 * shows, and they idle the main looper after each action so that posted work has run.
 */
package com.caldabex.tangcard;

import static com.caldabex.tangcard.TestSupport.TABS;
import static com.caldabex.tangcard.TestSupport.labels;
import static com.caldabex.tangcard.TestSupport.shownUrl;
import static com.caldabex.tangcard.TestSupport.shownWeb;
import static com.caldabex.tangcard.TestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.caldabex.tangcard.entity.Urls;
import com.caldabex.tangcard.utils.PreferenceUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	/** Calls the page's bridge as the page's JavaScript does. */
	private void js(String name, Object... args) throws Exception {
		// Looks up the object registered under "AndroidWebView", the name the page's scripts use.
		Object bridge = shadowOf(shownWeb(activity)).getJavascriptInterface("AndroidWebView");
		// Every public method with this name is called, overloads included. The args must fit each
		// signature, or invoke throws IllegalArgumentException.
		for (Method method : bridge.getClass().getMethods()) {
			if (method.getName().equals(name)) {
				// setAccessible lets the call go through even when the bridge class itself is not
				// public.
				method.setAccessible(true);
				method.invoke(bridge, args);
			}
		}
		// Bridge methods can post UI work, and idling runs it before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void shareOpensTheChooserWithTitleTextAndUrl() throws Exception {
		// Eight arguments in the order the share method takes them. Only the title, description
		// and link are checked in the share intent.
		js("showInfoFromJs", "唐卡", "http://t/u", "一幅唐卡", "http://wx/1", "c", "site", "http://s", "http://i.png");
		// The share is wrapped in a chooser intent whose EXTRA_INTENT holds the SEND intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("唐卡", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("一幅唐卡"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://wx/1"));
	}

	@Test
	public void languageSwitchRelabelsTabsAndReloadsEachPageWhenShown() throws Exception {
		// Language 1 coming from the page relabels the tabs at once and saves "1". Each page then
		// reloads in the new language when its tab is tapped.
		js("setNavWordsFromJs", 1);
		assertEquals(AppTest.TIBETAN, labels(activity));
		assertEquals("1", new PreferenceUtil(activity).getString("lang"));
		for (int i = 0; i < TABS.length; i++) {
			tap(activity, TABS[i]);
			assertEquals(Urls.domain + AppTest.PAGES[i] + "lang=1", shownUrl(activity));
		}
		// Switching back must reload again, so the stale flag works in both directions.
		js("setNavWordsFromJs", 0);
		assertEquals(AppTest.CHINESE, labels(activity));
		tap(activity, TABS[0]);
		assertEquals(Urls.domain + AppTest.PAGES[0] + "lang=0", shownUrl(activity));
	}

	@Test
	public void reloadPageReloadsTheCurrentTab() throws Exception {
		// The reload must reach the WebView of the current tab, which is mall here.
		tap(activity, R.id.rb_mall);
		js("reloadPage");
		assertEquals(1, shadowOf(shownWeb(activity)).getReloadInvocations());
	}

	@Test
	public void fileChooserHandsTheChosenFileToThePage() throws Exception {
		// The shown WebView's chrome client is MainActivity's own class, so its file-chooser hooks
		// can be called directly.
		MainActivity.MyWebChromeClient chrome = (MainActivity.MyWebChromeClient) shadowOf(shownWeb(activity))
				.getWebChromeClient();
		final List<Object> received = new ArrayList<Object>();
		Uri file = Uri.parse("content://media/1");

		// onShowFileChooser delivers the chosen file as a one-element Uri array.
		chrome.onShowFileChooser(shownWeb(activity), new ValueCallback<Uri[]>() {
			public void onReceiveValue(Uri[] value) {
				received.add(value);
			}
		}, null);
		choose(new Intent().setData(file), Activity.RESULT_OK);
		assertArrayEquals(new Uri[] { file }, (Uri[]) received.get(0));

		// The three openFileChooser overloads deliver a single Uri instead.
		ValueCallback<Uri> older = new ValueCallback<Uri>() {
			public void onReceiveValue(Uri value) {
				received.add(value);
			}
		};
		chrome.openFileChooser(older);
		// A cancelled choice must still call back, with null.
		choose(null, Activity.RESULT_CANCELED);
		assertNull(received.get(1));
		chrome.openFileChooser(older, "image/*");
		choose(new Intent().setData(file), Activity.RESULT_OK);
		chrome.openFileChooser(older, "image/*", "camera");
		choose(new Intent().setData(file), Activity.RESULT_OK);
		// The received list holds, in order: the array, the null from the cancel, and one Uri from
		// each of the two overloads.
		assertEquals(file, received.get(2));
		assertEquals(file, received.get(3));
	}

	/**
	 * Each chooser must be a chooser intent wrapping GET_CONTENT. receiveResult feeds resultCode
	 * and data back to the activity.
	 */
	private void choose(Intent data, int resultCode) {
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
		Intent getContent = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
		shadowOf(activity).receiveResult(started.intent, resultCode, data);
	}

	@Test
	public void onlyTheLoadedPageHidesItsOverlay() {
		// Parent of the WebView shown at start, kept so its overlay can be checked afterwards.
		View shown = (View) shownWeb(activity).getParent();
		tap(activity, R.id.rb_appreciate);
		// Progress 100 on the appreciate page must hide only that page's loading overlay, not the
		// overlay of the page shown at start.
		shadowOf(shownWeb(activity)).getWebChromeClient().onProgressChanged(shownWeb(activity), 100);
		assertEquals(View.GONE, ((View) shownWeb(activity).getParent()).findViewById(R.id.loading_ll).getVisibility());
		assertEquals(View.VISIBLE, shown.findViewById(R.id.loading_ll).getVisibility());
	}

	@Test
	public void downloadFromThePageIsEnqueued() {
		// The page's DownloadListener must queue the URL with DownloadManager.
		shadowOf(shownWeb(activity)).getDownloadListener()
				.onDownloadStart("http://127.0.0.1/file.apk", "ua", "attachment", "application/octet-stream", 10);
		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		assertEquals(Uri.parse("http://127.0.0.1/file.apk"), shadowOf(shadowOf(dm).getRequest(0)).getUri());
	}

	@Test
	public void backGoesBackInThePageHistory() {
		WebView web = shownWeb(activity);
		// Two history entries let the WebView go back, so Back goes back in the page instead of
		// finishing the activity.
		shadowOf(web).pushEntryToHistory(shownUrl(activity));
		shadowOf(web).pushEntryToHistory(Urls.domain + "/fx/detail.jsp");
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void restartStartsTheLaunchIntent() {
		// Restart must start MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
		activity.onRestartActivity();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
