/*
 * Holds a comment flag and a list of star levels, each carrying its comment text, star text and
 * labels with a code and description.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.util.List;

public class CommentInfo {

    public String iscomment;
    public List<LabelVo> labellist;

    /**
     * Both nested classes are inner, non-static classes, so building one directly needs a
     * CommentInfo instance.
     */
    public  class LabelVo {

        public int starlevel;
        public String comment;
        public List<LabelInfo> labelinfolist;
        public String starinfo;


    }
    public class LabelInfo {

        public String labelcode;
        public String labeldesc;
    }
}
