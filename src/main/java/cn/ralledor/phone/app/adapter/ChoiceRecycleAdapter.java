/*
 * Tracks which rows of a BaseQuickAdapter list are chosen and which are blocked, in two
 * position-keyed SparseArrays that clicks and setters update. Each item click enters onItemClick,
 * which lets an optional callback veto it. It then routes through the none-item rules, or through
 * single, unlimited multi or capped multi handling chosen by maxCount, and finally reports the
 * resulting choices back. Clicks change choices through addChoice and reduceChoice so each
 * affected row is redrawn, optionally with a payload, and the getters turn the two maps into
 * position arrays and item lists.
 */
package cn.ralledor.phone.app.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;

import cn.ralledor.phone.MyApplication;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * FuncName: ChoiceRecycleAdapter
 * Descrip 选择adapter
 * UpdateRemark：该类功能：1.多选  单选 互斥选择 2.默认单选 支持选中后再点 取消单选 3.点击接口 4.不可点击功能
 */


public abstract class ChoiceRecycleAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> implements OnItemClickListener {

    /**
     * 1 means single choice, 0 or any value below 1 means unlimited multi choice, and values above
     * 1 cap multi choice at that count; handleWithoutNone picks its branch from this.
     */
    private int maxCount = 1; //默认单选  0:多选
    public final static int MAXCOUNT_MULTICHOICE = 0;
    public final static int MAXCOUNT_SINGLE_CHIOCE = 1;

    /**
     * Key is the adapter position, value is the item fetched when it was chosen, so later data
     * changes don't update it; SparseArray keeps keys sorted, so the getters return choices in
     * ascending position order.
     */
    private SparseArray<T> choiceMap = new SparseArray<>(); //索引是position
    /**
     * Positions that can't be chosen; clicks on them go to onClickUnable instead of the choice
     * logic, but only while no none position is set.
     */
    private SparseArray<T> unableMap = new SparseArray<>(); //索引是position

    private ItemClickCallBack mItemClickCallBack;
    private WithNoneCallBack mWithNoneCallBack;
    private boolean isSingleCanCancel = false;
    /**
     * A value of 0 or more is the position of the none item and sends every click through
     * handleWithNone; -1 means there is no none item.
     */
    private int positionNone = -1;
    /**
     * When non-null, addChoice and reduceChoice pass it to notifyItemChanged so rows can rebind
     * partially.
     */
    private Object payload = null;


    public ChoiceRecycleAdapter(int choice_adapter, @Nullable List<T> list) {
        super(choice_adapter, list);
        // The adapter listens to its own clicks; calling setOnItemClickListener again with another
        // listener would replace this and skip all choice handling.
        setOnItemClickListener(this);
    }


    /**
     * 选择类adapter 数据单选多选要在数据基础上 额外维护一个选择体(map)  格式为<键　值> ===> <position itembean>
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A callback whose itemClickPre returns true consumes the click: neither the choice map
        // nor itemClickDone is touched.
        if (mItemClickCallBack != null && mItemClickCallBack.itemClickPre(position)) { //点击事件拦截
            return;
        }
        if (positionNone < 0) {
            handleWithoutNone(position);
        } else { //如果有　none 项的
            handleWithNone(position);
        }
        if (mItemClickCallBack != null) {
            // Receives the live choice map, not a copy, plus a freshly built list of the chosen
            // items.
            mItemClickCallBack.itemClickDone(position, getChoiceMap(), getChoiceBeans());
        }
    }


    /**
     * 处理正常状态 无none项
     * 　若点击可点击 && 不需要限制 则　用单选还是多选逻辑
     * 　若点击可点击 && 需要限制 则　用多选逻辑带限制
     */
    private void handleWithoutNone(int position) {
        // Blocked positions are checked first, so a click can neither choose nor unchoose them.
        if (unableMap.indexOfKey(position) >= 0) {
            onClickUnable(position);
        } else {
            if (maxCount == MAXCOUNT_SINGLE_CHIOCE) {
                handleSingleChoice(position);
            } else if (maxCount < MAXCOUNT_SINGLE_CHIOCE) {
                handleMultiChoice(position);
            } else if (maxCount > MAXCOUNT_MULTICHOICE) {
                // Example: with maxCount 3, two chosen rows let a click add a third, while with
                // three chosen an unchosen row is refused.
                handleMultiChoiceWtihLimit(position);
            }
        }
    }

    /**
     * 处理　有none项的
     * 　若点击none 且 none未选中 则清除所有 可选状态
     * 　若点击none 且 none已选中 则跳过不作处理
     * 　若点击某项　且 该项已选中 则点亮none
     * 　若点击某项　且 该项未选中 则取消none 并选中该项 且 有none项的选择不存在叠加  无需判断多选或者单选
     */

