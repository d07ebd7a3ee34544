/*
 * An order to evaluate: order number, start and reach addresses, departure date and the list of
 * Webassessment options.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.util.List;

/**
 * 订单评价
 */
public class UseCarWebassessmentVo {

    public String orderno;
    public String startaddress;
    public String reachaddress;
    public String departdate;
    public List<Webassessment> webAssessment;
}
