/*
 * Callbacks for a remark request: items with a code and position on success, and a reason text for
 * failure, empty or cancel.
 */
package remark;

import cn.ralledor.phone.tortavik.cityusecar.bean.RemarkItems;

import java.util.List;

public interface RemarkListener {

    void onSuccess(final List<RemarkItems> items, final String code, final int position);

    void onFailure(final String reason);

    void onEmpty(final String reason);

    void onCancel(final String reason);
}
