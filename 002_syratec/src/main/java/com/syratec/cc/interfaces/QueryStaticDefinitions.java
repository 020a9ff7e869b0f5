/*
 * Holds the fixed catalogue of query functions and built-in master fields, filled once by the
 * static block when the class loads. Each function entry pairs a name constant with its argument
 * alias classes and result type; only the dial-attempt count carries a validator, which accepts
 * text holding a non-negative int. Master fields use negative ids, and getDataTypeForMasterId
 * scans them in order to map an id to its type.
 */
package com.syratec.cc.interfaces;

import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.util.StrUtils;

import java.util.LinkedList;
import java.util.List;

public class QueryStaticDefinitions {
    public static final List<QueryDbFunctionDefinition> functions;
    public static final List<QueryDbMasterFieldDefinition> masterFields;

    public static final String TIME_ZONE_OFFSET = "getTimeZoneGmtOffset";
    public static final String LAST_DISPOSITION = "getLastDisposition";
    public static final String LAST_DISPOSITION_TIME = "getLastDispositionTime";
    public static final String LAST_NUMBER_INDEX = "getLastAttemptedNumberIndex";
    public static final String NUMBER_OF_ATTEMPS = "getNumberOfDialAttempts";


    public static final String TIME_ZONE_OFFSET_FOLLOW_TZ_OF_CAMPAIGN = "followTzOfCampaign";

    static
    {
        functions = new LinkedList<>();

        functions.add(new QueryDbFunctionDefinition(TIME_ZONE_OFFSET, new Class[]{ QueryCrmNumberFieldAlias.class }, CRMFieldDataType.NUMBER));
        functions.add(new QueryDbFunctionDefinition(LAST_DISPOSITION, new Class[]{}, CRMFieldDataType.NUMBER));
        functions.add(new QueryDbFunctionDefinition(LAST_DISPOSITION_TIME, new Class[]{}, CRMFieldDataType.DATE_TIME));
        functions.add(new QueryDbFunctionDefinition(LAST_NUMBER_INDEX, new Class[]{}, CRMFieldDataType.NUMBER));
        functions.add(new QueryDbFunctionDefinition(NUMBER_OF_ATTEMPS, new Class[]{}, CRMFieldDataType.NUMBER, new PositiveIntegerValidator()));


        masterFields = new LinkedList<>();
        masterFields.add(new QueryDbMasterFieldDefinition(-102L, "created", CRMFieldDataType.DATE_TIME));
        masterFields.add(new QueryDbMasterFieldDefinition(-101L, "modified", CRMFieldDataType.DATE_TIME));
    }

    /**
     * Unboxes masterId for the comparison, so a null argument throws NullPointerException; -101L
     * returns DATE_TIME, while an unknown id such as 5 returns null.
     */
    public static CRMFieldDataType getDataTypeForMasterId(Long masterId) {
        for (QueryDbMasterFieldDefinition masterField : masterFields) {
            if (masterField.getId() == masterId) {
                return masterField.getDataType();
            }
        }
        return null;
    }

    /**
     * Rejects blank text, text Integer.parseInt cannot read, and values below zero, each with
     * NotPositiveIntegerException; "0" and "12" pass, while "-1", "1.5", "abc" and "2147483648"
     * fail.
     */
    private static class PositiveIntegerValidator implements Validator<String, Exception> {
        @Override
        public void validate(String entity) throws Exception {
            if (StrUtils.isBlank(entity)) {
                throw new NotPositiveIntegerException();
            }

            try {
                int val = Integer.parseInt(entity);
                if (val < 0) {
                    throw new NotPositiveIntegerException();
                }
            } catch (NumberFormatException e) {
                throw new NotPositiveIntegerException();
            }
        }
    }
}
