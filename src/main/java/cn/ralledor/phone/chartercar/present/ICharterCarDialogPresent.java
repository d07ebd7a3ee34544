/*
 * Declares setTitle, setContent, showTortavikSelectTimeDialog, showtime and iscanuser for a
 * dialog; the nested CharterCarDialogEvent callback receives the selected date as a String.
 */
package cn.ralledor.phone.chartercar.present;

import android.content.Context;

public interface ICharterCarDialogPresent {
    void setTitle(String time);
    void setContent(final Context context);
    void showTortavikSelectTimeDialog(final String time);
    void showtime();
    void iscanuser(boolean isuser);
    interface CharterCarDialogEvent{
        void selectdata(String date);
    }
}
