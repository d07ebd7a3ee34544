/*
 * OkHttp interceptor that reads each reply and, when its data object carries userpopupcode
 * PHONE_CONFIRM, asks the user before answering. It strips the popup fields, shows a dialog
 * through MyApplication.showConfirmDialogAsync and blocks the calling thread on lock until the
 * PopupCallback sets popupResult. Confirmation yields a 200 with the stripped JSON, refusal a 500.
 * Other replies pass on with a rebuilt body; a failed call yields a 500. One instance shares
 * popupResult and cachedBody across all requests it handles.
 */
package cn.ralledor.phone.app.net;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.user.bean.VipUser;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class UserPopupInterceptor implements Interceptor {
    private Context context;
    private volatile int popupResult = -1; // -1 表示未确定，1 表示成功，0 表示失败
    /**
     * Monitor the dialog callbacks notify and intercept waits on.
     */
    private final Object lock = new Object();
    /**
     * Stripped JSON of the latest PHONE_CONFIRM reply, the body of the 200 response.
     */
    private String cachedBody = "";
    private int attemptCount = 0;


    public UserPopupInterceptor(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) {
        String responseBody = "";
        String errorMessage = "";
        Response response = null;
        Request request = chain.request();

        try {
            // 执行请求
            attemptCount = 0;
            response = proceedRequest(chain);
            // string() consumes the body, so each exit below builds a new ResponseBody from this
            // text. A failed call leaves response null; this line then throws and ends in the 500
            // below.
            responseBody = response.body().string();

            // A non-JSON body, or data that is not an object, throws here and the reply passes on
            // with its content unchanged.
            JSONObject responseJson = new JSONObject(responseBody);
            if (responseJson.has("data")) {
                String dataJson = responseJson.optString("data");
                JSONObject dataJsonObject = new JSONObject(dataJson);
                if (dataJsonObject.has("userpopupcode")) {
                    // Fields absent from data stay unset in the user JSON handed to the dialog.
                    VipUser user = new VipUser();
                    if (dataJsonObject.has("clienttoken"))
                        user.setClienttoken(dataJsonObject.optString("clienttoken"));
                    if (dataJsonObject.has("id"))
                        user.setUserid(dataJsonObject.optString("id"));
                    if (dataJsonObject.has("idnum"))
                        user.setIdnum(dataJsonObject.optString("idnum"));
                    String vipuser = JsonUtils.toJson(user);

                    // Case is ignored; any other userpopupcode lets the reply pass with only the
                    // body rebuilt.
                    if (dataJsonObject.optString("userpopupcode").equalsIgnoreCase("PHONE_CONFIRM")) {
                        String userPopupInfo = dataJsonObject.optString("userpopupinfo");
                        //删除相关信息后，进行流程转换
                        dataJsonObject.remove("userpopupinfo");
                        dataJsonObject.remove("userpopupcode");
                        //替换json
                        JSONObject newJsonObject = new JSONObject();
                        newJsonObject.put("status", responseJson.opt("status"));
                        newJsonObject.put("message", responseJson.opt("message"));
                        newJsonObject.put("code", responseJson.opt("code"));
                        newJsonObject.put("data", dataJsonObject);
                        cachedBody = newJsonObject.toString(); // 缓存处理后的JSON
                        // 显示确认对话框
                        MyApplication.showConfirmDialogAsync(userPopupInfo, vipuser, new PopupCallback() {
                            @Override
                            public void onSuccess() {
                                popupResult = 1; // 用户点击成功
                                synchronized (lock) {
                                    lock.notifyAll(); // 通知所有等待的线程
                                }
                            }

                            @Override
                            public void onFailure(String reason, String detail) {
                                popupResult = 0; // 用户点击失败
                                synchronized (lock) {
                                    lock.notifyAll(); // 通知所有等待的线程
                                }
                            }
                        });

                        // 等待用户点击
                        popupResult = -1; // 重置结果
                        // Blocks this OkHttp thread until a callback sets 0 or 1; the loop guards
                        // against wakeups with no result, and volatile makes the callback's write
                        // visible.
                        synchronized (lock) {
                            try {
                                while (popupResult < 0) { // 如果结果未确定，则等待
                                    lock.wait();
                                }
                            } catch (InterruptedException ex) {
                                // An interrupt before any result leaves popupResult at -1, taking
                                // the 500 branch; the flag is set again for callers.
                                Thread.currentThread().interrupt();
                            }
                        }

                        // 判断弹窗结果
                        if (popupResult == 1) {
                            // 用户成功点击，返回请求结果
                            return new Response.Builder().code(200).message("Success").request(request).
                                            protocol(response.protocol()).body(ResponseBody.create(cachedBody, response.body().contentType())).build();


                        } else {
                            // errorMessage is still empty here, so the status text is just the
                            // prefix.
                            return new Response.Builder()
                                    .code(500)
                                    .message("Internal Server Error: " + errorMessage)
                                    .request(request)
                                    .protocol(Protocol.HTTP_1_1)
                                    .body(ResponseBody.create("Error: " + errorMessage, null))
                                    .build();
                        }
                    }
                }
            }
        } catch (Exception e) {
            errorMessage = e.getMessage();
        }
        // Original status and headers are kept; only the consumed body is replaced.
        if (response != null) {
            return response.newBuilder()
                    .body(ResponseBody.create(responseBody, response.body().contentType()))
                    .build();
        } else {
            return new Response.Builder()
                    .code(500)
                    .message("Internal Server Error: " + errorMessage)
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .body(ResponseBody.create("Error: " + errorMessage, null))
                    .build();
        }
    }

    /**
     * Returns null instead of throwing when the chain fails, leaving intercept to build its 500
     * reply.
     */
    private Response proceedRequest(Chain chain) {
        Request request = chain.request();
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
        }
        return response;
    }
}
