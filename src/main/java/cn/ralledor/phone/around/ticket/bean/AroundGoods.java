/*
 * Holds one goods item for the around-ticket listings as string fields with getters and setters.
 * TuijianHomeAdapter reads its name, departure city, trip days and nights, rate, price and
 * goodsImage to fill a row. Every value is a String, so price, days and rate are shown as
 * received, not parsed. Several fields are public and can be read directly as well as through
 * their accessors.
 */
package cn.ralledor.phone.around.ticket.bean;

import cn.ralledor.phone.app.util.StringUtils;

public class AroundGoods {
  private String scenicId;
  private String lvProductId;
  private String goodsId;
  private String sId;
  private String _id;
  private String business;
  /**
   * imgUrl is separate from goodsImage; the adapter shown loads goodsImage, not this field.
   */
  private String imgUrl;
  private String minPrice;
  private String goodsName;
  private String scenicLevel;
  private String scenicCity;
  private String distance;
  /**
   * The rating is stored here but exposed through getRate and setRate, not getFavoriteRate; the
   * adapter appends 分 to it.
   */
  private String favoriteRate;
  private String srcCity;
  private String srcProv;
  private String lineDays;
  private String lineNights;
  /**
   * Public, and TuijianHomeAdapter reads bean.goodsImage directly instead of calling
   * getGoodsImage; both routes reach the same value.
   */
  public String goodsImage;
  public String siteId;
  public String productThemes;
  public String disCity;
  public String soldNum;
  public String goodsCode;
  private String h5ALiDetailLink;
  private String aLiData;

  public String getH5ALiDetailLink() {
    return h5ALiDetailLink;
  }

  public void setH5ALiDetailLink(String h5ALiDetailLink) {
    this.h5ALiDetailLink = h5ALiDetailLink;
  }

  public String getaLiData() {
    return aLiData;
  }

  public void setaLiData(String aLiData) {
    this.aLiData = aLiData;
  }

  /**
   * Accessor names copy the field names literally, as in get_id, getsId and getaLiData, so callers
   * must use these exact spellings.
   */
  public String get_id() {
    return _id;
  }

  public void set_id(String _id) {
    this._id = _id;
  }

  public String getsId() {
    return sId;
  }

  public void setsId(String sId) {
    this.sId = sId;
  }

  public String getScenicId() {
    return scenicId;
  }

  public void setScenicId(String scenicId) {
    this.scenicId = scenicId;
  }

  public String getLvProductId() {
    return lvProductId;
  }

  public void setLvProductId(String lvProductId) {
    this.lvProductId = lvProductId;
  }

  public String getGoodsId() {
    return goodsId;
  }

  public void setGoodsId(String goodsId) {
    this.goodsId = goodsId;
  }

  public String getBusiness() {
    return business;
  }

  public void setBusiness(String business) {
    this.business = business;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public String getMinPrice() {
    return minPrice;
  }

  public void setMinPrice(String minPrice) {
    this.minPrice = minPrice;
  }

  /**
   * Returns favoriteRate, although the method name differs from the field name.
   */
  public String getRate() {
    return favoriteRate;
  }

  public void setRate(String rate) {
    this.favoriteRate = rate;
  }

  public String getGoodsName() {
    return goodsName;
  }

  public void setGoodsName(String goodsName) {
    this.goodsName = goodsName;
  }

  public String getScenicLevel() {
    return scenicLevel;
  }

  public void setScenicLevel(String scenicLevel) {
    this.scenicLevel = scenicLevel;
  }

  public String getScenicCity() {
    return scenicCity;
  }

  public void setScenicCity(String scenicCity) {
    this.scenicCity = scenicCity;
  }

  public String getDistance() {
    return distance;
  }

  public void setDistance(String distance) {
    this.distance = distance;
  }

  public String getSrcCity() {
    return srcCity;
  }

  public void setSrcCity(String srcCity) {
    this.srcCity = srcCity;
  }

  public String getSrcProv() {
    return srcProv;
  }

  public void setSrcProv(String srcProv) {
    this.srcProv = srcProv;
  }

  public String getLineDays() {
    return lineDays;
  }

  public void setLineDays(String lineDays) {
    this.lineDays = lineDays;
  }

  public String getLineNights() {
    return lineNights;
  }

  public void setLineNights(String lineNights) {
    this.lineNights = lineNights;
  }

  public String getGoodsCode() {
    return goodsCode;
  }

  public void setGoodsCode(String goodsCode) {
    this.goodsCode = goodsCode;
  }

  public String getGoodsImage() {
    return goodsImage;
  }

  public void setGoodsImage(String goodsImage) {
    this.goodsImage = goodsImage;
  }

  public String getSiteId() {
    return siteId;
  }

  public void setSiteId(String siteId) {
    this.siteId = siteId;
  }

  public String getDisCity() {
    return disCity;
  }

  public void setDisCity(String disCity) {
    this.disCity = disCity;
  }

  public String getProductThemes() {
    return productThemes;
  }

  public void setProductThemes(String productThemes) {
    this.productThemes = productThemes;
  }

  public String getSoldNum() {
    return soldNum;
  }

  public void setSoldNum(String soldNum) {
    this.soldNum = soldNum;
  }

  /**
   * Returns goodsName passed through StringUtils.nonNull, so any view that renders this object
   * through toString shows the goods name.
   */
  @Override
  public String toString() {
    return StringUtils.nonNull(goodsName);
  }

}
