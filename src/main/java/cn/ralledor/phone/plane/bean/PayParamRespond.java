/*
 * Holds a single string, param; nothing here decodes it.
 */
package cn.ralledor.phone.plane.bean;

public class PayParamRespond {
    /**
     * param : base64处理字符串
     */

    public String param;
}
