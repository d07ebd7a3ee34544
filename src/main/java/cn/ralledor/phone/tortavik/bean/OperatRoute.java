/*
 * Holds one route's start and end names and codes, a display name and an operator code.
 */
package cn.ralledor.phone.tortavik.bean;

/**
 * 附近线路
 */
public class OperatRoute {
   public String startname;
   public String startcode;
   public String reachname;
   public String reachcode;
   public String routename;//显示使用
   public String orgcode;//运营公司
}
