/*
 * Cache keys under which screen data is stored; HttpMgr writes the navigation text under
 * nav_message and NavWordMgr reads it back.
 */
package com.caldabex.tangcard.entity;

public class DatasSave {
	//导航缓存数据
	public static final String nav_message="nav_message";
	//我的缓存数据
	public static final String my="my";
	//鉴赏缓存数据
	public  static final String appreciate="appreciate";
	//知识缓存数据
	public  static final String knowledge="knowledge";
	//发现缓存数据
	public  static final String discovery="discovery";
	//邮箱缓存数据
	public  static final String mail="mail";
}
