/*
 * Lifecycle hooks that presenters receive as their screen is created, resumed and destroyed.
 */
package cn.ralledor.phone.taxi.present.impl;

public interface IBasePrsent {

    void onCreate();

    void onDestory();

    void onResume();
}
