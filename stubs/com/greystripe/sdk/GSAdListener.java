// Stand-in for the Greystripe SDK's ad listener; it is not the real SDK.
package com.greystripe.sdk;

public interface GSAdListener
{
	void onFailedToFetchAd(GSAd ad, GSAdErrorCode error);
	void onAdClickthrough(GSAd ad);
	void onAdDismissal(GSAd ad);
	void onFetchedAd(GSAd ad);
	void onAdExpansion(GSAd ad);
	void onAdCollapse(GSAd ad);
}
