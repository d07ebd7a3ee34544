package cn.ralledor.phone.taxi.tortavik.bean;

/***
 * 用于创建对象传参数
 */
public class MessageWrap {

    public final String message;
    public Object obj;

    private MessageWrap(String message) {
        this.message = message;
    }

    /**
     * The only way to build one, since the constructor is private; obj starts null.
     */
    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }
}
