/*
 * Adapter that shows a list of child items, either cut down to the first showCount entries plus a
 * footer row or shown in full. getItemCount and getItemViewType both read the isHide, allowPickUp
 * and showCount state to decide whether an extra footer position exists and where it sits.
 * onCreateViewHolder asks subclasses for a footer or body holder. Clicking the footer flips
 * isHide, refreshes the list and, on collapse, calls the ScrollToPosition callback.
 */
package cn.ralledor.phone.common.view.nestedrecycle;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 子项目的adapter
 *
 * @param <VH>
 * @param <T> 子数据
 */
public abstract class BaseChildAdapter<VH extends RecyclerView.ViewHolder, T extends BaseChild> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 子项的区分，点击出现更多数据的按钮
     */
    public static final int CHILD_TYPE_FOOT = 101;
    /**
     * These type values are what onCreateViewHolder dispatches on: body rows and the footer toggle
     * row.
     */
    public static final int CHILD_TYPE_BODY = 100;
    public static final int CHILD_DEFAULT_COUNT = 3;
    /**
     * setData stores this reference directly and does not refresh the view, so callers must
     * trigger a redraw themselves.
     */
    private List<T> data;
    /**
     * 数据是否隐藏
     */
    private boolean isHide = true;

    /**
     * 是否允许收起功能
     */
    private boolean allowPickUp = false;

    /**
     * 展示几个子数据
     */
    private int showCount = 3;

    /**
     * Stays -1 unless a constructor that takes a parent id is used.
     */
    private int parentId = -1;

    /**
     * Optional; changeHide calls it only when the list becomes collapsed.
     */
    public ScrollToPosition scrollToPosition;

    public interface ScrollToPosition {
        void setSlideTop();
    }

    public void setScrollToPosition(ScrollToPosition scrollToPosition) {
        this.scrollToPosition = scrollToPosition;
    }


    /**
     * 隐藏点击更多数据的图标，即总是返回全数据
     *
     * @param isHide
     */
    public BaseChildAdapter(boolean isHide) {
        // With isHide false and allowPickUp left false, every item is shown and no footer row is
        // added.
        this.isHide = isHide;
    }

    /**
     * 指定父项id
     *
     * @param parentId
     */
    public BaseChildAdapter(int parentId) {
        this.parentId = parentId;
    }

    /**
     * 隐藏点击更多数据的图标，即总是返回全数据
     *
     * @param parentId
     * @param isHide
     */
    public BaseChildAdapter(int parentId, boolean isHide) {
        this.parentId = parentId;
        this.isHide = isHide;
    }

    /**
     * 是否允许收起功能
     *
     * @param parentId
     * @param isHide
     * @param allowPickUp
     */
    public BaseChildAdapter(int parentId, boolean isHide, boolean allowPickUp) {
        this.parentId = parentId;
        this.isHide = isHide;
        this.allowPickUp = allowPickUp;
    }

    /**
     * 个性化更多展示数量
     *
     * @param parentId
     * @param isHide
     * @param allowPickUp
     * @param showCount
     */
    public BaseChildAdapter(int parentId, boolean isHide, boolean allowPickUp, int showCount) {
        this.parentId = parentId;
        this.isHide = isHide;
        this.allowPickUp = allowPickUp;
        this.showCount = showCount;
    }

    public BaseChildAdapter() {

    }

    /**
     * 点击更改显示数据状态
     */
    public void changeHide() {
        isHide = !isHide;
        // Every row is refreshed because both the row count and the footer position depend on
        // isHide.
        notifyDataSetChanged();
        if (isHide && scrollToPosition != null) {
            scrollToPosition.setSlideTop();
        }
    }

    /**
     * 设置子数据
     *
     * @param data
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * 设置展示几个子数据
     *
     * @param showCount
     */
    public void setShowCount(int showCount) {
        // Negative values are ignored and the old count stays; zero is accepted and makes the
        // footer the first row when collapsed.
        if (showCount > -1) {
            this.showCount = showCount;
        }
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            // Collapsed and longer than showCount: 5 items with showCount 3 give 4 rows, three
            // bodies and the footer at position 3.
            if (isHide && data.size() > this.showCount) {
                return this.showCount + 1;
            }
            // Expanded with collapse allowed: 5 items give 6 rows, with the footer after all data
            // at position 5; with showCount items or fewer, neither mode adds a footer.
            if (allowPickUp && data.size() > this.showCount) {
                return data.size() + 1;
            }
            return data.size();
        }
    }

    public int getShowCount() {
        return this.showCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHide && position == this.showCount) {
            return CHILD_TYPE_FOOT;
        }
        // No null check is needed, because positions exist only when getItemCount found non-null
        // data.
        if (allowPickUp && position == data.size()) {
            return CHILD_TYPE_FOOT;
        }
        return CHILD_TYPE_BODY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other view type gets a body holder.
        if (viewType == CHILD_TYPE_FOOT) {
            return getChildFoot(parent);
        }
        return getChildBody(parent);
    }

    protected abstract RecyclerView.ViewHolder getChildFoot(@NonNull ViewGroup parent);

    /**
     * 自行去实现正文的处理
     *
     * @param parent
     */
    protected abstract RecyclerView.ViewHolder getChildBody(@NonNull ViewGroup parent);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only the footer gets a listener here, so subclasses that override this to bind bodies
        // must call super to keep the toggle working.
        if (getItemViewType(position) == CHILD_TYPE_FOOT) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeHide();
                }
            });
        }
    }


}
