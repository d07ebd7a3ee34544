// Stand-in for the UnionPay plug-in's BaseActivity, the activity that hosts its payment views
// (here a plain Activity; the plug-in is not served).
package com.unionpay.mobile.android.plugin;

import android.app.Activity;

public class BaseActivity extends Activity {
}
