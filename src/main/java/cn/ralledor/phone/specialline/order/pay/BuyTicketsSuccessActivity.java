/*
 * Shows the special-line payment result as a web page. The "statue" extra picks which of four
 * result pages to load, and the other intent extras plus a client token go into its query string.
 * initData2 reads the extras before loading because they decide both the page and its parameters.
 * Back and the left button go to the main activity instead of the previous screen. The right
 * button opens the share chooser.
 */
package cn.ralledor.phone.specialline.order.pay;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import app.config.ApiEndpoints;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.coach.festicity.ui.ShareToChoiceActivity;

public class BuyTicketsSuccessActivity extends BaseWebBrowseActivity {
  /**
   * This default is replaced on every path of the status branch in readIntentExtras, so it is only
   * loaded if loadResultUrl runs before that method.
   */
  private String urlString= ApiEndpoints.baseUrl+"/public/www/specialline/order/paysuccess4.html";//默认地址
  String successUrl=ApiEndpoints.baseUrl+"/public/www/specialline/order/specialline-paysuccess4.html";//支付成功
  String failUrl=ApiEndpoints.baseUrl+"/public/www/specialline/order/specialline-payfail4.html";//支付失败
  String orderfail=ApiEndpoints.baseUrl+"/public/www/specialline/order/specialline-orderfail4.html";//预订失败
  String noresult=ApiEndpoints.baseUrl+"/public/www/specialline/order/specialline-noresult.html";//无支付结果

  private String totalprice;
  private String reachcityname;
  private String orderno;
  private String userpay;
  private String issupportnetticket;
  /**
   * The "1" default is overwritten by the intent extra, which is null when the caller does not
   * supply it.
   */
  private String isuserrealpay="1";



  private void readIntentExtras() {
    Intent it = getIntent();
    orderno=  it.getStringExtra("orderno");
    totalprice=  it.getStringExtra("totalprice");
    reachcityname=  it.getStringExtra("reachcityname");
    userpay=it.getStringExtra("userpay");
    issupportnetticket=it.getStringExtra("issupportnetticket");
    isuserrealpay=it.getStringExtra("isuserrealpay");
    String statue=it.getStringExtra("statue");//状态
    // Status mapping: "2" loads the success page; "3", "1" and "6" load the booking-failure page;
    // "0" loads the no-result page. Any other value, including a missing extra, falls to the
    // payment-failure page. For example, statue "6" loads orderfail.
    if("2".equals(statue)){
      urlString=successUrl;//支付成功
    }else if("3".equals(statue)||"1".equals(statue)||"6".equals(statue)){
      urlString=orderfail;//预订失败
    }else if("0".equals(statue)){
      urlString=noresult;//无支付结果
    }else{
      urlString=failUrl;//支付失败
    }
  }

  @Override
  protected void handleBackAction() {
    startMainActivity();
  }

  @Override
  public void initData2(Bundle savedInstanceState) {
    super.initData2(savedInstanceState);
    setTitleBarDrawables("支付结果", R.drawable.returned, 0);
    // Must run after the base setup and before loading, since it sets urlString and every query
    // value.
    readIntentExtras();
    loadResultUrl(urlString);
  }

  /*
 处理加载地址链接
  */
  protected void loadResultUrl(String url) {
    String loadurl=url;
    // Extras are concatenated as they are, so a missing extra is sent as the text "null". The
    // totalprice parameter carries the userpay value, or the totalprice extra when userpay is missing.
    loadurl+="?fromto=android&orderno="+orderno+"&totalprice="+(userpay!=null?userpay:totalprice)+"&reachcityname="+reachcityname+"&issupportnetticket="+issupportnetticket+"&isuserrealpay="+isuserrealpay+"&token="+RequestParams.buildClientInfo();
    // If the base class has not created the web view, nothing is loaded and no error is raised.
    if (mWebView != null)
      mWebView.loadUrl(loadurl);
  }
  @Override
  protected void onLeftButtonClick(TextView view) {
    handleBackAction();
  }

  @Override
  protected void onRightButtonClick(TextView view) {
    // The share screen is started without extras, so it gets no order data from here.
    Intent intent_share = new Intent(BuyTicketsSuccessActivity.this, ShareToChoiceActivity.class);
    startActivity(intent_share);
  }
}
