package cn.ralledor.phone.bean;

/**
 * 租车协议
 * 
 */
public class AgreementVo {
	/**
	 * 描述信息
	 */
	public String description;
	/**
	 * H5链接
	 */
	public String outlink;
}
