/*
 * Extends IBasePrsent: setIView attaches an IChartercarApplyorderView, and orderprepare starts the
 * preparation step.
 */
package cn.ralledor.phone.chartercar.present;

import cn.ralledor.phone.chartercar.bean.OrderprepareMes;

public interface IChartercarApplyorderPresent extends IBasePrsent {
    void setIView(IChartercarApplyorderView iChartercarApplyorderView);
    void orderprepare();

    /**
     * Receives the OrderprepareMes result and a boolean flag for showRequest.
     */
    public interface IChartercarApplyorderView{
        void setOrderprepare(OrderprepareMes data);
        void showRequest(boolean iscoodinatecovertor);
    }

}
