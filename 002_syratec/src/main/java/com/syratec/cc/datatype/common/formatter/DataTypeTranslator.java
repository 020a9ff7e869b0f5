/*
 * Maps each CRM field data type to the display label held in Strings, for showing type names in
 * the UI. It is a static utility and cannot be instantiated.
 */
package com.syratec.cc.datatype.common.formatter;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.inf.interfaces.CRMFieldDataType;

public final class DataTypeTranslator {

    public static String translate(CRMFieldDataType viewType){
        // A null argument makes this enum switch throw NullPointerException before any case is
        // chosen.
        switch(viewType){
            case STRING:
                return Strings.TEXT_STRING_TYPE;
            case NUMBER:
                return Strings.TEXT_NUMBER_TYPE;
            case DATE:
                return Strings.TEXT_DATE_TYPE;
            case TIME:
                return Strings.TEXT_TIME_TYPE;
            case DATE_TIME:
                return Strings.TEXT_DATE_TIME_TYPE;
            case CURRENCY:
                return Strings.TEXT_CURRENCY_TYPE;
            case BOOLEAN:
                return Strings.TEXT_BOOLEAN_TYPE;
            case PERCENT:
                return Strings.TEXT_PERCENT_TYPE;
            case EMAIL:
                return Strings.TEXT_EMAIL_TYPE;
            case URL:
                return Strings.TEXT_URL;
            case PHONE:
                return Strings.TEXT_PHONE_TYPE;
            case TIME_PERIOD:
                return Strings.TEXT_TIME_PEDIOD_TYPE;
            // Any data type without its own case falls back to the constant's name, so newly added
            // types still get a label.
            default: return viewType.toString();
        }
    }

    private DataTypeTranslator(){
    }

}
