/*
 * Holds the texts and button list for the phone-confirmation dialog; every field starts as an
 * empty string or an empty list, so readers see no null unless one is assigned.
 */
package cn.ralledor.phone.user.bean;

import java.util.ArrayList;
import java.util.List;

public class ConfirmPhoneBean {
    public String subTitle = "";// 认证手机弹出框提示语
    public String phoneNum = "";// 手机号
    public String title = "";// 标题
    public String prompt = "";// 名字解释
    public List<Button> buttonList = new ArrayList<>();

    public class Button {
        public String text = "";// 按钮显示文本
        public String type = "";//按钮类型 0-灰色 1-橙色
    }


}
