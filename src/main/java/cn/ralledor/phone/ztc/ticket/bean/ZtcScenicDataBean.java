/*
 * Pairs a title string with its content string, both passed to the only constructor and then kept
 * in public fields.
 */
package cn.ralledor.phone.ztc.ticket.bean;

/**
 * 景区资料实体类
 */
public class ZtcScenicDataBean {
    public String title;    // 标题
    public String content;  // 内容

    public ZtcScenicDataBean(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
