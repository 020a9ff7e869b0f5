/*
 * Registers the built-in functions of an expression language: each Signature (return type,
 * function Name, argument types) maps to one UniqueFunctionName in a static map filled once at
 * class load. Callers resolve an overload by building a Signature and passing it to getUniqueName,
 * or list candidates by return type with getAvailableFunctions. Name also records which argument
 * positions are reference arguments, which the registered signatures show are the KVLIST operand.
 * Two factories build the currency-specific Value subclass for a CurrencyType, from either a
 * BigDecimal or a string amount.
 */
package com.syratec.ivr.variables;

import com.syratec.cc.interfaces.CurrencyType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import static java.util.Arrays.asList;

/**
 * Abstract, so only subclass instances exist; every other member is static and usable without one.
 */
public abstract class FunctionUtils
{
	/**
	 * A Name can be shared by several overloads, for example DIFFERENCE for integer, numeric,
	 * currency, date and time operands; the argument types in the Signature pick the concrete
	 * function.
	 */
	public enum Name
	{
		SUM, DIFFERENCE, PRODUCT, QUOTIENT, CONCAT, ADD , TOINTEGER, TONUMBER, TOCURRENCY, TOSTRING, TODATE,
		TOTIME , TOE164PHONE, TOCURRENCY_EURO, TOCURRENCY_POUND, STRING_LENGTH, LEFT, RIGHT, SUBSTRING, PAD,
		/**
		 * PUT and REMOVE mark argument 0, the KVLIST operand in both of their registered
		 * signatures, as a reference argument; every other constant uses the no-arg constructor
		 * and has no reference positions.
		 */
		RANDOM, LOCATE, TO_BASE64, FROM_BASE64, HASHBYTES, GET, PUT(new Integer[] { 0 }), TO_KVLIST, TO_STRING,
		REMOVE(new Integer[] { 0 }), SIZE, GET_KEY, WAV2BASE64;
		
		/**
		 * Each constant owns its own list, which stays empty for constants built with the no-arg
		 * constructor.
		 */
		private final Collection<Integer> referenceIndexes = new ArrayList<Integer>();
		private Name() {
			// do nothing
		}
		 
		/**
		 * Duplicate indexes would be stored twice, which does not change the result of
		 * isReferenceArgument.
		 */
		private Name(final Integer[] referenceIndexes) {
			this.referenceIndexes.addAll(asList(referenceIndexes));
		}
		
		/**
		 * Zero-based position, boxed to Integer for the lookup: PUT.isReferenceArgument(0) is
		 * true, PUT.isReferenceArgument(1) is false, and SUM returns false for any index.
		 */
		public boolean isReferenceArgument(final int index) {
			return this.referenceIndexes.contains(index);
		}
	}

	/**
	 * One constant per concrete overload; in the static block below each constant is registered
	 * against exactly one Signature.
	 */
	public enum UniqueFunctionName
	{
		IntSumIntInt, IntDiffIntInt, IntProdIntInt, IntQuotIntInt, IntDiffDateDate, IntDiffTimeTime, NumSumNumNum,
		NumDiffNumNum, NumProdNumNum, NumQuotNumNum, CurrSumCurrCurr_Dollar, CurrDiffCurrCurr_Dollar, CurrProdCurrInt_Dollar ,
		CurrQuotCurrInt_Dollar, CurrSumCurrCurr_Euro, CurrDiffCurrCurr_Euro, CurrProdCurrInt_Euro ,
		CurrQuotCurrInt_Euro, CurrSumCurrCurr_Pound, CurrDiffCurrCurr_Pound, CurrProdCurrInt_Pound ,
		CurrQuotCurrInt_Pound, StrConcatStrStr, DateAddDateInt, TimeAddTimeInt, ToIntNum, ToIntCur, ToIntCur_Euro ,
		ToIntCur_Pound, ToIntStr, ToIntDateStr, ToIntTimeStr, ToNumInt, ToNumCur, ToNumCur_Euro, ToNumCur_Pound,
		ToNumStr, ToCurInt_Dollar, ToCurNum_Dollar, ToCurStr_Dollar, ToCurInt_Euro, ToCurNum_Euro ,
		ToCurStr_Euro, ToCurInt_Pound, ToCurNum_Pound, ToCurStr_Pound, ToStrInt, ToStrNum, ToStrCur, ToStrCur_Euro ,
		ToStrCur_Pound, ToStrDate, ToStrDateStr, ToStrTime, ToStrTimeStr, ToDateStr, ToTimeStr, ToE146Phone, StrLen,
		Left, Right, SubString, Locate, Pad, RandomFunc, ToBase64, FromBase64,
		HashBytes, KVListGet, KVListPut, KVListToKVList, KVListToString, KVListRemove,
		KVListSize, KVListGetKey, WAVToBase64
	}
	
