/*
 * Holds one evaluation entry as a pair of strings, set either through the two-argument constructor
 * or field by field after the empty one.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

/**
 * 提交评价bean
 */
public class Assessment {
    public Assessment(String evaluateoption, String evaluatevalue) {
        this.evaluateoption = evaluateoption;
        this.evaluatevalue = evaluatevalue;
    }

    public Assessment(){

    }
    public String evaluateoption;//评论项
    public String evaluatevalue;//比值


}
