/*
 * Two orientation codes, 1 for landscape and 2 for portrait. They are public static but not final,
 * so any code can reassign them.
 */
package com.veltanex.channel.bean;

public class ScreenType {
	public static int SCREEN_LAND=1;
	public static int SCREEN_PORT=2;
}
