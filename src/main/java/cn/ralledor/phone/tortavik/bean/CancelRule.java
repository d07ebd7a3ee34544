/*
 * Holds a list of cancel rule texts, null until assigned.
 */
package cn.ralledor.phone.tortavik.bean;

import java.util.List;

/**
 * 取消规则
 */
public class CancelRule {

	public List<String> cancelRuleList;

}
