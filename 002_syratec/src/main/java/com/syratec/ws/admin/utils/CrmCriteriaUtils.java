/*
 * Translates between text-form CRM criteria (left operand name, compare operator, right operand
 * text) and the query objects of a CrmCriteriaCondition, in both directions. getCrmCondition picks
 * a Parser subclass by how the left text resolves: contact field name, master field text or
 * function text. It then asks that parser for the left alias, operator and right constant in that
 * order, because later steps read state stored by earlier ones. The two visitor classes go the
 * other way, rendering aliases and constants back into the same text forms, such as set ids back
 * to item text and time periods back to "N type Ago". The static name maps hold both directions of
 * the same pairs, so parsed and rendered text match.
 */
package com.syratec.ws.admin.utils;

import com.syratec.cc.datatype.common.formatter.SetItem;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.QueryAlias;
import com.syratec.cc.interfaces.QueryConstant;
import com.syratec.cc.interfaces.QueryConstantVisitor;
import com.syratec.cc.interfaces.QueryCrmFieldAlias;
import com.syratec.cc.interfaces.QueryCrmNumberFieldAlias;
import com.syratec.cc.interfaces.QueryDbAlias;
import com.syratec.cc.interfaces.QueryDbAliasVisitor;
import com.syratec.cc.interfaces.QueryDbFunctionAlias;
import com.syratec.cc.interfaces.QueryDispositionId;
import com.syratec.cc.interfaces.QueryLastNumberIndex;
import com.syratec.cc.interfaces.QueryMasterFieldAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.interfaces.QueryTimePeriod;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.NameNotFoundException;
import com.syratec.util.CompareOperator;
import com.syratec.util.Logger;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.management.EnumTypesConverter;
import com.syratec.ws.admin.service.CompareOperatorType;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.ObjectNotFoundException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.utils.CommonUtils;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CrmCriteriaUtils {
    private static final Logger log = new Logger(CrmCriteriaUtils.class);
    /**
     * Function key to display text. functionNamesReverseMap holds the same pairs inverted, so an
     * entry added to one must be added to the other for rendering and parsing to agree.
     */
    private static final Map<String, String> functionNames = new HashMap<String, String>();
    private static final Map<String, String> functionNamesReverseMap = new HashMap<String, String>();
    /**
     * Master field id to display text, for example -102 renders as the created date/time text.
     * masterFieldNamesReverseMap lets VariableParser turn that text back into -102.
     */
    private static final Map<Long, String> masterFieldNames = new HashMap<Long, String>();
    private static final Map<String, Long> masterFieldNamesReverseMap = new HashMap<String, Long>();
    private static final String TEXT_TIME_ZONE_OFFSET = "TimeZoneGmtOffset";
    private static final String TEXT_LAST_DISPOSITION = "LastDisposition";
    private static final String TEXT_LAST_DISPOSITION_TIME = "LastDispositionTime";
    private static final String TEXT_LAST_NUMBER_INDEX = "LastAttemptedNumberIndex";
    private static final String TEXT_NUMBER_OF_ATTEMPS = "NumberOfDialAttempts";
    private static final String TEXT_CRM_MAPTYPE_CREATED_DATE_TIME = "Contact Record Created Date/Time";
    private static final String TEXT_CRM_MAPTYPE_LAST_MODIFIED_DATE_TIME = "Contact Record Last Modified Date/Time";

    static {
        functionNames.put("getTimeZoneGmtOffset", TEXT_TIME_ZONE_OFFSET);
        functionNames.put("getLastDisposition", TEXT_LAST_DISPOSITION);
        functionNames.put("getLastDispositionTime", TEXT_LAST_DISPOSITION_TIME);
        functionNames.put("getLastAttemptedNumberIndex", TEXT_LAST_NUMBER_INDEX);
        functionNames.put("getNumberOfDialAttempts", TEXT_NUMBER_OF_ATTEMPS);

        functionNamesReverseMap.put(TEXT_TIME_ZONE_OFFSET, "getTimeZoneGmtOffset");
        functionNamesReverseMap.put(TEXT_LAST_DISPOSITION, "getLastDisposition");
        functionNamesReverseMap.put(TEXT_LAST_DISPOSITION_TIME, "getLastDispositionTime");
        functionNamesReverseMap.put(TEXT_LAST_NUMBER_INDEX, "getLastAttemptedNumberIndex");
        functionNamesReverseMap.put(TEXT_NUMBER_OF_ATTEMPS, "getNumberOfDialAttempts");

        masterFieldNames.put(-102L, TEXT_CRM_MAPTYPE_CREATED_DATE_TIME);
        masterFieldNames.put(-101L, TEXT_CRM_MAPTYPE_LAST_MODIFIED_DATE_TIME);

        masterFieldNamesReverseMap.put(TEXT_CRM_MAPTYPE_CREATED_DATE_TIME, -102L);
        masterFieldNamesReverseMap.put(TEXT_CRM_MAPTYPE_LAST_MODIFIED_DATE_TIME, -101L);
    }

    /**
     * Renders a query alias as criteria text. The result of the latest visit is held in name, so
     * one instance serves one getCriteriaFieldName call at a time.
     */
    public static class QueryAliasVisitorImpl implements QueryDbAliasVisitor {
        private static final Logger log = new Logger(QueryAliasVisitorImpl.class);
        private String name;
        private final CCExtendedAdminSession session;

        public QueryAliasVisitorImpl(CCExtendedAdminSession adminSession) {
            this.session = adminSession;
        }

        @Override
        public void visit(QueryDbFunctionAlias function) {
            // Unknown function keys are logged and leave name unchanged, which is null on a fresh
            // visitor.
            String funcName = functionNames.get(function.getName());
            if (funcName == null) {
                log.warn("Failed to get function title for name  " + function.getName());
                return;
            }
            name = funcName;

            // With parameters the text becomes Name(p1,p2), for example two field parameters a and
            // b give NumberOfDialAttempts(a,b). FunctionParser splits on parentheses and commas,
            // so this is the form it reads back.
            if (function.getParameters() != null && !function.getParameters().isEmpty()) {
                // function has parameters
                StringBuilder functionName = new StringBuilder(name);
                StringBuilder parametes = new StringBuilder();
                // Parameters that are not QueryDbAlias are skipped and add no separator.
                for (QueryAlias parameter : function.getParameters()) {
                    if (parameter instanceof QueryDbAlias) {
                        if (parametes.length() > 0) {
                            parametes.append(",");
                        }
                        // A separate visitor per parameter keeps the nested visit from overwriting
                        // this visitor's name while the outer text is still being built.
                        QueryAliasVisitorImpl visitor = new QueryAliasVisitorImpl(session);
                        parametes.append(visitor.getCriteriaFieldName((QueryDbAlias) parameter));
                    }
                }
                functionName.append("(");
                functionName.append(parametes);
                functionName.append(")");
                name = functionName.toString();
            }
        }

        @Override
        public void visit(QueryCrmFieldAlias crmField) {
            long fieldId = crmField.getFieldId();
            // Starting from an empty string means a failed lookup, caught below, yields "" rather
            // than a stale name from an earlier visit.
            name = "";
            try {
                CRMFieldInfoLight infoLight = session.getContactField(fieldId);
                String fieldName = infoLight.getName();
                if (fieldName == null) {
                    log.warn("Failed to get master field name with id = " + fieldId);
                }
                name = fieldName;
            } catch (Exception ex) {
                log.warn("While getting name of master field with id = " + fieldId, ex);
            }
        }

        @Override
        public void visit(QueryMasterFieldAlias masterField) {
            // Only the two ids in masterFieldNames resolve; any other id is logged and sets name
            // to null.
            String fieldName = masterFieldNames.get(masterField.getFieldId());
            if (fieldName == null) {
                log.warn("Cannot find the master field with id = " + masterField.getFieldId());
            }
            name = fieldName;
        }

        /**
         * Double dispatch: accept calls back the matching visit overload, which stores the text in
         * name.
         */
        public String getCriteriaFieldName(QueryDbAlias alias) {
            alias.accept(this);
            return name;
        }
    }

    /**
     * Renders a query constant as criteria text, storing the latest result in value the same way
     * the alias visitor uses name.
     */
    public static class QueryConstantVisitorImpl implements QueryConstantVisitor {
        private static final Logger log = new Logger(QueryConstantVisitorImpl.class);
        private String value;
        private final CCExtendedAdminSession session;

        public QueryConstantVisitorImpl(CCExtendedAdminSession session) {
            this.session = session;
        }

        public void visit(QueryScalar scalar) {
            // Set-typed scalars hold item ids separated by backslashes, and these are mapped back
            // to item text joined by ';'. For example, stored "3\5" with items 3=Red and 5=Blue
            // gives "Red;Blue", the form CRMFieldParser accepts.
            FieldSetType type = FieldSetType.getFieldSetType(scalar.getRestrictions());
            if (type != FieldSetType.NOT_SET) {
                SetItem setItem = new SetItem();
                // get text values for each selected (id) item
                String[] querySetValueIds = scalar.getValue().split("\\\\");
                // Output order follows the restrictions, not the stored ids, and ids that match no
                // restriction are dropped.
                Set<String> valueIds = new HashSet<String>(Arrays.asList(querySetValueIds));
                StringBuffer values = new StringBuffer();
                for (CRMFieldRestrictionValue restriction : scalar.getRestrictions()) {
                    if (restriction.getRestrictionType() != CRMFieldRestrictionType.SET &&
                            restriction.getRestrictionType() != CRMFieldRestrictionType.MULTISET) {
                        continue;
                    }
                    // The previously parsed SetItem is passed back in on each call.
                    setItem = SetItem.createFromDB(restriction.getValue(), setItem);
                    String idString = String.valueOf(setItem.getId());
                    if (valueIds.contains(idString)) {
                        values.append(setItem.getValue()).append(';');
                    }
                }
                if (values.length() > 0) {
                    // Removes the trailing ';' left by the last appended item.
                    values.delete(values.length() - 1, values.length());
                }
                value = values.toString();
            } else {
                value = scalar.getValue();
            }
        }

        public void visit(QueryTimePeriod period) {
            // Produces text such as "5 <type> Ago", the shape parseDateTimeOrTimePeriod reads
            // back.
            value = period.getLength() + " " + period.getType() + " Ago";
        }

        public void visit(QueryDispositionId dispositionId) {
            // Reset to "" so that a lookup failure, caught below, leaves an empty value.
            value = "";
            long id = 0;
            try {
                id = dispositionId.getId();
                PDDispositionFullValue disposition = session.getDispositionAttributes(id);
                if (disposition == null) {
                    log.warn("Failed to get disposition name with id = " + id);
                }
                value = disposition.getName();
            } catch (Exception ex) {
                log.warn("While getting disposition with id = " + id, ex);
            }
        }

        public void visit(QueryLastNumberIndex index) {
            // Reverses FunctionParser's lookup: the stored index selects the number field name at
            // that position of NUMBER_FIELDS.
            value = CRMRecordValue.NUMBER_FIELDS[index.getIndex()];
        }

        /**
         * Double dispatch: accept calls the matching visit overload, which stores the text in
         * value.
         */
        public String getCriteriaValue(QueryConstant constant) {
            constant.accept(this);
            return value;
        }
    }

    /**
     * Only SET and MULTISET restriction entries carry set items; other restriction kinds are
     * skipped when values are listed or matched.
     */
    private static boolean isRestrictionSetOrMultiset(CRMFieldRestrictionType restrictionType) {
        return CRMFieldRestrictionType.SET.equals(restrictionType) || CRMFieldRestrictionType.MULTISET.equals(restrictionType);
    }

    /**
     * IS_NULL and IS_NOT_NULL take no right operand, so with them a set field must carry no value.
     */
    private static boolean isEmptyRightValueOps(CompareOperator operator) {
        if (CompareOperator.IS_NULL.equals(operator) || CompareOperator.IS_NOT_NULL.equals(operator)) {
            return true;
        }
        return false;
    }

    /**
     * Set and multiset fields accept only equality, inequality and null checks. Any other operator
     * is rejected in CRMFieldParser.getOperator.
     */
    private static boolean isApplicableForSetMultiset(CompareOperator operator) {
        switch (operator) {
            case EQUALS:
            case NOT_EQUAL_TO:
            case IS_NULL:
            case IS_NOT_NULL:
                return true;
            default:
                return false;
        }
    }

    /**
     * Holds one condition's raw text inputs and turns them into query parts. The fields are shared
     * with subclasses, and a subclass may store state in one getter that a later getter reads.
     */
    private abstract static class Parser {
        String leftValue;
        CompareOperatorType compareOperatorType;
        String rightValue;
        CCExtendedAdminSession session;
        Map<String, CRMFieldInfoLight> crmFields;

        Parser(String leftValue, CompareOperatorType compareOperatorType,
               String rightValue, CCExtendedAdminSession session, Map<String, CRMFieldInfoLight> crmFields) {
            this.leftValue = leftValue;
            this.compareOperatorType = compareOperatorType;
            this.rightValue = rightValue;
            this.session = session;
            this.crmFields = crmFields;
        }

        abstract QueryDbAlias getLeftValue() throws ObjectNotFoundException, ServerException;

        abstract QueryConstant getRightValue() throws IncorrectArgumentException, ObjectNotFoundException, ServerException;

        CompareOperator getOperator() throws IncorrectArgumentException {
            return EnumTypesConverter.toVccType(compareOperatorType);
        }

        /**
         * Text containing " Ago" is read as a relative period. It is split on runs of spaces; the
         * first token must be an integer and the second a PeriodType constant name, so "5 X Ago"
         * gives length 5 and type X. Any parse failure, including a missing token, becomes
         * IncorrectArgumentException. Other text, including null, passes through as a DATE_TIME
         * scalar.
         */
        QueryConstant parseDateTimeOrTimePeriod() throws IncorrectArgumentException {
            if (rightValue != null && rightValue.contains(" Ago")) {
                // time period
                String[] parts = rightValue.split("\\ +");
                int length;
                QueryTimePeriod.PeriodType type;
                try {
                    length = Integer.valueOf(parts[0]);
                    type = QueryTimePeriod.PeriodType.valueOf(parts[1]);
                } catch (Exception e) {
                    log.error("Cannot parse right value = " + rightValue, e);
                    throw new IncorrectArgumentException("Cannot parse right value = " + rightValue);
                }
                return new QueryTimePeriod(type, length);
            }
            return new QueryScalar(CRMFieldDataType.DATE_TIME, rightValue);
        }
    }

    /**
     * Parses a condition whose left side names a contact field. getOperator must run before
     * getRightValue, because the right-value check reads resOperator.
     */
    private static class CRMFieldParser extends Parser {
        CRMFieldInfoLight field;
        CompareOperator resOperator;

        CRMFieldParser(String leftValue, CompareOperatorType compareOperatorType, String rightValue,
                       CCExtendedAdminSession session, CRMFieldInfoLight field, Map<String, CRMFieldInfoLight> crmFields) {
            super(leftValue, compareOperatorType, rightValue, session, crmFields);
            this.field = field;
        }

        @Override
        public QueryDbAlias getLeftValue() {
            return new QueryCrmFieldAlias(field.getId());
        }

        @Override
        public QueryConstant getRightValue() throws IncorrectArgumentException {
            CRMFieldDataType type = field.getDataType();
            // Plain fields and a null right value pass through as a scalar of the field's type.
            // Set fields have their item text converted to ids.
            if (rightValue != null && field.getFieldSetType() != FieldSetType.NOT_SET) {

                // With IS_NULL or IS_NOT_NULL any non-empty text is rejected. An empty text then
                // looks up nothing and yields an empty id list.
                if (isEmptyRightValueOps(resOperator) && CommonUtils.isNotEmpty(rightValue)) {
                    throw new IncorrectArgumentException("Condition values for operators IS_NULL and IS_NOT_NULL should be empty regarding to set/multiset constant");
                }

                // we have to validate content of multiselect
                SetItem tmpSetItem = new SetItem();
                Set<String> rightValuesSet = new HashSet<String>();
                // Multiset input is split on ';' into a set, so duplicates collapse:
                // "Red;Blue;Red" looks up Red and Blue once each. Single-select input is looked up
                // whole, even if it contains ';'.
                if (isEmptyRightValueOps(resOperator)) {
                    // the value is empty here, so no set values are looked up
                } else if (FieldSetType.MULTUSET.equals(field.getFieldSetType())) {
                    rightValuesSet.addAll(Arrays.asList(rightValue.split(";")));
                } else {
                    rightValuesSet.add(rightValue);
                }
                StringBuffer valueIds = new StringBuffer();
                // Each matched item is removed from rightValuesSet, so an id is appended at most
                // once and whatever remains afterwards names unknown values.
                for (CRMFieldRestrictionValue restriction : field.getRestrictions()) {
                    if (!isRestrictionSetOrMultiset(restriction.getRestrictionType())) {
                        continue;
                    }
                    // build the set list
                    tmpSetItem = SetItem.createFromDB(restriction.getValue(), tmpSetItem);
                    if (rightValuesSet.remove(tmpSetItem.getValue())) {
                        // value exists
                        if (!tmpSetItem.isEnabled()) {
                            // Referencing a disabled item is rejected even though the item exists.
                            throw new IncorrectArgumentException("Disabled contact field value(s) is used:" + tmpSetItem.getValue());
                        }
                        // Ids are joined with a backslash, so Red=3 and Blue=5 give "3\5", the
                        // separator QueryConstantVisitorImpl splits on.
                        valueIds.append(String.valueOf(tmpSetItem.getId())).append("\\");
                    }
                }
                // drop the trailing separator
                if (valueIds.length() > 0) {
                    valueIds.delete(valueIds.length() - 1, valueIds.length());
                }
                // any values left were not found among the field's set values
                if (!rightValuesSet.isEmpty()) {
                    throw new IncorrectArgumentException("Constant value(s) \"" + rightValuesSet + "\" is not defined for a field \"" + field.getName() + "\"");
                }
                // The restrictions are kept with the scalar so the ids can later be rendered back
                // to text.
                return new QueryScalar(type, valueIds.toString(), field.getRestrictions());
            }
            return new QueryScalar(type, rightValue);
        }

        @Override
        public CompareOperator getOperator() throws IncorrectArgumentException {
            // Stores the converted operator for getRightValue. For set fields, operators outside
            // the set/multiset list are rejected here.
            this.resOperator = super.getOperator();
            if (field.getFieldSetType() != FieldSetType.NOT_SET && !isApplicableForSetMultiset(resOperator)) {
                throw new IncorrectArgumentException("Operator " + compareOperatorType + " is not applicable for set/multiset constant");
            }
            return resOperator;
        }
    }

    /**
     * Parses a condition on a master field named by its display text. Its right side is a
     * date/time or a relative period.
     */
    private static class VariableParser extends Parser {
        VariableParser(String leftValue, CompareOperatorType compareOperatorType, String rightValue,
                       CCExtendedAdminSession session, Map<String, CRMFieldInfoLight> crmFields) {
            super(leftValue, compareOperatorType, rightValue, session, crmFields);
        }

        @Override
        public QueryDbAlias getLeftValue() {
            // buildParser picks this parser only when leftValue is a key of
            // masterFieldNamesReverseMap, so the lookup finds an id.
            return new QueryMasterFieldAlias(masterFieldNamesReverseMap.get(leftValue));
        }

        @Override
        public QueryConstant getRightValue() throws IncorrectArgumentException {
            return parseDateTimeOrTimePeriod();
        }
    }

    /**
     * Parses a function condition. getLeftValue records funcName, which getRightValue reads, so
     * the left side must be parsed first.
     */
    private static class FunctionParser extends Parser {
        String funcName;

        FunctionParser(String leftValue, CompareOperatorType compareOperatorType, String rightValue,
                       CCExtendedAdminSession session, Map<String, CRMFieldInfoLight> crmFields) {
            super(leftValue, compareOperatorType, rightValue, session, crmFields);
        }

        @Override
        public QueryDbAlias getLeftValue() throws ObjectNotFoundException, ServerException {
            // Splitting on parentheses and commas separates the name from its parameters:
            // "NumberOfDialAttempts(a,b)" gives [NumberOfDialAttempts, a, b], and String.split
            // drops the empty trailing token left by ')'. Text without parentheses yields only the
            // name.
            String[] parts = leftValue.split("[(),]");
            // Text matching no function is reported as an unknown contact field, since this parser
            // is the fallback for every unrecognised left side.
            if (!functionNamesReverseMap.containsKey(parts[0])) {
                throw new ObjectNotFoundException(leftValue, WsObjectType.CrmField);
            }
            funcName = functionNamesReverseMap.get(parts[0]);
            List<QueryAlias> parameters = new LinkedList<QueryAlias>();
            if (parts.length > 1) {
                for (int i = 1; i < parts.length; i++) {
                    parameters.add(parseParam(parts[i]));
                }
            }
            return new QueryDbFunctionAlias(funcName, parameters);
        }

        @Override
        public QueryConstant getRightValue() throws ObjectNotFoundException, ServerException, IncorrectArgumentException {
            // Each function has its own right-value form. funcName is one of the five keys of
            // functionNames.
            if (funcName.equals("getLastDisposition")) {
                // disposition
                long id = 0;
                try {
                    // The disposition is named in the text and stored by id. An unknown name
                    // becomes ObjectNotFoundException and a remote failure becomes an internal
                    // fault.
                    id = session.getDispositionId(rightValue);
                } catch (RemoteException e) {
                    throw ServerExceptionFactory.internalFault(e);
                } catch (NameNotFoundException e) {
                    throw new ObjectNotFoundException(rightValue, WsObjectType.Disposition);
                }
                return new QueryDispositionId(id);
            } else if (funcName.equals("getLastAttemptedNumberIndex")) {
                int index = -1;
                // The right value must equal one of the NUMBER_FIELDS names exactly, and its
                // position is stored, so a match at position 1 gives index 1.
                for (int i = 0; i < CRMRecordValue.NUMBER_FIELDS.length; i++) {
                    if (CRMRecordValue.NUMBER_FIELDS[i].equals(rightValue)) {
                        index = i;
                        break;
                    }
                }
                if (index == -1) {
                    throw new IncorrectArgumentException("Incorrect right value = " + rightValue + " for function " + leftValue);
                }
                return new QueryLastNumberIndex(index);
            } else if (funcName.equals("getTimeZoneGmtOffset")) {
                // This value is stored as given, without validation.
                return new QueryScalar(CRMFieldDataType.NUMBER, rightValue);
            } else if (funcName.equals("getNumberOfDialAttempts")) {
                int val;
                try {
                    // Integer.valueOf rejects non-integers and values beyond int range. "-1"
                    // parses but fails the sign check, while "0" is accepted. The original text,
                    // not the parsed number, is stored.
                    val = Integer.valueOf(rightValue);
                } catch (Exception e) {
                    log.error("Cannot parse right value = " + rightValue, e);
                    throw new IncorrectArgumentException("Incorrect right value = " + rightValue + " for function " + leftValue);
                }
                if (val < 0) {
                    throw new IncorrectArgumentException("Negotive right value = " + rightValue + " for function " + leftValue);
                }
                return new QueryScalar(CRMFieldDataType.NUMBER, rightValue);
            } else if (funcName.equals("getLastDispositionTime")) {
                return parseDateTimeOrTimePeriod();
            } else {
                return null;
            }
        }

        /**
         * Parameters are contact field names looked up in crmFields. number1, number2 and number3
         * get the number-field alias; any other field gets the plain one.
         */
        private QueryAlias parseParam(String parm) throws ObjectNotFoundException {
            CRMFieldInfoLight field = crmFields.get(parm);
            if (field == null) {
                throw new ObjectNotFoundException(parm, WsObjectType.CrmField);
            }
            if ("number1".equals(parm) || "number2".equals(parm) || "number3".equals(parm)) {
                return new QueryCrmNumberFieldAlias(field.getId());
            }
            return new QueryCrmFieldAlias(field.getId());
        }
    }

    /**
     * Resolution order: a contact field name wins over master field text, and anything else is
     * treated as a function, which fails later if it is unknown.
     */
    private static Parser buildParser(String leftValue, CompareOperatorType compareOperatorType,
                                      String rightValue, CCExtendedAdminSession session, Map<String, CRMFieldInfoLight> crmFields) {
        CRMFieldInfoLight field = crmFields.get(leftValue);
        if (field != null) {
            // CRM field
            return new CRMFieldParser(leftValue, compareOperatorType, rightValue, session, field, crmFields);
        } else if (masterFieldNamesReverseMap.containsKey(leftValue)) {
            // Master field
            return new VariableParser(leftValue, compareOperatorType, rightValue, session, crmFields);
        } else {
            return new FunctionParser(leftValue, compareOperatorType, rightValue, session, crmFields);
        }
    }

    /**
     * Builds one condition from text. The getter calls must stay in this order, because
     * getOperator fills resOperator for CRMFieldParser and getLeftValue fills funcName for
     * FunctionParser.
     */
    public static CrmCriteriaCondition getCrmCondition(String leftValue, CompareOperatorType compareOperatorType,
                                                       String rightValue, CCExtendedAdminSession session, Map<String, CRMFieldInfoLight> crmFields) throws IncorrectArgumentException, ObjectNotFoundException, ServerException {

        Parser p = buildParser(leftValue, compareOperatorType, rightValue, session, crmFields);

        CrmCriteriaCondition result = new CrmCriteriaCondition();

        result.leftValue = p.getLeftValue();
        result.operator = p.getOperator();
        result.rightValue = p.getRightValue();

        return result;
    }

}
