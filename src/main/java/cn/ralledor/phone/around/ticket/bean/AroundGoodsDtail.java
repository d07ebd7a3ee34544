/*
 * Carries the details of one group-tour product as public fields: text, price notes, links, images
 * and a list of dated prices. It is Serializable with a fixed serialVersionUID, so it can travel
 * in an Intent or Bundle. That works only if the runtime lists and the ShareBean it holds are
 * serializable as well.
 */
package cn.ralledor.phone.around.ticket.bean;

import cn.ralledor.phone.coach.festicity.bean.ShareBean;

import java.io.Serializable;
import java.util.List;

/**
 * 封装跟团游商品详情请求到的内容
 */

public class AroundGoodsDtail implements Serializable {
    private static final long serialVersionUID = 1L;
    public String content;
    public String goodsType;
    public String typeNames;
    public String lvProductId;
    public String departureCity;
    public String groupNum;
    public String lineDay;
    public String lineNights;
    public String otherServe;
    public String scheduling;
    public String summary;
    public String goodsImage;
    public List<String> themes;
    public ShareBean sharebean;//组装bean
    /**
     * Each DateCost is itself Serializable, so this list can be serialized with the object when
     * the list implementation is serializable too.
     */
    public List<DateCost> dateCostList;//封装的价格信息
    public List<String> imageList;

    public String tag;//标识字段
    public String isPackage;//套票标识
    public String favorableRate;//产品上的评论星级

    public String imageDataSource;//图文详情数据源
    public String score;//评论平均值
    public String orderNote;//购买须知
    /**
     * realPrice and minPrice carry the same comment but are separate strings, and nothing here
     * keeps them in step.
     */
    public String realPrice;//产品底价
    public String minPrice;//产品底价
    public String minPriceNote;//产品底价说明
    public String diffStatement;//结算价说明
    public String priceExplainList;//价格说明
    public String enNameStatement;//英文名说明
    public String electronicContract;//无纸化合同title
    public String electronicContractLink;//无纸化合同下载链接
    public String schedulingLink;//行程安排链接
    public String costExplanationLink;//费用说明链接
    public String orderNoteLink;//预订须知链接
    public String shopName;//店铺
    public String childPriceInfo;//儿童价说明
    public String packageId;//分包来源id

    public String goodsId;//商品id
    public String goodsName;//商品名称
    public String goodsCode;//商品code
    public String distCity;//目的地城市

}
