// Part of the plain stand-in for the WePay payment SDK (only its host page WePayActivity is in the
// tree): no payment is ever made, every trade ends unpaid.
// One page of the payment flow; the stand-in never reaches it.
package com.talrinor.wepay.kuang.ui;

import android.app.Fragment;

public class PayResultPage extends Fragment {
}
