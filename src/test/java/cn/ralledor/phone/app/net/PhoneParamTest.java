/*
 * Checks that getVersionInfo sends the given code as the phoneparam query parameter and hands the
 * handler, as a success message, the paramvalue of the first item in the reply.
 */
package cn.ralledor.phone.app.net;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class PhoneParamTest {

    private final List<Message> results = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only success and fail are kept, so any other message the requester sends does not
            // shift results.get(0).
            if (msg.what == ResultHandler.success || msg.what == ResultHandler.fail) {
                results.add(Message.obtain(msg));
            }
        }
    };

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void versionInfoIsTheParamValueOfTheCode() {
        // The paramvalue is itself JSON text escaped inside a JSON string, so the handler receives
        // it as the string {"version":"9"}.
        Backend.answer("phoneparam", "[{\"paramvalue\":\"{\\\"version\\\":\\\"9\\\"}\"}]");
        new HttpRequester().getVersionInfo("androidversion", handler);
        Backend.idleUntil(() -> !results.isEmpty());
        assertEquals(ResultHandler.success, results.get(0).what);
        assertEquals("{\"version\":\"9\"}", results.get(0).obj);
        assertEquals("androidversion", Backend.request("phoneparam").getRequestUrl().queryParameter("code"));
    }
}
