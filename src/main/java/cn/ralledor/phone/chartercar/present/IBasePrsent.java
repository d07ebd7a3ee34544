/*
 * Declares three lifecycle callbacks, onCreate, onResume and onDestory, which two presenter
 * interfaces below extend.
 */
package cn.ralledor.phone.chartercar.present;

public interface IBasePrsent {
    void onCreate();

    void onResume();

    void onDestory();
}
