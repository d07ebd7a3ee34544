/*
 * Holds one notice or announcement: its content, title, type, code value, jump URL and id. autoPop
 * is true only when isnotforceeject is 1. The six-argument constructor leaves isnotforceeject at
 * 0, so autoPop returns false for notices built with it.
 */
package cn.ralledor.phone.coach.help.bean;

public class NoticeInformation {

    public String content; // 通知内容或者公告内容
    public String title;//标题
    public String type;
    public String codevalue;
    public String jumpurl;
    public String id;
    public int isnotforceeject;//是否强制弹出，0不弹窗，1弹窗

    public NoticeInformation(){}

    public boolean autoPop() {
        return isnotforceeject == 1;
    }

    public NoticeInformation(String jumpurl,
                             String content,
                             String title,
                             String type,
                             String codevalue,
                             String id) {
        this.jumpurl = jumpurl;
        this.content = content;
        this.title = title;
        this.type = type;
        this.codevalue = codevalue;
        this.id = id;
    }

}
