/*
 * Holds comment options: per-star-level entries, each with a description and a label list, plus an
 * iscomment switch.
 */
package cn.ralledor.phone.tortavik.bean;

import java.util.List;

/**
 * 评价数据
 */
public class CommentInfo {

	public List<LabelVo> labellist;
	public String iscomment;//评价开关1开0关

	public class LabelVo{
		public int starlevel;//星级
		public String starinfo;//星级描述
		public List<LabelInfo> labelinfolist;
		public String comment;

	}

	public class LabelInfo{
		public String labelcode;
		public String labeldesc;

	}

}
