/*
 * Describes the built-in time grammar for spoken or keyed times. The constructor registers allowed
 * and expected range properties with HHmm defaults covering the whole day, plus two granularity
 * properties chosen from GRANULARITIES. parseDtmfInput turns four keyed digits into an HHmm string
 * with an "h" suffix. validatePropertiesValues requires the ranges to nest as minallowed ≤
 * minexpected ≤ maxexpected ≤ maxallowed, each end also checked against its partner.
 * correctSWIliteral and isMeaningValid adjust and screen the recognizer's literal and meaning.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.variables.Type;
import com.syratec.util.StrUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Time extends BuiltinGrammar {
	
	/**
	 * Used with a non-lenient SimpleDateFormat, so the HH field accepts only hours 00–23 and mm
	 * only minutes 00–59 when range properties are parsed.
	 */
	public static final String TIME_FORMAT = "HHmm";

	/**
	 * The only values accepted for both granularity properties; the constructor registers this
	 * list with 1 as the default.
	 */
	public static final List<Integer> GRANULARITIES =
			Arrays.asList(1, 5, 10, 15, 20, 30, 60, 120);

	public static final String DEF_MINALLOWED = "0000";
	public static final String DEF_MAXALLOWED = "2359";

	public static final String DEF_MINEXPECTED = "0000";
	public static final String DEF_MAXEXPECTED = "2359";

	/**
	 * Registers all six properties; the defaults 0000 and 2359 make both the allowed and expected
	 * ranges span the whole day.
	 */
	Time() {
		super(Type.TIME, "", true);
		
		addProperty(PropertyType.MINALLOWED, DEF_MINALLOWED, true);
		addProperty(PropertyType.MAXALLOWED, DEF_MAXALLOWED, true);
		addProperty(PropertyType.MINEXPECTED, DEF_MINEXPECTED, true);
		addProperty(PropertyType.MAXEXPECTED, DEF_MAXEXPECTED, true);
		addProperty(PropertyType.GRANULARITYALLOWED, GRANULARITIES, 1, true);
		addProperty(PropertyType.GRANULARITYEXPECTED, GRANULARITIES, 1, true);
		

	}

	Time(Time other) {
		super(other);
	}

	@Override
	public BuiltinGrammar copy()
	{
		return new Time(this);
	}

	@Override
	public void accept( GrammarVisitor visitor )
	{
		visitor.visit( this );
	}

	@Override
	public void validate() throws BuiltinGrammarException {

	}

	@Override
	public SecureValue correctSWIliteral(SecureValue swi_literal) {
		swi_literal = super.correctSWIliteral(swi_literal);
		// The base correction runs first, then underscores become spaces. The result keeps the
		// secure flag of the corrected value, so "ten_thirty" becomes "ten thirty".
		return SecureValue.create(SecureValue.isSecure(swi_literal), SecureValue.extract(swi_literal).replace('_', ' '));
	}

	@Override
	public boolean isMeaningValid(SecureValue meaning) {
		String str = SecureValue.extract( meaning );
		// Accepts only meanings of 4 or 5 characters with no '?'. For example, "1030h" from
		// parseDtmfInput passes, while "10?0" fails.
		return ( str.length() == 4 || str.length() == 5 ) && str.indexOf( '?' ) < 0;
	}

	@Override
	public SecureValue parseDtmfInput(SecureValue digits, PropertyValueProvider provider) throws DtmfParseException {
		String digitsString = SecureValue.extract(digits);
		// Exactly four digits are required, which matches getMaxDtmfDigits.
		if( StrUtils.isBlank(digitsString) ||
				digitsString.length() != 4 ||
				!isDigitsOnly(digitsString)) {

			throw new DtmfParseException("Incorrect time: " + digits);
		}

		int hours = Integer.parseInt(digitsString.substring(0,2));
		int minutes = Integer.parseInt(digitsString.substring(2));

		// Hour 24 is let through here and handled by formatTime. For example, "2415" passes, while
		// "2460" and "2500" throw.
		if(hours < 0 || hours > 24 || minutes < 0 || minutes > 59 ) {
			throw new DtmfParseException("Invalid time: " + digits);
		}

		return SecureValue.create(SecureValue.isSecure(digits), formatTime(digitsString, hours));
	}

	private static String formatTime(String digits, int hours) {
		final String suffix = "h";
		// Hour 24 maps to 00 with the minutes kept, so "2415" gives "0015h". Any other hour keeps
		// the digits, so "0930" gives "0930h".
		if (hours == 24) {
			return  "00" + digits.substring(2) + suffix;
		} else {
			return digits + suffix;
		}
	}

	@Override
	public int getMaxDtmfDigits() {
		return 4;
	}

	@Override
	public void validatePropertiesValues( PropertyValueProvider provider ) throws Exception {
		// Both Calendars are reused; each pairwise check overwrites both before calling after().
		Calendar min = Calendar.getInstance();
		Calendar max = Calendar.getInstance();

		DateFormat df = new SimpleDateFormat(TIME_FORMAT);
		df.setLenient(false);
		
		// Allowed input time range

		String minallowed = getPropertyValue( PropertyType.MINALLOWED, provider );
		if( StrUtils.isBlank( minallowed ) || !isDigitsOnly(minallowed) )
			throw new Exception(  "Time minallowed time is invalid: " + minallowed );

		String maxallowed = getPropertyValue( PropertyType.MAXALLOWED, provider );
		if( StrUtils.isBlank( maxallowed ) || !isDigitsOnly(maxallowed) )
			throw new Exception(  "Time maxallowed time is invalid: " + maxallowed );

		// A ParseException from a value the strict format rejects, such as "2400", propagates as
		// the method's Exception.
		min.setTime( df.parse( minallowed ) );
		max.setTime( df.parse( maxallowed ) );
		if(min.after( max ) ) throw new Exception( "Time minallowed is after than maxallowed:" + minallowed +", "+ maxallowed );


		// Expected input time range
		String minexpected = getPropertyValue( PropertyType.MINEXPECTED, provider );
		if( StrUtils.isBlank( minexpected ) || !isDigitsOnly(minexpected) )
			throw new Exception(  "Time minexpected time is invalid: " + minexpected );

		String maxexpected = getPropertyValue( PropertyType.MAXEXPECTED, provider );
		if( StrUtils.isBlank( maxexpected ) || !isDigitsOnly(maxexpected) )
			throw new Exception(  "Time maxexpected time is invalid: " + maxexpected );

		min.setTime( df.parse( minexpected ) );
		max.setTime( df.parse( maxexpected ) );
		if(min.after( max ) ) throw new Exception( "Time minexpected is after than maxexpected:" + minexpected +", "+ maxexpected );

		// These two checks nest the expected range inside the allowed one. For example, allowed
		// 0800–1800 with expected 0700–1200 fails at minallowed after minexpected.
		min.setTime( df.parse( minallowed ) );
		max.setTime( df.parse( minexpected ) );
		if (min.after(max)) throw new Exception( "Time minallowed is after than minexpected:" + minallowed +", "+ minexpected );

		min.setTime( df.parse( maxexpected ) );
		max.setTime( df.parse( maxallowed ) );
		if (min.after(max)) throw new Exception( "Time maxexpected is after than maxallowed:" + maxexpected +", "+ maxallowed );

		// Integer.valueOf throws NumberFormatException for a non-numeric value before the list
		// membership test is reached.
		Integer granularityallowed = Integer.valueOf( getPropertyValue( PropertyType.GRANULARITYALLOWED, provider ) );
		Integer granularityexpected = Integer.valueOf( getPropertyValue( PropertyType.GRANULARITYEXPECTED, provider ) );

		if( !GRANULARITIES.contains( granularityallowed ) ) throw new Exception( "Time granularityallowed is invalid:" + granularityallowed );
		if( !GRANULARITIES.contains( granularityexpected ) ) throw new Exception( "Time granularityexpected is invalid:" + granularityexpected );

	}

	
}
