/*
 * Declares a single callback that receives a date value as a String.
 */
package cn.ralledor.phone.chartercar.view;

public interface DialogShow {
    public void returnDialogDate(String date);
}