    private void handleWithNone(int position) {
        // On this path maxCount and the blocked set are not consulted; choices simply toggle
        // around the none item.
        boolean isChosen = getChoiceMap().indexOfKey(position) >= 0;

        if (position == positionNone) {
            if (isChosen) { //已选
                return; //若点击none 且 none已选中 不处理
            }
            // Clearing first leaves the none item as the only choice, whatever mode maxCount is
            // in.
            clearChoice(); //清空
            addChoice(position); //选中none
            callBackNonePosition(true); //点亮none
        } else {
            if (isChosen) {
                // Example: if only row 2 is chosen and it is clicked, it is removed and the none
                // item is chosen instead, so a click never leaves the choice empty.
                if (getChoicePositions().length == 1) { //只有该一项选中
                    reduceChoice(position); //取消选中
                    addChoice(positionNone); //点亮none
                    callBackNonePosition(true); //点亮none
                } else { //有好几项　一块取消
                    reduceChoice(position); //取消当前选中
                }
            } else { //点其他项
                // Removing an absent key leaves a SparseArray unchanged, so this works whether or
                // not none was chosen.
                reduceChoice(positionNone); //取消none
                addChoice(position);
                callBackNonePosition(false); //按钮取消none
            }
        }
    }


    private void handleSingleChoice(int position) {
        if (choiceMap.size() == 0) {
            addChoice(position);
        } else {
            if (choiceMap.indexOfKey(position) >= 0) { //选中
                // With isSingleCanCancel false, clicking the chosen row keeps it chosen, so a
                // single choice can't be emptied by clicks.
                if (isSingleCanCancel) {  //可单选取消  那就取消
                    reduceChoice(position);
                }
            } else {  //未选中  当前选中取消 后选中那个
                // Drops the lowest chosen position before choosing the new one; through clicks
                // alone, single mode holds at most one entry.
                reduceChoice(choiceMap.keyAt(0));
                addChoice(position);
            }
        }
    }


    private void handleMultiChoiceWtihLimit(int position) {
        // Below the cap a click just toggles the row as in unlimited multi choice.
        if (choiceMap.size() < maxCount) {
            handleMultiChoice(position);
        } else {
            if (choiceMap.indexOfKey(position) < 0) { //没选中  判断当前总选中数
                onClickOverMaxConut(position);
            } else {
                // At the cap a chosen row can still be unchosen, which frees a slot.
                reduceChoice(position);
            }
        }
    }


    /**
     * 多选
     */
    private void handleMultiChoice(int position) {
        if (choiceMap.indexOfKey(position) < 0) { //可以增加
            addChoice(position);
        } else {
            reduceChoice(position);
        }
    }


    private void callBackNonePosition(boolean isNOne) {
        if (mWithNoneCallBack != null) {
            mWithNoneCallBack.nonePositionState(isNOne);
        }
    }


    /**
     * 清空选中
     */
    public void clearChoice() {
        choiceMap.clear();
        notifyDataSetChanged();
        // Reports the none item as lit even when no none position is set; it only reaches a
        // listener registered through setPositionNone.
        callBackNonePosition(true);
    }

//////////////////////////////setting


    /**
     * 设置最大可选个数
     *
     * @param maxCount 最大可选个数
     */
    public void setMaxCount(int maxCount) {
        // Takes effect on the next click; choices already above a lowered cap are kept.
        this.maxCount = maxCount;
    }

    /**
     * 单选模式下是否可以取消选中
     * 为true时 点击已选中的item 取消选中
     * 默认为false
     */
    public void setSingleCanCancel(boolean singleCanCancel) {
        isSingleCanCancel = singleCanCancel;
    }

    /**
     * 设置　每项列表中 是否有　none　点选项的 及有就设置项目的position  若无则　无需设置
     * （　设置none项后 点none就只能选中none项 点其他项 none就取消选中 如 卡券列表中不适用现金券 设置none项取消使用优惠券）
     *
     * @param positionNone none项的排序位置 负值代表没有
     * @param noneCallBack 设置none项时　对none状态回调监听
     */
    public void setPositionNone(int positionNone, WithNoneCallBack noneCallBack) {
        // Only stores the position; the none item is not chosen until a click or addChoice selects
        // it.
        this.positionNone = positionNone;
        mWithNoneCallBack = noneCallBack;
    }

    /**
     * 设置刷新选中状态时使用的payload
     */
    public void setNotifyPayload(Object showPayload) {
        payload = showPayload;
    }


