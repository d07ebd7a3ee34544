/*
 * Checks that the copy entry of the share chooser puts the share URL onto the system clipboard and
 * then closes the page. The URL comes from the ShareBean passed under the sharebean extra, so the
 * activity has it from its first create. The clipboard is read back through the activity's own
 * ClipboardManager.
 */
package cn.ralledor.phone.coach.festicity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.ui.ShareToChoiceActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareToChoiceTest {

    @Test
    public void copyPutsTheSharedLinkOnTheClipboard() {
        AppState.getInstance().setStatus(1); // the logo page has run
        ShareBean bean = new ShareBean();
        bean.setShareurl("https://share.test/trip");
        // The extra key must be sharebean, or the page gets no URL to copy.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareToChoiceActivity.class).putExtra("sharebean", bean);
        ShareToChoiceActivity activity = Robolectric.buildActivity(ShareToChoiceActivity.class, intent).setup().get();
        activity.findViewById(R.id.ll_shared_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item is read, and its text must equal the URL set on the bean above.
        assertEquals("https://share.test/trip", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(activity.isFinishing());
    }
}
