package cn.ralledor.phone.app.net;

public class NovaJSONObject extends org.json.JSONObject {
}
