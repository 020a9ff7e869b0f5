/*
 * Holds the column layout of one search view: every column, the user's current selection, and
 * named column sets read from the "dynamic-columns" configuration under the view name. The
 * selection is kept as titles, while column sets and saved layouts use ids. Ids are turned into
 * titles through columnsMap, and titles back into columns through columnsByNameMap. Applying a
 * set, or loading the user's last layout from the database, replaces the selection and rebuilds
 * dynamicColumns. saveSelectedColumns stores the ids of dynamicColumns for the logged-in user and
 * this view.
 */
package com.syratec.sat.search;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SatUserColumnsLocal;
import com.syratec.inf.interfaces.SatUserColumnsLocalHome;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamiccolumns.ColumnsSet;
import com.syratec.sat.seam.Components;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.log4j.Level;

@AutoCoverage
@ToString
public class SearchColumns {
	private static final Logger LOG = new Logger(SearchColumns.class);
	/**
	 * Pseudo set name that always heads the list from getColumnsSets and stands for every column,
	 * in declaration order.
	 */
	private static final String ALL_COLUMNS = "[ ALL COLUMNS ]";

    private Components components = new Components();

    private VccConfig vccConfig = new VccConfig("dynamic-columns");

    private final String viewName;
    @Getter
    private final List<SearchColumn> columns;
    @ToString.Exclude
    private Map<String, SearchColumn> columnsByNameMap;

    /**
     * Titles of the selected columns - columns neither selected nor marked visible are hidden from user
     */
    @Getter
    private Collection<String> selectedColumns;

    @Getter
    private List<SearchColumn> dynamicColumns;
    @Getter
    private final boolean dynamic;
    @ToString.Exclude
    private final Map<String, SearchColumn> columnsMap;

    @Getter
    @Setter
    private String selectedColumnsSet;

    /**
     * TreeMap, so set names come back sorted.
     */
    private Map<String, ColumnsSet> columnsSetsMap;


    public SearchColumns(boolean dynamic, Collection<SearchColumn> columns) {
        this(null, dynamic, columns);
    }

    /**
     * A null viewName loads no column sets, and saving or loading then queries with a null view
     * name.
     */
    public SearchColumns(String viewName, boolean dynamic, Collection<SearchColumn> columns) {
        LOG.entering("<init>", viewName, dynamic, columns);
        this.viewName = viewName;
        this.dynamic = dynamic;
        this.columns = Collections.unmodifiableList(
                columns == null
                ? Collections.emptyList()
                : new ArrayList<>(columns));
        this.columnsMap = new LinkedHashMap<>();
        this.columnsByNameMap = new HashMap<>();
        for (SearchColumn column : this.columns) {
            columnsMap.put(column.getId(), column);
            columnsByNameMap.put(column.getTitle(), column);
        }
        // Starts with every column selected, in declaration order.
        setSelectedColumns(this.columns.stream().map(SearchColumn::getTitle).collect(Collectors.toList()));

        // Each configured string is parsed by ColumnsSet.create, and strings that yield null are
        // dropped.
        Collection<ColumnsSet> columnsSets = viewName == null
                ? Collections.emptyList()
                : vccConfig.getMultiStringProperty(viewName).stream()
                .map(ColumnsSet::create)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        // Collectors.toMap throws IllegalStateException if two sets share a name.
        this.columnsSetsMap = new TreeMap<>(
                columnsSets.stream().collect(
                        Collectors.toMap(ColumnsSet::getName, set -> set)));
        LOG.debug("columnsSetsMap: " + this.columnsSetsMap);
    }

    public interface SearchColumnsFactory {
        SearchColumns create(String viewName, boolean dynamic, Collection<SearchColumn> columns);
    }

    public boolean isAnyVisible(String... columnIds) {
        return Stream.of(columnIds).anyMatch(this::isVisible);
    }
    
    /**
     * Ids that match no column count as visible, and a column flagged visible shows whether or not
     * it is selected.
     */
    public boolean isVisible(String columnId) {
        SearchColumn searchColumn = columnsMap.get(columnId);
        return searchColumn == null || searchColumn.isVisible() || selectedColumns.contains(searchColumn.getTitle());
    }
 
    /**
     * Titles not selected, sorted alphabetically, so they no longer follow declaration order.
     */
    public List<String> getAvailableColumns() {
        return columns.stream()
                .map(SearchColumn::getTitle)
                .filter(c -> !selectedColumns.contains(c))
                .sorted()
                .collect(Collectors.toList());

    }

    public void setAvailableColumns(List<String> columns) {
        // intentionally empty; available columns are derived from the selection
    }

    public void setSelectedColumns(Collection<String> selectedColumns) {
        this.selectedColumns = selectedColumns;
        // dynamicColumns follows the order of the given titles, so it is the order in which
        // columns are shown and saved.
        dynamicColumns = selectedColumns.stream().map(columnsByNameMap::get).collect(Collectors.toList());
    }


