package cn.ralledor.phone.tortavik.ticket.bean;

import java.io.Serializable;

/**
 * Nested in TortavikCreateorderRequest.remark, so it must stay Serializable along with the request.
 */
public class TortavikCreateOrderRemark implements Serializable{
    /**
     * 备注,无备注可传空字符串（1.开具发票2.其它 未来有变会新增其他并配置key）
     */
    public String leavemessage;
    /***
     * 具有固定值，前端JSON格式封装参数时判断：（备注编码：备注备注1,备注备注2备注备注3）作为value备注编码固定
     * remarkitems": {
     *         "1": "开具发票",
     *         "2": "其它"
     *     },
     */
    public String remarkitems;
}
