/*
 * Holds one pushed message as public string fields plus a nested Extend, whose Content holds a
 * further set of string fields.
 */
package cn.ralledor.phone.bean;

public class PushMessageGet {
    public String id;
    public String content;
    public String datetime;
    public Extend extend;
    public String isread;
    public String remark;
    public String phone;
    public String orderno;
    public String type;
    public String imgurl;
    public String userid;
    public String imglocation;
    public String remark1;
    public String sortnum;

    /**
     * Extend and Content are inner rather than static classes, so each instance needs an enclosing
     * outer instance.
     */
    public class Extend {
        public String type;
        public Content content;

        public class Content {
            public String lunbo;
            public String isactive;
            public String show;
            public String title;
            public String url;
            public String Id;
            public String clean;
            public String sharetitle;
            public String update;
            public String des;
            public String shareshow;
            public String img;
            public String loadurl;
            public String loadCount;
        }
    }

}
