/*
 * Two-action contract: start a one-key share and show the preceding view.
 */
package cn.ralledor.phone.taxi.tortavik.present;

public interface WxSharePresent {

    void onKeyWxShare();
    void showBeforeView();
}
