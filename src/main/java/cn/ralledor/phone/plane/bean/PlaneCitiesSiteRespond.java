/*
 * Wraps a list of PlaneCitiesSiteBean city groups.
 */
package cn.ralledor.phone.plane.bean;

import java.util.List;

public class PlaneCitiesSiteRespond {

    public List<PlaneCitiesSiteBean> citys;

}
