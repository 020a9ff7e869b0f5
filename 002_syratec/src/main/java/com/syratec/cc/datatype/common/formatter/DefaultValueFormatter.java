package com.syratec.cc.datatype.common.formatter;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.util.Logger;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class DefaultValueFormatter {

    /**
     * Time fields are value of {@link Calendar#YEAR}, {@link Calendar#MONTH}, {@link Calendar#DAY_OF_MONTH},
     * {@link Calendar#HOUR_OF_DAY}, {@link Calendar#MINUTE}, {@link Calendar#SECOND} 
     */
    public static final Collection<Integer> TIME_FIELDS = 
            Arrays.asList(new Integer[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND});
    
    /**
     * Field names
     */
    public static final Map<Integer, String> FIELD_NAMES = new HashMap<Integer, String>();
    static {
        FIELD_NAMES.put(Calendar.YEAR, Strings.TEXT_YEARS);
        FIELD_NAMES.put(Calendar.MONTH, Strings.TEXT_MONTHS);
        FIELD_NAMES.put(Calendar.DAY_OF_MONTH, Strings.TEXT_DAYS);
        FIELD_NAMES.put(Calendar.HOUR_OF_DAY, Strings.TEXT_HOURS);
        FIELD_NAMES.put(Calendar.MINUTE, Strings.TEXT_MINUTES);
        FIELD_NAMES.put(Calendar.SECOND, Strings.TEXT_SECONDS);
    }
    
    private static final Logger LOG = new Logger(DefaultValueTranslator.class);    
        
    public static final String FIELD_SEPARATOR = ";";
    public static final String PAIR_SEPARATOR = ",";
    
    /**
     * Serializes an offset as "field,amount" pairs joined by ";", where the field is the Calendar
     * constant. For example, YEAR=1 and MONTH=-2 give "1,1;2,-2". The pair order follows the map's
     * iteration order.
     */
    public static String formatToDB(Map<Integer, Integer> fields){
        LOG.entering("formatToDB", fields);
        StringBuilder value = new StringBuilder();        
        for (Integer f : fields.keySet()){
            // Pairs with a null key or a null value are dropped.
            if(f !=null && fields.get(f) != null){
                if(value.length() > 0){
                    value.append(FIELD_SEPARATOR);
                }
                value.append(f);
                value.append(PAIR_SEPARATOR);
                value.append(fields.get(f));
            }
        }
        // Returns null rather than an empty string when no pair is kept.
        return (value.length() == 0) ? null : value.toString();
    }
    
    /**
     * Formats current date depending on what fields in currentDate field set are filled.
     * @param value String representation of currentDate field
     * @param type Field value format (DATE, DATE_TIME or TIME)
     * @return "Current date" string with value
     */
    public static String formatToUI(String value, CRMFieldDataType type){
        LOG.entering("formatToUI", value, type);
        // A null value is shown as the empty text, not as "current date".
        if(value == null){
            return com.syratec.cc.ui.i18n.common.nt.Strings.TEXT_EMPTY_STRING;
        }
        Map<Integer, Integer> fields = DefaultValueTranslator.convertToMap(value);
        // A value that cannot be parsed as an offset map is shown through the type's own format
        // instead.
        if(fields == null){
            return DefaultValueTranslator.getFormat(type).format(value);
        }
        boolean isFuture = true;
        StringBuilder result = new StringBuilder();
        for (Integer field : TIME_FIELDS){
            // Zero amounts are omitted, so an all-zero offset is shown as plain "current date".
            if(fields.containsKey(field) && fields.get(field)!=0){
                if(result.length() > 0){
                    result.append(", ");
                }
                // the direction is shown by the future/past text, so only the magnitude is displayed
                result.append(Math.abs(fields.get(field)));
                result.append(" ");
                result.append(FIELD_NAMES.get(field));
                // One negative field makes the whole text read as past, even if other fields are
                // positive. For example, +1 day and -2 hours is shown as past, "1 days, 2 hours".
                if (fields.get(field)<0 && isFuture) {
                    // any negative field makes the whole offset a past one
                    isFuture = false;
                }
            }
        }

        String typeName = DataTypeTranslator.translate(type);

        if(result.length() > 0){
            if (isFuture) {
                return MessageFormat.format(Strings.TEXT_CURRENT_DATE, typeName  + " " + Strings.TEXT_FUTURE + " " + result.toString());
            }
            return MessageFormat.format(Strings.TEXT_CURRENT_DATE, typeName + " " + Strings.TEXT_PAST + " " + result.toString());
        }
        // No non-zero field means the plain current date/time with no offset text.
        return MessageFormat.format(Strings.TEXT_CURRENT_DATE, typeName);        
    }
}