    /**
     * 回调接口　点击事件的派发
     */
    public abstract class ItemClickCallBack {

        /**
         * Package-private hook that defaults to not intercepting; overriding it to return true
         * consumes the click.
         */
        boolean itemClickPre(int position) {
            return false;
        }

        /**
         * 点击处理完成后 回调当前选中结果
         */
        protected abstract void itemClickDone(int position, SparseArray<T> choiceMap, List<T> choiceBeans);
    }

    /**
     * none 项时候　对none项点亮监听
     */
    public interface WithNoneCallBack {

        void nonePositionState(boolean selected);

    }

    /**
     * 超过最大限制时调用
     */
    protected void onClickOverMaxConut(int maxPosition) {
        // Example: with maxCount 3 this reports the text 最多选3个 through MyApplication.reportEvent;
        // subclasses may override it.
        MyApplication.reportEvent("最多选" + maxCount + "个");
    }

    /**
     * 点击不可用position时调用
     */
    protected void onClickUnable(int unablePosition) {

    }


////////////////////////////////////////多种方式 更新choiceMap　
    //这个不暴露 只自定义使用
    protected void setItemClickCallBack(ItemClickCallBack mItemClickCallBack) {
        // Only subclasses can install the click callback; onItemClick reads it on every click.
        this.mItemClickCallBack = mItemClickCallBack;
    }


    /**
     * 先設置數據 在用　
     */
    public void setChoicePositions(int[] positions) {
        // An empty array clears all choices and returns early; a non-empty one adds to the
        // existing choices without clearing them, and getItem needs the data to already hold these
        // positions.
        if (positions.length < 1) {
            choiceMap.clear();
            return;
        }
        for (int i = 0; i < positions.length; i++) {
            choiceMap.append(positions[i], getItem(positions[i]));
        }
        notifyDataSetChanged();
    }

    /**
     * 选中单个
     */
    public void addChoice(int position) {
        // append replaces the value when the position is already chosen, so a duplicate doesn't
        // grow the map.
        choiceMap.append(position, getItem(position));
        if (payload != null) {
            notifyItemChanged(position, payload);
        } else {
            notifyItemChanged(position);
        }
    }

    public void addChoiceNorefresh(int choice) {
        // Same as addChoice but leaves redrawing to the caller, for several changes followed by
        // one full refresh.
        choiceMap.append(choice, getItem(choice));
    }

    /**
     * 移除选择position
     */
    public void reduceChoice(int position) {
        // Removing an unchosen position leaves the map as it is but still redraws that row.
        choiceMap.remove(position);
        if (payload != null) {
            notifyItemChanged(position, payload);
        } else {
            notifyItemChanged(position);
        }
    }


    /**
     * 添加无效position
     *
     * @param unable 某一项无效点击
     */
    public void addUnablePosition(Integer unable) {
        // Positions at or beyond getItemCount() are ignored; the item is stored as the value and
        // the whole list redraws.
        if (unable < getItemCount()) {
            unableMap.append(unable, getItem(unable));
            notifyDataSetChanged();
        }
    }


    /**
     * 设置多个无效position 界面会 自动刷新
     *
     * @param positions 多个无效点击项 传 0 开始
     */
    public void setUnablePositions(List<Integer> positions) {
        // An empty list unblocks every position.
        if (positions.size() < 1) {
            unableMap.clear();
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < positions.size(); i++) {
            // Unchooses the position before blocking it so no blocked row stays chosen; the list
            // adds to earlier blocked positions rather than replacing them.
            reduceChoice(positions.get(i)); //无效化设置时需要去除选择某项
            unableMap.append(positions.get(i), getItem(positions.get(i)));
        }
        notifyDataSetChanged();
    }


//////////////////////////////////////////////////////////getter/////////////////////////////////////////////////

    public SparseArray<T> getChoiceMap() {
        // Returns the live map; changes made through it skip the row refreshes.
        return choiceMap;
    }

    public SparseArray<T> getUnableMap() {
        return unableMap;
    }

    /**
     * 获取被选中item
     */
    public List<T> getChoiceBeans() {
        List<T> tempList = new ArrayList<>();
        if (choiceMap.size() == 0) {
            return tempList;
        } else {
            for (int i = 0; i < choiceMap.size(); i++) {
                tempList.add(choiceMap.valueAt(i));
            }
            return tempList;
        }
    }

    /**
     * Returns the item at the lowest chosen position, or null when nothing is chosen.
     */
    public T getSingleChoiceBean() {
        List<T> tempList = getChoiceBeans();
        if (choiceMap.size() == 0) {
            return null;
        } else {
            return tempList.get(0);
        }
    }


