/*
 * Read-only wrapper around a response's header map, which is never null.
 */
package cn.ralledor.phone.app.net;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * HTTP 响应头。
 */
public class NovaHeader {

    private final Map<String, List<String>> headers;

    public NovaHeader(Map<String, List<String>> headers) {
        // A null map becomes an empty immutable map, so callers can iterate without null checks.
        this.headers = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
