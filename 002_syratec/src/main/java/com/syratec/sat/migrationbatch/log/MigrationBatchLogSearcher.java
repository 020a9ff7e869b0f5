/*
 * Runs paged, sorted and filtered searches and matching counts over the batch_log table through
 * JDBC. search and getCount both pass the criteria through createStatementBuilder, so a page and
 * its total use the same WHERE clause. ParamStatementBuilder gathers the SQL text and, in the same
 * order, one setter per placeholder. prepareStatament then builds the SQL and binds those setters
 * by position. Sort fields from the caller are first mapped to column names and checked against a
 * fixed column set, because they end up as plain text in the ORDER BY clause.
 */
package com.syratec.sat.migrationbatch.log;

import com.syratec.sat.AdvancedDataModel.SortField;
import com.syratec.sat.DbConnectionFactory;
import com.syratec.sat.SearchBean;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;

import org.apache.log4j.Level;

public class MigrationBatchLogSearcher implements SearchBean.Searcher<MigrationBatchLogSearchItem, MigrationBatchLogSearchCriteria, Long> {
    private static final Logger LOG = new Logger(MigrationBatchLogSearcher.class);

    private DbConnectionFactory dbConnectionFactory = new DbConnectionFactory();
    /**
     * Maps item property names to column names where the two differ; names not in this map are
     * used unchanged.
     */
    private final Map<String, String> itemToJdbcField = buildItemToJdbcFieldMap();
    /**
     * Columns a caller may sort on; any sort field whose column is missing here is dropped.
     */
    private final Set<String> sortableColumns = buildSortableColumnSet();

    @Override
    public Collection<MigrationBatchLogSearchItem> search(MigrationBatchLogSearchCriteria searchCriteria, int offset, int limit, Collection<SortField> sortFields) {
        LOG.entering(Level.INFO, "search", new Object[]{searchCriteria, offset, limit, sortFields});

        searchCriteria.trimStringFields();

        Collection<MigrationBatchLogSearchItem> result = new ArrayList<MigrationBatchLogSearchItem>();

        Collection<SortField> jdbcSortFields = new ArrayList<SortField>();

        if (sortFields != null) {
            for (SortField field : sortFields) {
                // The name is looked up in the map and otherwise kept as given: for example,
                // "domainId" becomes "domain_id" and is kept, "batch_id" passes through unchanged,
                // and an unknown "foo" is dropped by the check below.
                String jdbcField = itemToJdbcField.getOrDefault(field.getFieldName(), field.getFieldName());
                if (jdbcField != null && sortableColumns.contains(jdbcField)) {
                    jdbcSortFields.add(new SortField(jdbcField, field.isDescending()));
                }
            }
        }

        // The connection, statement and result set are closed in reverse order by
        // try-with-resources, even when reading a row throws.
        try (Connection conn = dbConnectionFactory.getGRConnection();
                PreparedStatement stmt = prepareSelectStatement(conn, searchCriteria, limit, offset, jdbcSortFields);
                ResultSet rs = stmt.executeQuery()) {
            while (rs.next()) {
                // domain_id and group_id stay null for rows that have no value, so callers can
                // tell system rows from domain or group rows.
                result.add(new MigrationBatchLogSearchItem(
                        rs.getLong("id"),
                        getNullableLong(rs, "domain_id"),
                        getNullableLong(rs, "group_id"),
                        rs.getLong("timestamp"),
                        rs.getString("level"),
                        rs.getString("message")
                ));
            }
        } catch (SQLException e) {
            // SQLException is checked, so it is wrapped in the unchecked EJBException the
            // interface methods can throw.
            throw new EJBException("cannot load migration batch log", e);
        }

        return result;
    }

    @Override
    public int getCount(MigrationBatchLogSearchCriteria searchCriteria) {
        LOG.entering(Level.DEBUG, "getCount", new Object[]{searchCriteria});

        searchCriteria.trimStringFields();

        int result = 0;
        try (Connection conn = dbConnectionFactory.getGRConnection();
                PreparedStatement stmt = prepareCountStatement(conn, searchCriteria);
                ResultSet rs = stmt.executeQuery()) {
            while (rs.next()) {
                // The COUNT query returns a single row, so result ends up as that row's total, or
                // 0 if no row comes back.
                result = rs.getInt("total");
            }
        } catch (SQLException e) {
            throw new EJBException("cannot load migration batch log", e);
        }
        return result;
    }

    @Override
    public MigrationBatchLogSearchItem searchById(Long id) {
        // Lookup by id is not offered by this searcher; any call throws.
        throw new UnsupportedOperationException();
    }

    private static Map<String, String> buildItemToJdbcFieldMap() {
        Map<String, String> result = new HashMap<>();

        result.put("domainId", "domain_id");

        return result;
    }