    /**
     * 获取所有选中item
     */
    public int[] getChoicePositions() {
        if (choiceMap.size() == 0) {
            return new int[]{};
        } else {
            int[] positions = new int[choiceMap.size()];
            for (int i = 0; i < choiceMap.size(); i++) {
                positions[i] = choiceMap.keyAt(i);
            }
            return positions;
        }
    }


    /**
     * 返回有选择item对象 优先　选择 后默认
     */
    public List<T> getChoiceElseAbleBeans() { //若选了则取选了的
        // Example: with nothing chosen and rows 1 and 3 blocked among five, this returns the items
        // at 0, 2 and 4.
        if (choiceMap.size() > 0) {
            return getChoiceBeans();
        }
        return getAbleBeans(); //若没选则取全部可选
    }


    /**
     * 获取不可选position对象
     */
    public List<T> getUnableBeans() {
        List<T> tempList = new ArrayList<>();
        if (unableMap.size() == 0) {
            return tempList;
        } else {
            for (int i = 0; i < unableMap.size(); i++) {
                tempList.add(unableMap.valueAt(i));
            }
            return tempList;
        }
    }


    /**
     * 获取所有不可选item    0开始
     */
    public int[] getUnablePositions() {
        if (unableMap.size() == 0) {
            return new int[]{};
        } else {
            int[] positions = new int[unableMap.size()];
            for (int i = 0; i < unableMap.size(); i++) {
                positions[i] = unableMap.keyAt(i);
            }
            return positions;
        }
    }

    /**
     * 获取所有可选position
     */
    public int[] getAblePositions() {  //假设排序 0 1 2 3 4
        SparseArray<T> tempMap = new SparseArray<>();
        int[] positions;
        // Collects every position, then strips the blocked ones; items 0 to 4 with 1 and 3 blocked
        // leave 0, 2 and 4.
        for (int i = 0; i < getItemCount(); i++) { //全部装进来  0 1 2 3 4
            tempMap.append(i, getItem(i));
        }
        if (unableMap == null || unableMap.size() < 0) { //unable 为null的 可选为全部
            positions = new int[tempMap.size()];
            for (int i = 0; i < tempMap.size(); i++) {
                positions[i] = tempMap.keyAt(i);
            }
            return positions;
        }
        for (int i = 0; i < unableMap.size(); i++) { //遍历不可选
            int keyAt = unableMap.keyAt(i); //不可选 1  3
            for (int j = 0; j < tempMap.size(); j++) {
                int key = tempMap.keyAt(j); //0 1 2 3 4
                if (key == keyAt) { //除去不可选以外
                    tempMap.delete(key);
                }
            }
        }
        positions = new int[tempMap.size()]; //最终剩若干个可选
        for (int i = 0; i < tempMap.size(); i++) {
            positions[i] = tempMap.keyAt(i);
        }
        return positions;
    }

    /**
     * 获取所有可选item
     */
    public List<T> getAbleBeans() {
        if (unableMap.size() == 0) { //没有不可选项 可选为全部
            // Without blocked rows this returns getData() directly instead of building a new list.
            return getData();
        }
        List<T> able = new ArrayList<>();
        int[] positions = getAblePositions();
        for (int i = 0; i < positions.length; i++) {
            // Reads the current data at each usable position, unlike the choice getters, which
            // return the items stored at selection time.
            able.add(getData().get(positions[i]));
        }
        return able;
    }


    /**
     * 判断某项是否选中
     *
     * @param position 0开始  判断该item 是否被选择中
     */
    public boolean isSelected(int position) {
        if (choiceMap.size() == 0) {
            return false;
        }
        // Linear scan over the chosen keys, giving the same answer as indexOfKey(position) >= 0.
        for (int i = 0; i < choiceMap.size(); i++) {
            if (choiceMap.keyAt(i) == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断某项是否有效 0开始
     */
    public boolean hasChoiceAble(int position) {
        // A position is usable unless it appears in the blocked map.
        if (unableMap.size() == 0) {
            return true;
        } else { //不可选择项中找到选择项 无效
            for (int i = 0; i < unableMap.size(); i++) {
                if (unableMap.keyAt(i) == position) {
                    return false;
                }
            }
        }
        return true; //找不到无效项 即可用
    }

    /**
     * 先还原 后一个全部可用
     */
    public void enableALL() {
        // Unblocks everything but leaves the current choices as they are.
        unableMap.clear();
        notifyDataSetChanged();
    }


}
