/*
 * Wraps the transfer-trip backend calls. Nearly every method builds a TrainVerificationCallback
 * for ApiEndpoints.baseUrl plus a fixed path, adds form fields, and sends it with the caller's
 * DataCallback, which receives the result. Most requests set POST explicitly, but the two
 * search-list calls keep the builder's default method. The ID-card upload instead posts a
 * multipart request through OkHttpUtils and turns the JSON reply into a NetResult itself. The last
 * three methods forward to the payment requests under other names and add no behaviour.
 */
package app.train.verify;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.RequestMethod;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.net.helper.NetResult;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.train.train2021.bean.EditPassengerParams;
import cn.ralledor.phone.transfer.bean.CreateOrderParam;
import cn.ralledor.phone.transfer.bean.SearchDataBean;
import cn.ralledor.phone.transfer.bean.SeatInnerApplyInfo;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiEndpoints;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.melsatia.DataCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class TransferApi {
    public void getPassengerList(String transferPlanType, int source, DataCallback callback) {
        // source is sent as a boxed Integer, not as a string.
        new TrainVerificationCallback(ApiEndpoints.baseUrl + "/zxengine/zx/1.0/account/passengerlist").setMethod(RequestMethod.POST).addParam("transferPlanType", transferPlanType).addParam("source", Integer.valueOf(source)).sendWithCallback(callback);
    }
    /** 编辑乘车人信息 **/
    public void editPassenger(EditPassengerParams params, DataCallback callback) {
        // The whole params object is serialized by JsonUtils into a single jsonParams field, not
        // sent as separate form fields.
        new TrainVerificationCallback(ApiEndpoints.baseUrl + "/zxengine/zx/1.0/account/editpassenger").setMethod(RequestMethod.POST).addParam("jsonParams", JsonUtils.toJson(params)).sendWithCallback(callback);
    }
    /** 删除乘车人信息 **/
    public void deletePassenger(String fromTo, String localId, String passengerId, String identityType, String identity, DataCallback callback) {
        new TrainVerificationCallback(ApiEndpoints.baseUrl + "/zxengine/zx/1.0/account/delPassenger").setMethod(RequestMethod.POST).addParam("fromTo", fromTo).addParam("localId", localId).addParam("passengerId", passengerId).addParam("identityType", identityType).addParam("identity", identity).sendWithCallback(callback);
    }
    /** 上传身份证照片接口，参数：idCardPhoto **/
    public void uploadIdCardPhoto(File idCardPhoto, final DataCallback dataCallback) {
        // A null file returns without calling dataCallback at all, so a caller waiting for success
        // or error gets neither.
        if (idCardPhoto == null) {
            return;
        }
        String urlStr = ApiEndpoints.baseUrl + "/bus/interface/train/2.0/ai/idCardPhoto";
        // The common request fields come from RequestParams.buildParams with no extra map, and
        // then the device id from MyApplication is added. The headers are built separately.
        Map params = RequestParams.buildParams(null);
        params.put("deviceid", MyApplication.getInstance().getMobileDeviceId());
        Map headers = RequestParams.headers();
        // The file goes in a part named idCardPhoto with the fixed file name IDcard.jpg, whatever
        // the local file is called.
        OkHttpUtils.post().addFile("idCardPhoto", "IDcard.jpg", idCardPhoto).url(urlStr).params(params).headers(headers).build().execute(new StringCallback() {
            @Override 
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply's message becomes the NetResult message and data becomes its data,
                    // while status is kept through setFallbackMessage. Only status "0000" counts
                    // as success: {"status":"0000"} calls dataSuccess, and a missing status reads
                    // as "" and calls dataError.
                    NetResult netResult = new NetResult(jsonObject.optString("message"));
                    netResult.setData(jsonObject.optString("data"));
                    netResult.setFallbackMessage(jsonObject.optString("status"));
                    if ("0000".equals(netResult.getFallbackMessage())) {
                        dataCallback.dataSuccess(netResult);
                    } else {
                        dataCallback.dataError(netResult);
                    }
                } catch (Exception e) {
                    // A body that is not JSON throws JSONException here and is reported as an
                    // error carrying the exception's message.
                    dataCallback.dataError(new NetResult(e.getMessage()));
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // Request failures that OkHttpUtils reports arrive here and are passed on with
                // only the exception's message.
                dataCallback.dataError(new NetResult(e.getMessage()));
            }
        });
    }
    /** 创建支付参数 **/
    public void createPayParams(String orderno, String paywaytype, String gatewayid, String paytradename, DataCallback callback) {
        // All four payment fields are sent as given, with no null checks.
        new TrainVerificationCallback(ApiEndpoints.baseUrl + "/zxengine/zx/1.0/order/createPayParams").setMethod(RequestMethod.POST).addParam("orderno", orderno).addParam("paywaytype", paywaytype).addParam("gatewayid", gatewayid).addParam("paytradename", paytradename).sendWithCallback(callback);
    }
    /** 查询支付方式 **/
    public void getPayWayList(String orderno, DataCallback callback) {
        new TrainVerificationCallback(ApiEndpoints.baseUrl + "/zxengine/zx/1.0/order/payWayList").setMethod(RequestMethod.POST).addParam("orderno", orderno).sendWithCallback(callback);
    }
    /** 查询订单的支付状态 **/
    public void getPayStatus(String orderno, DataCallback callback) {
        new TrainVerificationCallback(ApiEndpoints.baseUrl + "/zxengine/zx/1.0/order/payStatus").setMethod(RequestMethod.POST).addParam("orderno", orderno).sendWithCallback(callback);
    }
    /** 创建订单检查接口 **/
    public void checkCreateOrder(CreateOrderParam createOrderParam, DataCallback callback) {
        // checkCreateOrder and createOrder send the same fields to different paths. The journey
        // list is JSON-encoded, and clientinfo comes from MyApplication, not from the parameter
        // object.
        new TrainVerificationCallback(ApiEndpoints.baseUrl + "/zxengine/zx/1.0/order/checkcreateorder").setMethod(RequestMethod.POST).addParam("payamount", createOrderParam.getPayamount()).addParam("contactphone", createOrderParam.getContactphone()).addParam("transfertype", createOrderParam.getTransfertype()).addParam("departure", createOrderParam.getDeparture()).addParam("destination", createOrderParam.getDestination()).addParam("journeylist", JsonUtils.toJson(createOrderParam.getJourneylist())).addParam("clientinfo", MyApplication.getClientInfo()).sendWithCallback(callback);
    }
    /** 创建订单接口 **/
    public void createOrder(CreateOrderParam createOrderParam, DataCallback callback) {
        new TrainVerificationCallback(ApiEndpoints.baseUrl + "/zxengine/zx/1.0/order/createorder").setMethod(RequestMethod.POST).addParam("payamount", createOrderParam.getPayamount()).addParam("contactphone", createOrderParam.getContactphone()).addParam("transfertype", createOrderParam.getTransfertype()).addParam("departure", createOrderParam.getDeparture()).addParam("destination", createOrderParam.getDestination()).addParam("journeylist", JsonUtils.toJson(createOrderParam.getJourneylist())).addParam("clientinfo", MyApplication.getClientInfo()).sendWithCallback(callback);
    }
    /** 查询锁座状态 **/
    public void lockSeatStatus(String orderno, DataCallback callback) {
        new TrainVerificationCallback(ApiEndpoints.baseUrl + "/zxengine/zx/1.0/order/lockseatstatus").setMethod(RequestMethod.POST).addParam("orderno", orderno).sendWithCallback(callback);
    }
    /** 填写订单信息 **/
    public void fillOrder(String infoStr, List<SeatInnerApplyInfo> list, DataCallback callback) {
        // The seat list is JSON-encoded into seatinfo, next to the infostr string as given.
        new TrainVerificationCallback(ApiEndpoints.baseUrl + "/zxengine/zx/1.0/order/fillorder").setMethod(RequestMethod.POST).addParam("infostr", infoStr).addParam("seatinfo", JsonUtils.toJson(list)).sendWithCallback(callback);
    }
    /** 查询班次详情 **/
    public void searchDetail(String infoStr, String departureDate, DataCallback callback) {
        // ismock is always sent as "0".
        new TrainVerificationCallback(ApiEndpoints.baseUrl + "/zxengine/zx/1.0/search/detail").setMethod(RequestMethod.POST).addParam("ismock", "0").addParam("infostr", infoStr).addParam("departuredate", departureDate).sendWithCallback(callback);
    }
    /** 获取班次列表（搜索） **/
    public void searchList(String transferType, SearchDataBean searchDataBean, String startLngLatValue, String endLngLatValue, DataCallback callback) {
        // A null bean is replaced with an empty one so the getters below cannot throw. The request
        // then carries whatever the empty bean's getters return.
        if(searchDataBean == null) {
            searchDataBean = new SearchDataBean();
        }
        // There is no setMethod call, so this request uses TrainVerificationCallback's default
        // method.
        new TrainVerificationCallback(ApiEndpoints.baseUrl + "/zxengine/zx/1.0/search/list").addParam("transfertype", transferType).addParam("departuredate", searchDataBean.getDepartdate()).addParam("departure", searchDataBean.getDeparture()).addParam("departurecityname", searchDataBean.getDeparturecityname()).addParam("destination", searchDataBean.getDestination()).addParam("destinationcityname", searchDataBean.getDestinationcityname()).addParam("departurelngandlat", startLngLatValue).addParam("destinationlngandlat", endLngLatValue).sendWithCallback(callback);
    }
    /** 获取组合班次列表 **/
    public void searchGroupList(SearchDataBean searchDataBean, String departureTimeSort, String priceSort, String timeSort, DataCallback callback) {
        // Unlike searchList, there is no null guard here. A null searchDataBean throws
        // NullPointerException before any request is sent, and the callback is never called.
        new TrainVerificationCallback(ApiEndpoints.baseUrl + "/zxengine/zx/1.0/search/grouplist").addParam("departure", searchDataBean.getDeparture()).addParam("departuredate", searchDataBean.getDepartdate()).addParam("departurecityname", searchDataBean.getDeparturecityname()).addParam("destination", searchDataBean.getDestination()).addParam("destinationcityname", searchDataBean.getDestinationcityname()).addParam("businesscode", searchDataBean.getBusinesscode()).addParam("departuretimesort", departureTimeSort).addParam("pricesort", priceSort).addParam("timesort", timeSort).sendWithCallback(callback);
    }

    /**
     * The same request as createPayParams; the transfer payment screen calls it under this name.
     */
    public void getPayParams(String orderno, String paywaytype, String gatewayid, String paytradename, DataCallback callback) {
        createPayParams(orderno, paywaytype, gatewayid, paytradename, callback);
    }

    /**
     * The same request as getPayWayList; the transfer payment screen calls it under this name.
     */
    public void getPayTypeList(String orderno, DataCallback callback) {
        getPayWayList(orderno, callback);
    }

    /**
     * The same request as getPayStatus; the transfer payment screen calls it under this name.
     */
    public void queryPayStatus(String orderno, DataCallback callback) {
        getPayStatus(orderno, callback);
    }
}
