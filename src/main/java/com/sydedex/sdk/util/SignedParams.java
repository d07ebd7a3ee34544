package com.sydedex.sdk.util;

import java.util.LinkedHashMap;

/**
 * The body of a signed report: its fields in the order they were put.
 */
public class SignedParams extends LinkedHashMap<String, Object> {
}
