/*
 * Takes a list of day strings, shows a dialog, and reports the chosen value through
 * CharterCarDialogEvent.select.
 */
package cn.ralledor.phone.chartercar.present;

import java.util.List;

public interface ISelectCarFatePresent {
    interface CharterCarDialogEvent{
        void select(String car);
    }
    void setData(List<String> day);
    void showDialog();
}
