package cn.ralledor.phone.coach.help.bean;

import java.util.List;

public class ListMessageBean {
    /**
     * Total on the server across all pages. The activity compares it with currentPage * pageSize
     * to decide whether another page exists.
     */
    public int count;
    public List<MessageListBean> messageList;

    public static class MessageListBean {
        public String id;//消息ID
        public String originalid;//原始ID
        public String pagepath;//落地路径，path或originalid为空时用这个
        public String path;//与originalid一起使用的路径
        public String type;//消息类型
        public String title;//标题
        public String createtime;//创建时间
        public String content;//内容
        public int isread;//是否已读 0 否 1是
        public String appid;
        public int isdelete;//是否已删除
    }
}
