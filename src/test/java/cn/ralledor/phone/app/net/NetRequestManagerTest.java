/*
 * Checks how NetRequestManager turns a server's reply into a success or fail message, and how
 * sendRequest sends a request. The commit helper hands a body to commitMessageHanler along with
 * the test's two result codes, runs the main looper, and returns the single message the handler
 * recorded. The request tests start sendRequest, wait in Backend.idleUntil until the callback has
 * set its flag or value, and then read what Backend recorded.
 */
package cn.ralledor.phone.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.config.ApiEndpoints;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class NetRequestManagerTest {

    /**
     * Two distinct what codes handed to the manager, so message.what shows which path it took.
     */
    private static final int OK = 10, FAIL = 11;
    private final List<Message> results = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain copies the message, because the looper recycles the original once
            // handleMessage returns.
            results.add(Message.obtain(msg));
        }
    };
    /**
     * An anonymous subclass with nothing overridden, so the manager's own parsing and sending are
     * what get tested.
     */
    private final NetRequestManager manager = new NetRequestManager() {
    };

    @Before
    public void setUp() {
        Backend.start();
    }

    private Message commit(String body) {
        // Cleared first so that each call sees only the message for its own body.
        results.clear();
        manager.commitMessageHanler(handler, body, OK, FAIL);
        // A message sent to the handler waits in the main looper's queue, so the looper must be
        // idled before the count is checked.
        ShadowLooper.idleMainLooper();
        // Exactly one message: a second one would mean both the success path and the fail path
        // fired.
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void commitSucceedsOnSuccessFlagOrCodeAndElseReportsTheServersMessage() {
        // Success comes from a "TRUE" string flag, and obj carries the server's message text.
        Message m = commit("{\"success\":\"TRUE\",\"code\":\"9\",\"message\":\"done\"}");
        assertEquals(OK, m.what);
        assertEquals("done", m.obj);
        // A success flag of false with code "0000" still counts as success.
        assertEquals(OK, commit("{\"success\":false,\"code\":\"0000\",\"message\":\"ok\"}").what);

        // On the fail path, msg is chosen over message when both are present.
        m = commit("{\"success\":false,\"code\":\"1\",\"message\":\"bad\",\"msg\":\"first\"}");
        assertEquals(FAIL, m.what);
        assertEquals("first", m.obj);
        assertEquals("bad", commit("{\"success\":false,\"code\":\"1\",\"message\":\"bad\"}").obj);
        // No code: the fail path even with success true.
        assertEquals(FAIL, commit("{\"success\":true,\"message\":\"x\"}").what);
        // A list of {key,message} errors is joined.
        m = commit("[{\"key\":\"a\",\"message\":\"x\"},{\"key\":\"b\",\"message\":\"y\"}]");
        // A list of error objects has its message fields joined with no separator: "x" + "y" gives
        // "xy".
        assertEquals(FAIL, m.what);
        assertEquals("xy", m.obj);
        // Nothing readable: the raw text.
        assertEquals("oops", commit("oops").obj);
        // An empty body gives no fail text at all.
        assertNull(manager.newFailMessageHandle(""));
    }

    @Test
    public void postSendsCallerParamsWithTokenAndHeaders() {
        Backend.answer("/echo", "{}");
        // A one-element array lets the anonymous callback hand its value out to the test.
        final String[] got = new String[1];
        Map<String, Object> params = new HashMap<>();
        params.put("city", "广州");
        params.put("n", 3);
        manager.sendRequest(RequestMethod.POST, ApiEndpoints.baseUrl + "/echo", params, new NetCallback() {
            @Override
            public void netSuccessHanle(String response) {
                got[0] = response;
            }
        });
        Backend.idleUntil(() -> got[0] != null);
        RecordedRequest r = Backend.request("/echo");
        assertEquals("POST", r.getMethod());
        assertEquals("android", r.getHeader("clienttype"));
        // Only substrings are checked, because params is a HashMap and the order of the form
        // fields is not fixed; 广州 is sent as UTF-8 percent escapes.
        String body = r.getBody().readUtf8();
        assertTrue(body, body.contains("n=3") && body.contains("deviceid=") && body.contains("token=")
                && body.contains("city=%E5%B9%BF%E5%B7%9E"));
    }

    @Test
    public void serverErrorReachesNoDataHandler() {
        final boolean[] failed = new boolean[1];
        // No answer is set for /missing; the test passes only once idleUntil sees noDataHanle set
        // the flag.
        manager.sendRequest(RequestMethod.GET, ApiEndpoints.baseUrl + "/missing", null, new NetCallback() {
            @Override
            public void noDataHanle() {
                failed[0] = true;
            }
        });
        Backend.idleUntil(() -> failed[0]);
    }
}
