/*
 * Loads the electronic-ticket web page for one order. The order number from the intent and a
 * client token are added to the page address as query parameters before the web view loads it.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import app.config.ApiEndpoints;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;

public class SpecialElectTicketWebActivity extends BaseWebBrowseActivity {

  private String urlElecticket= ApiEndpoints.baseUrl+"/public/www/specialline/order/specialline-electicket7.html";

  private String orderno;

  private void readIntentExtras() {
    Intent it = getIntent();
    orderno=  it.getStringExtra("orderno");
  }

  @Override
  public void initData2(Bundle savedInstanceState) {
    super.initData2(savedInstanceState);
    setTitleBarDrawables("电子客票", R.drawable.returned, 0);
    readIntentExtras();
    loadTicketUrl(urlElecticket);
  }

  /*
 处理加载地址链接
  */
  protected void loadTicketUrl(String url) {
    String loadurl=url;
    // The order number is concatenated as is, so a missing "orderno" extra is sent as the text
    // "null".
    loadurl+="?fromto=android&orderno="+orderno+"&token="+RequestParams.buildClientInfo();
    // Loading is skipped silently when the base class has no web view.
    if (mWebView != null)
      mWebView.loadUrl(loadurl);
  }

}
