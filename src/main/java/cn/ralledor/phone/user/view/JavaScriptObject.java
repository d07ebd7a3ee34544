/*
 * Bridge that lets page JavaScript call into Android, forwarding each call to a JavaScriptListener
 * given at construction.
 */
package cn.ralledor.phone.user.view;

import android.webkit.JavascriptInterface;

public class JavaScriptObject {
  private final JavaScriptListener listener;

  public JavaScriptObject(JavaScriptListener listener) {
    this.listener = listener;
  }

  @JavascriptInterface
  public void fun1FromAndroid(String city){

    listener.city(city);
  }

  @JavascriptInterface
  public void cancle(){

    listener.cancle();
  }
}
