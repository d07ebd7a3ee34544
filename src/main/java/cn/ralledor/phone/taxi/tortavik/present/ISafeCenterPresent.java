/*
 * Safety-center presenter contract on top of the base lifecycle: route sharing, one-key and direct
 * calls, contact checks, and binding both an empty IVSafeCenter view and a preceding View.
 */
package cn.ralledor.phone.taxi.tortavik.present;

import android.view.View;

public interface ISafeCenterPresent extends IBasePrsent {
    void routerShare();
    void oneKeyCall();

    void isHaveContact();

    interface IVSafeCenter{

    }

    void controllBeforeView();

    void setContactPerson();

    void oneCall(String name, String phone);

    void setIView(IVSafeCenter iVSafeCenter);

    void setBeforeView(View beforeview);

    void setOrderRelatived(String relationInfo, String status);
}
