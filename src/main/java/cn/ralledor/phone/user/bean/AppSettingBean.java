package cn.ralledor.phone.user.bean;

/**
 * 应用设置的一行：code 区分设置项，key 为名称，value 为右侧的说明文字。
 */
public class AppSettingBean {
    public String code;
    public String key;
    public String value;
}
