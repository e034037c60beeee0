// Stand-in for the Greystripe SDK's banner view; it is not the real SDK and shows no ad.
package com.greystripe.sdk;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GSMobileBannerAdView extends View implements GSAd
{
	private final List<GSAdListener> listeners = new ArrayList<>();
	private boolean expanded;

	public GSMobileBannerAdView(Context context)
	{
		super(context);
	}

	public void addListener(GSAdListener listener)
	{
		listeners.add(listener);
	}

	public void refresh()
	{
		GSAd.fetch(this, getContext(), listeners);
	}

	@Override
	public boolean performClick()
	{
		expanded = !expanded;
		for (GSAdListener listener : listeners)
		{
			if (expanded)
			{
				listener.onAdExpansion(this);
			}
			else
			{
				listener.onAdClickthrough(this);
				listener.onAdCollapse(this);
			}
		}
		return super.performClick();
	}
}
