/*
 * Abstract bean that adds a mutable pinyin string to the inherited index tag, while subclasses
 * must still supply getTarget.
 */
package cn.ralledor.phone.app.view.IndexBar.bean;

/**
 * pinyin解析 用于搜索的待定
 **/
public abstract class BaseIndexPinyinBean extends BaseIndexTagBean implements IIndexTargetInterface {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }
}
