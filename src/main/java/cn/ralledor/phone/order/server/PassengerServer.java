/*
 * Wraps the passenger endpoints of JsonRequestServer. Each public method builds name-value pairs
 * and calls request with an ApiConfig URL, the caller's handler and a result mode. Five extra
 * query names and one alias each for add, update and delete forward to the primary methods
 * unchanged. Add and update share buildParams and so send the same eleven fields, while
 * verifyPassengers builds its own pair list and takes the response in RAW mode.
 */
package cn.ralledor.phone.order.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseChange;
import cn.ralledor.phone.server.JsonRequestServer;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用乘客的查询、新增、修改和删除。结果以 what=3 交给 handler：查询得到 OftenUseChange，
 * 新增得到带服务端 id 的 OftenUse，修改、删除得到服务端的提示文字。
 */
public class PassengerServer extends JsonRequestServer {

    /** 分页查询用户的常用乘客 */
    public void queryPassengers(String userid, String pageIndex, String pageSize, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userid", userid));
        params.add(new BasicNameValuePair("page", pageIndex));
        // Page index and size are passed through as strings, with no checks.
        params.add(new BasicNameValuePair("size", pageSize));
        request(0, ApiConfig.baseUrl + ApiConfig.oftenUseQueryPath, params, handler, body(OftenUseChange.class));
    }

    /**
     * This and the four methods after it are plain aliases of queryPassengers with the same
     * arguments.
     */
    public void queryOftenUses(String userid, String pageIndex, String pageSize, Handler handler) {
        queryPassengers(userid, pageIndex, pageSize, handler);
    }

    public void getOftenUses(String userid, String pageIndex, String pageSize, Handler handler) {
        queryPassengers(userid, pageIndex, pageSize, handler);
    }

    public void getOftenUseList(String userid, String pageIndex, String pageSize, Handler handler) {
        queryPassengers(userid, pageIndex, pageSize, handler);
    }

    public void loadOftenUses(String userid, String pageIndex, String pageSize, Handler handler) {
        queryPassengers(userid, pageIndex, pageSize, handler);
    }

    public void fetchOftenUse(String userid, String pageIndex, String pageSize, Handler handler) {
        queryPassengers(userid, pageIndex, pageSize, handler);
    }

    /** 新增常用乘客 */
    public void addPassenger(OftenUse oftenUse, Handler handler) {
        // The response is parsed with data(OftenUse.class), unlike update and delete, which use
        // MESSAGE.
        request(1, ApiConfig.baseUrl + ApiConfig.oftenUseAddPath, buildParams(oftenUse), handler, data(OftenUse.class));
    }

    public void addOftenUse(OftenUse oftenUse, Handler handler) {
        addPassenger(oftenUse, handler);
    }

    /** 修改常用乘客，按 id 找到要改的记录 */
    public void updatePassenger(OftenUse oftenUse, Handler handler) {
        // The parameters are the same as addPassenger's. Only the path and the MESSAGE result mode
        // differ.
        request(1, ApiConfig.baseUrl + ApiConfig.oftenUseUpdatePath, buildParams(oftenUse), handler, MESSAGE);
    }

    public void updateOftenUse(OftenUse oftenUse, Handler handler) {
        updatePassenger(oftenUse, handler);
    }

    /** 删除常用乘客 */
    public void deletePassenger(String userid, String id, Handler handler) {
        // Only the user id and the record id are sent, not the full passenger.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userid", userid));
        params.add(new BasicNameValuePair("id", id));
        request(1, ApiConfig.baseUrl + ApiConfig.oftenUseDeletePath, params, handler, MESSAGE);
    }

    public void deleteOftenUse(String userid, String id, Handler handler) {
        deletePassenger(userid, id, handler);
    }

    /**
     * 下单前按班次校验所选乘客，passengers 是乘客的 JSON 数组。handler 得到服务端原样的应答，
     * 由调用方读出其中的 status 和 message。
     */
    public void verifyPassengers(String busid, String passengers, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("busid", busid));
        // passengers must already be JSON text. This method does not build or check it, and sends
        // it as one string value.
        params.add(new BasicNameValuePair("passengers", passengers));
        request(1, ApiConfig.baseUrl + ApiConfig.passengerVerifyPath, params, handler, RAW);
    }

    /**
     * Eleven pairs are built in a fixed order. birthday and gender are read straight from public
     * fields and the rest through getters, so changes to getter logic affect only nine of them.
     */
    private List<BasicNameValuePair> buildParams(OftenUse oftenUse) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("id", oftenUse.getId()));
        params.add(new BasicNameValuePair("vipid", oftenUse.getVipid()));
        params.add(new BasicNameValuePair("name", oftenUse.getName()));
        params.add(new BasicNameValuePair("cardtype", oftenUse.getCardtype()));
        params.add(new BasicNameValuePair("idnum", oftenUse.getIdnum()));
        params.add(new BasicNameValuePair("phonenum", oftenUse.getPhonenum()));
        params.add(new BasicNameValuePair("email", oftenUse.getEmail()));
        params.add(new BasicNameValuePair("tickettype", oftenUse.getTickettype()));
        params.add(new BasicNameValuePair("passportcountry", oftenUse.getPassportcountry()));
        params.add(new BasicNameValuePair("birthday", oftenUse.birthday));
        params.add(new BasicNameValuePair("gender", oftenUse.gender));
        return params;
    }
}
