/*
 * Contract for switching a view among ViewState values, with or without animation, and reading it
 * back.
 */
package cn.ralledor.phone.app.view.hoverview;

public interface ViewStateManager {
    void changeState(ViewState viewState, boolean animation); //动画切换
    void changeState(ViewState viewState); //直接切换
    ViewState getState();
}
