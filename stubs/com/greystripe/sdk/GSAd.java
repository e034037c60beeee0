// Stand-in for the Greystripe SDK's ad type; it is not the real SDK and reaches no ad network.
package com.greystripe.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public interface GSAd
{
	static boolean fetch(GSAd ad, Context context, List<GSAdListener> listeners)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		boolean ready = network != null && network.isConnected();
		for (GSAdListener listener : listeners)
		{
			if (ready)
			{
				listener.onFetchedAd(ad);
			}
			else
			{
				listener.onFailedToFetchAd(ad, GSAdErrorCode.NETWORK_ERROR);
			}
		}
		return ready;
	}
}
