/*
 * Lifecycle contract for presenters: create with content, resume, destroy.
 */
package cn.ralledor.phone.tortavik.present;

/**
 * 基类接口
 */
public interface IBasePrsent {

    //生命周期
    void onCreate(String contentStr);
    void onResume();
    void onDestory();

}
