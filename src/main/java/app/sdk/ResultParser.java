/*
 * Splits a result string of ";"-separated key={value} entries into a map. If splitting throws,
 * parseResult reports the exception and falls back to a canceled map holding resultStatus, memo
 * and an empty result.
 */
package app.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResultParser {
    public static Map<String, String> canceledResult() {
        com.alipay.sdk.m.j.c_2 status = com.alipay.sdk.m.j.c_2.b(com.alipay.sdk.m.j.c_2.CANCELED.b());
        HashMap hashMap = new HashMap();
        hashMap.put("resultStatus", Integer.toString(status.b()));
        hashMap.put("memo", status.a());
        hashMap.put("result", "");
        return hashMap;
    }

    public static String matchGroup(String text, String regex) {
        try {
            Matcher matcher = Pattern.compile(regex + "").matcher(text);
            // group(2) needs a pattern with at least two groups. With fewer groups it throws, and
            // that also gives "?".
            return matcher.find() ? matcher.group(2) : "?";
        } catch (Throwable th) {
            SdkLog.logException(th);
            return "?";
        }
    }

    public static Map<String, String> parseResult(app.sdk.context.SdkContext tracker, String text) {
        Map<String, String> result = canceledResult();
        try {
            return splitResultMap(text);
        } catch (Throwable e) {
            app.sdk.stat.StatReporter.reportException(tracker, "", "FormatResultEx", e);
            return result;
        }
    }

    public static Map<String, String> splitResultMap(String text) {
        String[] split = text.split(";");
        HashMap hashMap = new HashMap();
        for (String entry : split) {
            // An entry without "={" makes indexOf return -1, so substring throws and the whole
            // parse fails. "resultStatus={9000};memo={}" gives resultStatus=9000 and an empty
            // memo.
            String key = entry.substring(0, entry.indexOf("={"));
            hashMap.put(key, extractBlock(entry, key));
        }
        return hashMap;
    }

    public static String extractBlock(String text, String sym) {
        String left = sym + "={";
        // Cutting at the last "}" keeps inner braces, so "result={a{b}}" gives "a{b}".
        return text.substring(text.indexOf(left) + left.length(), text.lastIndexOf("}"));
    }
}
