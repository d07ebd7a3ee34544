/*
 * A tab strip of transfer types built on ChoiceRecycleAdapter, whose selection state decides how
 * each tab looks. A selected tab gets bold accent text on a tinted rounded background with a
 * stroke. The other tabs get normal text on a light rounded fill. Taps arrive through the base
 * class's ItemClickCallBack and are reported to the OnItemClick set by setClick. The bean is
 * looked up in the list given to the constructor.
 */
package cn.ralledor.phone.transfer.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.ChoiceRecycleAdapter;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.DensityUtil;
import cn.ralledor.phone.transfer.bean.TransferTypeBean;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;

import java.util.List;

public class TransferTabAdapter extends ChoiceRecycleAdapter<TransferTypeBean,
        BaseViewHolder> {

    /**
     * The same list reference handed to the base class, used only to resolve a clicked position to
     * its bean.
     */
    private List<TransferTypeBean> list;
    private OnItemClick click;

    public interface OnItemClick {
        void onClick(TransferTypeBean transferTypeBean);
    }

    public TransferTabAdapter(@Nullable List<TransferTypeBean> list) {
        super(R.layout.item_transfer_select, list);
        this.list = list;
        init();
    }

    private void init() {
        setItemClickCallBack(new ItemClickCallBack() {
            @Override
            protected void itemClickDone(int position, SparseArray<TransferTypeBean> array, List<TransferTypeBean> list1) {
                // click is used without a null check, so setClick must be called before the first
                // tap. The bean comes from the constructor's list, not from the array or list the
                // callback supplies.
                click.onClick(list.get(position));
            }
        });
    }

    public void setClick(OnItemClick click) {
        this.click = click;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TransferTypeBean item) {
        BLTextView tvItem = helper.getView(R.id.tv_item);
        helper.setText(R.id.tv_item, item.getTransfertypename());
        // Color.parseColor reads eight-digit strings as alpha followed by RGB, so the selected
        // fill and stroke below are translucent.
        int itemNormalColor = Color.parseColor("#f8f8f8");

        // Despite its name, this drawable is the selected-state background. Its stroke width is in
        // raw pixels, while the other drawable converts from dp.
        Drawable backgroundNormal = new
                DrawableCreator.Builder()
                .setCornersRadius(DensityUtil.dpToPx(getContext(), 6.0F))
                .setSolidColor(Color.parseColor("#243e84ee"))
                .setStrokeColor(Color.parseColor("#B33e84ee"))
                .setStrokeWidth(1f)
                .build();

        // Used for unselected tabs. It sets a stroke width but no stroke colour.
        Drawable backgroundClick = new DrawableCreator.Builder()
                .setCornersRadius(DensityUtil.dpToPx(getContext(), 6.0F)).setStrokeWidth(DensityUtil.dpToPx(getContext(), 1f))
                .setSolidColor(itemNormalColor)
                .build();

        // Selection is read from the base class by layout position, and both drawables are rebuilt
        // on every bind.
        if (isSelected(helper.getLayoutPosition())) {
            tvItem.setTextColor(ColorUtil.parseColorSafe("#0086f6"));
            tvItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvItem.setBackground(backgroundNormal);
        } else {
            tvItem.setTextColor(ColorUtil.getColorSafe(getContext(), R.color.color_text_deep));
            tvItem.setBackground(backgroundClick);
            tvItem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }
}
