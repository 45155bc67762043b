/*
 * Message texts for toasts; NavWordTask shows network_not_available when a request returns null or
 * an empty map.
 */
package com.caldabex.tangcard.entity;

public class Toasts {
	
	public static final String network_not_available="网络出状况啦";
}
