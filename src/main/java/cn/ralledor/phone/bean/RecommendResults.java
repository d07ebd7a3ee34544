/*
 * Carries a three-level result: a repositioncode with a list of terms, each term with a title and
 * a list of detail entries. Only the outer class declares Serializable. Recommenddetails offers
 * getters and setters for five of its fields, and the rest are reached directly.
 */
package cn.ralledor.phone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：运营干预
 */
public class RecommendResults implements Serializable {

    public String repositioncode;
    public List<Recommendterms> recommendterms;

    /**
     * Static nested, so it can be created without a RecommendResults instance.
     */
    public static class Recommendterms{

        public String title;

        public List<Recommenddetails> recommenddetails;

        public static class Recommenddetails {

            public String description;
            public String outlink;
            public String retermcode;
            public String updatetime;
            public String picurl;
            public String originalid;
            public String path;
            public String rotatingtone;

            /**
             * Starts false for each new instance and is public for callers to set.
             */
            public boolean picLoadDone = false;

            public String getDescription() {
                return description;
            }

            public String getOutlink() {
                return outlink;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getRetermcode() {
                return retermcode;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setOutlink(String outlink) {
                this.outlink = outlink;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public void setRetermcode(String retermcode) {
                this.retermcode = retermcode;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }
        }
    }
}
