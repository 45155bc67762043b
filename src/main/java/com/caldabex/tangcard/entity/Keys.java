/*
 * String keys shared by request parameters, JSON response fields and result maps, so the manager,
 * the task and the parsers all read and write the same names.
 */
package com.caldabex.tangcard.entity;

public class Keys {
	
	public static final String l="l";
	public static final String op="op";
	public static final String code="code";
	public static final String message="message";
	public static final String versionNo="versionNo";
	public static final String versionUrl="versionUrl";
	public static final String oldVersionName="oldVersionName";
	
	public static final String activated="activated";
	/**
	 * The value is spelled "rigster" as it stands; stored or received data is looked up by this
	 * exact text, so changing it would break those lookups.
	 */
	public static final String rigster="rigster";
	public static final String success="success";
	public static final String lang="lang";
	public static final String title="title";
	public static final String drawable="drawable";

	/**
	 * 判断当前语言是否初始化过
	 */
	public static final String isSetLang_one="isSetLang_one";
	public static final String isSetLang_two="isSetLang_two";
	public static final String isSetLang_three="isSetLang_three";
	public static final String isSetLang_four="isSetLang_four";
	public static final String isSetLang_five="isSetLang_five";
	public static final String url="url";
}
