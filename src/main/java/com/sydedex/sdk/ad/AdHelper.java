// Part of the plain stand-in for the InMobi ad service that this SDK wraps: HippoInmobAdView keeps
// one, and it shows no ad.
package com.sydedex.sdk.ad;

public class AdHelper {
}
