/*
 * Gives access to a partition's contact table in a customer database. createInstance opens one
 * connection, optionally creates the table, then reads its column metadata once into the fields
 * map, which later methods only read. getRecord and lookupRecords turn rows into CRMRecordValue
 * objects with every field read as text, and lookupRecords compiles criteria into a parameterized
 * WHERE joined by AND, OR or a numbered custom expression. addRecord and updateRecord write only
 * record attributes that match a column, after a length check. Each database method opens its own
 * connection and closes it in a finally block.
 */
package com.syratec.inf.crm;

import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.LegacyCrmCriteriaCondition;
import com.syratec.expression.ConditionGrouping;
import com.syratec.inf.DBInfo;
import com.syratec.inf.SqlUtil;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfo;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.CRMFieldValueTooLongException;
import com.syratec.inf.interfaces.CRMRecordDoesNotExistException;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.CRMTable;
import com.syratec.inf.interfaces.CrmMappedContentType;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.InfException;
import com.syratec.inf.interfaces.LegacyCrmCriteriaExtImpl;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.NamingException;

/**
 * The contact table of a partition in its customer database: table "crm_&lt;partition id&gt;",
 * an "id" key column and one column per contact field. The fields are read from the table's
 * columns; values go in and out as text.
 */
public final class CRMTableImpl implements CRMTable {

    /**
     * The key column; loadFields skips it, so it never becomes a contact field, and it is used in
     * WHERE and ORDER BY clauses.
     */
    private static final String ID_COLUMN = "id";
    /**
     * Finds each run of digits in a custom grouping expression, each read as a condition number
     * counted from 1; "1 AND (2 OR 3)" yields 1, 2 and 3.
     */
    private static final Pattern CONDITION_INDEX = Pattern.compile("\\d+");

    private final Long partitionId;
    private final DBInfo dbInfo;
    /**
     * The table name is concatenated into every statement rather than bound; for partition 42 it
     * is crm_42.
     */
    private final String tableName;
    /** The fields by lower-cased name, in column order. */
    private final Map<String, Field> fields = new LinkedHashMap<String, Field>();

    private CRMTableImpl(Long partitionId, DBInfo dbInfo) {
        this.partitionId = partitionId;
        this.dbInfo = dbInfo;
        this.tableName = "crm_" + partitionId;
    }

    /**
     * The contact table of the partition.
     *
     * @param createIfMissing whether to create the table, with the default fields, when it does
     *        not exist
     */
    public static CRMTable createInstance(Long partitionId, DBInfo dbInfo, boolean createIfMissing) throws InfException {
        CRMTableImpl table = new CRMTableImpl(partitionId, dbInfo);
        Connection connection = table.open();
        try {
            // Creating before loading lets a new table's default columns be read by loadFields on
            // the same connection.
            if (createIfMissing) {
                table.create(connection);
            }
            table.loadFields(connection);
        } catch (SQLException e) {
            throw new InfException("Can not read the contact table of partition " + partitionId, e);
        } finally {
            SqlUtil.close(connection);
        }
        return table;
    }

    @Override
    public Long getPartitionId() {
        return partitionId;
    }

    @Override
    public CRMFieldInfo getFieldInfo(String name) {
        // Lookup is case-insensitive because the map keys are lower-cased; a null name gives null
        // instead of failing.
        return name == null ? null : fields.get(name.toLowerCase());
    }

    @Override
    public List<String> getSortedExtraFieldNames() {
        List<String> names = new ArrayList<String>();
        // Default columns are excluded by exact, case-sensitive name, and the rest are sorted
        // alphabetically rather than kept in column order.
        List<String> defaults = Arrays.asList(CRMRecordValue.DEFAULT_COLS);
        for (Field field : fields.values()) {
            if (!defaults.contains(field.getName())) {
                names.add(field.getName());
            }
        }
        Collections.sort(names);
        return names;
    }