    private static Set<String> buildSortableColumnSet() {
        Set<String> result = new HashSet<>();

        result.add("id");
        result.add("batch_id");
        result.add("domain_id");
        result.add("group_id");
        result.add("level");
        result.add("message");
        result.add("timestamp");

        return result;
    }

    private static Long getNullableLong(ResultSet rs, String columnLabel) throws SQLException {
        // getLong returns 0 for SQL NULL, so wasNull is the only way to tell a stored 0 from a
        // missing value.
        long v = rs.getLong(columnLabel);
        return rs.wasNull() ? null : v;
    }

    private static PreparedStatement prepareSelectStatement(Connection conn, MigrationBatchLogSearchCriteria searchCriteria,
        int limit, int offset, Collection<SortField> sortFields) throws SQLException {
        ParamStatementBuilder builder = createStatementBuilder(
                searchCriteria,
                "SELECT id, batch_id, domain_id, group_id, level, message, timestamp FROM batch_log",
                limit, offset);

        // Used only when no caller sort field survives the column check, so pages default to
        // newest first.
        builder.setDefaultOrderBy("timestamp DESC");

        builder.setOrderByFields(sortFields);

        return prepareStatament(conn, builder);
    }

    private static PreparedStatement prepareCountStatement(Connection conn, MigrationBatchLogSearchCriteria searchCriteria) throws SQLException {
        // Null limit and offset leave LIMIT and OFFSET out, so the count covers every matching
        // row.
        return prepareStatament(conn, createStatementBuilder(
                searchCriteria,
                "SELECT COUNT(*) AS total FROM batch_log",
                null, null));
    }

    private static ParamStatementBuilder createStatementBuilder(MigrationBatchLogSearchCriteria searchCriteria, String query, Integer limit, Integer offset) {
        ParamStatementBuilder builder = new ParamStatementBuilder(query, limit, offset);

        // A null criterion adds neither SQL text nor a setter, so only the filters that were set
        // appear in the WHERE clause.
        builder.addParam(PreparedStatement::setLong, searchCriteria.getDomainId(), "domain_id", "=?", "and");
        builder.addParam(PreparedStatement::setLong, searchCriteria.getMaintenanceGroupId(), "group_id", "=?", "and");
        builder.addParam(PreparedStatement::setLong, searchCriteria.getMigrationBatchId(), "batch_id", "=?", "and");
        builder.addParam(PreparedStatement::setString, searchCriteria.getLevel(), "level", "=?", " and ");
        builder.addParam(PreparedStatement::setLong, searchCriteria.getCreatedAtFromTimestamp(), "timestamp", ">=?", "and");
        builder.addParam(PreparedStatement::setLong, searchCriteria.getCreatedAtToTimestamp(), "timestamp", "<=?", "and");
        builder.addParam(PreparedStatement::setString, searchCriteria.getMessage(), "message", "like ?", "and");

        boolean hasSystemLogs = searchCriteria.getSystemLogs();
        boolean hasDomainLogs = searchCriteria.getDomainLogs();
        boolean hasMaintenanceGroupLogs = searchCriteria.getMaintenanceGroupLogs();
        // When all three kinds are wanted, no source condition is added and every row passes this
        // part of the filter.
        boolean allOptionsEnabled = hasSystemLogs && hasDomainLogs && hasMaintenanceGroupLogs;

        // Each unwanted kind adds an exclusion, and each wanted kind adds one OR term. For
        // example, system and domain on with group off gives (group_id IS NULL) AND ((domain_id IS
        // NULL AND group_id IS NULL) OR (domain_id IS NOT NULL)); the order of the OR terms does
        // not matter.
        if (!allOptionsEnabled) {
            Set<String> orSet = new HashSet<>();

            if (hasSystemLogs) {
                orSet.add("domain_id IS NULL AND group_id IS NULL");
            } else {
                builder.addCondition("domain_id IS NOT NULL OR group_id IS NOT NULL");
            }

            if (hasDomainLogs) {
                orSet.add("domain_id IS NOT NULL");
            } else {
                builder.addCondition("domain_id IS NULL");
            }

            if (hasMaintenanceGroupLogs) {
                orSet.add("group_id IS NOT NULL");
            } else {
                builder.addCondition("group_id IS NULL");
            }

            StringBuilder sb = new StringBuilder();

            for (String orCondition : orSet) {
                if (sb.length() > 0) {
                    sb.append(" OR ");
                }
                sb.append("(").append(orCondition).append(")");
            }

            // With all three kinds off, the set is empty and the blank string is ignored by
            // addCondition, while the three exclusions together match no row.
            builder.addCondition(sb.toString());
        }

        return builder;
    }

