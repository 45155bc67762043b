/*
 * Integer kinds activated, rigster, open and liuliang, numbered one through four.
 */
package com.caldabex.tangcard.entity;

public class Type {
	public static final int activated=1;
	public static final int rigster=2;
	public static final int open=3;
	public static final int liuliang=4;
}
