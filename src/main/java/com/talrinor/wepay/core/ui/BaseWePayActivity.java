// Part of the plain stand-in for the WePay payment SDK (only its host page WePayActivity is in the
// tree): no payment is ever made, every trade ends unpaid.
// The base page keeps the page data and the name of the page shown.
package com.talrinor.wepay.core.ui;

import android.app.Activity;
import android.os.Bundle;

import com.talrinor.maframe.UIData;

public abstract class BaseWePayActivity extends Activity {
    protected UIData mUIData;
    protected String currentPage = "";

    protected abstract UIData createUIData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUIData = createUIData();
    }

    protected boolean isCurrentPage(String pageName) {
        return pageName != null && pageName.equals(currentPage);
    }
}
