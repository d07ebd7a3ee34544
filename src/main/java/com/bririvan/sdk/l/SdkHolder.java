package com.bririvan.sdk.l;

import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.k.MediaOptionCache;

import java.util.List;

/**
 * What the SDK got from its server configuration: the media options and the channel options. Both
 * stay null while no configuration has come.
 */
public class SdkHolder {
    public static MediaOptionCache mediaOptionCache;
    public static List<UnionConfig.UnionDspOption> dspOptions;

    public static class InstanceHolder {
        public static final SdkHolder INSTANCE = new SdkHolder();
    }
}
