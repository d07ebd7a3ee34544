/*
 * Models a recommendation response: a message, a success string and product groups, each with a
 * business code, date, position and BusinessRecommend items.
 */
package cn.ralledor.phone.app.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendResults implements Serializable{

    public String message;
    public String success;
    public List<Products> products;

    public static class Products implements Serializable{
        public String rebusinesscode;//推荐业务编码
        public String recommenddate;//推荐时间
        public String position;//位置
        public List<BusinessRecommend> businessterms;
    }

}
