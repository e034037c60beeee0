// Stand-in for Unity's UnityPlayer, not Unity: holds the game's activity, prints each message.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer
{
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String argument)
	{
		System.out.println(gameObject + "." + method + "(" + argument + ")");
	}
}
