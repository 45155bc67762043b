package com.caldabex.tangcard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting for the app's own threads, and reading the screen. */
final class TestSupport {
	static final int[] TABS = { R.id.rb_knowledge, R.id.rb_appreciate, R.id.rb_discovery, R.id.rb_mall, R.id.rb_private };

	/** Runs the main looper until done holds, for at most ten seconds. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static List<String> labels(MainActivity activity) {
		List<String> labels = new ArrayList<String>();
		for (int tab : TABS) {
			labels.add(((RadioButton) activity.findViewById(tab)).getText().toString());
		}
		return labels;
	}

	/** The WebView of the page the pager shows. */
	static WebView shownWeb(MainActivity activity) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
		return (WebView) adapter.getItem(pager.getCurrentItem()).getView().findViewById(R.id.frg_web);
	}

	static String shownUrl(MainActivity activity) {
		return shadowOf(shownWeb(activity)).getLastLoadedUrl();
	}

	static void tap(MainActivity activity, int tab) {
		activity.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