    // --- INTERACTION ----------------------------------------------------------------------------------


    public List<String> getColumnsSets() {
        // For sets "B" and "A" this returns [ALL_COLUMNS, "A", "B"].
        List<String> result = new ArrayList<>(columnsSetsMap.keySet());
        result.add(0, ALL_COLUMNS);
        return result;
    }
    
    public void applySelectedColumnsSet(String columnsSetName) {
        selectedColumnsSet = columnsSetName;
        applySelectedColumnsSet();
    }

    public void applySelectedColumnsSet() {
        LOG.entering("applySelectedColumnsSet", selectedColumnsSet);
        // Rewrites the field too, so a null or unknown name such as "Old" reads back as
        // ALL_COLUMNS and selects every column.
        if (selectedColumnsSet == null || !columnsSetsMap.containsKey(selectedColumnsSet)) {
            selectedColumnsSet = ALL_COLUMNS;
        }

        if (ALL_COLUMNS.equals(selectedColumnsSet)) {
            applySelectedColumnsSet(columns.stream().map(SearchColumn::getId));
        } else {
            applySelectedColumnsSet(columnsSetsMap.get(selectedColumnsSet).getColumnIds().stream());
        }
    }

    /**
     * Keeps the order of the given ids and silently skips ids with no matching column.
     */
    private void applySelectedColumnsSet(Stream<String> columnsIds) {
        List<String> columnsNames = columnsIds

                .map(columnsMap::get).filter(Objects::nonNull)
                .map(SearchColumn::getTitle).collect(Collectors.toList());

        setSelectedColumns(columnsNames);
    }

    public void saveSelectedColumns() {
        LOG.entering(Level.INFO, "saveSelectedColumns", components.loggedInUser().getUser());
        // Joins any transaction already open; the row is found by user id and view name, and only
        // the first match is used.
        try (Transaction tx = components.transactionManager().beginJoinableTransaction()) {
            SatUserColumnsLocalHome home = components.localHomesFactory().createSatUserColumnsHome();
            QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("c.user.id", components.loggedInUser().getUserId());
            ql.addEqualsCondition("c.viewName", viewName);
            Collection<SatUserColumnsLocal> items = home.executeQL(
                    ql.getSelectQuery("SatUserColumns", "c"), ql.getParamsArray());
            SatUserColumnsLocal dbItem;
            if (items.isEmpty()) {
                // A new row starts with an empty column string, which is overwritten just below.
                dbItem = home.create(components.loggedInUser().getUser(), viewName, "");
            } else {
                dbItem = items.iterator().next();
            }
            // Ids are stored comma-separated, e.g. "name,date", which loadLastColumnsFromDB splits
            // back apart.
            dbItem.setColumns(StrUtils.join(dynamicColumns.stream().map(SearchColumn::getId).iterator(), ","));
            tx.commit();
        } catch (FinderException | CreateException | RuntimeException e) {
            LOG.error(e);
        }
    }

    /**
     * Falls back to the given set when nothing is saved or loading fails; a null or unknown set
     * name ends as all columns.
     */
    public void loadLastColumns(String defaultColumnsSet) {
        LOG.entering("loadLastColumns", defaultColumnsSet);
        try {
        	loadLastColumnsFromDB();
        } catch (KnownException e) {
        	LOG.debug(e.getMessage());
        	applySelectedColumnsSet(defaultColumnsSet == null ? ALL_COLUMNS : defaultColumnsSet);
        } catch (RuntimeException e) {
            LOG.error(e);
            applySelectedColumnsSet(defaultColumnsSet == null ? ALL_COLUMNS : defaultColumnsSet);
        }
    }

	private void loadLastColumnsFromDB() throws KnownException {
		try (Transaction tx = components.transactionManager().beginJoinableTransaction()) {

            SatUserColumnsLocalHome home = components.localHomesFactory().createSatUserColumnsHome();
            QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("c.user.id", components.loggedInUser().getUserId());
            ql.addEqualsCondition("c.viewName", viewName);
            Collection<SatUserColumnsLocal> items = home.executeQL(
                    ql.getSelectQuery("SatUserColumns", "c"), ql.getParamsArray());
            if (items.isEmpty()) {
               // Signals the normal "nothing saved yet" case, which the caller logs only at debug
               // level.
               throw new KnownException("there is no saved 'last columns'");
            }
            
            
            String lastColumns = items.iterator().next().getColumns();
            LOG.debug("apply last columns from DB: " + lastColumns);
            // A stored empty string splits into one empty id that matches no column, leaving the
            // selection empty.
            applySelectedColumnsSet(Stream.of(lastColumns.split(",")));
            
        } catch (FinderException e) {
        	// Wrapped unchecked, so loadLastColumns handles it in its RuntimeException branch and
        	// logs it as an error.
        	throw new RuntimeException(e);
		}
	}
}
