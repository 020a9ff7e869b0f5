package com.syratec.ws.web2campaign;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Web2CampaignUtil {
	/**
	 * Request parameter names reserved for Web2Campaign control. The lookup is case-sensitive.
	 */
	private static final Set<String> supportedParams = new HashSet<String>();
	
	static {
		supportedParams.add("F9debugCopyEmail");
		supportedParams.add("F9domain");
		supportedParams.add("F9list");
		supportedParams.add("F9retURL");
		supportedParams.add("F9updateCRM");
		supportedParams.add("F9retResults");
		supportedParams.add("F9CallASAP");
		supportedParams.add("F9TimeToCall");
		supportedParams.add("F9UTCTimeToCallMs");
		supportedParams.add("F9TimeZone");
		supportedParams.add("F9TimeFormat");
		supportedParams.add("F9key");
		supportedParams.add("F9CountryCode");
	}

	/**
	 * Prepare SQL representation of string
	 * @param untrimmedValue to escape
	 * @return the trimmed string quoted and escaped for SQL
	 */
	public static String getEscSQLStr(String untrimmedValue) {
		// Null becomes the unquoted SQL literal null.
		if (untrimmedValue == null)
			return "null";
		// Trimmed first, then each single quote is doubled, e.g. " O'Neil " becomes 'O''Neil'.
		String value = untrimmedValue.trim();
		int eindex = value.indexOf("'");
		if (eindex != -1) {
			int insertCount = 0;
			int sindex = 0;

			StringBuffer strb = new StringBuffer();
			strb.append("'");
			do {
				strb.append(value.substring(sindex, eindex));
				strb.append("''");
				if (eindex == value.length() + insertCount) {
					break;
				}
				insertCount++;

				sindex = eindex + 1;
			} while ((eindex = value.indexOf("'", sindex)) != -1);
			strb.append(value.substring(sindex));
			strb.append("'");
			return strb.toString();
		} else
			return "'" + value + "'";
	}

	/**
	 * Verify is specified flag enabled or disabled.
	 * @param flagStr
	 * @param defaultFlag
	 * @return flag enabled status according to specification
	 * case of flagStr is ignored
	 * 0|FALSE|NO|OFF == false
	 * 1|TRUE|YES|ON == true
	 * for other values flag will have default value
	 */
	public static boolean isFlagEnabled(String flagStr, boolean defaultFlag) {
		if (null != flagStr) {
			flagStr = flagStr.toUpperCase();
			// Only values opposite to the default are matched. With default false, "yes" gives
			// true, while "no" or "maybe" give false. The substring check below rejects partial
			// matches such as "RU" inside "TRUE".
			String flags = (defaultFlag) ? "0|FALSE|NO|OFF" : "1|TRUE|YES|ON";
			int index = flags.indexOf(flagStr);
			if (index > -1) {
				int endIndex = flags.indexOf('|', index);
				if (endIndex < 0) {
					endIndex = flags.length();
				}
				
				if (flagStr.equals(flags.substring(index, endIndex))) {
					return !defaultFlag;
				}
			}
		}

		return defaultFlag;
	}

	public static boolean isWeb2CampaignParams(String field) {
		return supportedParams.contains(field);
	}
	
	public static long parseTimeToDial(String time, String format,
			String timeZone) throws W2CException {

		// A null format fails before anything is parsed.
		if (format == null)
			throw new W2CException(W2CResultCode.NO_TIME_FORMAT_PROVIDED);

		// The default pattern is replaced by the caller's format. With leniency off, out-of-range
		// values such as month 13 give INCORRECT_TIME_PROVIDED.
		SimpleDateFormat sdf = (SimpleDateFormat) DateFormat
				.getDateInstance();
		sdf.setLenient(false);
		sdf.applyPattern(format);
		try {
			// The parsed value is unused; the fields set on the formatter's calendar are read
			// below.
			sdf.parse(time).getTime();
		} catch (ParseException e) {
			throw new W2CException(W2CResultCode.INCORRECT_TIME_PROVIDED);
		}
		Calendar calendar1 = sdf.getCalendar();

		if (timeZone != null && !timeZone.isEmpty()) {
			TimeZone tz = TimeZone.getTimeZone(timeZone);
			// check if it was exact time zone 
			// or returned result corresponds to default 
			if (!tz.getID().equals(timeZone)) {
				throw new W2CException(W2CResultCode.INCORRECT_TIME_PROVIDED);
			}
			Calendar calendar2 = Calendar.getInstance(tz);
			calendar2.setLenient(false);
			calendar2.clear();
			// copy the set fields into a calendar of the requested time zone
			for (int i = 0; i < 17; i++) {
				if (i == 15 || i == 16)
					continue; // ignore ZONE_OFFSET and DST_OFFSET fields
				if (calendar1.isSet(i)) {
					calendar2.set(i, calendar1.get(i));
				}
			}
			return calendar2.getTimeInMillis();
		} else {
			// Without a zone, the time is read in the formatter's zone, which is the JVM default.
			return calendar1.getTimeInMillis();
		}
	}
	
	/**
	 * Handle result of operation represented by {@code code} in
	 * appropriate way pointed by {@code retURL} and {@code isRetResults}.
	 * @param request
	 * @param response
	 * @param code result code of operation
	 * @param args arguments describing result in human readable manner
	 * @throws IOException
	 */
	public static void handleOutput(HttpServletRequest request, HttpServletResponse response, 
			W2CResultCode code, Object... args) throws IOException {
		String retURL = request.getParameter("F9retURL");
		// Results are returned only when F9retResults holds an explicit true value.
		boolean isRetResults = isFlagEnabled(
				request.getParameter("F9retResults"), false);

		new Result(code, args)
				.buildResponse(retURL, isRetResults, request, response);
	}

}
