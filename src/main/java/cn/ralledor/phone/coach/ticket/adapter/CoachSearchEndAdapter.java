/*
 * Adapts a list of coach destinations inside a nested search list. Body rows show the name with
 * the search word highlighted, the item's tag as a subtitle, an optional type flag and a selection
 * marker. Foot rows show a "查看更多" row. Every body row shares one click listener, which reads the
 * CoachEnd stored as the row's tag and passes it to the CoachEndClick callback. setSearchWord
 * rebuilds the highlight pattern and refreshes the list, while setSelectedText only stores the
 * value, which takes effect on the next bind.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.ticket.bean.CoachEnd;
import cn.ralledor.phone.common.view.nestedrecycle.BaseChildAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoachSearchEndAdapter extends BaseChildAdapter {
    private CoachEndClick mEndClick;
    private String searchWord;
    private Pattern mPattern;
    private String selectedText;

    public CoachSearchEndAdapter() {
        super(false);
    }


    public CoachSearchEndAdapter(List<CoachEnd> list) {
        super(false);
        // The raw cast lets the typed list be passed to setData.
        setData((List) list);
    }

    @Override
    protected CoachSearchViewHolder getChildBody(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coach_search_start_end, parent, false);
        return new CoachSearchViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder getChildFoot(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_letter_show_more, parent, false);
        return new ChildLetterShowMoreViewHolder(view);
    }

    /**
     * Shared by all body rows. It does nothing when no callback is set, or when the tapped view's
     * tag is missing or is not a CoachEnd.
     */
    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mEndClick == null) {
                return;
            }
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            CoachEnd coachEnd = null;
            if (tag instanceof CoachEnd) {
                coachEnd = (CoachEnd) tag;
            }
            if (coachEnd == null) {
                return;
            }
            mEndClick.clickOneEnd(coachEnd);
        }
    };

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base class binds the row first. After that, only body holders are filled in here.
        super.onBindViewHolder(holder, position);
        if (holder instanceof CoachSearchViewHolder) {
            CoachSearchViewHolder coachSearchViewHolder = (CoachSearchViewHolder) holder;
            // Uses the adapter position directly as the index into getData().
            CoachEnd coachEnd = (CoachEnd) getData().get(position);
            // Storing the item on the view lets the shared listener get it back without a position
            // lookup.
            coachSearchViewHolder.itemView.setTag(coachEnd);
            coachSearchViewHolder.itemView.setOnClickListener(mItemClickListener);
            coachSearchViewHolder.tv_child_sub.setVisibility(View.VISIBLE);
            coachSearchViewHolder.tv_child_sub.setText(coachEnd.tag);
            coachSearchViewHolder.tv_child_sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

            // The last row hides its divider. INVISIBLE keeps the row height the same as the other
            // rows.
            if (position == getData().size() - 1) {
                coachSearchViewHolder.v_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                coachSearchViewHolder.v_bottom_line.setVisibility(View.VISIBLE);
            }
            // The right flag is shown only when the type is non-empty, and then it displays that
            // type.
            if (TextUtils.isEmpty(coachEnd.type)) {
                coachSearchViewHolder.tv_child_right_flag.setVisibility(View.GONE);
            } else {
                coachSearchViewHolder.tv_child_right_flag.setVisibility(View.VISIBLE);
                coachSearchViewHolder.tv_child_right_flag.setText(coachEnd.type);
            }
            //高亮搜索词
            if (mPattern != null) {
                String name = coachEnd.name;
                Matcher matcher = mPattern.matcher(name);
                SpannableString ss = new SpannableString(name);
                while (matcher.find()) {
                    if (name.contains(matcher.group())) {
                        ss.setSpan(new ForegroundColorSpan(0xFF009EFF), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                coachSearchViewHolder.tv_child_name.setText(ss);
            } else {
                coachSearchViewHolder.tv_child_name.setText(coachEnd.name);
            }
            // The marker is shown on the row whose name equals the selected text.
            if (StringUtils.isEqual(selectedText, coachEnd.name)) {
                coachSearchViewHolder.v_selected.setVisibility(View.VISIBLE);
            } else {
                coachSearchViewHolder.v_selected.setVisibility(View.INVISIBLE);
            }
        }

    }

    public void setEndClick(CoachEndClick endClick) {
        mEndClick = endClick;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
        if (TextUtils.isEmpty(searchWord)) {
            mPattern = null;
        } else {
            // Pattern.quote makes regex characters such as "." or "(" match as plain text. The
            // refresh that follows rebinds every row with the new highlight.
            mPattern = Pattern.compile(Pattern.quote(searchWord + ""));
        }
        notifyDataSetChanged();
    }

    public void setSelectedText(String selectedText) {
        // No refresh is done here, so the marker moves only when rows are next bound.
        this.selectedText = selectedText;
    }

    public interface CoachEndClick {
        void clickOneEnd(@NonNull CoachEnd coachEnd);
    }

    /**
     * The distance view and right flag start hidden. Binding later shows the right flag when
     * needed, but this adapter never shows the distance view.
     */
    class CoachSearchViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_child_name;
        public TextView tv_child_sub;
        public TextView tv_child_sub_distance;
        public TextView tv_child_right_flag;
        public View v_bottom_line;
        public View v_selected;

        public CoachSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_child_name = itemView.findViewById(R.id.tv_child_name);
            this.tv_child_sub = itemView.findViewById(R.id.tv_child_sub);
            this.tv_child_sub_distance = itemView.findViewById(R.id.tv_child_sub_distance);
            this.v_selected = itemView.findViewById(R.id.v_selected);
            this.tv_child_right_flag = itemView.findViewById(R.id.tv_child_right_flag);
            this.v_bottom_line = itemView.findViewById(R.id.v_bottom_line);
            tv_child_sub_distance.setVisibility(View.GONE);
            tv_child_right_flag.setVisibility(View.GONE);
        }
    }

    class ChildLetterShowMoreViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_child_show_more;

        public ChildLetterShowMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tv_child_show_more = itemView.findViewById(R.id.tv_child_show_more);
            // Sets a fixed caption and removes any compound drawables the layout defines.
            this.tv_child_show_more.setText("查看更多");
            this.tv_child_show_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
