/*
 * Reads an Alipay payment result in two forms. The constructor copies the resultStatus, result and
 * memo entries of the SDK's result map into fields. statusOf pulls the numeric status out of the
 * SDK's result text.
 */
package alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of an Alipay payment: resultStatus "9000" is paid, "6001" cancelled by the user.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Keys other than the three are ignored; a missing key leaves its field null, as does a
        // null map.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    /**
     * The status code in the SDK's result text, "resultStatus={9000};memo=..." gives 9000;
     * defaultStatus when there is none.
     */
    public static int statusOf(String resultText, int defaultStatus) {
        if (resultText == null) {
            return defaultStatus;
        }
        int start = resultText.indexOf("resultStatus={");
        if (start < 0) {
            return defaultStatus;
        }
        // Example: "resultStatus={ 6001 };memo={}" moves start past the brace, end finds the next
        // brace, and trim gives 6001; an empty "{}" throws NumberFormatException and returns
        // defaultStatus.
        start += "resultStatus={".length();
        int end = resultText.indexOf('}', start);
        if (end < 0) {
            return defaultStatus;
        }
        try {
            return Integer.parseInt(resultText.substring(start, end).trim());
        } catch (NumberFormatException e) {
            return defaultStatus;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
