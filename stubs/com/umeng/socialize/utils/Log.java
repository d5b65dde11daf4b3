// Stand-in for the push SDK.
package com.umeng.socialize.utils;

public class Log {
	public static boolean LOG;
}
