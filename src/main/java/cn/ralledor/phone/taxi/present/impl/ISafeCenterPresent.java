/*
 * Contract for the safety-center presenter. The order number and status set here drive the one-key
 * alarm and route sharing, and a before view is hidden and restored around the share dialogs.
 */
package cn.ralledor.phone.taxi.present.impl;

import android.view.View;

public interface ISafeCenterPresent  extends IBasePrsent{

    void setIView(IVSafeCenter ivSafeCenter);

    void oneCall(String orderno, String address);

    void oneKeyCall();

    void setContactPerson();

    void routerShare();

    void setBeforeView(View beforeView);

    void setOrderRelatived(String orderno, String orderstatue);

    void isHaveContact();

    void controllBeforeView();

    interface IVSafeCenter {

    }

}
