// Stand-in for the Greystripe SDK's fullscreen ad; it is not the real SDK and shows nothing.
package com.greystripe.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GSFullscreenAd implements GSAd
{
	private final Context context;
	private final List<GSAdListener> listeners = new ArrayList<>();
	private boolean ready;

	public GSFullscreenAd(Context context)
	{
		this.context = context;
	}

	public void addListener(GSAdListener listener)
	{
		listeners.add(listener);
	}

	public void fetch()
	{
		ready = GSAd.fetch(this, context, listeners);
	}

	public boolean isAdReady()
	{
		return ready;
	}

	public void display()
	{
		if (ready)
		{
			ready = false;
			for (GSAdListener listener : listeners)
			{
				listener.onAdDismissal(this);
			}
		}
	}
}
