/*
 * Fetches a captcha image with an asynchronous OkHttp GET and shows it. The request carries the
 * device id, a fresh timestamp and the shared headers. The body is decoded into a Bitmap on the
 * response side, and the ImageView changes only when decoding produced one.
 */
package cn.ralledor.phone.user.server;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.RequestParams;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiEndpoints;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 图片验证码：从服务端取一张新的验证码图片放进 ImageView。图片按设备号生成，之后的短信验证码
 * 请求带上用户输入的图片验证码。
 */
public class CaptchaLoader {

    public void loadCaptcha(final ImageView imageView) {
        // Plain map values are converted by RequestParams.buildParams before they are sent.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("deviceid", MyApplication.getInstance().getMobileDeviceId());
        // The current time in milliseconds makes each request URL differ, so every call asks for a
        // fresh image.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        OkHttpUtils.get()
                .url(ApiEndpoints.siteUrl + "useraction/imagecode")
                .headers(RequestParams.headers())
                .params(RequestParams.buildParams(params))
                .build()
                .execute(new Callback<Bitmap>() {
                    @Override
                    public Bitmap parseNetworkResponse(Response response, int id) throws Exception {
                        // decodeStream returns null for bytes that are not an image, and
                        // onResponse then leaves the view unchanged.
                        return BitmapFactory.decodeStream(response.body().byteStream());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are only printed; there is no retry and the old image stays.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Bitmap bitmap, int id) {
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    /**
     * Same as loadCaptcha.
     */
    public void load(ImageView imageView) {
        loadCaptcha(imageView);
    }
}
