package com.bririvan.sdk.k;

import android.content.Context;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * What the Domob channel was started with: the context, the SDK version from the manifest, what
 * it may read, and the permissions to ask for.
 */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public static Context context;
    public static String sdkVersion = "";
    public static boolean canGetLocation;
    public static boolean canGetPhoneState;
    public static boolean canGetAndroidId;
    public static boolean canGetOaid;
    public static Location location;
    public static final List<String> permissions = new ArrayList<>();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }
}
