/*
 * Binds one notice to a row of the notice list. The title, overview text and update time are each
 * turned from null into an empty string and rendered as HTML, and the title colour shows whether
 * the notice has been read. The read flag it checks is set by the list screen before it asks for a
 * redraw.
 */
package cn.ralledor.phone.coach.help.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.MyBaseAdapter;
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.coach.help.bean.NoticeBean;
import cn.ralledor.phone.coach.help.ui.NoticeListActivity;

import java.util.List;

public class NoticeListAdapter extends MyBaseAdapter<NoticeListActivity.ViewHolder,NoticeBean> {
    private Context context;

    public NoticeListAdapter(Context context, int layout_row_id, List<NoticeBean> list, Class<NoticeListActivity.ViewHolder> holder_class, View.OnClickListener click_listener) {
        super(context, layout_row_id, list, holder_class, click_listener);
        this.context=context;
    }


    @Override
    protected void setItemView(NoticeListActivity.ViewHolder holder, NoticeBean bean,int position) {
        holder.tv_notice_content.setText(Html.fromHtml(StringUtil.nullToEmpty(bean.getOverview())));
        holder.tv_notice_title.setText(Html.fromHtml(StringUtil.nullToEmpty(bean.getTitle())));
        holder.tv_notice_time.setText(Html.fromHtml(StringUtil.nullToEmpty(bean.getUpdatetime())));
        // Any positive read flag greys the title. Zero or a negative value keeps it black, and
        // both branches set a colour so a recycled row never keeps the previous notice's colour.
        if(bean.getHasRead()>0){
            holder.tv_notice_title.setTextColor(context.getResources().getColor(R.color.title_gray_text));
        }else{
            holder.tv_notice_title.setTextColor(context.getResources().getColor(R.color.black_text));
        }
    }
}
