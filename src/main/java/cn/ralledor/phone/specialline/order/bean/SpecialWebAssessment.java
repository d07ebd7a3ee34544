/*
 * Holds one rating option and its value; both are boxed types and may be null.
 */
package cn.ralledor.phone.specialline.order.bean;

public class SpecialWebAssessment {
	
	public Integer evaluateoption;
	public String evaluateoptionval;
	public Double evaluatevalue ;
	
}
