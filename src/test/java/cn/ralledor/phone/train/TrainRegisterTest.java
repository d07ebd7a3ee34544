/*
 * Tests the train account registration form. The first test serves the logged-in user's saved
 * passengers and checks that tapping one copies its name into the form. The second sets a foreign
 * residence card type and picks a country through the region picker's result. It fills the
 * remaining fields through the view model, submits, and checks that the chosen country code
 * reaches the register request.
 */
package cn.ralledor.phone.train;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.coach.CoachViews;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.train.train2021.ui.TrainRegisterActivity;
import cn.ralledor.phone.train.train2021.viewModel.TrainRegisterViewModel;
import cn.ralledor.phone.user.bean.VipUser;
import session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class TrainRegisterTest {

    @After
    public void tearDown() {
        // Clears the saved user so the login from these tests does not carry into later tests that
        // share the session singleton.
        SessionStore.getInstance().saveVipUser(null);
    }

    @Test
    public void theUsersPassengersAreOfferedAndAChosenOneFillsTheForm() {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        VipUser user = new VipUser();
        user.setClienttoken("T1");
        SessionStore.getInstance().saveVipUser(user);
        // Two saved passengers, each with id, name, ID number and card type, served as the list
        // the form offers.
        Backend.answer("passenger/v3.1/getList", "{\"code\":\"0000\",\"data\":[{\"id\":\"P1\",\"name\":\"张三\",\"idnum\":\"110101199001011234\","
                + "\"cardtype\":\"1\"},{\"id\":\"P2\",\"name\":\"李四\",\"idnum\":\"120101199203034567\",\"cardtype\":\"1\"}]}");
        TrainRegisterActivity page = Robolectric.buildActivity(TrainRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainRegisterActivity.class)).setup().get();

        RecyclerView passengers = page.findViewById(R.id.rv_passenger);
        // Waits for the second passenger's name to be bound, since the list fills after the
        // backend answers.
        Backend.idleUntil(() -> CoachViews.findText(passengers, "李四") != null);
        ((View) CoachViews.findText(passengers, "李四").getParent()).performClick();
        TextView name = page.findViewById(R.id.etName);
        // The name field fills asynchronously after the tap, so the test waits rather than
        // asserting at once.
        Backend.idleUntil(() -> "李四".contentEquals(name.getText()));
    }

    @Test
    public void theChosenCountryIsTheOneRegistered() throws Exception {
        Backend.start();
        AppState.getInstance().setStatus(1); // the logo page has run
        VipUser user = new VipUser();
        user.setClienttoken("T1");
        SessionStore.getInstance().saveVipUser(user);
        TrainRegisterActivity page = Robolectric.buildActivity(TrainRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainRegisterActivity.class)).setup().get();
        // The form state lives in the view model, and the test sets fields there instead of typing
        // into views.
        TrainRegisterViewModel form = page.getViewModel();
        form.setCardType("9"); // a foreigner's residence card, as the card type page answers
        // Recomputes which fields apply after the card type change, before the region field is
        // used.
        form.updateFieldVisibility();
        // Tapping the region field starts the picker activity that the next line answers.
        page.findViewById(R.id.et_select_region_train_register).performClick();
        // The picker answers with a setjsdata JSON string holding the country's code and name.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("setjsdata", "{\"code\":\"US\",\"name\":\"美国\"}"));
        // Runs the pending main-thread work so the picked country is stored before the form is
        // filled and submitted.
        shadowOf(Looper.getMainLooper()).idle();
        form.getPassengerName().setValue("JOHN SMITH");
        form.getCardNumber().setValue("USA110090010101");
        form.getBirthDate().setValue("1990-01-01");
        form.getExpiryDate().setValue("2030-01-01");
        form.getPhoneNumber().setValue("13800138000");
        form.register();
        // register sends the request off the test thread, so the test waits until the backend has
        // recorded it.
        Backend.idleUntil(() -> Backend.request("account/register") != null);
        String sent = URLDecoder.decode(Backend.request("account/register").getBody().readUtf8(), "UTF-8");
        // The country travels inside a JSON value in the form body, which is why the body is
        // URL-decoded before the check.
        assertTrue(sent, sent.contains("\"countryCode\":\"US\""));
    }
}
