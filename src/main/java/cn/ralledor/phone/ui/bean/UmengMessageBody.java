/*
 * Data holder for a push message: type, message ID, a free key-value map, and a nested body with
 * title, text, ticker and open behavior.
 */
package cn.ralledor.phone.ui.bean;

import java.util.Map;

public class UmengMessageBody {
    public String display_type; // 消息类型
    public Map<String,String > extra; // 用户自定义key-value
    public String msg_id; // 消息ID
    public BodyBean body;

    public static class BodyBean {
        public  String after_open;
        public  String activity;
        public  String play_lights; //收到通知时是否点亮手机LED 灯
        public  String text; //自定义通知栏提示内容
        public  String ticker; //通知栏提示文字
        public  String title; //自定义通知栏标题
    }
}
