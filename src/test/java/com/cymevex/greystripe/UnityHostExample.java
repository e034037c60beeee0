package com.cymevex.greystripe;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: plays Unity's part and calls the plug-in as a game's C# scripts would.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void playGame()
	{
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		GreyStripePlugin plugin = GreyStripePlugin.CreateInstance();
		plugin.CreateBanner();
		plugin.RefreshBanner();
		plugin.CreateFullScreen();
		System.out.println("isFullScreenReady " + plugin.isFullScreenReady());
		plugin.ShowFullScreen();
		plugin.DestroyBanner();
	}
}
