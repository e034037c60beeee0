/*
 * Connects a Unity game to the Greystripe ad SDK on Android. Unity gets the shared object from
 * CreateInstance, then calls banner and fullscreen methods that post their work to the UI thread
 * of UnityPlayer.currentActivity. The SDK objects and the banner container sit in static fields
 * shared by every caller. Both listener classes pass SDK events back to Unity through
 * UnitySendMessage to GreyStripeAdManager, with the event as the method name and either the error
 * text or an empty string as the argument.
 */
package com.cymevex.greystripe;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSFullscreenAd;
import com.greystripe.sdk.GSMobileBannerAdView;
import com.unity3d.player.UnityPlayer;

public class GreyStripePlugin 
{	
	private static GSMobileBannerAdView myBannerAd;
	private static GSFullscreenAd myFullscreenAd;
	private static GreyStripePlugin myInstance;
	private static FrameLayout myBannerlayout;
	
	/**
	 * Sets the static itself, so whichever path builds the object, myInstance ends up pointing at
	 * it.
	 */
	private GreyStripePlugin()
	{
		myInstance = this;
	}
	
	public static GreyStripePlugin CreateInstance()
    {
          if (myInstance == null)
          {
                myInstance = new GreyStripePlugin();
          }
          return myInstance;
    }
	
	public void CreateBanner()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
           
			public void run() 
			{
				// Detaches the container left by an earlier CreateBanner or DestroyBanner, so
				// repeated calls do not stack containers over the content view.
				if (myBannerlayout != null)
				{
					((ViewGroup) myBannerlayout.getParent()).removeView(myBannerlayout);
				}
                myBannerAd = new GSMobileBannerAdView(UnityPlayer.currentActivity.getApplicationContext()); 
        		myBannerAd.addListener(new MyBannerListener());
        		
        		myBannerlayout = new FrameLayout(UnityPlayer.currentActivity.getApplicationContext());
        		
                // The container spans the screen width and wraps its height, and it is layered
                // over the existing content.
                UnityPlayer.currentActivity.addContentView(myBannerlayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                
                // Converts a 320 by 50 dp banner to pixels. At density 2.0 this gives 640 by 100,
                // and at 1.5 it gives 480 by 75 after rounding.
                float density = UnityPlayer.currentActivity.getApplicationContext().getResources().getDisplayMetrics().density;
                int width = Math.round(320 * density);
                int height = Math.round(50 * density);
                
        		myBannerlayout.addView(myBannerAd, new LayoutParams(width, height, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
                
        		//Start fetching the ad.
        		myBannerAd.refresh();
            }
        });
		
		
	
	}
	
	public void RefreshBanner()
	{
		if (myBannerAd != null)
		{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		           
				public void run() 
				{		                
					// Checked again inside the runnable because a DestroyBanner posted earlier may
					// have cleared the field before this runs.
					if (myBannerAd != null)
					{
						myBannerAd.refresh();
					}
		        }
			});
		}
	}
	
	public void DestroyBanner()
	{
		if (myBannerAd != null)
		{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		           
				public void run() 
				{
					// The empty container stays attached until the next CreateBanner removes it.
					myBannerlayout.removeAllViews();
					myBannerAd = null;
		        }
			});
		}
	}
	
	public void CreateFullScreen()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	           
				public void run() 
				{
					// The fullscreen ad object is built once and reused, so later calls only fetch
					// again.
					if (myFullscreenAd == null)
					{
						myFullscreenAd = new GSFullscreenAd(UnityPlayer.currentActivity.getApplicationContext());
						myFullscreenAd.addListener(new MyFullscreenListener());
					}
					myFullscreenAd.fetch();
		        }
			});
	}
	
	public void ShowFullScreen()
	{
		// Right after CreateFullScreen, its runnable may not have run yet, so the field can still
		// be null and the call does nothing.
		if (myFullscreenAd != null)
		{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	           
				public void run() 
				{
					myFullscreenAd.display();
		        }
			});
		}
	}
	
	/**
	 * Reads the field on the caller's thread and returns false until the UI thread has created the
	 * ad.
	 */
	public boolean isFullScreenReady()
	{
		if (myFullscreenAd == null)
		{
			return false;
		}
		else
		{
			return myFullscreenAd.isAdReady();
		}
		
	}
	
	private class MyBannerListener implements GSAdListener
	{
		public void onFailedToFetchAd(GSAd ad, GSAdErrorCode error) 
		{					        
	        UnityPlayer.UnitySendMessage("GreyStripeAdManager", "bannerFailed", error.toString());
	    }
		
		public void onAdClickthrough(GSAd ad) 
	    {
			UnityPlayer.UnitySendMessage("GreyStripeAdManager", "bannerClicked", "");
		}

		public void onAdDismissal(GSAd ad) 
		{			
	        UnityPlayer.UnitySendMessage("GreyStripeAdManager", "bannerDismissed", "");
	    }

		public void onFetchedAd(GSAd ad) 
		{			
			UnityPlayer.UnitySendMessage("GreyStripeAdManager", "bannerLoaded", "");
		}
		
		public void onAdExpansion(GSAd ad)
		{
			UnityPlayer.UnitySendMessage("GreyStripeAdManager", "bannerExpanded", "");
		}

		public void onAdCollapse(GSAd ad)
		{
			UnityPlayer.UnitySendMessage("GreyStripeAdManager", "bannerCollapsed", "");
		}
		
	}
	
	private class MyFullscreenListener implements GSAdListener
	{
		public void onFailedToFetchAd(GSAd ad, GSAdErrorCode error) 
		{			
	        UnityPlayer.UnitySendMessage("GreyStripeAdManager", "fullscreenFailed", error.toString());
	    }

		public void onAdClickthrough(GSAd ad) 
	    {
			UnityPlayer.UnitySendMessage("GreyStripeAdManager", "fullscreenClicked", "");
		}

		public void onAdDismissal(GSAd ad) 
		{			
	        UnityPlayer.UnitySendMessage("GreyStripeAdManager", "fullscreenDismissed", "");
	        // Fetches the next fullscreen ad as soon as one is dismissed, so isFullScreenReady can
	        // become true again without another CreateFullScreen call.
	        myFullscreenAd.fetch();
	    }

		public void onFetchedAd(GSAd ad) 
		{
			UnityPlayer.UnitySendMessage("GreyStripeAdManager", "fullscreenLoaded", "");
		}
	
		public void onAdExpansion(GSAd ad)
		{
			UnityPlayer.UnitySendMessage("GreyStripeAdManager", "fullscreenExpanded", "");
	    }

		public void onAdCollapse(GSAd ad)
		{
			UnityPlayer.UnitySendMessage("GreyStripeAdManager", "fullscreenCollapsed", "");
		}
	}
}
