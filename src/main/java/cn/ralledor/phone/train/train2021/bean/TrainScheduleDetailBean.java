/*
 * List item for a multi-item adapter. It carries no data and always reports item type 1 through
 * getItemType.
 */
package cn.ralledor.phone.train.train2021.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Describe:Hcp车次搜索实体
 *
 */

public class TrainScheduleDetailBean implements Serializable, MultiItemEntity {
    public final static int SCHEDULE_HCP = 1;//车次的类型
    private static final long serialVersionUID = 1L;

    @Override
    public int getItemType() {
        return SCHEDULE_HCP;
    }
}
