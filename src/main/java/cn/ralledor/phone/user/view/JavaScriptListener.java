/*
 * Callback contract for a city choice or a cancel coming from a picker page.
 */
package cn.ralledor.phone.user.view;

public interface JavaScriptListener {
  void city(String city);

  void cancle();
}
