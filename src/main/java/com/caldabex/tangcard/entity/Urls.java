/*
 * Endpoint addresses. domain and navword can be overridden through the system properties
 * tangcard.domain and tangcard.navword, and otherwise fall back to built-in defaults.
 */
package com.caldabex.tangcard.entity;

public class Urls {
	/**
	 * The property is read once at class load, so setting it later changes neither domain nor
	 * up_url, which is concatenated from it.
	 */
	public static final String domain=System.getProperty("tangcard.domain", "http://portal.example/tk");
	//下载最新版本
	public static final String up_url=domain+"/up.do";
	
	/**
	 * Unlike up_url, this path and the ones below carry no domain, so callers must prepend one;
	 * those ending in "&" expect more query parameters to be appended.
	 */
	public static final String log_url="/log.do";
	
	//导航文字
	public static final String navword=System.getProperty("tangcard.navword", "http://192.168.99.124:8080/tkadmin/getwords.do");

	//登陆
	public static final String login_url="/usermng/enterFirstStep?client=android";

	//商城
	public static final String mall_url="/shop/homeshop?client=android&";
	//鉴赏
	public static final String appreciate_url="/jians/tangka.jsp?client=android&";
	//知识
	public static final String knowledge_url="/zs/zhishi.jsp?client=android&";
	//发现
	public static final String discovery_url="/fx/faxian.jsp?client=android&";
	//我的
	public static final String private_url="/wd/wode.jsp?client=android&";
	
	
}
