// Stand-in for the Sigmob WindMill mediation SDK, which no registry serves: the types the in-tree
// Sigmob adapters (com.bririvan.sdk.adapter.sigmob) extend and call. No mediation runs them here.
package com.windmill.sdk.natives;

public interface WMImage {
    String getImageUrl();
}
