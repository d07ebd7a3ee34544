/*
 * Describes whether an order can be commented on and the labels offered, as star-level groups that
 * each hold their second-level labels.
 */
package cn.ralledor.phone.taxi.bean;

import java.util.List;

/**评论信息
 */

public class CommentInfo {


    public String iscomment;//是否可以评论
    public List<LabelVo> labellist;//一级标签
    public class LabelInfo{
       public String labeldesc;//二级标签内容
        public String labelcode;//二级标签code
    }
   public class LabelVo{
       public List<LabelInfo> labelinfolist;//二级标签
        public int starlevel;//星星数
        public String starinfo;//星星描述
        public String comment;
    }
}
