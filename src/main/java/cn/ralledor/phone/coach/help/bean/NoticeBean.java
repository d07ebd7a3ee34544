/*
 * A serializable notice. Its identity in equals and hashCode comes from id, or from url when id is
 * null. hasRead is the only field with a setter and is left out of both methods, so changing the
 * read state keeps a notice's place in hash sets and lookups.
 */
package cn.ralledor.phone.coach.help.bean;

import java.io.Serializable;

/**
 * 公告。hasRead 不来自服务器，由本地已读记录合并得到：1 已读，0 未读。
 */
public class NoticeBean implements Serializable {

    private String id;
    private String title;
    private String overview;
    private String url;
    private String updatetime;
    private int hasRead;

    public String getTitle() {
        return title;
    }

    public String getOverview() {
        return overview;
    }

    public String getUrl() {
        return url;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    /**
     * 同一公告以 id 判定，已读状态不参与比较。
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NoticeBean)) return false;
        NoticeBean other = (NoticeBean) o;
        // When id is null, both ids must be null and the urls equal. Two notices with null id and
        // null url are equal only when they are the same object.
        return id == null ? other.id == null && url != null && url.equals(other.url) : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // This matches equals: equal ids, or equal urls when both ids are null, give equal hashes.
        return id != null ? id.hashCode() : (url != null ? url.hashCode() : 0);
    }
}