	/**
	 * Lookups depend on Signature's equals and hashCode, so a probe must match return type, Name
	 * and argument types exactly. In the shown code it is written only in the static block and
	 * only read afterwards.
	 */
	private static HashMap<Signature, UniqueFunctionName> availableFunctions = new HashMap<Signature, UniqueFunctionName>();
	
	/**
	 * Runs once during class initialisation, before any static method here can read the map.
	 */
	static
	{
		// Integer arithmetic; DIFFERENCE is also registered for two DATE or two TIME operands and
		// still returns INTEGER.
		availableFunctions.put(new Signature( Type.INTEGER, Name.SUM, Type.INTEGER, Type.INTEGER ), UniqueFunctionName.IntSumIntInt);
		availableFunctions.put(new Signature( Type.INTEGER, Name.DIFFERENCE, Type.INTEGER, Type.INTEGER ), UniqueFunctionName.IntDiffIntInt);
		availableFunctions.put(new Signature( Type.INTEGER, Name.PRODUCT, Type.INTEGER, Type.INTEGER ), UniqueFunctionName.IntProdIntInt);
		availableFunctions.put(new Signature( Type.INTEGER, Name.QUOTIENT, Type.INTEGER, Type.INTEGER ), UniqueFunctionName.IntQuotIntInt);
		availableFunctions.put(new Signature( Type.INTEGER, Name.DIFFERENCE, Type.DATE, Type.DATE ), UniqueFunctionName.IntDiffDateDate);
		availableFunctions.put(new Signature( Type.INTEGER, Name.DIFFERENCE, Type.TIME, Type.TIME ), UniqueFunctionName.IntDiffTimeTime);

		availableFunctions.put(new Signature( Type.NUMERIC, Name.SUM, Type.NUMERIC, Type.NUMERIC ), UniqueFunctionName.NumSumNumNum);
		availableFunctions.put(new Signature( Type.NUMERIC, Name.DIFFERENCE, Type.NUMERIC, Type.NUMERIC ), UniqueFunctionName.NumDiffNumNum);
		availableFunctions.put(new Signature( Type.NUMERIC, Name.PRODUCT, Type.NUMERIC, Type.NUMERIC ), UniqueFunctionName.NumProdNumNum);
		availableFunctions.put(new Signature( Type.NUMERIC, Name.QUOTIENT, Type.NUMERIC, Type.NUMERIC ), UniqueFunctionName.NumQuotNumNum);

		// Plain CURRENCY maps to the _Dollar variants. For every currency, PRODUCT and QUOTIENT
		// take an INTEGER as the second operand, so (CURRENCY, PRODUCT, CURRENCY, CURRENCY) has no
		// entry.
		availableFunctions.put(new Signature( Type.CURRENCY, Name.SUM, Type.CURRENCY, Type.CURRENCY ), UniqueFunctionName.CurrSumCurrCurr_Dollar);
		availableFunctions.put(new Signature( Type.CURRENCY, Name.DIFFERENCE, Type.CURRENCY, Type.CURRENCY ), UniqueFunctionName.CurrDiffCurrCurr_Dollar);
		availableFunctions.put(new Signature( Type.CURRENCY, Name.PRODUCT, Type.CURRENCY, Type.INTEGER ), UniqueFunctionName.CurrProdCurrInt_Dollar);
		availableFunctions.put(new Signature( Type.CURRENCY, Name.QUOTIENT, Type.CURRENCY, Type.INTEGER ), UniqueFunctionName.CurrQuotCurrInt_Dollar);
		availableFunctions.put(new Signature( Type.CURRENCY_EURO, Name.SUM, Type.CURRENCY_EURO, Type.CURRENCY_EURO ), UniqueFunctionName.CurrSumCurrCurr_Euro);
		availableFunctions.put(new Signature( Type.CURRENCY_EURO, Name.DIFFERENCE, Type.CURRENCY_EURO, Type.CURRENCY_EURO ), UniqueFunctionName.CurrDiffCurrCurr_Euro);
		availableFunctions.put(new Signature( Type.CURRENCY_EURO, Name.PRODUCT, Type.CURRENCY_EURO, Type.INTEGER ), UniqueFunctionName.CurrProdCurrInt_Euro);
		availableFunctions.put(new Signature( Type.CURRENCY_EURO, Name.QUOTIENT, Type.CURRENCY_EURO, Type.INTEGER ), UniqueFunctionName.CurrQuotCurrInt_Euro);
		availableFunctions.put(new Signature( Type.CURRENCY_POUND, Name.SUM, Type.CURRENCY_POUND, Type.CURRENCY_POUND ), UniqueFunctionName.CurrSumCurrCurr_Pound);
		availableFunctions.put(new Signature( Type.CURRENCY_POUND, Name.DIFFERENCE, Type.CURRENCY_POUND, Type.CURRENCY_POUND ), UniqueFunctionName.CurrDiffCurrCurr_Pound);
		availableFunctions.put(new Signature( Type.CURRENCY_POUND, Name.PRODUCT, Type.CURRENCY_POUND, Type.INTEGER ), UniqueFunctionName.CurrProdCurrInt_Pound);
		availableFunctions.put(new Signature( Type.CURRENCY_POUND, Name.QUOTIENT, Type.CURRENCY_POUND, Type.INTEGER ), UniqueFunctionName.CurrQuotCurrInt_Pound);

		availableFunctions.put(new Signature( Type.STRING, Name.CONCAT, Type.STRING, Type.STRING ), UniqueFunctionName.StrConcatStrStr);

		// ADD exists only for DATE or TIME plus INTEGER, returning the same type as its first
		// operand.
		availableFunctions.put(new Signature( Type.DATE, Name.ADD, Type.DATE, Type.INTEGER ), UniqueFunctionName.DateAddDateInt);

		availableFunctions.put(new Signature( Type.TIME, Name.ADD, Type.TIME, Type.INTEGER ), UniqueFunctionName.TimeAddTimeInt);
		
		// Conversions are keyed by the target type as return type. Date and time conversions to
		// INTEGER or STRING come in a one-argument form and in a form with an extra STRING
		// argument. Example: (INTEGER, TOINTEGER, DATE, STRING) resolves to ToIntDateStr, while
		// (INTEGER, TOINTEGER, DATE) has no entry, so getUniqueName returns null.
		availableFunctions.put(new Signature( Type.INTEGER, Name.TOINTEGER, Type.NUMERIC ), UniqueFunctionName.ToIntNum);
		availableFunctions.put(new Signature( Type.INTEGER, Name.TOINTEGER, Type.CURRENCY ), UniqueFunctionName.ToIntCur);
		availableFunctions.put(new Signature( Type.INTEGER, Name.TOINTEGER, Type.CURRENCY_EURO ), UniqueFunctionName.ToIntCur_Euro);
		availableFunctions.put(new Signature( Type.INTEGER, Name.TOINTEGER, Type.CURRENCY_POUND ), UniqueFunctionName.ToIntCur_Pound);
		availableFunctions.put(new Signature( Type.INTEGER, Name.TOINTEGER, Type.STRING ), UniqueFunctionName.ToIntStr);
		availableFunctions.put(new Signature( Type.INTEGER, Name.TOINTEGER, Type.DATE, Type.STRING ), UniqueFunctionName.ToIntDateStr);
		availableFunctions.put(new Signature( Type.INTEGER, Name.TOINTEGER, Type.TIME, Type.STRING ), UniqueFunctionName.ToIntTimeStr);
		availableFunctions.put(new Signature( Type.NUMERIC, Name.TONUMBER, Type.INTEGER ), UniqueFunctionName.ToNumInt);
		availableFunctions.put(new Signature( Type.NUMERIC, Name.TONUMBER, Type.CURRENCY ), UniqueFunctionName.ToNumCur);
		availableFunctions.put(new Signature( Type.NUMERIC, Name.TONUMBER, Type.CURRENCY_EURO ), UniqueFunctionName.ToNumCur_Euro);
		availableFunctions.put(new Signature( Type.NUMERIC, Name.TONUMBER, Type.CURRENCY_POUND ), UniqueFunctionName.ToNumCur_Pound);
		availableFunctions.put(new Signature( Type.NUMERIC, Name.TONUMBER, Type.STRING ), UniqueFunctionName.ToNumStr);
		availableFunctions.put(new Signature( Type.CURRENCY, Name.TOCURRENCY, Type.INTEGER ), UniqueFunctionName.ToCurInt_Dollar);
		availableFunctions.put(new Signature( Type.CURRENCY, Name.TOCURRENCY, Type.NUMERIC ), UniqueFunctionName.ToCurNum_Dollar);
		availableFunctions.put(new Signature( Type.CURRENCY, Name.TOCURRENCY, Type.STRING ), UniqueFunctionName.ToCurStr_Dollar);
		availableFunctions.put(new Signature( Type.CURRENCY_EURO, Name.TOCURRENCY_EURO, Type.INTEGER ), UniqueFunctionName.ToCurInt_Euro);
		availableFunctions.put(new Signature( Type.CURRENCY_EURO, Name.TOCURRENCY_EURO, Type.NUMERIC ), UniqueFunctionName.ToCurNum_Euro);
		availableFunctions.put(new Signature( Type.CURRENCY_EURO, Name.TOCURRENCY_EURO, Type.STRING ), UniqueFunctionName.ToCurStr_Euro);
		availableFunctions.put(new Signature( Type.CURRENCY_POUND, Name.TOCURRENCY_POUND, Type.INTEGER ), UniqueFunctionName.ToCurInt_Pound);
		availableFunctions.put(new Signature( Type.CURRENCY_POUND, Name.TOCURRENCY_POUND, Type.NUMERIC ), UniqueFunctionName.ToCurNum_Pound);
		availableFunctions.put(new Signature( Type.CURRENCY_POUND, Name.TOCURRENCY_POUND, Type.STRING ), UniqueFunctionName.ToCurStr_Pound);
		availableFunctions.put(new Signature( Type.STRING, Name.TOSTRING, Type.INTEGER ), UniqueFunctionName.ToStrInt);
		availableFunctions.put(new Signature( Type.STRING, Name.TOSTRING, Type.NUMERIC ), UniqueFunctionName.ToStrNum);
		availableFunctions.put(new Signature( Type.STRING, Name.TOSTRING, Type.CURRENCY ), UniqueFunctionName.ToStrCur);
		availableFunctions.put(new Signature( Type.STRING, Name.TOSTRING, Type.CURRENCY_EURO ), UniqueFunctionName.ToStrCur_Euro);
		availableFunctions.put(new Signature( Type.STRING, Name.TOSTRING, Type.CURRENCY_POUND ), UniqueFunctionName.ToStrCur_Pound);
		availableFunctions.put(new Signature( Type.STRING, Name.TOSTRING, Type.DATE ), UniqueFunctionName.ToStrDate);
		availableFunctions.put(new Signature( Type.STRING, Name.TOSTRING, Type.DATE, Type.STRING ), UniqueFunctionName.ToStrDateStr);
		availableFunctions.put(new Signature( Type.STRING, Name.TOSTRING, Type.TIME ), UniqueFunctionName.ToStrTime);
		availableFunctions.put(new Signature( Type.STRING, Name.TOSTRING, Type.TIME, Type.STRING ), UniqueFunctionName.ToStrTimeStr);
		availableFunctions.put(new Signature( Type.DATE, Name.TODATE, Type.STRING ), UniqueFunctionName.ToDateStr);
		availableFunctions.put(new Signature( Type.TIME, Name.TOTIME, Type.STRING ), UniqueFunctionName.ToTimeStr);

		// Both operands are STRING; the result is a STRING.
		availableFunctions.put(new Signature( Type.STRING, Name.TOE164PHONE, Type.STRING, Type.STRING ), UniqueFunctionName.ToE146Phone);
		
		availableFunctions.put(new Signature( Type.INTEGER, Name.STRING_LENGTH, Type.STRING ), UniqueFunctionName.StrLen);
		availableFunctions.put(new Signature( Type.STRING, Name.LEFT, Type.STRING, Type.INTEGER ), UniqueFunctionName.Left);
		availableFunctions.put(new Signature( Type.STRING, Name.RIGHT, Type.STRING, Type.INTEGER ), UniqueFunctionName.Right);
		// Three-argument signatures here are built from an explicit list of argument types.
		availableFunctions.put(new Signature( Type.STRING, Name.SUBSTRING, asList( Type.STRING, Type.INTEGER, Type.INTEGER ) ), UniqueFunctionName.SubString);
		availableFunctions.put(new Signature( Type.INTEGER, Name.LOCATE, asList(Type.STRING, Type.STRING) ), UniqueFunctionName.Locate);
		availableFunctions.put(new Signature( Type.STRING, Name.PAD, asList( Type.STRING, Type.INTEGER, Type.STRING) ), UniqueFunctionName.Pad);
		
		// An empty argument list registers RANDOM as a zero-argument function that returns
		// NUMERIC.
		availableFunctions.put(new Signature( Type.NUMERIC, Name.RANDOM, new ArrayList<Type>()), UniqueFunctionName.RandomFunc);
		
		availableFunctions.put(new Signature( Type.STRING, Name.TO_BASE64, Type.STRING), UniqueFunctionName.ToBase64);
		availableFunctions.put(new Signature( Type.STRING, Name.FROM_BASE64, Type.STRING), UniqueFunctionName.FromBase64);
		availableFunctions.put(new Signature( Type.STRING, Name.HASHBYTES, Type.STRING, Type.STRING), UniqueFunctionName.HashBytes);
		
		// KVLIST functions: GET and GET_KEY read by STRING key and INTEGER position, and TO_KVLIST
		// and TO_STRING convert in each direction. PUT and REMOVE return STRING and take the list
		// at index 0, which Name marks as a reference argument.
		availableFunctions.put(new Signature( Type.STRING, Name.GET, Type.KVLIST, Type.STRING), UniqueFunctionName.KVListGet);
		availableFunctions.put(new Signature( Type.STRING, Name.PUT, asList(Type.KVLIST, Type.STRING,Type.STRING)), UniqueFunctionName.KVListPut);
		availableFunctions.put(new Signature( Type.KVLIST, Name.TO_KVLIST, Type.STRING), UniqueFunctionName.KVListToKVList);
		availableFunctions.put(new Signature( Type.STRING, Name.TO_STRING, Type.KVLIST), UniqueFunctionName.KVListToString);
		availableFunctions.put(new Signature( Type.STRING, Name.REMOVE, asList(Type.KVLIST, Type.STRING)), UniqueFunctionName.KVListRemove);
		availableFunctions.put(new Signature( Type.INTEGER, Name.SIZE, Type.KVLIST), UniqueFunctionName.KVListSize);
		availableFunctions.put(new Signature( Type.STRING, Name.GET_KEY, Type.KVLIST, Type.INTEGER), UniqueFunctionName.KVListGetKey);
		availableFunctions.put(new Signature(  Type.STRING, Name.WAV2BASE64, Type.STRING), UniqueFunctionName.WAVToBase64);

	}
	
