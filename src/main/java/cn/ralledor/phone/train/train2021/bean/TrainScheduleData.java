/*
 * Marks a train schedule list row for a multi-item adapter. Every instance reports the same item
 * type, so all rows map to one layout, and the class carries no data of its own.
 */
package cn.ralledor.phone.train.train2021.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 描述：车次信息|类型
 */
public class TrainScheduleData implements MultiItemEntity, Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * The only value getItemType returns.
     */
    public final static int SCHEDULE_HCP = 1;

    @Override
    public int getItemType() {
        return SCHEDULE_HCP;
    }

}
