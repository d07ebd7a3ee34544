package cn.ralledor.phone.tortavik.bean;

public class GatewayVo {
    public String id;//支付网关ID
    public String paywaytype;//支付方式
    /**
     * A string, so sorting by it compares text: "10" sorts before "9".
     */
    public String getwayorder;//顺序
    public String paytradename;//渠道名称
    public String paytradenameval;//渠道名称
    public String bankname;//银行
    public String bankcode;//银行编码
    public String getwaydecription;//网关描述
    public String getwaycolor;//网关颜色
    public String picturepath;//图标
}
