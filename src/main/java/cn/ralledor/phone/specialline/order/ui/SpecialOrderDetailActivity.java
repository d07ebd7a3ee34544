/*
 * Shows one special-line order's detail web page, with the order number and a client token in the
 * query string. Where back leads depends on the "detailFromClass" extra. When it is
 * "SpeciallinePayListActivity", back goes to the main activity; otherwise the screen simply
 * finishes. The system back key follows the same path as the title bar's left button.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import app.config.ApiEndpoints;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;

public class SpecialOrderDetailActivity extends BaseWebBrowseActivity {

  private String urlOrderDetail= ApiEndpoints.baseUrl+"/public/www/specialline/order/specialline-orderdetail7.html";
  private String orderno;
  private String detailFromClass;

  private void readIntentExtras() {
    Intent it = getIntent();
    orderno=  it.getStringExtra("orderno");
    detailFromClass = it.getStringExtra("detailFromClass");
  }

  @Override
  public void initData2(Bundle savedInstanceState) {
    super.initData2(savedInstanceState);
    setTitleBarDrawables("订单详情", R.drawable.returned, 0);
    readIntentExtras();
    loadDetailUrl(urlOrderDetail);
  }

  /*
 处理加载地址链接
  */
  protected void loadDetailUrl(String url) {
    String loadurl=url;
    // A missing "orderno" extra is sent as the text "null".
    loadurl+="?fromto=android&orderno="+orderno+"&token="+RequestParams.buildClientInfo();
    if (mWebView != null)
      mWebView.loadUrl(loadurl);
  }

  @Override
  public void onBackPressed() {
    // Sends the system back key through the left-button logic, so both lead to the same place.
    onLeftButtonClick(base_btn_left);
  }

  @Override
  protected void onLeftButtonClick(TextView view) {
    // Any other value, including a missing extra, just closes this screen.
    if("SpeciallinePayListActivity".equals(detailFromClass)){
      startMainActivity();
    }else{
      finish();
    }

  }

  @Override
  protected void onRightButtonClick(TextView view) {
  }

}