    @Override
    public CRMRecordValue getRecord(long recordId) throws InfException {
        Connection connection = open();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = connection.prepareStatement("SELECT * FROM " + tableName + " WHERE " + ID_COLUMN + " = ?");
            stmt.setLong(1, recordId);
            rs = stmt.executeQuery();
            if (!rs.next()) {
                throw new CRMRecordDoesNotExistException("No contact record " + recordId);
            }
            return toRecord(rs);
        } catch (SQLException e) {
            throw new InfException("Can not read contact record " + recordId, e);
        } finally {
            SqlUtil.close(rs);
            SqlUtil.close(stmt);
            SqlUtil.close(connection);
        }
    }

    @Override
    public List<CRMRecordValue> lookupRecords(LegacyCrmCriteriaExtImpl criteria, int maxRecords, int timeoutSeconds)
            throws InfException {
        List<String> clauses = new ArrayList<String>();
        List<String> values = new ArrayList<String>();
        List<List<String>> conditionValues = new ArrayList<List<String>>();
        // Each condition's bound values are kept both flattened in condition order and per
        // condition, so a custom expression can reorder them; an unknown field fails here, before
        // any connection is opened.
        for (LegacyCrmCriteriaCondition condition : criteria.getConditions()) {
            List<String> own = new ArrayList<String>();
            clauses.add(clause(condition, own));
            values.addAll(own);
            conditionValues.add(own);
        }
        // With no conditions there is no WHERE, so every row is returned up to maxRecords.
        String where = clauses.isEmpty() ? "" : " WHERE " + group(clauses, criteria.getGroupingType(), criteria.getCustomGrouping());
        // Placeholders of a custom expression appear in the order its numbers are written, repeats
        // included: conditions A = 'x' and B = 'y' with "2 OR 1" give (B) OR (A), so values become
        // y, x; this test must match the one in group().
        if (!clauses.isEmpty() && criteria.getGroupingType() == ConditionGrouping.CUSTOM && criteria.getCustomGrouping() != null) {
            values = customOrder(conditionValues, criteria.getCustomGrouping());
        }
        Connection connection = open();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Ordering by id makes the row limit keep the lowest ids, so repeated lookups return
            // the same rows.
            stmt = connection.prepareStatement("SELECT * FROM " + tableName + where + " ORDER BY " + ID_COLUMN);
            for (int i = 0; i < values.size(); i++) {
                stmt.setString(i + 1, values.get(i));
            }
            // Under JDBC, 0 for maxRecords or timeoutSeconds means no limit; a negative value
            // makes the driver throw SQLException, which is wrapped below.
            stmt.setMaxRows(maxRecords);
            stmt.setQueryTimeout(timeoutSeconds);
            rs = stmt.executeQuery();
            List<CRMRecordValue> records = new ArrayList<CRMRecordValue>();
            while (rs.next()) {
                records.add(toRecord(rs));
            }
            return records;
        } catch (SQLException e) {
            throw new InfException("Can not look up contact records", e);
        } finally {
            SqlUtil.close(rs);
            SqlUtil.close(stmt);
            SqlUtil.close(connection);
        }
    }

    @Override
    public void addRecord(CRMRecordValue record, EnumSet<UpdateOptions> options) throws InfException {
        // Filtering and the length check run before a connection is opened, so a too-long value
        // fails without touching the database.
        List<Field> written = writtenFields(record);
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field field : written) {
            columns.append(columns.length() == 0 ? "" : ", ").append(field.getName());
            marks.append(marks.length() == 0 ? "?" : ", ?");
        }
        // A record with no matching attributes still inserts a row, with each column left to its
        // default and the id generated.
        String sql = written.isEmpty()
                ? "INSERT INTO " + tableName + " () VALUES ()"
                : "INSERT INTO " + tableName + " (" + columns + ") VALUES (" + marks + ")";
        Connection connection = open();
        PreparedStatement stmt = null;
        ResultSet keys = null;
        try {
            stmt = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            bind(stmt, written, record);
            stmt.executeUpdate();
            keys = stmt.getGeneratedKeys();
            // If the driver returns a generated key it becomes the record's id; otherwise the
            // record keeps the id it had.
            if (keys.next()) {
                record.setRecordID(keys.getLong(1));
            }
        } catch (SQLException e) {
            throw new InfException("Can not add a contact record", e);
        } finally {
            SqlUtil.close(keys);
            SqlUtil.close(stmt);
            SqlUtil.close(connection);
        }
    }

    /** Writes the record's fields; there is no version to check, so every update is forcible. */
    @Override
    public void updateRecord(CRMRecordValue record, EnumSet<UpdateOptions> options) throws InfException {
        if (record.getRecordID() == null) {
            throw new CRMRecordDoesNotExistException("The contact record has no id");
        }
        List<Field> written = writtenFields(record);
        // With nothing to write no query runs, so in that case the id is not checked against the
        // table.
        if (written.isEmpty()) {
            return;
        }
        StringBuilder sets = new StringBuilder();
        for (Field field : written) {
            sets.append(sets.length() == 0 ? "" : ", ").append(field.getName()).append(" = ?");
        }
        Connection connection = open();
        PreparedStatement stmt = null;
        try {
            stmt = connection.prepareStatement("UPDATE " + tableName + " SET " + sets + " WHERE " + ID_COLUMN + " = ?");
            bind(stmt, written, record);
            // The id's placeholder follows the SET placeholders: with two written fields they bind
            // at 1 and 2 and the id at 3.
            stmt.setLong(written.size() + 1, record.getRecordID());
            if (stmt.executeUpdate() == 0) {
                throw new CRMRecordDoesNotExistException("No contact record " + record.getRecordID());
            }
        } catch (SQLException e) {
            throw new InfException("Can not update contact record " + record.getRecordID(), e);
        } finally {
            SqlUtil.close(stmt);
            SqlUtil.close(connection);
        }
    }

    private Connection open() throws InfException {
        try {
            // Naming and SQL failures are both wrapped as InfException, so callers handle a single
            // exception type.
            return DBCon.getCustomerConnection(dbInfo);
        } catch (NamingException | SQLException e) {
            throw new InfException("Can not reach the customer database " + dbInfo, e);
        }
    }

    private void create(Connection connection) throws SQLException {
        // IF NOT EXISTS leaves an existing table and its columns untouched; a new one gets an
        // auto-increment BIGINT key and each default column as VARCHAR(255).
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(ID_COLUMN).append(" BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY");
        for (String column : CRMRecordValue.DEFAULT_COLS) {
            sql.append(", ").append(column).append(" VARCHAR(255)");
        }
        sql.append(")");
        Statement stmt = connection.createStatement();
        try {
            stmt.executeUpdate(sql.toString());
        } finally {
            SqlUtil.close(stmt);
        }
    }

    private void loadFields(Connection connection) throws SQLException {
        DatabaseMetaData metaData = connection.getMetaData();
        ResultSet rs = metaData.getColumns(null, null, tableName, null);
        try {
            List<String> defaults = Arrays.asList(CRMRecordValue.DEFAULT_COLS);
            List<String> numbers = Arrays.asList(CRMRecordValue.NUMBER_FIELDS);
            while (rs.next()) {
                String name = rs.getString("COLUMN_NAME");
                // The key column is skipped by a case-insensitive match, so it is never written
                // from record attributes.
                if (ID_COLUMN.equalsIgnoreCase(name)) {
                    continue;
                }
                // Names in NUMBER_FIELDS, matched case-sensitively, are PHONE whatever their SQL
                // type; the others are mapped from the JDBC type code.
                CRMFieldDataType dataType = numbers.contains(name) ? CRMFieldDataType.PHONE : dataType(rs.getInt("DATA_TYPE"));
                // Only STRING and PHONE fields get a size; 0 for the others turns off the length
                // check in writtenFields.
                int size = dataType == CRMFieldDataType.STRING || dataType == CRMFieldDataType.PHONE ? rs.getInt("COLUMN_SIZE") : 0;
                // The map key is the lower-cased name while the Field keeps the reported case, and
                // its id is the column's 1-based ordinal position; names differing only in case
                // share one key, the later replacing the earlier in its original place.
                fields.put(name.toLowerCase(), new Field((long) rs.getInt("ORDINAL_POSITION"), name, dataType,
                        defaults.contains(name) ? CRMFieldType.SYSTEM : CRMFieldType.CUSTOM, size));
            }
        } finally {
            SqlUtil.close(rs);
        }
    }

    /**
     * Maps a java.sql.Types code to a field data type; any code not listed, such as VARCHAR or
     * CHAR, becomes STRING, while BIT gives BOOLEAN and TIMESTAMP gives DATE_TIME.
     */
    private static CRMFieldDataType dataType(int sqlType) {
        switch (sqlType) {
            case Types.BIGINT:
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.TINYINT:
            case Types.DECIMAL:
            case Types.NUMERIC:
            case Types.DOUBLE:
            case Types.FLOAT:
            case Types.REAL:
                return CRMFieldDataType.NUMBER;
            case Types.BIT:
            case Types.BOOLEAN:
                return CRMFieldDataType.BOOLEAN;
            case Types.DATE:
                return CRMFieldDataType.DATE;
            case Types.TIME:
                return CRMFieldDataType.TIME;
            case Types.TIMESTAMP:
                return CRMFieldDataType.DATE_TIME;
            default:
                return CRMFieldDataType.STRING;
        }
    }

    private CRMRecordValue toRecord(ResultSet rs) throws SQLException {
        CRMRecordValue record = new CRMRecordValue();
        // The id is read with getLong and every field with getString whatever its data type, so
        // numbers and dates arrive as text.
        record.setRecordID(rs.getLong(ID_COLUMN));
        for (Field field : fields.values()) {
            record.setField(field.getName(), rs.getString(field.getName()));
        }
        return record;
    }

    /** The table's fields that the record has values for. */
    private List<Field> writtenFields(CRMRecordValue record) throws CRMFieldValueTooLongException {
        List<Field> written = new ArrayList<Field>();
        // Attributes are walked in the record's own iteration order and matched
        // case-insensitively; those with no column are skipped without error.
        for (Map.Entry<String, String> entry : record.getAttributes().entrySet()) {
            Field field = fields.get(entry.getKey().toLowerCase());
            if (field == null) {
                continue;
            }
            // A null value passes and is bound as NULL; for a field of size 255, a 300-character
            // value throws before anything is written.
            if (field.size > 0 && entry.getValue() != null && entry.getValue().length() > field.size) {
                throw new CRMFieldValueTooLongException(field.getName());
            }
            written.add(field);
        }
        return written;
    }

    private static void bind(PreparedStatement stmt, List<Field> written, CRMRecordValue record) throws SQLException {
        for (int i = 0; i < written.size(); i++) {
            stmt.setString(i + 1, record.getField(written.get(i).getName()));
        }
    }

    /** The SQL of one condition, its value added to the values to bind. */
    private String clause(LegacyCrmCriteriaCondition condition, List<String> values) throws InfException {
        // String.valueOf turns a null field name into the text null, which is then looked up like
        // any other name.
        Field field = fields.get(String.valueOf(condition.crmField).toLowerCase());
        if (field == null) {
            throw new InfException("No contact field " + condition.crmField);
        }
        String column = field.getName();
        String value = condition.value == null ? null : String.valueOf(condition.value);
        switch (condition.operator) {
            // The null tests bind no value, so their per-condition value list stays empty.
            case IS_NULL:
                return column + " IS NULL";
            case IS_NOT_NULL:
                return column + " IS NOT NULL";
            case NOT_EQUAL_TO:
                return bound(column + " <> ?", value, values);
            case LESS_THAN:
                return bound(column + " < ?", value, values);
            case GREATER_THAN:
                return bound(column + " > ?", value, values);
            case LESS_OR_EQUAL_THAN:
                return bound(column + " <= ?", value, values);
            case GREATER_OR_EQUAL_THAN:
                return bound(column + " >= ?", value, values);
            // LIKE binds the caller's pattern unescaped, so its % and _ act as wildcards.
            case LIKE:
                return bound(column + " LIKE ?", value, values);
            // The other pattern operators escape the value first: CONTAINS with 50% binds %50\%%.
            case CONTAINS:
                return bound(column + " LIKE ?", "%" + SqlUtil.escapeLikeSymbols(value) + "%", values);
            case DONT_CONTAINS:
                return bound(column + " NOT LIKE ?", "%" + SqlUtil.escapeLikeSymbols(value) + "%", values);
            case STARTS_WITH:
                return bound(column + " LIKE ?", SqlUtil.escapeLikeSymbols(value) + "%", values);
            case ENDS_WITH:
                return bound(column + " LIKE ?", "%" + SqlUtil.escapeLikeSymbols(value), values);
            // EQUALS and any operator not listed use =; with a null value, = ? is never true in
            // SQL, so no rows match.
            case EQUALS:
            default:
                return bound(column + " = ?", value, values);
        }
    }

    /**
     * Each clause is wrapped in parentheses so that, substituted into a custom expression, it
     * keeps its own precedence.
     */
    private static String bound(String sql, String value, List<String> values) {
        values.add(value);
        return "(" + sql + ")";
    }

    /** Joins the clauses with AND, OR, or as the custom expression of condition numbers (from 1) says. */
    private static String group(List<String> clauses, ConditionGrouping grouping, String customGrouping) {
        // Each number is replaced by that clause and other text goes into the SQL as written:
        // clauses (a = ?) and (b IS NULL) with "1 OR 2" give ((a = ?) OR (b IS NULL)); a number of
        // 0 or above the clause count throws IndexOutOfBoundsException.
        if (grouping == ConditionGrouping.CUSTOM && customGrouping != null) {
            Matcher matcher = CONDITION_INDEX.matcher(customGrouping);
            StringBuffer sql = new StringBuffer();
            while (matcher.find()) {
                // quoteReplacement stops appendReplacement from reading $ or \ in the clause as
                // group references.
                matcher.appendReplacement(sql, Matcher.quoteReplacement(clauses.get(Integer.parseInt(matcher.group()) - 1)));
            }
            matcher.appendTail(sql);
            return "(" + sql + ")";
        }
        // ANY joins with OR; any other grouping, including CUSTOM without an expression, joins
        // with AND.
        return "(" + String.join(grouping == ConditionGrouping.ANY ? " OR " : " AND ", clauses) + ")";
    }

    /** The values of the conditions in the order the custom expression names them. */
    private static List<String> customOrder(List<List<String>> conditionValues, String customGrouping) {
        List<String> values = new ArrayList<String>();
        // Walks the same digit matches in the same order as group(), so values line up with the
        // placeholders; a repeated number adds its values again.
        Matcher matcher = CONDITION_INDEX.matcher(customGrouping);
        while (matcher.find()) {
            values.addAll(conditionValues.get(Integer.parseInt(matcher.group()) - 1));
        }
        return values;
    }

    /** A column of the contact table, as a contact field. */
    private static final class Field implements CRMFieldInfo {
        private final Long id;
        private final String name;
        private final CRMFieldDataType dataType;
        private final CRMFieldType fieldType;
        private final int size;

        Field(Long id, String name, CRMFieldDataType dataType, CRMFieldType fieldType, int size) {
            this.id = id;
            this.name = name;
            this.dataType = dataType;
            this.fieldType = fieldType;
            this.size = size;
        }

        @Override
        public Long getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public CRMFieldType getFieldType() {
            return fieldType;
        }

        @Override
        public CRMFieldDataType getDataType() {
            return dataType;
        }

        @Override
        public CrmMappedContentType getMappedContentType() {
            // Columns carry no mapping or restrictions, so every field reports NONE and an empty,
            // unmodifiable list.
            return CrmMappedContentType.NONE;
        }

        @Override
        public Collection<CRMFieldRestrictionValue> getRestrictions() {
            return Collections.emptyList();
        }
    }
}
