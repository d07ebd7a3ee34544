// Part of the plain stand-in for the ad service that this SDK wraps: DownloadAdFragment keeps one,
// and it loads no ad.
package com.sydedex.sdk.loader;

public class AdLoader {
}
