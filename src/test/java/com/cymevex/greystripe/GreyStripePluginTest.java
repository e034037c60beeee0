/*
 * Robolectric tests that drive GreyStripePlugin the way Unity would and check the messages it
 * sends back, which UnityPlayer.UnitySendMessage prints as "object.method(argument)" lines. setUp
 * clears the plugin's static ads, gives UnityPlayer a fresh activity and redirects System.out into
 * a buffer that received() drains. frame() finds the layout the plugin adds over the activity
 * content so tests can inspect or click the banner.
 */
package com.cymevex.greystripe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GreyStripePluginTest
{
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * CreateInstance returns the same plugin on every call, so this field holds that one object in
	 * every test.
	 */
	private final GreyStripePlugin plugin = GreyStripePlugin.CreateInstance();

	@Before
	public void setUp() throws Exception
	{
		// The ads stay in static fields for the process; each test begins a new game run.
		for (String name : new String[] {"myBannerAd", "myFullscreenAd"})
		{
			Field field = GreyStripePlugin.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// Autoflush makes every println reach the buffer before received() reads it.
		System.setOut(new PrintStream(out, true));
	}

	private String received()
	{
		// Dropping the game object prefix leaves assertions comparing only method and argument;
		// reset means each call returns just the messages since the previous call.
		String messages = out.toString().replace("GreyStripeAdManager.", "");
		out.reset();
		return messages;
	}

	private FrameLayout frame()
	{
		ViewGroup content = UnityPlayer.currentActivity.findViewById(android.R.id.content);
		// Assumes the plugin's FrameLayout is the first child of the content view; it is null
		// until the plugin has added it.
		return (FrameLayout) content.getChildAt(0);
	}

	@Test
	public void createInstanceGivesTheOnePlugin()
	{
		assertSame(plugin, GreyStripePlugin.CreateInstance());
	}

	@Test
	@Config(qualifiers = "ldpi")
	public void createBannerLaysARoundedBannerOverUnityAndLoadsIt()
	{
		plugin.CreateBanner();
		FrameLayout.LayoutParams banner = (FrameLayout.LayoutParams) frame().getChildAt(0).getLayoutParams();
		// At ldpi's 0.75 scale these pixels match 320 by 50 dp, with 37.5 rounded up to 38.
		assertEquals(240, banner.width);
		assertEquals(38, banner.height);
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, banner.gravity);
		assertEquals("bannerLoaded()\n", received());
	}

	@Test
	public void refreshAndDestroyBanner() throws Exception
	{
		plugin.CreateBanner();
		plugin.RefreshBanner();
		assertEquals("bannerLoaded()\nbannerLoaded()\n", received());
		plugin.DestroyBanner();
		assertEquals(0, frame().getChildCount());
		plugin.RefreshBanner();
		assertEquals("", received());
		plugin.CreateBanner();
		// The destroy and refresh run off the main thread; idling the main looper runs whatever
		// they posted. The single expected line comes from the CreateBanner call, so a refresh
		// after destroy sends nothing.
		Thread unity = new Thread(() -> { plugin.DestroyBanner(); plugin.RefreshBanner(); });
		unity.start();
		unity.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("bannerLoaded()\n", received());
	}

	@Test
	public void callsBeforeTheirAdExistsDoNothing()
	{
		plugin.RefreshBanner();
		plugin.DestroyBanner();
		plugin.ShowFullScreen();
		assertFalse(plugin.isFullScreenReady());
		assertEquals("", received());
	}

	@Test
	public void createFullScreenFetchesOnEveryCallThroughOneListener()
	{
		plugin.CreateFullScreen();
		assertTrue(plugin.isFullScreenReady());
		// Only one more line appears, so one listener is registered; two would give three lines.
		plugin.CreateFullScreen();
		assertEquals("fullscreenLoaded()\nfullscreenLoaded()\n", received());
	}

	@Test
	public void showFullScreenFetchesTheNextAdAfterDismissal()
	{
		plugin.CreateFullScreen();
		plugin.ShowFullScreen();
		assertEquals("fullscreenLoaded()\nfullscreenDismissed()\nfullscreenLoaded()\n", received());
	}

	@Test
	public void anOfflineFetchTellsWhy()
	{
		// With no active network, GSAd.fetch sends NETWORK_ERROR to each listener and returns
		// false.
		shadowOf(UnityPlayer.currentActivity.getApplicationContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		plugin.CreateBanner();
		plugin.CreateFullScreen();
		assertEquals("bannerFailed(NETWORK_ERROR)\nfullscreenFailed(NETWORK_ERROR)\n", received());
		assertFalse(plugin.isFullScreenReady());
	}

	@Test
	public void bannerClicksExpandThenClickThroughAndCollapse()
	{
		plugin.CreateBanner();
		// The first click expands; the second reports a click-through, then a collapse.
		frame().getChildAt(0).performClick();
		frame().getChildAt(0).performClick();
		assertEquals("bannerLoaded()\nbannerExpanded()\nbannerClicked()\nbannerCollapsed()\n", received());
	}
}
