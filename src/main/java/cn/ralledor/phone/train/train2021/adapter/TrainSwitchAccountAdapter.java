/*
 * Lists saved accounts with an exit-or-login button and a delete button, and reports button taps
 * by row position to a registered onItemClickListener. Data comes in through setUserData, which
 * refreshes the list. An account whose login field is "1" is treated as the current one and gets
 * the current-account badge and the exit label. For that row setOperationOneself decides whether
 * the two buttons show, while other rows always show both with the login label.
 */
package cn.ralledor.phone.train.train2021.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.train2021.bean.AccountBean;

import com.jdpaysdk.author.R;
import com.noober.background.view.BLButton;
import com.noober.background.view.BLTextView;

import java.util.List;

public class TrainSwitchAccountAdapter extends BaseAdapter {
    private onItemClickListener mOnItemClickListener;
    private List<AccountBean> mList; //数据源
    private final LayoutInflater inflate; //布局装载器对象
    private Context context;

    /**
     * Defaults to true, so the current account's buttons show until it is set otherwise.
     */
    private Boolean isOperationOneself = true;

    public void setIsSelectOrderCompare(Boolean isSelectOrderCompare) {
    }


    public TrainSwitchAccountAdapter(Context context) {
        this.context = context;
        //初始化 装载器
        inflate = LayoutInflater.from(context);
    }

    /**
     * 设置源数据
     *
     * @param listBeans 数据源
     */
    public void setUserData(List<AccountBean> listBeans) {
        mList = listBeans;
        notifyDataSetChanged();
    }

    /**
     * 设置条目点击监听接口
     *
     * @param mOnItemClickListener 监听对象
     */
    public void setOnItemClickListener(onItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Does not refresh; the flag applies the next time rows are bound.
     */
    public void setOperationOneself(Boolean isOperationOneself) {
        this.isOperationOneself = isOperationOneself;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so no row is bound then.
        return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no data.
        return (mList != null && mList.size() > 0) ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A fresh row stores its holder in the tag before binding; a recycled row takes it back
        // from there.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflate.inflate(R.layout.listitem_switch_account, null);
            view.setTag(viewHolder);
            // 绑定控件信息
            viewHolder.tv_account = (TextView) view.findViewById(R.id.tv_account);
            viewHolder.tv_username = view.findViewById(R.id.tv_username);
            viewHolder.current_account = view.findViewById(R.id.current_account);

            viewHolder.btn_exit_account = (BLButton) view.findViewById(R.id.btn_exit_account);
            viewHolder.btn_del_account = (BLButton) view.findViewById(R.id.btn_del_account);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();//从tag中获取
        }

        viewHolder.tv_account.setText(mList.get(position).getAccountNo());
        // The name line shows only when a name is present, prefixed with a name label.
        if (StringUtils.isNotEmpty(mList.get(position).getAccountName())) {
            viewHolder.tv_username.setVisibility(View.VISIBLE);
            viewHolder.tv_username.setText(String.format("姓名： %s", mList.get(position).getAccountName()));
        } else {
            viewHolder.tv_username.setVisibility(View.GONE);
        }
        // The literal is on the left, so a null login reads as not logged in.
        if ("1".equals(mList.get(position).getLogin())) {
            viewHolder.btn_exit_account.setVisibility(isOperationOneself ? View.VISIBLE : View.GONE);
            viewHolder.btn_del_account.setVisibility(isOperationOneself ? View.VISIBLE : View.GONE);
            viewHolder.btn_exit_account.setText("退出账号");
            viewHolder.current_account.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btn_exit_account.setText("登录账号");
            viewHolder.current_account.setVisibility(View.GONE);
            viewHolder.btn_exit_account.setVisibility(View.VISIBLE);
            viewHolder.btn_del_account.setVisibility(View.VISIBLE);
        }

        // Listeners are reattached on every bind so a recycled view reports the position it now
        // shows, not the one it was made for; taps are dropped while no listener is set.
        viewHolder.btn_exit_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.exitClick(position);//切换账号
                }
            }
        });
        viewHolder.btn_del_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.deleteClick(position);//删除账号
                }
            }
        });
        return view;
    }

    /**
     * 按钮点击监听
     */
    public interface onItemClickListener {
        /**
         * Called from the first button, whose label switches between exit and login with the row's
         * state.
         */
        void exitClick(int position);

        /**
         * Called from the delete button with the row's position in the current list.
         */
        void deleteClick(int position);
    }

    // 为了保证ListView的流畅使用，此处定义了一个ViewHolder类，用于缓存控件
    class ViewHolder {
        TextView tv_account, tv_username;
        BLTextView current_account; //当前登录账号

        BLButton btn_exit_account, btn_del_account;
    }
}
