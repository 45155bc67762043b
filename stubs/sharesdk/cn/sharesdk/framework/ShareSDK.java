/*
 * Stand-in for Mob's ShareSDK (not served by Maven Central), compiled with the app:
 * only the members the app calls. The one-key share (OnekeyShare) needs no set-up
 * here, so starting and stopping the SDK have nothing to do.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
