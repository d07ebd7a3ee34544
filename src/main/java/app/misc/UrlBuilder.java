/*
 * Builds a URL query string step by step in a StringBuilder, appending name=value pairs or
 * overwriting existing ones, and returns the result from toString. Names and values are inserted
 * as given, without encoding.
 */
package app.misc;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlBuilder {
	StringBuilder urlBuilder;

	public UrlBuilder(String url) {
		urlBuilder = new StringBuilder(url);
	}

	/**
	 * 增加参数
	 */
	private void appendParam(String name, String value) {
		if (urlBuilder == null)
			return;

		if (TextUtils.isEmpty(name))
			return;

		String nowUrl = urlBuilder.toString();
		String newParam = name + "=" + value;
		if (!nowUrl.contains("?")) {// 不包含?
			urlBuilder.append('?');
			urlBuilder.append(newParam);
		} else {
			// 以&结束,直接插入参数就OK了
			if (nowUrl.endsWith("&")) {
				urlBuilder.append(newParam);
			} else {// 否则增加&分割参数
				urlBuilder.append('&');
				urlBuilder.append(newParam);
			}
		}
	}

	/**
	 * 替换参数
	 */
	private void replaceParam(String name, String value) {
		if (urlBuilder == null)
			return;
		if (TextUtils.isEmpty(urlBuilder))
			return;

		if (TextUtils.isEmpty(name))
			return;

		String nowUrl = urlBuilder.toString();
		// The lookbehind matches name= only right after "?" or "&" and takes the value up to the
		// next "&", replacing every such pair; for "u?a=1&ba=2", setting a to 9 gives
		// "u?a=9&ba=2". quoteReplacement keeps "$" and "\" in the value literal.
		String replaceStr = nowUrl.replaceAll("((?<=[?&])" + Pattern.quote(name) + "=[^&]*)",
				Matcher.quoteReplacement(name + "=" + value));
		urlBuilder = new StringBuilder(replaceStr);
	}

	/***
	 * 添加参数
	 */
	public UrlBuilder addParam(String name, String value) {
		if (urlBuilder == null)
			return this;

		appendParam(name, value);
		return this;
	}

	public UrlBuilder addParams(Map<String, String> paramsMap) {
		if (urlBuilder == null)
			return this;

		// Pairs are appended in the map's iteration order.
		Set<String> keySet = paramsMap.keySet();
		for (String key : keySet) {
			addParam(key, paramsMap.get(key));
		}

		return this;
	}

	/**
	 * 设置参数 如果存在替换 ,否则添加
	 */
	public UrlBuilder setParam(String name, String value) {
		if (urlBuilder == null)
			return this;

		// An existing "name=" right after "?" or "&" is replaced; otherwise the parameter is
		// appended.
		if (Pattern.compile("[?&]" + Pattern.quote(name) + "=").matcher(urlBuilder.toString()).find()) {
			replaceParam(name, value);
		} else {
			appendParam(name, value);
		}
		return this;
	}

	@Override
	public String toString() {
		if (urlBuilder == null)
			return super.toString();

		return urlBuilder.toString();
	}

}
