/*
 * Wraps one result object in a final field that can only be read back.
 */
package cn.ralledor.phone.app.bean;

/**
 * 请求结果：解析出的数据对象。
 */
public class EventResult {

    private final Object obj;

    public EventResult(Object obj) {
        this.obj = obj;
    }

    public Object getObj() {
        return obj;
    }
}
