// Stand-in for the Greystripe SDK's error codes; it is not the real SDK.
package com.greystripe.sdk;

public enum GSAdErrorCode
{
	NETWORK_ERROR
}
