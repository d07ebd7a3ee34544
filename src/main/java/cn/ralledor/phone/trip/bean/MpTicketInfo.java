/*
 * Holds the detail fields of one ticket goods entry as properties that are set and read back
 * unchanged. All values are strings except isBooker, a primitive boolean that starts false.
 * travellerNum is both public and wrapped by accessors, so it can be changed either way with the
 * same effect.
 */
package cn.ralledor.phone.trip.bean;

/**
 * 门票详情商品建议商品信息
 */
public class MpTicketInfo {

	private String costInclude;
	private String goodsId;
	/**
	 * Public and also behind getTravellerNum and setTravellerNum; both paths touch this same
	 * field.
	 */
	public String travellerNum;
	private String orderNote;
	/**
	 * minNum and maxiNum are text, with no check that either is numeric or that the minimum does
	 * not exceed the maximum. Compared as strings, "10" comes before "9".
	 */
	private String maxiNum;
	private String visitAddress;
	private String minNum;
	/**
	 * Defaults to false until set, so an unset record looks the same as one explicitly marked
	 * false.
	 */
	private boolean isBooker;
	private String productId;
	private String refundRuleNotice;
	private String getTicketPlace;
	private String limitFlag;
	private String ticketType;
	private String limitTime;
	private String importantNotice;
	private String importentPoint;
	private String productName;
	/**
	 * The field's own name starts with get, so its getter reads getGetTicketTime, and
	 * introspection still names the property getTicketTime.
	 */
	private String getTicketTime;
	private String effectiveDesc;
	private String goodsName;
	private String ways;
	
	public String getEffectiveDesc() {
		return effectiveDesc;
	}

	public void setEffectiveDesc(String effectiveDesc) {
		this.effectiveDesc = effectiveDesc;
	}

	public String getGetTicketTime() {
		return getTicketTime;
	}

	public void setGetTicketTime(String getTicketTime) {
		this.getTicketTime = getTicketTime;
	}

	public String getCostInclude() {
		return costInclude;
	}

	public void setCostInclude(String costInclude) {
		this.costInclude = costInclude;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getTravellerNum() {
		return travellerNum;
	}

	public void setTravellerNum(String travellerNum) {
		this.travellerNum = travellerNum;
	}

	public String getOrderNote() {
		return orderNote;
	}

	public void setOrderNote(String orderNote) {
		this.orderNote = orderNote;
	}

	public String getMaxiNum() {
		return maxiNum;
	}

	public void setMaxiNum(String maxiNum) {
		this.maxiNum = maxiNum;
	}

	public String getVisitAddress() {
		return visitAddress;
	}

	public void setVisitAddress(String visitAddress) {
		this.visitAddress = visitAddress;
	}

	public String getMinNum() {
		return minNum;
	}

	public void setMinNum(String minNum) {
		this.minNum = minNum;
	}

	/**
	 * Named with get rather than is; JavaBeans introspection accepts get for booleans too, so the
	 * property is still named isBooker.
	 */
	public boolean getIsBooker() {
		return isBooker;
	}

	public void setIsBooker(boolean isBooker) {
		this.isBooker = isBooker;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getRefundRuleNotice() {
		return refundRuleNotice;
	}

	public void setRefundRuleNotice(String refundRuleNotice) {
		this.refundRuleNotice = refundRuleNotice;
	}

	public String getGetTicketPlace() {
		return getTicketPlace;
	}

	public void setGetTicketPlace(String getTicketPlace) {
		this.getTicketPlace = getTicketPlace;
	}

	public String getLimitFlag() {
		return limitFlag;
	}

	public void setLimitFlag(String limitFlag) {
		this.limitFlag = limitFlag;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getLimitTime() {
		return limitTime;
	}

	public void setLimitTime(String limitTime) {
		this.limitTime = limitTime;
	}

	public String getImportantNotice() {
		return importantNotice;
	}

	public void setImportantNotice(String importantNotice) {
		this.importantNotice = importantNotice;
	}

	/**
	 * The accessors follow the field spelling importentPoint exactly; this is a separate field
	 * from importantNotice.
	 */
	public String getImportentPoint() {
		return importentPoint;
	}

	public void setImportentPoint(String importentPoint) {
		this.importentPoint = importentPoint;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	/**
	 * ways is stored as one string; nothing splits it into entries.
	 */
	public String getWays() {
		return ways;
	}

	public void setWays(String ways) {
		this.ways = ways;
	}
	
	
}
