/*
 * Bundles a list of assessments with an order's number, departure, destination and date.
 */
package cn.ralledor.phone.specialline.order.bean;

import java.util.List;

public class SpecialWebassessmentVo {

	public List<SpecialWebAssessment> specialwebAssessment;
	
	public String departname;
	public String reachname;
	public String departdate;
	public String orderno;
	
}
