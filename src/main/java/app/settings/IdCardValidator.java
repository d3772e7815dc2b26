/*
 * Checks a 15- or 18-character identity number in stages and answers with a string: VALID when
 * every stage passes, otherwise the message of the first stage that fails. validateIdCard first
 * builds the body that comes before the check character. It then calls isValidCardBody for its
 * format and isValidBirthDate for the joined date, checks the date's ranges, looks up the first
 * two characters in the getRegionCodes table, and ends with a weighted checksum. The helpers keep
 * no state, and the code tables are rebuilt on every call.
 */
package app.settings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator {
 
 // 身份证验证
	/**
	 * What {@link #validateIdCard} answers for a valid number (its other answers tell what is wrong).
	 */
	public static final String VALID = "" +HexDecryptUtils.decrypt(new byte[] { }, 197) + "";

	/**
	 * Any exception thrown in the stages is caught, and its toString becomes the answer. This
	 * covers a null idNo failing on length(), a date df cannot parse, and a non-digit in the sum.
	 * Callers can only tell that apart from a rule message by comparing against VALID.
	 */
	public static String validateIdCard(String idNo) {
		/**
		 * 验证码
		 */
		String[] VERIFY_CODE = { ""+Base64DecryptUtils.decrypt(new byte[] { }, 121)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 43)+"", 
				""+HexDecryptUtils.decrypt(new byte[] { }, 74)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 77)+"", 
				""+HexDecryptUtils.decrypt(new byte[] { }, 28)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 31)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 69)+"",
				""+HexDecryptUtils.decrypt(new byte[] { }, 89)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 82)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 12)+"",
				""+Base64DecryptUtils.decrypt(new byte[] { }, 39)+"" };
		/**
		 * 加权因子
		 */
		String[] COEFFICIENT = {"" +HexDecryptUtils.decrypt(new byte[] { }, 34) + "", ""+Base64DecryptUtils.decrypt(new byte[] { }, 253)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 161)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 156)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 128)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 4)+"",
				""+HexDecryptUtils.decrypt(new byte[] { }, 153)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 166)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 136)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 221)+"",
				""+HexDecryptUtils.decrypt(new byte[] { }, 164)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 56)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 202)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 112)+"",
				""+HexDecryptUtils.decrypt(new byte[] { }, 57)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 68)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 26)+"", };
		String check = null;
		try {
			// 简单验证字符串长度
			if (idNo.length() != 15 && idNo.length() != 18) {
				// Any other length, including the empty string, stops here before any substring
				// call can fail.
				return "" +Base64DecryptUtils.decrypt(new byte[] { }, 215) + "";
			}
			String concatIdCard = "";
			// 截取十七位身份证号
			if (idNo.length() == 18) {
				// The last character is dropped here; it is rebuilt later from the checksum and
				// compared.
				concatIdCard = idNo.substring(0, 17);
			} else if (idNo.length() == 15) {
				// A 15-character number gets a fixed piece inserted after its first six
				// characters, followed by its remaining nine.
				concatIdCard = idNo.substring(0, 6) + "" + HexDecryptUtils.decrypt(new byte[] { }, 213) + "" + idNo.substring(6, 15);
			}
			// 验证身份证号主体格式
			if (!isValidCardBody(concatIdCard)) {
				// The substring and charAt calls below rely on the body being long enough; a
				// shorter body would throw, and the catch would supply the answer.
				return "" +HexDecryptUtils.decrypt(new byte[] { }, 60) + "";
			}
			// 获取出生年月日
			String year = concatIdCard.substring(6, 10);
			// Year is taken from body offsets 6 to 9, month from 10 to 11 and day from 12 to 13.
			String month = concatIdCard.substring(10, 12);
			String day = concatIdCard.substring(12, 14);
			// Joined with separators so that the pattern in isValidBirthDate is matched against
			// the whole string.
			String birth = year + ""+Base64DecryptUtils.decrypt(new byte[] { }, 231)+""
					+ month + ""+Base64DecryptUtils.decrypt(new byte[] { }, 76)+""
					+ day;
			// 验证出生年月日是否合法
			if (!isValidBirthDate(birth)) {
				return "" +HexDecryptUtils.decrypt(new byte[] { }, 175) + "";
			}
			GregorianCalendar curDate = new GregorianCalendar();
			// If the joined date below does not fit this format, df.parse throws ParseException,
			// and the catch returns that exception's text.
			SimpleDateFormat df = new SimpleDateFormat("" +Base64DecryptUtils.decrypt(new byte[] { }, 244) + "");
			// Rejects a birth year more than 150 years before the current year (151 years back
			// fails, 150 passes). It also rejects any date later than now, which makes the
			// millisecond difference negative.
			if (curDate.get(Calendar.YEAR)
					- Integer.valueOf(year) > 150
					|| curDate.getTime().getTime()
							- df.parse(year + ""+Base64DecryptUtils.decrypt(new byte[] { }, 40)+""
									+ month + ""+Base64DecryptUtils.decrypt(new byte[] { }, 16)+""
									+ day).getTime() < 0) {  
				return "" +HexDecryptUtils.decrypt(new byte[] { }, 52) + "";
			}
			// Month 0 and months above 12 are rejected; Integer.valueOf on these two characters
			// throws if they are not digits.
			if (Integer.valueOf(month) > 12
					|| Integer.valueOf(month) == 0) {
				return "" +Base64DecryptUtils.decrypt(new byte[] { }, 9) + "";
			}
			// Day 0 and days above 31 are rejected whatever the month, so this stage alone does
			// not catch a day that is too large for a shorter month.
			if (Integer.valueOf(day) > 31
					|| Integer.valueOf(day) == 0) {
				return "" +Base64DecryptUtils.decrypt(new byte[] { }, 255) + "";
			}
			// 区域代码表
			Hashtable hash = getRegionCodes();
			// Only the body's first two characters are looked up, and only whether a value exists
			// matters; the value itself is not used.
			if (hash.get(concatIdCard.substring(0, 2)) == null) {
				return "" +HexDecryptUtils.decrypt(new byte[] { }, 94) + "";
			}
			// Each body character is parsed on its own; a non-digit throws NumberFormatException
			// and ends in the catch.
			int cardNoSum = 0;
			for (int i = 0; i < 17; i++) {
				cardNoSum = cardNoSum
						+ Integer.valueOf(String.valueOf(concatIdCard.charAt(i)))
						* Integer.valueOf(COEFFICIENT[i]);

			}
			// 获得verify
			int validate = cardNoSum % 11;
			// Example: a weighted sum of 189 gives 189 % 11 = 2 (11 × 17 = 187), so VERIFY_CODE[2]
			// is appended to the 17-character body.
			check = concatIdCard + VERIFY_CODE[validate];
			// 验证，目前拼接的身份证号码是否和截取的参照身份证号相同
			if (idNo.length() == 18) {
				// equals is case-sensitive over the whole string, so a check character that
				// differs only in case fails. A 15-character number is never compared here and
				// passes once the earlier stages pass.
				if (!check.equals(idNo)) {
					return "" +HexDecryptUtils.decrypt(new byte[] { }, 185) + "";
				}
			}
		} catch (Exception e) {
			// Prints the stack trace to standard error before the exception text is returned.
			e.printStackTrace();
			return e.toString();
		}
		// Reached only when no stage returned early and nothing threw.
		return VALID;
	}

	/**
	 * Compiles the pattern on each call; matches() must cover the entire string, not just a
	 * prefix.
	 */
	public static boolean isValidBirthDate(String birthDate) {
		Pattern pattern = Pattern
				.compile(HexDecryptUtils.decrypt(new byte[] { }, 113));
		Matcher m = pattern.matcher(birthDate);
		return m.matches();
	}

	/**
	 * A full match is needed here because validateIdCard takes substrings and reads 17 characters
	 * only after this returns true.
	 */
	public static boolean isValidCardBody(String concatIdCard) {
		Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[] { }, 144));
		Matcher m = pattern.matcher(concatIdCard);
		return m.matches();
	}

	/**
	 * Builds a new Hashtable from 35 put calls on every call; if a key repeated, only its last
	 * value would be kept. validateIdCard looks up keys against the body's first two characters.
	 */
	public static Hashtable getRegionCodes() {
		// 区域代码表
		Hashtable mapList=new Hashtable();
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 27)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 31)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 118)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 96)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 213)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 189)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 226)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 106)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 199)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 40)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 108)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 128)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 17)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 3)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 211)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 229)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 165)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 71)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 133)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 181)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 123)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 36)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 3)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 146)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 52)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 164)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 8)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 195)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 48)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 148)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 130)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 42)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 212)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 157)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 237)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 94)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 221)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 170)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 140)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 83)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 8)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 246)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 220)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 219)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 171)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 55)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 0)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 147)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 104)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 115)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 143)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 173)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 199)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 102)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 100)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 14)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 150)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 219)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 237)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 40)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 76)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 105)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 128)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 194)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 94)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 244)+"");
		mapList.put(""+HexDecryptUtils.decrypt(new byte[] { }, 183)+"", ""+Base64DecryptUtils.decrypt(new byte[] { }, 58)+"");
		mapList.put(""+Base64DecryptUtils.decrypt(new byte[] { }, 178)+"", ""+HexDecryptUtils.decrypt(new byte[] { }, 109)+"");
		// Nothing caches the table, so each caller gets its own copy and may change it without
		// affecting later calls.
		return mapList;
	}
}
