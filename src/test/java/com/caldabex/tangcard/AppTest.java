/*
 * Robolectric tests of what MainActivity shows: the tab labels and which tab is selected, the URL
 * each tab's WebView loads, the language taken from saved preferences, and FileUtil's encrypted
 * file storage. URLs are read through TestSupport from the page the pager currently shows. The
 * expected form is Urls.domain, then the page path, then "lang=" and the language code.
 */
package com.caldabex.tangcard;

import static com.caldabex.tangcard.TestSupport.TABS;
import static com.caldabex.tangcard.TestSupport.idleUntil;
import static com.caldabex.tangcard.TestSupport.labels;
import static com.caldabex.tangcard.TestSupport.shownUrl;
import static com.caldabex.tangcard.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.caldabex.tangcard.entity.Urls;
import com.caldabex.tangcard.utils.FileUtil;
import com.caldabex.tangcard.utils.PreferenceUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Expected tab labels, in TABS order, when no language is saved.
	 */
	static final List<String> CHINESE = Arrays.asList("知识", "鉴赏", "发现", "商城", "我的");
	/**
	 * Expected labels, in TABS order, once language "1" is saved. They are compared as exact text.
	 */
	static final List<String> TIBETAN = Arrays.asList("\u0f64\u0f7a\u0f66\u0f0b\u0f56\u0fb1\u0f0d",
			"\u0f42\u0f5f\u0f72\u0f42\u0f66\u0f0b\u0f51\u0f54\u0fb1\u0f51\u0f0d",
			"\u0f64\u0f7a\u0f66\u0f0b\u0f62\u0f9f\u0f7c\u0f42\u0f66\u0f0d", "\u0f5a\u0f7c\u0f44\u0f0b\u0f62\u0f0d",
			"\u0f56\u0f51\u0f42\u0f0b\u0f42\u0f72");
	/**
	 * Page paths in the same order as TABS, so index i pairs a tab button with its URL.
	 */
	static final String[] PAGES = { Urls.knowledge_url, Urls.appreciate_url, Urls.discovery_url, Urls.mall_url,
			Urls.private_url };

	@Test
	public void startShowsDiscoveryInChinese() {
		// setupActivity runs the activity through create and resume, so the fragments and their
		// WebViews exist before the checks.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(CHINESE, labels(activity));
		assertTrue(((RadioButton) activity.findViewById(R.id.rb_discovery)).isChecked());
		// Discovery is the starting tab, and with nothing saved its language falls back to 0.
		assertEquals(Urls.domain + Urls.discovery_url + "lang=0", shownUrl(activity));
	}

	@Test
	public void startInTibetanWhenSaved() {
		// The language is saved before the activity starts, because labels and URLs are read when
		// it is created.
		new PreferenceUtil(RuntimeEnvironment.getApplication()).setString("lang", "1");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(TIBETAN, labels(activity));
		Typeface typeface = ((RadioButton) activity.findViewById(R.id.rb_knowledge)).getTypeface();
		// This only checks that some typeface other than the default was set for the saved
		// language.
		assertNotEquals(Typeface.DEFAULT, typeface);
		assertEquals(Urls.domain + Urls.discovery_url + "lang=1", shownUrl(activity));
	}

	@Test
	public void eachTabShowsItsPage() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		for (int i = 0; i < TABS.length; i++) {
			// tap idles the main looper, so the page change caused by the click has run before the
			// checks.
			tap(activity, TABS[i]);
			assertEquals(i, pager.getCurrentItem());
			assertTrue(((RadioButton) activity.findViewById(TABS[i])).isChecked());
			assertEquals(Urls.domain + PAGES[i] + "lang=0", shownUrl(activity));
		}
	}

	@Test
	public void fileUtilStoresEncryptedAndReadsBack() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Marks external storage as mounted so that getExternalFilesDir gives a usable directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final File file = new File(context.getExternalFilesDir(null), "tk/saved.txt");
		FileUtil.writeString("唐卡 tangka", file.getPath());
		// idleUntil polls for up to ten seconds until the file has content, then the bytes are
		// read.
		idleUntil(() -> file.length() > 0);
		// The raw bytes must not contain the plain ASCII part, which shows the text was changed
		// before it reached the disk.
		assertFalse(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("tangka"));
		assertEquals("唐卡 tangka", FileUtil.readString(file.getPath()));
		// Each open descriptor of the process is resolved to its target. A match means FileUtil
		// left the file open.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertNotEquals("left open", file.getCanonicalPath(), fd.getCanonicalPath());
		}

		final File privateFile = new File(context.getFilesDir(), "private.txt");
		// The second case stores an app-private file by name through the Context instead of by
		// path.
		FileUtil.writeFile("private.txt", "鉴赏 private", context);
		idleUntil(() -> privateFile.length() > 0);
		assertFalse(new String(Files.readAllBytes(privateFile.toPath()), "UTF-8").contains("private"));
		assertEquals("鉴赏 private", FileUtil.readFile("private.txt", context));
	}
}
