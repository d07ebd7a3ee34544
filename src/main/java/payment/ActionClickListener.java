/*
 * Reads the clicked view's JSONObject tag: a non-empty errMsg is shown through the owner and stops
 * the click; otherwise the tag's action and value go to performAction.
 */
package payment;

import android.text.TextUtils;
import android.view.View;

import jsonutil.JsonFields;

import org.json.JSONObject;

final class ActionClickListener implements View.OnClickListener {

    final PaymentView owner;

    ActionClickListener(PaymentView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        JSONObject info = (JSONObject) view.getTag();
        String msg = JsonFields.getString(info, "errMsg");
        if (msg != null && !TextUtils.isEmpty(msg)) {
            owner.showMessage(msg);
            return;
        }

        String action = JsonFields.getString(info, "action");
        String value = JsonFields.getString(info, "value");
        // The literal text ,"carrier_tp":"7" is appended to value with no braces added.
        owner.performAction(action, new StringBuilder().append(value)
                .append(",\"carrier_tp\":\"").append("7").append("\"")
                .toString()
        );
    }
}
