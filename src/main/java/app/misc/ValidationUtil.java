/*
 * Static checks for user input: character classes in a string, 11-digit phone numbers starting
 * with 1, and 18-character ID card numbers. Regex checks go through matchesPattern, which needs
 * the whole string to match, or findPattern, which searches anywhere after trimming; both return
 * false for null. The ID card check combines a weighted checksum with the region code table and
 * the birth date fields.
 */
package app.misc;

import java.lang.Character.UnicodeBlock;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ValidationUtil {

	/**
	 * 是否全英文
	 */
	public static boolean isLetters(String content) {

		// matchesPattern tests the whole string, so this accepts only one or more ASCII letters;
		// empty or null input gives false.
		String regex = "[a-zA-Z]+$";
		return ValidationUtil.matchesPattern(regex, content);
	}

	/**
	 * 是否包含数字
	 */
	public static boolean containsDigit(String content) {
		boolean flag = false;
		for (int i = 0; i < content.length(); i++) {
			// Character.isDigit also accepts non-ASCII digits such as full-width ones.
			if (Character.isDigit(content.charAt(i))) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/***
	 * 含有空格
	 */
	public static boolean containsSpace(String content) {
		boolean flag = false;
		// Only the ASCII space counts; tabs and other whitespace do not.
		if(content.contains(" ")){
			flag=true;
		}
		return flag;
	}
	
	/**
	 * 是否包含特殊字符
	 */
	public static boolean containsSpecialChar(String content){
		// Covers ASCII and full-width punctuation; hyphen, underscore, period, double quote and
		// backslash are not in the class.
		String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		return ValidationUtil.findPattern(content, regex);
	}

	/**
	 * 匹配正则表达式
	 */
	public static boolean findPattern(String content, String regex) {
		boolean result = false;
		if (content != null) {
			// 去除前后空格
			content = content.trim();
			result = Pattern.compile(regex,Pattern.CASE_INSENSITIVE).matcher(content).find();
		}

		return result;
	}

	private static boolean isChineseChar(char c) {
		UnicodeBlock ub = UnicodeBlock.of(c);

		// Besides ideographs, CJK punctuation, general punctuation and full-width forms count, so
		// full-width letters and digits pass too.
		if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
				|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| ub == UnicodeBlock.GENERAL_PUNCTUATION) {
			return true;
		}

		return false;
	}

	/**
	 * 判断是否全是中文字符
	 */
	public static boolean isAllChinese(String content) {
		// An empty string has no characters to reject and so returns true.
		char[] cs = content.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			if (!isChineseChar(cs[i])) {
				return false;
			}
		}

		return true;
	}

	static final Map<Integer, String> PROVINCE_NAMES = new HashMap<Integer, String>();
	static {
		PROVINCE_NAMES.put(11, "\u5317\u4eac");// 北京
		PROVINCE_NAMES.put(12, "\u5929\u6d25");// 天津
		PROVINCE_NAMES.put(13, "\u6cb3\u5317");// 河北
		PROVINCE_NAMES.put(14, "\u5c71\u897f");// 山西
		PROVINCE_NAMES.put(15, "\u5185\u8499\u53e4");// 内蒙古
		PROVINCE_NAMES.put(21, "\u8fbd\u5b81");// 辽宁
		PROVINCE_NAMES.put(22, "\u5409\u6797");// 吉林
		PROVINCE_NAMES.put(23, "\u9ed1\u9f99\u6c5f");// 黑龙江
		PROVINCE_NAMES.put(31, "\u4e0a\u6d77");// 上海
		PROVINCE_NAMES.put(32, "\u6c5f\u82cf");// 江苏
		PROVINCE_NAMES.put(33, "\u6d59\u6c5f");// 浙江
		PROVINCE_NAMES.put(34, "\u5b89\u5fbd");// 安徽
		PROVINCE_NAMES.put(35, "\u798f\u5efa");// 福建
		PROVINCE_NAMES.put(36, "\u6c5f\u897f");// 江西
		PROVINCE_NAMES.put(37, "\u5c71\u4e1c");// 山东
		PROVINCE_NAMES.put(41, "\u6cb3\u5357");// 河南
		PROVINCE_NAMES.put(42, "\u6e56\u5317");// 湖北
		PROVINCE_NAMES.put(43, "\u6e56\u5357");// 湖南
		PROVINCE_NAMES.put(44, "\u5e7f\u4e1c");// 广东
		PROVINCE_NAMES.put(45, "\u5e7f\u897f");// 广西
		PROVINCE_NAMES.put(46, "\u6d77\u5357");// 海南
		PROVINCE_NAMES.put(50, "\u91cd\u5e86");// 重庆
		PROVINCE_NAMES.put(51, "\u56db\u5ddd");// 四川
		PROVINCE_NAMES.put(52, "\u8d35\u5dde");// 贵州
		PROVINCE_NAMES.put(53, "\u4e91\u5357");// 云南
		PROVINCE_NAMES.put(54, "\u897f\u85cf");// 西藏
		PROVINCE_NAMES.put(61, "\u9655\u897f");// 陕西
		PROVINCE_NAMES.put(62, "\u7518\u8083");// 甘肃
		PROVINCE_NAMES.put(63, "\u9752\u6d77");// 青海
		PROVINCE_NAMES.put(64, "\u5b81\u590f");// 宁夏
		PROVINCE_NAMES.put(65, "\u65b0\u7586");// 新疆
		PROVINCE_NAMES.put(71, "\u53f0\u6e7e");// 台湾
		PROVINCE_NAMES.put(81, "\u9999\u6e2f");// 香港
		PROVINCE_NAMES.put(82, "\u6fb3\u95e8");// 澳门
		PROVINCE_NAMES.put(83, "\u53f0\u6e7e");// 台湾
		PROVINCE_NAMES.put(91, "\u5916\u56fd");// 外国
	};

	/**
	 * Stored as character codes so they compare directly with a char; indexed by the weighted sum
	 * modulo 11.
	 */
	final static int[] CHECK_CHARS = { '1', '0', 'X', '9', '8', '7', '6', '5',
			'4', '3', '2' };

	/**
	 * One weight per position of the first 17 characters.
	 */
	final static int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10,
			5, 8, 4, 2 };

	public static boolean isValidIdCard(String id) {
		if (id == null || id.length() != 18) {
			return false;
		}
		char[] idarr = id.toUpperCase().toCharArray();
		int i = 0, power = 0;
		// Every character must be a digit, except that the final one may be X (lowercase is
		// accepted after toUpperCase); only the first 17 are weighted into power.
		for (i = 0; i < idarr.length; i++) {
			if (i == idarr.length - 1 && idarr[i] == 'X') {
				break;
			}
			if (idarr[i] < '0' || idarr[i] > '9') {
				return false;
			} else {
				if (i < idarr.length - 1) {
					power += (idarr[i] - '0') * ID_WEIGHTS[i];
				}
			}
		}
		
		// The first two digits must be a key of PROVINCE_NAMES, e.g. 11 passes and 10 fails.
		if(!PROVINCE_NAMES.containsKey(Integer.valueOf(id.substring(0, 2)))){
			return false;
		}

		// 判断年
		int year;
		if (id.length() == 15) {
			year = Integer.parseInt("19" + id.substring(6, 8));
		} else {
			// For 18 characters the birth year is digits 6 to 9, the month 10 to 11 and the day 12
			// to 13; the year must lie between 1900 and the current year.
			year = Integer.parseInt(id.substring(6, 10));
		}
		if ((year < 1900) || (year > Calendar.getInstance().get(Calendar.YEAR)))

		{
			return false;
		}

		// 判断月
		int month;
		if (id.length() == 15) {
			month = Integer.parseInt(id.substring(8, 10));
		} else {
			month = Integer.parseInt(id.substring(10, 12));
		}

		if ((month < 1) || (month > 12)) {
			return false;
		}

		// 判断日
		int day;
		if (id.length() == 15) {
			day = Integer.parseInt(id.substring(10, 12));
		} else {
			day = Integer.parseInt(id.substring(12, 14));
		}

		if ((day < 1) || (day > 31)) {
			return false;
		}

		// 判断日期有效性
		if (!isValidDate(year, month, day)) {
			return false;
		}

		if (id.length() == 15) {
			return true;
		}

		// For example a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X; a
		// remainder of 0 requires 1.
		if (idarr[idarr.length - 1] != CHECK_CHARS[power % 11]) {
			return false;
		}

		return true;
	}

	/**
	 * 日期有效性检查，目前总是返回 true
	 */
	static boolean isValidDate(int year, int month, int day) {
		return true;
	}

	/**
	 * 判断手机号是否有效 以 1开头 11位
	 */
	public static boolean isValidPhone(String phone) {
		// Exactly 11 ASCII digits with a leading 1, e.g. 12345678901 passes and 1234567890 fails.
		String regex = "^1\\d{10}$";
		return matchesPattern(regex, phone);
	}

	/**
	 * 正则表达式 匹配 内容
	 */
	private static boolean matchesPattern(String regex, String input) {
		boolean result = false;

		Pattern p = Pattern.compile(regex);
		if (input != null) {
			result = p.matcher(input).matches();
		}

		return result;
	}

    /**
     * The same as isValidPhone; the train register screen calls it under this name.
     */
    public static boolean isPhoneNumber(String phone) {
        return isValidPhone(phone);
    }
}
