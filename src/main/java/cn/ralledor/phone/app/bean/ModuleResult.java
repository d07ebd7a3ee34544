/*
 * Holds a result whose status is "success" or "fail", with message and msg text.
 */
package cn.ralledor.phone.app.bean;

public class ModuleResult {

    public String message;
    /**
     * success：成功
     * fail：失败
     */
    public String status;
    public String msg;

}
