package com.bririvan.sdk.platform.interfaces.nativead;

import java.util.List;

/**
 * The content of a self-rendered feed ad.
 */
public interface DMFeedMaterial {
    String getTitle();

    String getDesc();

    String getAdWords();

    String getAdLogoUrl();

    List<String> getImgUrlList();
}
