/*
 * Web page for a transfer payment result. When it is opened with "from" set to "payList", as the
 * pay screen does, both the title bar's left button and back go to the main activity instead of
 * the default behaviour.
 */
package cn.ralledor.phone.transfer.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.ralledor.phone.app.ui.WebBrowseActivity;

public class TransferPayResultActivity extends WebBrowseActivity {

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        from = getIntent().getStringExtra("from");
    }

    /**
     * Read from the intent in initData2; stays null when the extra is absent, which keeps the
     * default navigation.
     */
    String from = null;

    @Override
    protected void onLeftButtonClick(TextView v) {
        if ("payList".equals(from)) {
            startMainActivity();
        } else {
            super.onLeftButtonClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        if ("payList".equals(from)) {
            startMainActivity();
        } else {
            super.onBackPressed();
        }
    }
}
