/*
 * Checks that DecimalUtils.sum adds decimal strings exactly, skips null and unreadable values, and
 * trims trailing zeros: "12.50" + "3.6" gives "16.1".
 */
package cn.ralledor.phone.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DecimalUtilsTest {

    @Test
    public void sumAddsPricesExactlyAndDropsTrailingZeros() {
        assertEquals("0.3", DecimalUtils.sum("0.1", "0.2"));
        assertEquals("16.1", DecimalUtils.sum("12.50", "3.6", null, "abc"));
        assertEquals("100", DecimalUtils.sum("60", "40"));
    }
}
