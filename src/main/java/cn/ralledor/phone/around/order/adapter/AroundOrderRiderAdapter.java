/*
 * Shows one rider's details as list rows. For each PlayTourist it takes the name, phone, ID card,
 * English name, person type and email, fills each into its own string-resource template, and
 * writes the six results into the matching text views of the AroundRideHolder that the base
 * adapter supplies for that row.
 */
package cn.ralledor.phone.around.order.adapter;

import android.content.Context;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.MyBaseAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.around.order.bean.PlayTourist;

import java.util.List;

public class AroundOrderRiderAdapter extends MyBaseAdapter<AroundRideHolder, PlayTourist> {

    /**
     * Kept so setItemView can read the template strings from resources for every row.
     */
    private Context m_Context = null;

    public AroundOrderRiderAdapter(Context context, int itemResId, List<PlayTourist> datas,
                                   Class<AroundRideHolder> clazz, View.OnClickListener listener) {
        super(context, itemResId, datas, clazz, listener);
        m_Context = context;
    }

    @Override
    protected void setItemView(AroundRideHolder holderBase, PlayTourist basedata, int position) {
        // Each raw value goes through valueOrEmpty before String.format, so the template always
        // gets a String argument.
        String name = StringUtils.valueOrEmpty(basedata.userName);
        String phone = StringUtils.valueOrEmpty(basedata.userPhone);
        String idcard = StringUtils.valueOrEmpty(basedata.userIdCard);
        String enName = StringUtils.valueOrEmpty(basedata.userEnName);
        // The code maps personType to one of two labels, ignoring case. Only "child" gives the
        // child label. Any other value, null included, gives the adult label; "CHILD" also counts
        // as a child.
        String personType = StringUtils.valueOrEmpty("child".equalsIgnoreCase(basedata.personType) ? "儿童" : "成人");
        String email = StringUtils.valueOrEmpty(basedata.userEmail);
        String nameFormat = m_Context.getResources().getString(R.string.around_order_detail_rider_name);// 姓名%s
        String phoneFormat = m_Context.getResources().getString(R.string.around_order_detail_rider_number);
        String idcardFormat = m_Context.getResources().getString(R.string.around_order_detail_rider_cardnum);
        String enNameFormat = m_Context.getResources().getString(R.string.around_order_detail_rider_ename);
        String personTypeFormat = m_Context.getResources().getString(R.string.around_order_detail_rider_personType);//乘客类型%s
        String emailFormat = m_Context.getResources().getString(R.string.around_order_detail_rider_email);//邮箱

        // Each template takes the value through its %s slot. For example, the name template marked
        // 姓名%s with "Li" gives 姓名Li.
        name = String.format(nameFormat, name);
        phone = String.format(phoneFormat, phone);
        idcard = String.format(idcardFormat, idcard);
        enName = String.format(enNameFormat, enName);
        personType = String.format(personTypeFormat, personType);
        email = String.format(emailFormat, email);

        holderBase.tv_around_rider_name.setText(name);
        holderBase.tv_around_rider_phone.setText(phone);
        holderBase.tv_around_rider_cardnum.setText(idcard);
        holderBase.tv_around_rider_ename.setText(enName);
        holderBase.tv_around_rider_personType.setText(personType);
        holderBase.tv_around_rider_email.setText(email);

    }
}
