package cn.ralledor.phone.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.security.Security;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.config.ApiEndpoints;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test helper: the local stand-in of the backend. One MockWebServer on this machine, which the
 * app's own setting (ApiEndpoints.setBaseUrl, as "CurrentMainHost" does) points at. Each test
 * names the bodies it answers by a part of the path; other paths get 404. Requests are recorded.
 */
public final class Backend {

    private static MockWebServer server;
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    private Backend() {
    }

    /**
     * Forgets earlier answers and requests and points the app at the server. Android's own
     * cipher provider (Bouncy Castle) comes first, as on a device.
     */
    public static synchronized void start() {
        Security.removeProvider("BC");
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        answers.clear();
        requests.clear();
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    requests.add(request);
                    String path = request.getPath();
                    String best = null;
                    for (String part : answers.keySet()) {
                        if (path.contains(part) && (best == null || part.length() > best.length())) {
                            best = part;
                        }
                    }
                    return best == null ? new MockResponse().setResponseCode(404)
                            : new MockResponse().setBody(answers.get(best));
                }
            });
            try {
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String url = server.url("/").toString();
        ApiEndpoints.setBaseUrl(url.substring(0, url.length() - 1));
    }

    /** Answers each request whose path contains pathPart with body. */
    public static void answer(String pathPart, String body) {
        answers.put(pathPart, body);
    }

    /** The first recorded request whose path contains pathPart, or null. */
    public static RecordedRequest request(String pathPart) {
        for (RecordedRequest r : requests) {
            if (r.getPath().contains(pathPart)) {
                return r;
            }
        }
        return null;
    }

    public static List<RecordedRequest> requests() {
        return requests;
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