	/**
	 * Builds a new list on every call, so callers may modify it. Its order follows HashMap
	 * iteration, not registration order. Example: Type.DATE yields the two signatures for
	 * DateAddDateInt and ToDateStr; null yields every registered signature.
	 */
	public static Collection<Signature> getAvailableFunctions(Type returnType)
	{
		ArrayList<Signature> res = new ArrayList<Signature>();
		for (Signature s : availableFunctions.keySet())
		{
			// Return types are compared by reference with !=, and a null filter skips this test
			// entirely.
			if (returnType != null && s.returnType != returnType)
				continue;
			res.add(s);
		}
		return res;
	}
	
	/**
	 * Exact-match lookup that returns null when no overload matches, for instance when the arity
	 * or one argument type differs from every registered entry.
	 */
	public static UniqueFunctionName getUniqueName(Signature s)
	{
		return availableFunctions.get(s);
	}
	
	/**
	 * Reports the runtime subclass's simple name, since this abstract class is never instantiated
	 * itself.
	 */
	@Override
	public String toString()
	{
		return getClass().getSimpleName();
	}

    /**
     * Selects the Value class for the currency: DOLLAR gives CurrencyValue, EURO gives
     * CurrencyEuroValue and POUND gives CurrencyPoundValue. The secure flag and amount are passed
     * through unchanged.
     */
    public static Value createCurrencyValue(CurrencyType type, boolean secure, BigDecimal value) {
        // A null type throws NullPointerException at this switch, because switching on a null enum
        // does so in Java.
        switch (type) {
            case DOLLAR:
                return new CurrencyValue(secure, value);
            case EURO:
                return new CurrencyEuroValue(secure, value);
            case POUND:
                return new CurrencyPoundValue(secure, value);
        }
        // Reached only for a CurrencyType constant without a case above.
        throw new IllegalArgumentException("Unknown currency type: " + type);
    }

    /**
     * Same dispatch as the BigDecimal overload, but the amount is a string given to each class's
     * string-taking constructor. The declared OperationException carries any failure from those
     * constructors to the caller.
     */
    public static Value createCurrencyValue(CurrencyType type, boolean secure, String amount) throws OperationException{
        switch (type) {
            case DOLLAR:
                return new CurrencyValue(secure, amount);
            case EURO:
                return new CurrencyEuroValue(secure, amount);
            case POUND:
                return new CurrencyPoundValue(secure, amount);
        }
        // Reached only for a CurrencyType constant without a case above; a null type fails earlier
        // at the switch.
        throw new IllegalArgumentException("Unknown currency type: " + type);
    }
}
