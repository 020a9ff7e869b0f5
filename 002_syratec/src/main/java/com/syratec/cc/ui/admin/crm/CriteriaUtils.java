/*
 * Builds the fields, values and operator lists a CRM criteria editor works with, and turns stored
 * query aliases and constants back into display-ready CriteriaField and CriteriaValue objects. Two
 * visitors map a QueryDbAlias or QueryConstant to its wrapper, looking up CRM field metadata,
 * dispositions and function definitions through one CCAdministrator that all static methods share.
 * The administrator is obtained lazily unless one is injected first. Each field's operators are
 * chosen from its data type, unless its restrictions make it a set or multiset. Function fields
 * are rebuilt from QueryStaticDefinitions.functions on every call, and the function visitor
 * matches against them by name.
 */
package com.syratec.cc.ui.admin.crm;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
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
import com.syratec.cc.interfaces.QueryDbFunctionDefinition;
import com.syratec.cc.interfaces.QueryDispositionId;
import com.syratec.cc.interfaces.QueryLastNumberIndex;
import com.syratec.cc.interfaces.QueryMasterFieldAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.interfaces.QueryStaticDefinitions;
import com.syratec.cc.interfaces.QueryTimePeriod;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.dataimport.DataImportUtils;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.criteria.Utils;
import com.syratec.cc.ui.common.expression.ExpressionTranslator;
import com.syratec.cc.ui.common.expression.ExpressionTranslator.TYPE;
import com.syratec.cc.ui.i18n.admin.nt.Strings;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.util.CompareOperator;
import com.syratec.util.Getter;
import com.syratec.util.TransparentGetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CriteriaUtils {
    /**
     * Shared by every static lookup below; it stays null until getCCAdministrator fills it from
     * the SPI or setCCAdministrator injects one.
     */
    private static CCAdministrator administrator;

    /**
     * Both accessors lock the class, so a concurrent first call cannot create the SPI instance
     * twice or read a half-set value.
     */
    private static synchronized CCAdministrator getCCAdministrator() {
        if (administrator == null) {
            administrator = CCAdministratorSPIImpl.getInstance();
        }
        return administrator;
    }

    /**
     * Replaces the administrator for all later calls; passing null makes the next lookup fall back
     * to CCAdministratorSPIImpl again.
     */
    public static synchronized void setCCAdministrator(final CCAdministrator administrator) {
        CriteriaUtils.administrator = administrator;
    }

    /**
     * Keys are the function names that translateCriteriaFunction accepts; values are their display
     * labels.
     */
    private static final Map<String, String> functionNames = new HashMap<>();
    /**
     * Keys are the negative master field ids; getMasterCriteriaFields iterates this map, so each
     * entry here becomes one offered master field, in HashMap order.
     */
    private static final Map<Long, String> masterFieldNames = new HashMap<>();

    static {
        functionNames.put("getTimeZoneGmtOffset", Strings.TEXT_TIME_ZONE_OFFSET);
        functionNames.put("getLastDisposition", Strings.TEXT_LAST_DISPOSITION);
        functionNames.put("getLastDispositionTime", Strings.TEXT_LAST_DISPOSITION_TIME);
        functionNames.put("getLastAttemptedNumberIndex", Strings.TEXT_LAST_NUMBER_INDEX);
        functionNames.put("getNumberOfDialAttempts", Strings.TEXT_NUMBER_OF_ATTEMPS);

        masterFieldNames.put(-102L,
            com.syratec.cc.ui.i18n.admin.Strings.TEXT_CRM_MAPTYPE_CREATED_DATE_TIME);
        masterFieldNames.put(-101L,
            com.syratec.cc.ui.i18n.admin.Strings.TEXT_CRM_MAPTYPE_LAST_MODIFIED_DATE_TIME);
    }

    /**
     * Produces one-based labels: the index expression i++ runs before String.valueOf(i), so slot 0
     * gets "1"; count 3 gives {"1","2","3"}, count 0 an empty array, and a negative count throws
     * NegativeArraySizeException.
     */
    public static String[] createArrayIndexes(int count) {
        String[] nums = new String[count];
        int i = 0;
        while (i < count) {
            nums[i++] = String.valueOf(i);
        }
        return nums;
    }

    public static List<String> getCRMFields() {
        // The names are copied into a new ArrayList, so the caller may change the result freely.
        return new ArrayList<String>(DataImportUtils.getCRMNames(getCCAdministrator()));
    }

    public static String getConditionView(String customCondition,
            List<? extends CriteriaCondition<String, CompareOperator, ValueHolder>> conditions,
            Getter<ValueHolder, String> valueGetter) {
        // Fields are shown as they are, operators go through ExpressionTranslator.translateType,
        // and values are rendered by the caller's getter.
        return Utils.getConditionView(customCondition, conditions, TransparentGetter.<String> getInstance(),
            new Getter<CompareOperator, String>() {
                @Override
                public String get(final CompareOperator obj) throws RuntimeException {
                    return ExpressionTranslator.translateType(obj);
                }
            }, valueGetter);
    }

    /**
     * Rejects any name without a label with IllegalArgumentException instead of returning a null
     * label.
     */
    private static String translateCriteriaFunction(String function) {
        if (!functionNames.containsKey(function)) {
            throw new IllegalArgumentException("Unknown function name: " + function);
        }
        return functionNames.get(function);
    }

    /**
     * Only the ids registered in the static block are accepted; any other id throws
     * IllegalArgumentException.
     */
    private static String translateMasterField(Long id) {
        if (!masterFieldNames.containsKey(id)) {
            throw new IllegalArgumentException("Unknown master field id: " + id);
        }
        return masterFieldNames.get(id);
    }

    /**
     * Holds the result of the last visit, so each conversion uses a fresh instance; if accept
     * calls no visit method, the result stays null.
     */
    private static class QueryConstantVisitorImpl implements QueryConstantVisitor {
        private CriteriaValue criteriaValue = null;

        public QueryConstantVisitorImpl() {
        }

        @Override
        public void visit(final QueryScalar scalar) {
            criteriaValue = new CriteriaValue(scalar, scalar.getValue());
        }

        @Override
        public void visit(final QueryTimePeriod period) {
            // A time period is named by its length alone, as a decimal string.
            criteriaValue = new CriteriaValue(period, String.valueOf(period.getLength()));
        }

        @Override
        public void visit(final QueryDispositionId dispositionId) {
            criteriaValue = new CriteriaValue(dispositionId, String.valueOf(dispositionId.getId()));
        }

        @Override
        public void visit(final QueryLastNumberIndex index) {
            // The index is used directly as a position in NUMBER_FIELDS, so an index outside that
            // array throws ArrayIndexOutOfBoundsException.
            criteriaValue = new CriteriaValue(index, CRMRecordValue.NUMBER_FIELDS[index.getIndex()]);
        }

        public CriteriaValue getCriteriaValue(final QueryConstant constant) {
            constant.accept(this);
            return criteriaValue;
        }
    }

    public static CriteriaValue cretateCriteriaValue(QueryConstant value) {
        return new QueryConstantVisitorImpl().getCriteriaValue(value);
    }

    /**
     * Rebuilds a CriteriaField from a stored alias, keeping that alias as the query so the
     * original selection is preserved.
     */
    private static class QueryAliasVisitorImpl implements QueryDbAliasVisitor {
        private CriteriaField criteriaField = null;

        public QueryAliasVisitorImpl() {
        }

        /**
         * Takes the parameter candidates, predefined values and validator from the freshly built
         * function field of the same name, but keeps the incoming alias with its chosen
         * parameters; if no definition matches, the result stays null.
         */
        @Override
        public void visit(final QueryDbFunctionAlias function) {
            for (CriteriaField field : getFunctionCriteriaFields()) {
                // The cast relies on getFunctionCriteriaFields building each entry around a
                // QueryDbFunctionAlias.
                if (((QueryDbFunctionAlias)field.getQuery()).getName().equals(function.getName())) {
                    criteriaField =
                        new CriteriaFieldFunction(function, translateCriteriaFunction(function.getName()),
                            field.getDataType(), field.getParams(), field.getPredefinedValues(), field.getValidator(),
                            getCompareOperatorsForFunction(function.getName()));
                    break;
                }
            }
        }

        @Override
        public void visit(final QueryCrmFieldAlias crmField) {
            // The field is found by id in the cached CRM field list.
            CRMFieldInfoLight field =
                getCCAdministrator().getObjectsCache().getCRMFields().findById(crmField.getFieldId());
            if (field != null) {
                criteriaField =
                    new CriteriaField(crmField, field.getName(), field.getDataType(), field.getRestrictions(),
                        getCompareOperators(field));
            } else {
                // A field id missing from the cache still yields a usable string field labelled
                // UNKNOWN_STRING, without restrictions, so the condition can be shown.
                criteriaField =
                    new CriteriaField(crmField, UserFormatConstants.UNKNOWN_STRING, CRMFieldDataType.STRING,
                        getCompareOperatorsForType(CRMFieldDataType.STRING));
            }
        }

        @Override
        public void visit(final QueryMasterFieldAlias masterField) {
            // The data type comes from the static master definitions, while the label comes from
            // masterFieldNames, so an unregistered id throws there.
            CRMFieldDataType type = QueryStaticDefinitions.getDataTypeForMasterId(masterField.getFieldId());
            criteriaField =
                new CriteriaField(masterField, translateMasterField(masterField.getFieldId()), type,
                    getCompareOperatorsForType(type));
        }

        public CriteriaField getCriteriaField(final QueryDbAlias alias) {
            alias.accept(this);
            return criteriaField;
        }
    }

    public static CriteriaField cretateCriteriaField(QueryDbAlias field) {
        return new QueryAliasVisitorImpl().getCriteriaField(field);
    }

    public static List<CriteriaField> getCRMCriteriaFields() {
        List<CriteriaField> crmCriteriaFields = new ArrayList<>();
        // One field per cached CRM field, in the cache's order, each with operators picked from
        // its type and restrictions.
        for (CRMFieldInfoLight field : getCCAdministrator().getObjectsCache().getCRMFields().getValues()) {
            crmCriteriaFields.add(new CriteriaField(new QueryCrmFieldAlias(field.getId().longValue()),
                field.getName(), field.getDataType(), field.getRestrictions(), getCompareOperators(field)));
        }
        return crmCriteriaFields;
    }

    /**
     * Both overloads apply the same type-and-restriction rule and differ only in where they read
     * the data type and restrictions.
     */
    public static CompareOperator[] getCompareOperators(CRMFieldInfoLight field) {
        CRMFieldDataType dataType = field.getDataType();
        Collection<CRMFieldRestrictionValue> restrictions = field.getRestrictions();
        return getCompareOperatorsForType(dataType, restrictions);
    }

    public static CompareOperator[] getCompareOperators(CAVFullValue field) {
        CRMFieldDataType dataType = field.getType();
        Collection<CRMFieldRestrictionValue> restrictions = field.getFieldRestrictions();
        return getCompareOperatorsForType(dataType, restrictions);
    }

    public static List<CriteriaField> getMasterCriteriaFields() {
        List<CriteriaField> masterCriteriaFields = new ArrayList<>();
        for (Map.Entry<Long, String> masterEntry : masterFieldNames.entrySet()) {
            CRMFieldDataType type = QueryStaticDefinitions.getDataTypeForMasterId(masterEntry.getKey());
            masterCriteriaFields.add(new CriteriaField(new QueryMasterFieldAlias(masterEntry.getKey().longValue()),
                masterEntry.getValue(), type, getCompareOperatorsForType(type)));
        }
        return masterCriteriaFields;
    }

    /**
     * CRM fields whose names appear here are the only ones offered as function parameters.
     */
    private static final Collection<String> NUMBERS = Arrays.asList(CRMRecordValue.NUMBER_FIELDS);

    /**
     * For each function definition, each parameter position (keys 0, 1, ...) gets a list of
     * candidate number fields; the first candidate becomes the default argument, and a position
     * with no candidates is left out of the default alias.
     */
    @SuppressWarnings("boxing")
    public static List<CriteriaField> getFunctionCriteriaFields() {
        List<CriteriaField> functionCriteriaFields = new ArrayList<>();
        for (QueryDbFunctionDefinition functionDefinition : QueryStaticDefinitions.functions) {
            List<CriteriaField> parameters = new ArrayList<>();
            Map<Long, List<CriteriaField>> params = new HashMap<>();
            long id = 0L;
            for (Class<?> clz : functionDefinition.getParameterTypes()) {
                // Only number-field parameters are supported; candidates are cached CRM fields
                // matched by name against NUMBER_FIELDS.
                if (QueryCrmNumberFieldAlias.class.isAssignableFrom(clz)) {
                    for (CRMFieldInfoLight field : getCCAdministrator().getObjectsCache().getCRMFields().getValues()) {
                        if (NUMBERS.contains(field.getName())) {
                            CompareOperator[] operatorsForType = getCompareOperators(field);
                            parameters
                                .add(new CriteriaField(new QueryCrmNumberFieldAlias(field.getId().longValue()),
                                    field.getName(), field.getDataType(), field.getRestrictions(),
                                    operatorsForType));
                        }
                    }
                } else {
                    // Any other parameter type aborts building the whole list, not just that
                    // function.
                    throw new IllegalArgumentException("Unexpected class for function: " + functionDefinition.getName()
                        + ", class: " + clz);
                }

                params.put(id++, parameters);
            }

            List<QueryAlias> functionParameters = new ArrayList<>();
            for (Map.Entry<Long, List<CriteriaField>> p : params.entrySet()) {
                if (!p.getValue().isEmpty()) {
                    functionParameters.add(p.getValue().get(0).getQuery());
                }
            }

            // Each function field carries its label, return type, parameter candidates, fixed
            // choices, validator and allowed operators.
            functionCriteriaFields.add(new CriteriaFieldFunction(new QueryDbFunctionAlias(functionDefinition.getName(),
                functionParameters), functionNames.get(functionDefinition.getName()),
                functionDefinition.getReturnDataType(), params,
                getPredefinedValuesForFunction(functionDefinition.getName()), functionDefinition.getValidator(),
                getCompareOperatorsForFunction(functionDefinition.getName())));
        }

        return functionCriteriaFields;
    }

    /**
     * Only three functions have a fixed list of choices; every other name gets null.
     */
    private static Collection<NamedIdObject<Long>> getPredefinedValuesForFunction(String functionName) {
        if (functionName.equals("getLastDisposition")) {
            return createDispositions();
        } else if (functionName.equals("getLastAttemptedNumberIndex")) {
            return createNumberIndexes();
        } else if (functionName.equals("getTimeZoneGmtOffset")) {
            return createGMTOffsets();
        }
        return null;
    }

    @SuppressWarnings("boxing")
    private static Collection<NamedIdObject<Long>> createDispositions() {
        List<NamedIdObject<Long>> values = new ArrayList<>();
        // Disposition ids become option ids, so a chosen option matches a QueryDispositionId
        // value.
        for (PDDispositionFullValue disposition : getCCAdministrator().getObjectsCache().getDispositions()
            .getValues()) {
            values.add(NamedIdObject.Factory.create(disposition.getId(), disposition.getName()));
        }
        // Options are sorted with NamedObjectComparator, whatever order the cache returns.
        Collections.sort(values, NamedObjectComparator.<NamedIdObject<Long>> getInstance());
        return values;
    }

    @SuppressWarnings("boxing")
    private static Collection<NamedIdObject<Long>> createNumberIndexes() {
        Collection<NamedIdObject<Long>> values = new ArrayList<>();
        // Ids 0 to 2 match the positions that visit(QueryLastNumberIndex) reads from
        // NUMBER_FIELDS, so the array needs at least three entries.
        for (int i = 0; i < 3; i++) {
            values.add(NamedIdObject.Factory.create((long)i, CRMRecordValue.NUMBER_FIELDS[i]));
        }

        return values;
    }

    @SuppressWarnings("boxing")
    private static Collection<NamedIdObject<Long>> createGMTOffsets() {
        Collection<NamedIdObject<Long>> values = new ArrayList<>();
        // Offsets run from -12 to 13 inclusive, 26 entries; for i = -5 the label is TEXT_GMT
        // followed by " -5".
        for (int i = -12; i < 14; i++) {
            values.add(NamedIdObject.Factory.create((long)i, Strings.TEXT_GMT + ' ' + i));
        }

        return values;
    }

    /**
     * These arrays are returned by reference from getCompareOperatorsForType and shared by all
     * callers, so callers must not change them.
     */
    private static final CompareOperator[] SET_OPERATORS = new CompareOperator[] {
        CompareOperator.EQUALS,
        CompareOperator.NOT_EQUAL_TO,
        CompareOperator.IS_NULL,
        CompareOperator.IS_NOT_NULL };

    private static final CompareOperator[] BOOLEAN_OPERATORS = new CompareOperator[] {
        CompareOperator.EQUALS };

    /**
     * Only equality and ordering: no text matching and no null checks.
     */
    private static final CompareOperator[] ALL_EXCEPT_CONTAINS_OPERATORS = new CompareOperator[] {
        CompareOperator.EQUALS,
        CompareOperator.NOT_EQUAL_TO,
        CompareOperator.LESS_THAN,
        CompareOperator.GREATER_THAN,
        CompareOperator.LESS_OR_EQUAL_THAN,
        CompareOperator.GREATER_OR_EQUAL_THAN };

    /**
     * Every text and ordering operator, but neither IS_NULL nor IS_NOT_NULL.
     */
    private static final CompareOperator[] ALL_EXCEPT_NULLS_OPERATORS = new CompareOperator[] {
        CompareOperator.LIKE,
        CompareOperator.EQUALS,
        CompareOperator.NOT_EQUAL_TO,
        CompareOperator.LESS_THAN,
        CompareOperator.GREATER_THAN,
        CompareOperator.LESS_OR_EQUAL_THAN,
        CompareOperator.GREATER_OR_EQUAL_THAN,
        CompareOperator.CONTAINS,
        CompareOperator.STARTS_WITH,
        CompareOperator.ENDS_WITH, };

    private static final CompareOperator[] ALL_VALID_OPERATORS = new CompareOperator[] {
        CompareOperator.LIKE,
        CompareOperator.EQUALS,
        CompareOperator.NOT_EQUAL_TO,
        CompareOperator.IS_NULL,
        CompareOperator.IS_NOT_NULL,
        CompareOperator.LESS_THAN,
        CompareOperator.GREATER_THAN,
        CompareOperator.LESS_OR_EQUAL_THAN,
        CompareOperator.GREATER_OR_EQUAL_THAN,
        CompareOperator.CONTAINS,
        CompareOperator.STARTS_WITH,
        CompareOperator.ENDS_WITH, };

    public static CompareOperator[] getAllValidOperators() {
        // A copy is returned so changes by the caller cannot alter the shared constant.
        return Arrays.copyOf(ALL_VALID_OPERATORS, ALL_VALID_OPERATORS.length);
    }

    public static boolean isCriteriaValueDynamic(CriteriaValue value) {
        // A one-element array lets the anonymous visitor set a flag that a captured local variable
        // could not take.
        final boolean[] isDynamicValue = new boolean[] { false };
        value.getQuery().accept(new QueryConstantVisitor() {
            @Override
            public void visit(QueryScalar scalar) {
            }

            @Override
            public void visit(QueryLastNumberIndex index) {
            }

            @Override
            public void visit(QueryDispositionId dispositionId) {
            }

            // Only a time period counts as dynamic, since it is relative to when the query runs;
            // scalars, disposition ids and number indexes are fixed.
            @Override
            public void visit(QueryTimePeriod period) {
                isDynamicValue[0] = true;
            }
        });
        return isDynamicValue[0];
    }

    public static TYPE getOperationTranslatorType(
        CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> condition) {
        CriteriaField selectedField = condition.getField();
        // The set kind comes from the field's restrictions and takes precedence over its data
        // type.
        FieldSetType fieldSetType = FieldSetType.getFieldSetType(selectedField.getRestrictions());
        switch (fieldSetType) {
        case SET:
            return TYPE.VIEW_SET;
        case MULTUSET:
            return TYPE.VIEW_MULTISET;
        case NOT_SET:
            CRMFieldDataType type = selectedField.getDataType();
            // A DATE field compared against a QueryTimePeriod yields TIME_APPROXIMATE; against a
            // scalar it yields TIME.
            if (type == CRMFieldDataType.DATE_TIME || type == CRMFieldDataType.DATE || type == CRMFieldDataType.TIME) {
                return isCriteriaValueDynamic(condition.getValue()) ? TYPE.TIME_APPROXIMATE : TYPE.TIME;
            }
            // Non-date fields that are not sets are all rendered as LONG, strings included.
            return TYPE.LONG;
        default:
            throw new IllegalStateException("Unknown FieldSetType: " + fieldSetType);
        }
    }

    public static CompareOperator[] getCompareOperatorsForType(CRMFieldDataType type, FieldSetType fieldType) {

        // Set restrictions override the data type: such fields get only equality and null checks.
        if (fieldType == FieldSetType.SET || fieldType == FieldSetType.MULTUSET) {
            return SET_OPERATORS;
        }
        switch (type) {
        case BOOLEAN:
            return BOOLEAN_OPERATORS;
        case DATE:
        case DATE_TIME:
        case TIME:
            // Date and time types share the equality and ordering set with the numeric types
            // below.
            return ALL_EXCEPT_CONTAINS_OPERATORS;
        case NUMBER:
        case PERCENT:
        case CURRENCY:
            return ALL_EXCEPT_CONTAINS_OPERATORS;
        default:
            // Any other type, such as STRING, gets the text operators but no null checks.
            return ALL_EXCEPT_NULLS_OPERATORS;
        }
    }

    public static CompareOperator[] getCompareOperatorsForType(CRMFieldDataType type,
            Collection<CRMFieldRestrictionValue> restrictions) {
        FieldSetType fieldSetType = FieldSetType.getFieldSetType(restrictions);
        return getCompareOperatorsForType(type, fieldSetType);
    }

    public static CompareOperator[] getCompareOperatorsForType(CRMFieldDataType type) {
        // Treats the type as having no set restrictions.
        return getCompareOperatorsForType(type, FieldSetType.NOT_SET);
    }

    private static CompareOperator[] getCompareOperatorsForFunction(String functionName) {
        // These two functions return ids from a fixed list, so only equality and inequality make
        // sense.
        if (functionName.equals("getLastDisposition") || functionName.equals("getLastAttemptedNumberIndex")) {
            return new CompareOperator[] { CompareOperator.EQUALS, CompareOperator.NOT_EQUAL_TO };
        }
        return ALL_EXCEPT_CONTAINS_OPERATORS;
    }

    /**
     * Only static members, so the constructor is private.
     */
    private CriteriaUtils() {
    }
}
