/*
 * Each method builds its parameters as BasicNameValuePair lists and calls CarServerBase.send on
 * the wycUrl host. The four writing calls use request type 1, a dialog text and a null type, so
 * success delivers the reply's message as what 3; the contact list alone is a type-0 query parsed
 * into an object. A non-"0000" status or an unparsable reply reaches the handler as what 4.
 */
package cn.ralledor.phone.tortavik.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.bean.ContactRealutBean;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

/**
 * 网约车安全中心请求：紧急联系人、自动分享行程和一键报警。
 */
public class NetCarServer extends CarServerBase {

    /**
     * Fixed when the class loads, each joining its path to the shared suffix.
     */
    private static final String contactListPath = "app/V1.0/wyc_contactlist" + ApiEndpoints.suffix;
    private static final String updateContactPath = "app/V1.0/wyc_updatecontact" + ApiEndpoints.suffix;
    private static final String deleteContactPath = "app/V1.0/wyc_deletecontact" + ApiEndpoints.suffix;
    private static final String autoSharePath = "app/V1.0/wyc_autoshare" + ApiEndpoints.suffix;
    private static final String alarmPath = "app/V1.0/wyc_onekeyalarm" + ApiEndpoints.suffix;

    /**
     * 新增（id 为空）或修改联系人，结果为服务端提示文字
     */
    public void saveContact(String id, String contactName, String contactPhone, String userId, String userName,
                            Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Always sent, null included, so the server sees the same keys for an add and an edit.
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("contactname", contactName));
        // Only the phone passes through StringUtils.formatPhone; the other fields go out as given.
        params.add(new BasicNameValuePair("contactphone", StringUtils.formatPhone(contactPhone)));
        params.add(new BasicNameValuePair("userid", userId));
        params.add(new BasicNameValuePair("username", userName));
        send(1, ApiEndpoints.wycUrl + updateContactPath, params, handler, "保存中", null, null);
    }

    /**
     * Same request as {@link #saveContact}.
     */
    public void addEmergencyContact(String id, String contactName, String contactPhone, String userId,
                                    String userName, Handler handler) {
        saveContact(id, contactName, contactPhone, userId, userName, handler);
    }

    /**
     * 紧急联系人列表，结果为 {@link ContactRealutBean}
     */
    public void getEmergencyContacts(Handler handler) {
        // An empty list rather than null is passed, and the whole reply is parsed into
        // ContactRealutBean.
        send(0, ApiEndpoints.wycUrl + contactListPath, new ArrayList<BasicNameValuePair>(), handler, "查询中", null,
                ContactRealutBean.class);
    }

    /**
     * Deletes by id; success carries only the server's message text.
     */
    public void deleteEmergencyContact(String id, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("id", id));
        send(1, ApiEndpoints.wycUrl + deleteContactPath, params, handler, "删除中", null, null);
    }

    /**
     * 自动分享行程的时间段与联系人
     */
    public void updateAutoShare(String sharebegin, String shareend, String contactlist, String requestType,
                                Handler handler) {
        // contactlist arrives already as one text value and requesttype is passed through; neither
        // the time bounds nor the list are checked here.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("sharebegin", sharebegin));
        params.add(new BasicNameValuePair("shareend", shareend));
        params.add(new BasicNameValuePair("contactlist", contactlist));
        params.add(new BasicNameValuePair("requesttype", requestType));
        send(1, ApiEndpoints.wycUrl + autoSharePath, params, handler, "保存中", null, null);
    }

    /**
     * 一键报警，结果为服务端提示文字
     */
    public void oneKeyAlarm(String address, String coordinate, String orderno, String drivermobile,
                            Handler handler) {
        // All four values go as given, nulls included; coordinate is one text value, not separate
        // latitude and longitude.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("address", address));
        params.add(new BasicNameValuePair("coordinate", coordinate));
        params.add(new BasicNameValuePair("orderno", orderno));
        params.add(new BasicNameValuePair("drivermobile", drivermobile));
        send(1, ApiEndpoints.wycUrl + alarmPath, params, handler, "报警中", null, null);
    }
}
