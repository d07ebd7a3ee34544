/*
 * Static input checks for phone, email, name and resident identity number fields. Most use
 * precompiled patterns, while the "contains" checks compile a pattern on each call. checkName
 * chains the contains checks with the Latin and Chinese name patterns to return a user-facing
 * message. The identity checks share isValidBirth for the date part and a weighted sum for the
 * final character. getAge reuses isIdCard before reading the birth date. Several methods are extra
 * names that forward to one of these checks.
 */
package cn.ralledor.phone.app.tool;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * 输入校验：手机号、邮箱、身份证号、姓名。
 * Every check answers false for null, except the "contains" checks, which find nothing in null.
 */
public class ValidateUtils {

    /**
     * Anchored, so "13800000000" matches, while "12800000000" fails on its second digit and any
     * 12-digit text fails on length.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Must start with a Latin letter; after that, spaces, dots, slashes and the middle dot are
     * allowed.
     */
    private static final Pattern ENGLISH = Pattern.compile("^[a-zA-Z][a-zA-Z /.·]*$");
    /**
     * Only the basic CJK block plus the middle dot, so a lone "·" also matches.
     */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5·]+$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isMobile(phone);
    }

    public static boolean isMobileNumber(String phone) {
        return isMobile(phone);
    }

    public static boolean isMobilePhone(String phone) {
        return isMobile(phone);
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /**
     * Any whitespace character.
     */
    public static boolean containsSpace(String str) {
        // \s also matches tabs and line breaks, not only the plain space.
        return str != null && Pattern.compile("\\s").matcher(str).find();
    }

    public static boolean hasSpace(String str) {
        return containsSpace(str);
    }

    public static boolean containsDigit(String str) {
        return str != null && Pattern.compile("\\d").matcher(str).find();
    }

    public static boolean hasDigit(String str) {
        return containsDigit(str);
    }

    /**
     * Anything other than letters, digits and Chinese characters.
     */
    public static boolean containsSpecialChar(String str) {
        // The middle dot and the underscore both count as special here, so "张三·" gives true.
        return str != null && Pattern.compile("[^a-zA-Z0-9\\u4e00-\\u9fa5]").matcher(str).find();
    }

    public static boolean containsChinese(String str) {
        return str != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
    }

    /**
     * A Latin name: letters, with spaces, dots or "/" between parts.
     */
    public static boolean isEnglish(String name) {
        return name != null && ENGLISH.matcher(name).matches();
    }

    /**
     * Chinese characters only (the middle dot of minority names allowed).
     */
    public static boolean isChinese(String name) {
        return name != null && CHINESE.matcher(name).matches();
    }

    /**
     * The message for a passenger name that cannot be used, or "" when it is fine.
     */
    public static String checkName(String name) {
        // Blank input is caught first, so "   " gets the fill-in message rather than the space
        // message.
        if (name == null || name.trim().length() == 0) {
            return "请填写乘车人姓名";
        }
        // This runs before isEnglish, so a Latin name with a space such as "Li Lei" gets this
        // message even though the Latin pattern allows spaces.
        if (containsSpace(name)) {
            return "姓名中不能包含空格";
        }
        if (containsDigit(name)) {
            return "姓名中不能包含数字";
        }
        if (isEnglish(name)) {
            // Length counts chars including dots and slashes, so "Tom" (3) is too short and
            // "Tomas" (5) passes.
            return name.length() < 4 || name.length() > 30 ? "英文姓名长度应为4-30个字符" : "";
        }
        if (isChinese(name)) {
            // The middle dot counts toward the 2 to 15 limit.
            return name.length() < 2 || name.length() > 15 ? "中文姓名长度应为2-15个字" : "";
        }
        // Reached by mixed text such as "李Lei", or by symbols outside both patterns.
        return "姓名只能为中文或英文";
    }

    /**
     * 18-digit resident identity number with a valid birth date and check digit, or the old
     * 15-digit form with a valid birth date.
     */
    public static boolean isIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Upper-casing lets a lower-case "x" check character compare equal to 'X'.
        String id = idCard.trim().toUpperCase();
        if (id.length() == 15) {
            // The old form has no check character. Its birth date is "19" plus positions 6 to 11,
            // so "850101" becomes "19850101".
            return NUMERIC.matcher(id).matches() && isValidBirth("19" + id.substring(6, 12));
        }
        // The first 17 must be digits; the last character is only compared against the check table
        // below.
        if (id.length() != 18 || !NUMERIC.matcher(id.substring(0, 17)).matches()) {
            return false;
        }
        if (!isValidBirth(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Subtracting '0' turns each digit character into its value before weighting.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The remainder indexes the table; for example, a weighted sum of 189 gives 189 % 11 = 2,
        // so the last character must be 'X'.
        return ID_CHECK_CODES[sum % 11] == id.charAt(17);
    }

    public static boolean isValidIdCard(String idCard) {
        return isIdCard(idCard);
    }

    public static boolean isValid(String idCard) {
        return isIdCard(idCard);
    }

    private static boolean isValidBirth(String yyyyMMdd) {
        // Guards parseInt; callers always pass eight characters taken from an identity number.
        if (!NUMERIC.matcher(yyyyMMdd).matches()) {
            return false;
        }
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        Calendar c = Calendar.getInstance();
        // Non-lenient mode makes getTime throw for impossible dates such as month 13 or February
        // 30, instead of rolling them over.
        c.setLenient(false);
        c.clear();
        try {
            c.set(year, month - 1, day);
            // set alone does not validate; the exception only surfaces when the fields are
            // computed here.
            c.getTime();
        } catch (Exception e) {
            return false;
        }
        // Today's date passes, because midnight today is not after the current time, but any later
        // day fails.
        return year >= 1900 && !c.after(Calendar.getInstance());
    }

    /**
     * Full years of age today from the birth date in an identity number, or -1 when it has none.
     */
    public static int getAge(String idCard) {
        if (!isIdCard(idCard)) {
            return -1;
        }
        // Safe to index because isIdCard has already confirmed a 15- or 18-character number with a
        // valid birth date.
        String id = idCard.trim();
        String birth = id.length() == 15 ? "19" + id.substring(6, 12) : id.substring(6, 14);
        int year = Integer.parseInt(birth.substring(0, 4));
        int month = Integer.parseInt(birth.substring(4, 6));
        int day = Integer.parseInt(birth.substring(6, 8));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        // Counts one year less when this year's birthday is still ahead. For example, birth month
        // 6 day 15 checked on month 6 day 14 gives the year difference minus one.
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    public static int getAgeFromIdCard(String idCard) {
        return getAge(idCard);
    }
}
