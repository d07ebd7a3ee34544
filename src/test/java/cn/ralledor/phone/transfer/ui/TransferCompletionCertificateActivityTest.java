/*
 * Checks the ID completion page. It shows a passenger's masked ID, lets the user type the hidden
 * digits, and sends the rebuilt full number to the passenger edit endpoint on confirm.
 */
package cn.ralledor.phone.transfer.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralledor.phone.R;
import cn.ralledor.phone.testing.Backend;
import cn.ralledor.phone.train.train2021.bean.TrainPassenger;
import cn.ralledor.phone.train.train2021.view.custominput.CustomCodeInputView;

@RunWith(RobolectricTestRunner.class)
public class TransferCompletionCertificateActivityTest {

    @Test
    public void confirmSendsTheTypedIdDigits() {
        Backend.start();
        Backend.answer("account/editpassenger", "{\"status\":\"0000\",\"message\":\"ok\"}");
        TrainPassenger passenger = new TrainPassenger("p1");
        // The masked ID shows 4 leading and 3 trailing digits around 11 stars, 18 characters in
        // all.
        passenger.setIdenty("1101***********234");
        passenger.setPhone("138****5678");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferCompletionCertificateActivity.class)
                .putExtra("passenger", passenger).putExtra("buywaytype", "1");
        TransferCompletionCertificateActivity page = Robolectric.buildActivity(TransferCompletionCertificateActivity.class, intent).setup().get();
        CustomCodeInputView id = page.findViewById(R.id.vciv_num);
        ((EditText) id.getChildAt(id.getChildCount() - 1)).setText("01199001011");
        page.findViewById(R.id.btn_confirm).performClick();
        Backend.idleUntil(() -> Backend.request("account/editpassenger") != null);
        // Worked rebuild: "1101" plus the typed "01199001011" plus "234" gives the full 18-digit
        // number in the request body.
        assertTrue(Backend.request("account/editpassenger").getBody().readUtf8().contains("110101199001011234"));
    }
}
