/*
 * Holds one goods item returned for search association, with private string fields behind getters
 * and setters. SearchAssociationZbyAdapter shows only its goodsName. The other fields carry ids,
 * price, location, rating, trip length and detail-link data along with it. Unlike AroundGoods, it
 * keeps the image only in goodsImage, has no public fields and exposes the rating as
 * getFavoriteRate.
 */
package cn.ralledor.phone.around.ticket.bean;

public class ZbyGoodsVo {
  private String scenicId;
  private String lvProductId;
  private String goodsId;
  private String sId;
  private String _id;
  private String business;
  private String goodsImage;
  private String minPrice;
  private String goodsName;
  private String scenicLevel;
  private String scenicCity;
  private String distance;
  /**
   * The rating's accessors are getFavoriteRate and setFavoriteRate, whereas AroundGoods exposes
   * the same kind of value as getRate.
   */
  private String favoriteRate;
  private String srcCity;
  private String srcProv;
  private String lineDays;
  private String lineNights;
  /**
   * Kept as raw strings; nothing here parses or checks the link or the data.
   */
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
   * Accessor names follow the fields literally (get_id, getsId, getaLiData), so any code that
   * calls or maps them must use these spellings.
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

  public String getGoodsImage() {
    return goodsImage;
  }

  public void setGoodsImage(String goodsImage) {
    this.goodsImage = goodsImage;
  }

  public String getMinPrice() {
    return minPrice;
  }

  public void setMinPrice(String minPrice) {
    this.minPrice = minPrice;
  }

  public String getFavoriteRate() {
    return favoriteRate;
  }

  public void setFavoriteRate(String favoriteRate) {
    this.favoriteRate = favoriteRate;
  }

  /**
   * This is the only getter SearchAssociationZbyAdapter reads, once for each row it binds.
   */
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
}
