/*
 * Checks that the generated view bindings of two transfer layouts, when bound to a freshly
 * inflated view, report that same view as their root.
 */
package cn.ralledor.phone.databinding;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;

@RunWith(RobolectricTestRunner.class)
public class TransferBindingTest {

    private static View inflate(int layout) {
        // Inflates with a null parent, so the returned view is the layout's own root, which is
        // what bind receives.
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void moreListBindingWrapsItsLayoutsRoot() {
        View root = inflate(R.layout.activity_transfer_more_list);
        assertSame(root, ActivityTransferMoreListBinding.bind(root).getRoot());
    }

    @Test
    public void payOrderBindingWrapsItsLayoutsRoot() {
        View root = inflate(R.layout.activity_transfer_pay_order);
        assertSame(root, ActivityTransferPayOrderBinding.bind(root).getRoot());
    }
}
