/*
 * Defines a fixed registry of values for the interpret-as attribute of a say-as tag. Each value
 * pairs an attribute name with the name written to the DOM, an optional regular expression that
 * verify applies to input text, and the variable types it suits. Every instance built by the
 * private constructors is appended to ALL_LIST. Instances given sub-values, the format variants
 * such as date orderings or duration units, are also appended to INTERPETAS_LIST, so that list
 * holds only the top-level choices. Lookup by name, lookup by variable type and getAllList all
 * read these two lists, which are filled during class initialisation in declaration order.
 */
package com.syratec.tts.elements;

import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.ivr.variables.Type;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 *Permitable values for 'interpret-as' attribute of 'say-as' tag
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class SayAsAttributeValue extends AttributeValue
{
	/**
	 * Gives JAXB a no-argument constructor. It passes an empty name and leaves regex, domValue and
	 * pattern null. It registers in neither list, so instances made this way are never returned by
	 * getSayAsAttributeValue.
	 */
	private SayAsAttributeValue()
	{
		super("");
		pattern = null;		//'final' should be inited!
	}
	
	
	@Override
	public void accept(AttributeValueVisitor visitor)
	{
		visitor.visit(this);
	}	
	
	/**
	 * Base constructor for every registered value. A null domVal makes the DOM name equal the
	 * attribute name, and a null type keeps the empty varTypes array. A null reg leaves pattern
	 * null, so verify accepts any text. Registration in ALL_LIST happens here, so each chained
	 * constructor registers the instance exactly once.
	 */
	private SayAsAttributeValue(String attrVal, String domVal, String reg, Type[] type)
	{
		super(attrVal);
		regex = reg;
		pattern = reg != null ? Pattern.compile(reg) : null;
		domValue = domVal == null ? attrVal : domVal;
		
		if (type != null)
			varTypes = type;
		
		ALL_LIST.add(this);
	}
	private SayAsAttributeValue(String attrVal, String reg, Type[] type)
	{
		this(attrVal, null, reg, type);
	}
	
	
	private SayAsAttributeValue(String attrVal, String reg, Type[] type, SayAsAttributeValue defSubVal, SayAsAttributeValue... subValue)
	{
		this(attrVal, null, reg, type, defSubVal, subValue);
	}
	
	/**
	 * Builds a top-level value. Sub-values keep the order given, and defSubVal is appended only if
	 * it is absent. For DATE this yields MDY, DMY, YMD, YM, MY, DM, MD, Y, M, D, then DATE_DEFAULT
	 * last. For NET, whose default NET_URI is already listed, the list stays URI, EMAIL.
	 */
	private SayAsAttributeValue(String attrVal, String domVal, String reg, Type[] type, SayAsAttributeValue defSubVal,  SayAsAttributeValue... subValue)
	{
		this(attrVal, domVal, reg, type);
		if (subValue.length != 0)
			subValues.addAll(Arrays.asList(subValue));
		
		//default value is one of the sub-values, so to make sure that this value will be also added
		if (defSubVal != null)
		{
			if (!subValues.contains(defSubVal))
				subValues.add(defSubVal);
		}
		defaultSubValue = defSubVal;
		
		// Only values built through this constructor enter INTERPETAS_LIST, which both
		// getAttributeValues methods read.
		INTERPETAS_LIST.add(this);
	}
	
	
	@Override
	public String getDOMValue(Locale locale)
	{
		return domValue;
	}
	
	
	/**
	 * A null regex means no constraint. String.matches needs the whole input to match, so
	 * "12/31/1999x" fails DATE_MDY even though a prefix fits.
	 */
	@Override
	protected boolean verify(String str)
	{
		if (regex == null)
			return true; 			/*default value*/
		
		if (str.matches(regex))
			return true;
		
		return false;
	}
	
	
	public Pattern getPattern()
	{
		return this.pattern;
	}
	
	public SayAsAttributeValue getDefaultSubValue()
	{
		return defaultSubValue;
	}
	
	
	/**
	 * Returns a copy, so callers cannot change subValues through it.
	 */
	public List<SayAsAttributeValue> getSubAttributeValues()
	{
		List<SayAsAttributeValue> retVal;
		
		retVal = new ArrayList<SayAsAttributeValue>(subValues);
		
		return retVal;
	}
	
	
	/**
	 * "decimal" has no instance of its own and maps to DEFAULT. Any other name is compared with
	 * getValue() across ALL_LIST in declaration order, so sub-value names such as "mdy" are found
	 * too. An unknown or null name matches nothing and throws IllegalArgumentException.
	 */
	public static SayAsAttributeValue getSayAsAttributeValue(String attrValue)
	{
		if (DECIMAL_ATTR_NAME.equals(attrValue))
		{
			return DEFAULT;
		} else 
		{
			for (SayAsAttributeValue value : ALL_LIST)
			{
				if (value.getValue().equals(attrValue))
				{
					return value;
				}
			}
		}
		
		throw new IllegalArgumentException("There is no SayAsAttributeValue with name: " + attrValue);
	}

	public static List<SayAsAttributeValue> getAttributeValues()
	{
		List<SayAsAttributeValue> retVal = new ArrayList<SayAsAttributeValue>(INTERPETAS_LIST);
		return retVal;
	}
	
	/**
	 * Filters the top-level values by their varTypes. For example, Type.TIME yields [DURATION,
	 * TIME] in declaration order. Sub-values are not in INTERPETAS_LIST, so they never appear
	 * here.
	 */
	public static List<SayAsAttributeValue> getAttributeValues(Type type)
	{
		List<SayAsAttributeValue> retVal = new ArrayList<SayAsAttributeValue>();
		
		for (SayAsAttributeValue aValue : INTERPETAS_LIST)
			if (Arrays.asList(aValue.varTypes).contains(type))
				retVal.add(aValue);
		
		return retVal;
	}
	
	
	private static final String DECIMAL_ATTR_NAME = "decimal";
	
	/**
	 * Both lists must be declared above the first instance: static fields initialise in text
	 * order, and each constructor appends to them.
	 */
	private static final ArrayList<SayAsAttributeValue> INTERPETAS_LIST = new ArrayList<SayAsAttributeValue>();
	private static final ArrayList<SayAsAttributeValue> ALL_LIST = new ArrayList<SayAsAttributeValue>();	
	

	/**
	 * Placeholder default and sub-value for interpret-as values that have no format variants; it
	 * sits in ALL_LIST only.
	 */
	public static final SayAsAttributeValue NA = new SayAsAttributeValue("N/A", null, new Type[] {Type.STRING});

	//Default value
	public static final SayAsAttributeValue DEFAULT = 
		new SayAsAttributeValue("default", "words",	null, new Type[] {Type.STRING, Type.INTEGER, Type.NUMERIC, Type.ERROR}, NA, NA);
	public static final SayAsAttributeValue ACRONYM = 
		new SayAsAttributeValue("acronim",null, new Type[] {Type.STRING}, NA, NA);
	
	public static final SayAsAttributeValue ADDRESS = 
		new SayAsAttributeValue("address",null, new Type[] {Type.STRING}, NA, NA);
	
	
	/**
	 * Accepts an optional sign and digits in comma-separated groups of three. For example,
	 * "1,234,567" is consumed as "1," then "234," then "567".
	 */
	public static final SayAsAttributeValue CARDINAL = 
	new SayAsAttributeValue("cardinal", 
			"^[-+]?(\\d?\\d?\\d?\\,?)?(\\d{3}\\,?)*$", 
			new Type[] {Type.STRING, Type.INTEGER, Type.ERROR}, NA, NA);

	
    /**
     * Passing {NA} as the varargs array is the same as listing NA once.
     */
    public static final SayAsAttributeValue CURRENCY = new SayAsAttributeValue("currency", null, new Type[] {Type.STRING,Type.CURRENCY,
    	Type.CURRENCY_EURO, Type.CURRENCY_POUND},
    	NA, new SayAsAttributeValue[] {NA})
    {
        // Accepts text that any CurrencyType format parses, trying them in values() order. A
        // ParseException only moves on to the next type, and false is returned when none parses.
        @Override
        protected boolean verify(String str)
        {
            for ( CurrencyType ctype : CurrencyType.values() ) {
                try {
                    ctype.getFormat().parse(str);
                    return true;
                } catch (ParseException e) {
                    ;
                }
            }
            
            return false;
        }
    };
    
    /**
     * Returns an unmodifiable view of every registered value, including sub-values and NA, unlike
     * getAttributeValues.
     */
    public static List<SayAsAttributeValue> getAllList()
    {
        List<SayAsAttributeValue> retVal = Collections.unmodifiableList(ALL_LIST);
        
        return retVal;
    }
    
	
    /**
     * Has no regex and picks its DOM name at call time. Exactly Locale.US gives "mdy"; any other
     * locale, including English with no country, gives "dmy". DATE_MDY and DATE_DMY are declared
     * later, but they are read only when the method runs.
     */
    public static final SayAsAttributeValue DATE_DEFAULT = new SayAsAttributeValue("date_default", null, new Type[] {})
    {
        @Override
        public String getDOMValue(Locale locale)
        {
            if (locale.equals(Locale.US))
            {
                return DATE_MDY.getDOMValue(locale);
            }
            
            return DATE_DMY.getDOMValue(locale);
        }
    };
    
    /**
     * The back-reference \2 forces the second separator to equal the first. So "12/31/1999" and
     * "123199" match, but "12/31-1999" does not; the century digits are optional.
     */
    public static final SayAsAttributeValue DATE_MDY =
        new SayAsAttributeValue("mdy",
            "([0]?[1-9]|1[012])([-/.]?)([0]?[1-9]|[12][0-9]|3[01])\\2((19|20)?\\d\\d)",
            new Type[] {});

    public static final SayAsAttributeValue DATE_DMY =
        new SayAsAttributeValue("dmy",
            "([0]?[1-9]|[12][0-9]|3[01])([-/.]?)([0]?[1-9]|1[012])\\2((19|20)?\\d\\d)",
            new Type[] {});
    
    public static final SayAsAttributeValue DATE_YMD =
        new SayAsAttributeValue("ymd",
            "((19|20)?\\d\\d)([-/.]?)([0]?[1-9]|1[012])\\3([0]?[1-9]|[12][0-9]|3[01])",
            new Type[] {});
    
    public static final SayAsAttributeValue DATE_YM =
        new SayAsAttributeValue("ym",
            "((19|20)?\\d\\d)([-/.]?)([0]?[1-9]|1[012])",
            new Type[] {});
    
    public static final SayAsAttributeValue DATE_MY =
        new SayAsAttributeValue("my",
            "([0]?[1-9]|1[012])([-/.]?)((19|20)?\\d\\d)",
            new Type[] {});
    
    public static final SayAsAttributeValue DATE_DM =
        new SayAsAttributeValue("dm",
            "([0]?[1-9]|[12][0-9]|3[01])([-/.]?)([0]?[1-9]|1[012])",
            new Type[] {});

    public static final SayAsAttributeValue DATE_MD =
        new SayAsAttributeValue("md",
            "([0]?[1-9]|1[012])([-/.]?)([0]?[1-9]|[12][0-9]|3[01])",
            new Type[] {});
    
    public static final SayAsAttributeValue DATE_Y = 
        new SayAsAttributeValue("y", "((19|20)?\\d\\d)", 
                new Type[] {});
    
    public static final SayAsAttributeValue DATE_M = 
        new SayAsAttributeValue("m", "([0]?[1-9]|1[012])", 
                new Type[] {});
    
    public static final SayAsAttributeValue DATE_D = 
        new SayAsAttributeValue("d", "([0]?[1-9]|[12][0-9]|3[01])", 
                new Type[] {});
   
    
    public static final SayAsAttributeValue DATE = new SayAsAttributeValue("date", null, new Type[] {Type.STRING, Type.DATE},
            DATE_DEFAULT, DATE_MDY, DATE_DMY, DATE_YMD, DATE_YM, DATE_MY, DATE_DM, DATE_MD, DATE_Y, DATE_M, DATE_D);    
    
    /*
     * digits - Indicates that the content is a sequence of numbers that should be spoken as digits.
     */
    public static final SayAsAttributeValue DIGITS = 
    	new SayAsAttributeValue("digits","^\\-?\\(?([0-9]{0,3}(\\,?[0-9]{3})*(\\.?[0-9]*))\\)?\\s*$", 
                new Type[] {Type.STRING, Type.NUMERIC, Type.INTEGER, Type.ERROR}, NA, NA);
    
	/**
	 * Duration sub-values use a "dur_" attribute name but write the plain unit name to the DOM.
	 * This keeps their lookup names apart from TIME_HMS ("hms"), TIME_H ("h") and DATE_M ("m").
	 */
	public static final SayAsAttributeValue DURATION_HMS = new SayAsAttributeValue("dur_hms", "hms", 
		"^(\\d+):([0-5]?[0-9]):([0-5]?[0-9])\\s*$", new Type[] {});
	
	public static final SayAsAttributeValue DURATION_HM = new SayAsAttributeValue("dur_hm", "hm",
		"^(\\d+):([0-5]?[0-9])\\s*$", new Type[] {});
	
    /**
     * DURATION_H, DURATION_M and DURATION_S share this pattern, a bare count such as "90". They
     * differ only in the unit name written out.
     */
    private static final String DURATION_REG = "^(\\d+)\\s*$"; 
	public static final SayAsAttributeValue DURATION_H = new SayAsAttributeValue("dur_h", "h", 
		DURATION_REG, new Type[] {});

	public static final SayAsAttributeValue DURATION_M = new SayAsAttributeValue("dur_m", "m", 
		DURATION_REG, new Type[] {});

	public static final SayAsAttributeValue DURATION_S = new SayAsAttributeValue("dur_s", "s", 
		DURATION_REG, new Type[] {});

	/**
	 * Same pattern as DURATION_HM; only the DOM name tells minutes:seconds from hours:minutes.
	 */
	public static final SayAsAttributeValue DURATION_MS = new SayAsAttributeValue("dur_ms", "ms",
		"^(\\d+):([0-5]?[0-9])\\s*$", new Type[] {});

	public static final SayAsAttributeValue DURATION =
		new SayAsAttributeValue("duration", null, new Type[]{Type.STRING, Type.TIME, Type.INTEGER},
				DEFAULT, DURATION_HMS, DURATION_HM, DURATION_MS, DURATION_H, DURATION_M, DURATION_S);

	
	/**
	 * The denominator must start with 1-9, so "3 / 4" passes and "1/0" fails; spaces around the
	 * slash are allowed.
	 */
	public static final SayAsAttributeValue FRACTION = 
        new SayAsAttributeValue("fraction", 
                "^[0-9]+\\s*/\\s*[1-9][0-9]*$", 
                new Type[] {Type.STRING}, NA, NA);
	
	
    public static final SayAsAttributeValue LETTERS = 
    	new SayAsAttributeValue("letters",null, new Type[] {Type.STRING}, NA, NA);
    
    public static final SayAsAttributeValue MEASURE = 
    	new SayAsAttributeValue("measure",null, new Type[] {Type.STRING}, NA, NA);
    
    public static final SayAsAttributeValue NAME = 
    	new SayAsAttributeValue("name",null, new Type[] {Type.STRING}, NA, NA);

    public static final SayAsAttributeValue NET_URI = 
    	new SayAsAttributeValue("uri",
    		"(^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$)?((([a-zA-Z][0-9a-zA-Z+\\-\\.]*:)?/{0,2}[0-9a-zA-Z;/?:@&=+$\\.\\-_!~*'()%]+)?(#[0-9a-zA-Z;/?:@&=+$\\.\\-_!~*'()%]+)?)",
    		new Type[] {});

    public static final SayAsAttributeValue NET_EMAIL = 
    	new SayAsAttributeValue("email", 
    		"^[\\w\\-]+(\\.[\\w\\-]+)*@[\\w\\-]+(\\.[\\w\\-]+)*\\.((\\d{1,3})|([a-zA-Z]{2,3})|(aero|coop|info|museum|name))$",
    		new Type[] {});
    
    /**
     * NET_URI is both default and sub-value; the constructor does not add it twice.
     */
    public static final SayAsAttributeValue NET = 
    	new SayAsAttributeValue("net", null, 
    		new Type[] {Type.STRING}, NET_URI, NET_URI, NET_EMAIL);
    
    /**
     * Needs two to ten digit runs of 3 to 20 digits each, with optional separators. So "555-1234"
     * passes but "12-34" fails.
     */
    public static final SayAsAttributeValue TELEPHONE = 
    	new SayAsAttributeValue("telephone", 
            "^(\\+)?([-\\._\\(\\) ]?[\\d]{3,20}[-\\._\\(\\) ]?){2,10}\\s*$", 
            new Type[] {Type.STRING, Type.INTEGER}, NA, NA);
    
    /**
     * Same grouping as CARDINAL but with no sign, and trailing whitespace is allowed.
     */
    public static final SayAsAttributeValue ORDINAL = 
    	new SayAsAttributeValue("ordinal", 
            "^(\\d?\\d?\\d?,?)?(\\d{3}\\,?)*\\s*$", 
            new Type[] {Type.INTEGER, Type.ERROR}, NA, NA); 

    public static final SayAsAttributeValue SPELL = 
    	new SayAsAttributeValue("spell",null, new Type[] {Type.STRING}, NA, NA);
    
    public static final SayAsAttributeValue NUMBER = 
        new SayAsAttributeValue("number", 
            null, 
            new Type[] {Type.STRING}, CARDINAL, CARDINAL, DEFAULT, DIGITS, FRACTION, ORDINAL, TELEPHONE); 
    
    /**
     * Has two alternatives. One is a 12-hour form with colons and optional am/pm, e.g. "1:05:00
     * pm"; the other is a 24-hour form whose colons are optional, e.g. "235959".
     */
    public static final SayAsAttributeValue TIME_HMS = 
    	new SayAsAttributeValue("hms", 
            "^((\\d|10|11|12):([0-5]?[0-9]):([0-5]?[0-9])\\s*([aApP][mM])*)\\s*$|^(([0-1]?[0-9]|[2][0-3]):?([0-5]?[0-9]):?([0-5]?[0-9]))\\s*$", 
            new Type[] {});
    
    public static final SayAsAttributeValue TIME_HM = 
        new SayAsAttributeValue("hm", 
            "^((\\d|10|11|12):([0-5]?[0-9])\\s*(([aApP])[mM])*)\\s*$|^(([0-1]?[0-9]|[2][0-3]):?([0-5]?[0-9]))\\s*$", 
            new Type[] {});

    public static final SayAsAttributeValue TIME_H = 
        new SayAsAttributeValue("h", 
            "^(([0-1]?[0-9]|[2][0-3])|((\\d|10|11|12)\\s*(([aApP])[mM])*))\\s*$", 
            new Type[] {});
    
    public static final SayAsAttributeValue TIME = 
    	new SayAsAttributeValue("time", null, new Type[]{Type.STRING, Type.TIME}, 
    		DEFAULT, TIME_HMS, TIME_HM, TIME_H);
    
    public static final SayAsAttributeValue WORDS = 
        new SayAsAttributeValue("words", null, new Type[] {Type.STRING}, NA, NA); 
    
    /**
     * Compiled from regex once, null when regex is null; excluded from JAXB binding like the
     * fields below.
     */
    @XmlTransient
    private final Pattern pattern;
    
    /**
     * The string that verify matches against; subclasses can read it.
     */
    @XmlTransient
    protected String regex;
    
    /**
     * Returned by getDOMValue; an override may compute the name instead, as DATE_DEFAULT does.
     */
    @XmlTransient
    private String domValue;
    @XmlTransient
	private final ArrayList<SayAsAttributeValue> subValues = new ArrayList<SayAsAttributeValue>();
    /**
     * Stays null for values built by the constructors that take no sub-values.
     */
    @XmlTransient
    private SayAsAttributeValue defaultSubValue = null;
    
    
    //indicates which types of variables this attribute value can be applied to
    @XmlTransient
	private Type[] varTypes = new Type[0];
}
