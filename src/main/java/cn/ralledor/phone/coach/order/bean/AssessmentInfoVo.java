package cn.ralledor.phone.coach.order.bean;

/**
 * All ratings and times are held as strings, so callers parse them themselves.
 */
public class AssessmentInfoVo {

    public String orderno;//订单号
    public String departdate;//发车日期
    public String departname;//发车站
    public String reachstation;// 到达站
    public String departtime;// 开车时间

    public String buysatisfy;//购票满意度
    public String ridesatisfy;//乘车满意度
    public String serve;//服务质量
    public String punctuality;//准点性

    public String remark;//评论
    public String createtime;//提交时间
}
