/*
 * Response holder pairing a code and message with a list of BusinessTag entries.
 */
package cn.ralledor.phone.bean;

import cn.ralledor.phone.common.bean.BusinessTag;

import java.util.List;

/**
 * 描述：业务标签
 */
public class AppBookMarkResult {
    public String code;
    public List<BusinessTag> data;
    public String message;
}
