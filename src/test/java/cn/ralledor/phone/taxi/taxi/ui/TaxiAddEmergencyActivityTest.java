/*
 * Loads the emergency-contact page with two contacts and taps add, which opens the add page. The
 * contact-list answer is then switched to three contacts, the add page's result is returned, and
 * the test waits for three rows. Finally it presses back and checks that the sharetrip request
 * carries three flag entries, with C1 first and C3 last.
 */
package cn.ralledor.phone.taxi.taxi.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class TaxiAddEmergencyActivityTest {

    /**
     * Shared contact JSON: C1 has auto-share on with a start and end time, and C2 has it off.
     */
    private static final String CONTACT_A = "{\"id\":\"C1\",\"passengername\":\"张三\",\"passengerphone\":\"13800000001\","
            + "\"isautoshare\":\"1\",\"autosharestarttime\":\"08:00\",\"autoshareendtime\":\"20:00\"}";
    private static final String CONTACT_B = "{\"id\":\"C2\",\"passengername\":\"李四\",\"passengerphone\":\"13800000002\",\"isautoshare\":\"0\"}";

    @After
    public void tearDown() {
        AppState.getInstance().setStatus(-1); // later tests start the app afresh
    }

    @Before
    public void setUp() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run, as LogoActivity marks it
    }

    /** Rule: after a contact is added and the list reloads, leaving saves one share flag per contact. */
    @Test
    public void leavingAfterAnAddSavesOneFlagPerContact() throws Exception {
        Backend.answer("/querycontacts", "{\"status\":\"0000\",\"contactList\":[" + CONTACT_A + "," + CONTACT_B + "]}");
        // sharetrip is answered in advance, so the save that happens on leaving gets a success.
        Backend.answer("/sharetrip", "{\"status\":\"0000\"}");
        TaxiAddEmergencyActivity page = Robolectric.buildActivity(TaxiAddEmergencyActivity.class).setup().get();
        ListView contacts = page.findViewById(R.id.emergency_ContactsList);
        Backend.idleUntil(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 2);

        page.findViewById(R.id.ll_address_book).performClick(); // add a contact on its own page
        // The tap starts the add page instead of adding in place; its intent is kept so a result
        // can be returned for it.
        Intent add = shadowOf(page).getNextStartedActivity();
        assertEquals(TaxiAddContactActivity.class.getName(), add.getComponent().getClassName());
        String three = "{\"id\":\"C3\",\"passengername\":\"王五\",\"passengerphone\":\"13800000003\",\"isautoshare\":\"0\"}";
        // The answer is replaced before the result is delivered, so the reload the result sets off
        // gets three contacts.
        Backend.answer("/querycontacts", "{\"status\":\"0000\",\"contactList\":[" + CONTACT_A + "," + CONTACT_B + "," + three + "]}");
        // Returns result code 20 with no data to the page, for the add page's intent.
        shadowOf(page).receiveResult(add, 20, null);
        Backend.idleUntil(() -> contacts.getAdapter().getCount() == 3);

        page.onBackPressed();
        Backend.idleUntil(() -> Backend.request("/sharetrip") != null);
        String form = URLDecoder.decode(Backend.request("/sharetrip").getBody().readUtf8(), StandardCharsets.UTF_8.name());
        // Takes the contactlist value up to the next "&"; the contact values shown contain no "&",
        // so the JSON array comes out whole.
        String list = form.substring(form.indexOf("contactlist=") + "contactlist=".length()).split("&")[0];
        JsonArray flags = JsonParser.parseString(list).getAsJsonArray();
        assertEquals(list, 3, flags.size());
        // Checking the first and last ids shows that the order is kept and that the new contact
        // comes last.
        assertEquals("C1", flags.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("C3", flags.get(2).getAsJsonObject().get("id").getAsString());
    }
}
