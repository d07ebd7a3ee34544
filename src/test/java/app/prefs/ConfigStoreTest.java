package app.prefs;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    /** Rule: bytes saved in the config read back as the same bytes, text or not. */
    @Test
    public void bytesReadBackUnchanged() {
        byte[] value = {(byte) 0xFF, 0x00, (byte) 0xC3, 0x41, (byte) 0x80};
        MyApplication.getConfig().setByte("test_bytes", value);
        assertArrayEquals(value, MyApplication.getConfig().getByte("test_bytes", null));
    }
}
