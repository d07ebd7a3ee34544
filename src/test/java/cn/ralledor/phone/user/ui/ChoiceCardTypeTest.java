/*
 * Opens the card type picker with the supported types extra set to "15" and checks which card
 * buttons it shows. tearDown resets AppState so later tests start afresh.
 */
package cn.ralledor.phone.user.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;

@RunWith(RobolectricTestRunner.class)
public class ChoiceCardTypeTest {

    /** Only the card types that the caller supports are offered. */
    @Test
    public void unsupportedTypesAreHidden() {
        AppState.getInstance().setStatus(1); // the app was started through its logo page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceCardTypeActivity.class)
                .putExtra(ChoiceCardTypeActivity.SUPPORTTYPES_TAG, "15");
        ChoiceCardTypeActivity screen = Robolectric.buildActivity(ChoiceCardTypeActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_card_hz).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_card_gat).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_card_foreign).getVisibility());
    }

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }
}
