package cn.ralledor.phone.user.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import cn.ralledor.phone.app.util.StringUtils;

import java.io.Serializable;

@Entity(tableName = "user_non_pay_viewed")
public class NonPayment implements Serializable {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "order_no")
    public String orderno;

    /**
     * Two records with the same orderno are equal whatever their ids; a record whose orderno is
     * null equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (orderno == null) {
            return false;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof NonPayment)) {
            return false;
        }
        return orderno.equals(((NonPayment) obj).orderno);
    }

    @Override
    public int hashCode() {
        // Equal objects always share a non-null orderno, so their hashes match; avoidNull keeps a
        // null orderno from throwing here.
        return StringUtils.avoidNull(orderno).hashCode();
    }
}
