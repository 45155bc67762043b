/*
 * Holds the value that a server's "code" field is compared with to detect a successful reply.
 */
package com.caldabex.tangcard.entity;

public class Code {
	public static final String CODE = "0";
}
