/*
 * Fetches the hot-city list from the server and turns the JSON reply into a HotCity bean.
 * requestHotCities sends the request through the inherited sendRequestRunnable and shows a
 * progress dialog before the call. On a reply it dismisses the dialog, parses the reply with
 * parseHotCity and posts the result to the caller's Handler. A request with no data dismisses the
 * dialog and shows a network-error toast instead of posting a message.
 */
package tortavik.city;

import android.os.Handler;
import android.os.Message;

import app.config.ApiEndpoints;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.tortavik.appointment.bean.Citybusiness;
import cn.ralledor.phone.tortavik.appointment.bean.HotCity;
import cn.ralledor.phone.tortavik.appointment.bean.Topcity;
import remark.BaseRemarkTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotCityRequest extends BaseRemarkTask{

	/**
	 * ResultHandler<HotCity> is passed straight on as a plain Handler, so results arrive as
	 * Messages whose obj is the HotCity.
	 */
	public void queryHotCities(List<BasicNameValuePair> listParams, ResultHandler<HotCity> handler)
	{
		this.requestHotCities(listParams, handler);
	}

	/**
	 * 热门城市查询
	 */
	public void requestHotCities(List<BasicNameValuePair> params,final Handler handler)
	{
		this.sendRequestRunnable(0,ApiEndpoints.siteUrl + ApiEndpoints.topCitiesPath, params, new NetCallback()
		{
			@Override
			public void netBefore()
			{
				dialogShow(handler, "热门城市查询中");
			}

			@Override
			public void netSuccessHanle(String result)
			{
				// The dialog is dismissed before parsing, so it closes even when parsing fails.
				dialogDismiss(handler, "热门城市查询中");
				try
				{
					HotCity hotcity = parseHotCity(result);
					// The receiver reads the outcome from what: ResultHandler.success here,
					// ResultHandler.fail in the catch below.
					Message msg = Message.obtain();
					msg.obj = hotcity;
					msg.what = ResultHandler.success;
					handler.sendMessage(msg);
				} catch (Exception e)
				{
					// parseHotCity handles JSONException itself, so only other exceptions reach
					// this branch.
					failMessageHanle(handler, result, ResultHandler.fail);
				}
			}

			@Override
			public void noDataHanle()
			{
				dialogDismiss(handler, "热门城市查询中");
				toastNetError();
			}
		});
	}

	/**
	 * 解析热门城市
	 */
	public HotCity parseHotCity(String result)
	{
		HotCity hct = new HotCity();
		try
		{	
			JSONObject jsonObject = new JSONObject(result);
			// getString returns the array as JSON text, which is then parsed a second time as a
			// JSONArray.
			String topcities = jsonObject.getString("topcities");
			JSONArray jsonArray = new JSONArray(topcities);
			List<Topcity> listtc =  new ArrayList<Topcity>();
			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject tpc = jsonArray.getJSONObject(i);
				Topcity topcity = new Topcity();
				topcity.setCitycode(tpc.getString("citycode"));
				topcity.setCityname(tpc.getString("cityname"));
				listtc.add(topcity);
			}
			// Cities are grouped under letter keys; they are read in A to Z order whatever the key
			// order in the JSON.
			JSONObject lettersobj = jsonObject.getJSONObject("letters");
			String[] shuzu={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
			List<City> listletter = new ArrayList<City>();
			for (int k = 0; k < shuzu.length; k++) {
				// optString gives an empty string for a missing letter, so a reply holding only
				// "B" adds just B's cities.
				String ss = lettersobj.optString(shuzu[k]);
			// Letters whose value is empty or the text "[null]" are skipped.
			if(ss==null || "[null]".equals(ss) || "".equals(ss))continue;
			JSONArray jLetter = new JSONArray(ss);	
			for (int i = 0; i < jLetter.length(); i++) {
					JSONObject jCity = jLetter.getJSONObject(i);
					City letter = new City();
					// These six fields are required; if any is missing, getString throws and the
					// remaining parsing stops.
					letter.setCity_jianpin(jCity.getString("city_jianpin"));
					letter.setCity_quanpin(jCity.getString("city_quanpin"));
					letter.setCityname(jCity.getString("cityname"));
					letter.setInitial(jCity.getString("initial"));
					letter.setProvince(jCity.getString("province"));
					letter.setCitycode(jCity.getString("citycode"));
					// citybusiness is optional; if it is absent or "[null]", the city keeps an
					// empty list instead of null.
					String jCitybuss = jCity.optString("citybusiness");
					List<Citybusiness> listbuss = new ArrayList<Citybusiness>();
					if(jCitybuss!=null && !"[null]".equals(jCitybuss) && !"".equals(jCitybuss)) {
					JSONArray jbuss = new JSONArray(jCitybuss);
					for (int j = 0; j < jbuss.length(); j++) {
						JSONObject jcityb = jbuss.getJSONObject(j);
						Citybusiness citybuss = new Citybusiness();
						citybuss.setBusinesscode(jcityb.getString("businesscode"));
						citybuss.setBusinessname(jcityb.getString("businessname"));
						listbuss.add(citybuss);
					}
					}
					letter.setCitybusinesss(listbuss);
					listletter.add(letter);
				}
			}
			// The setters run only after every loop has finished, so a JSONException anywhere
			// leaves hct with no data set.
			hct.setCities(listletter);
			hct.setTopcities(listtc);
			// count is kept as a string; it is not computed from the parsed lists.
			hct.setCount(jsonObject.getString("count"));
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return hct;
	}
}
