/*
 * A JSONObject parsed from reply text; malformed text throws JSONException.
 */
package cn.ralledor.phone.app.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应答的 JSON 对象。
 */
public class NovaJSONObject extends JSONObject {

    public NovaJSONObject(String json) throws JSONException {
        super(json);
    }
}
