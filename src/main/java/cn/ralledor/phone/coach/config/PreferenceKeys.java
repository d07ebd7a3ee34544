package cn.ralledor.phone.coach.config;

/**
 * 客车下单页读取的配置项键名。
 */
public class PreferenceKeys {

    /** 一张订单最多可购票数，默认 5 */
    public static final String MAX_PASSENGER = "maxpassenger";
    /** 是否开启保险，"1" 开启 */
    public static final String IS_INSURE = "isinsure";
    /** 是否强制购买保险，"1" 强制 */
    public static final String MUST_BUY_INSURANCE = "mustbuyinsur";
    /** 服务费说明文字 */
    public static final String SERVICE_FEE_CAPTION = "servicefeecaption";
}