    private static PreparedStatement prepareStatament(Connection conn, ParamStatementBuilder builder) throws SQLException {
        // build must run before getParamSetters is read, because it appends the LIMIT and OFFSET
        // setters after the WHERE setters.
        String sql = builder.build();
        LOG.debug(sql);

        PreparedStatement stmt = conn.prepareStatement(sql);
        int index = 0;
        for (IParamSetter paramSetter : builder.getParamSetters()) {
            // JDBC parameter indexes start at 1. Setters are stored in the order their
            // placeholders appear in the SQL: filter values first, then LIMIT, then OFFSET.
            index++;
            paramSetter.set(stmt, index);
        }
        return stmt;
    }

    /**
     * Setter shaped like PreparedStatement::setLong, with the value passed in at call time.
     */
    interface IStmtParamSetter<T> {
        void set(PreparedStatement stmt, int index, T param) throws SQLException;
    }

    /**
     * Setter with its value already bound, so the builder only needs to supply the index.
     */
    interface IParamSetter {
        void set(PreparedStatement stmt, int index) throws SQLException;
    }

    /**
     * Each builder instance is used for one statement: the SQL text and the setter list grow
     * together as filters are added.
     */
    private static class ParamStatementBuilder {
        private String query;
        private Integer limit;
        private Integer offset;

        private StringBuilder paramsBuilder = new StringBuilder();
        private List<IParamSetter> paramSetters = new ArrayList<>();
        private Collection<SortField> orderByFields;

        private String defaultOrderBy;

        public ParamStatementBuilder(String query, Integer limit, Integer offset) {
            this.query = query;
            this.limit = limit;
            this.offset = offset;
        }

        public <T> void addParam(IStmtParamSetter<T> paramSetter, T param, String paramName, String equalityOperator, String logicOperator) {
            // The lambda captures param, turning a typed setter into one that only needs the
            // statement and the index.
            addParam((stmt, index) -> paramSetter.set(stmt, index, param), param, paramName, equalityOperator, logicOperator);
        }

        public void addParam(IParamSetter paramSetter, Object param, String paramName, String equalityOperator, String logicOperator) {
            if (param != null) {
                paramSetters.add(paramSetter);
                // The first fragment gets no logic operator. Every fragment begins with a space,
                // so two filters give " domain_id =? and group_id =?".
                if (paramsBuilder.length() > 0 && logicOperator != null) {
                    paramsBuilder.append(" ");
                    paramsBuilder.append(logicOperator);
                }

                paramsBuilder.append(" ");
                paramsBuilder.append(paramName);
                paramsBuilder.append(" ");
                paramsBuilder.append(equalityOperator);
            }
        }

        public void addCondition(String condition) {
            if (StrUtils.isBlank(condition)) {
                return;
            }

            if (paramsBuilder.length() > 0) {
                paramsBuilder.append(" AND ");
            }

            // Parentheses keep an OR inside the condition from binding to the AND-ed terms around
            // it.
            paramsBuilder.append("(").append(condition).append(")");
        }

        public String build() {
            StringBuilder sb = new StringBuilder(query);

            if (paramsBuilder.length() > 0) {
                // WHERE is added only when there is at least one filter or condition; otherwise
                // the base query runs unfiltered.
                sb.append(" WHERE");
            }
            sb.append(paramsBuilder.toString());

            appendOrderBy(sb);

            if (limit != null) {
                sb.append(" LIMIT ?");
                paramSetters.add((statement, index) -> statement.setInt(index, limit));
            }
            if (offset != null) {
                sb.append(" OFFSET ?");
                paramSetters.add((statement, index) -> statement.setInt(index, offset));
            }

            return sb.toString();
        }

        public List<IParamSetter> getParamSetters() {
            return paramSetters;
        }

        private void appendOrderBy(StringBuilder sb) {
            StringBuilder orderBy = new StringBuilder();
            // Field names are written into the SQL as they are, which is why search passes only
            // names from the sortable column set.
            if (orderByFields != null) {
                for (SortField sortField : orderByFields) {
                    if (orderBy.length() > 0) {
                        orderBy.append(",");
                    }
                    orderBy.append(sortField.getFieldName());
                    if (sortField.isDescending()) {
                        orderBy.append(" DESC");
                    }
                }
            }

            // An explicit sort always replaces the default; an empty or null field list falls back
            // to it.
            if (orderBy.length() == 0 && defaultOrderBy != null) {
                orderBy.append(defaultOrderBy);
            }

            if (orderBy.length() > 0) {
                sb.append(" ORDER BY ").append(orderBy);
            }
        }

        public void setOrderByFields(Collection<SortField> orderByFields) {
            this.orderByFields = orderByFields;
        }

        public void setDefaultOrderBy(String defaultOrderBy) {
            this.defaultOrderBy = defaultOrderBy;
        }
    }
}
