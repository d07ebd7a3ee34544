/*
 * Pairs an int key with a string value. toString returns the value, so string conversion shows
 * only the text.
 */
package cn.ralledor.phone.train.ticket.bean;

/**
 * 搜索到的结果
 *
 */
public class TrainSort {
    public int sortKey;
    public String sortValue;

    public TrainSort() {
    }

    public TrainSort(int sortKey, String sortValue) {
        this.sortKey = sortKey;
        this.sortValue = sortValue;
    }

    @Override
    public String toString() {
        return sortValue;
    }
}
