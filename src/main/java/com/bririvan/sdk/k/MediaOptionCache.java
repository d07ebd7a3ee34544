package com.bririvan.sdk.k;

import com.bririvan.sdk.common.proto.Config;

import java.util.List;

/**
 * The media options (per ad position and template) the SDK got from its server; null before any.
 */
public class MediaOptionCache {
    public static List<Config.MediaOption> mediaOptions;
}
