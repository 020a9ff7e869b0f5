/*
 * Adds per-column wildcard filtering to a JTable. A TableFilterRow of text fields sits above the
 * column header, and its edits reach update as a map from column index to wildcard. update then
 * sets the AND of those wildcards on a TableRowSorter. Listeners are told whenever the sorter
 * reports a change and whenever the filter is enabled or disabled, which installs or removes the
 * sorter.
 */
package com.syratec.cc.ui.common;

import com.syratec.util.Getter;
import com.syratec.util.ListenersProxy;
import com.syratec.util.ValueTranslator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.RowFilter;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class TableFilter {

	public interface Listener {
		void update();
	}

	private final ListenersProxy<Listener> listeners = ListenersProxy.create(Listener.class);

	private final JTable table;
	private final TableRowSorter<TableModel> rowSorter;
	private final TableFilterRow filterRow;
	private final Getter<Integer, ValueTranslator<Object, Object>> valueTranslator;

	public TableFilter(JTable table, String hint, Getter<Integer, ValueTranslator<Object, Object>> valueTranslator) {
		this.table = table;
		this.valueTranslator = valueTranslator;
		this.filterRow = new TableFilterRow(table, hint, this);
		this.rowSorter = new TableRowSorter<TableModel>(table.getModel());
		// Turning sorting off for each column present now keeps header clicks from reordering
		// rows, so the sorter only filters.
		for (int i = 0; i < table.getColumnCount(); i++) {
			this.rowSorter.setSortable(i, false);
		}
		this.rowSorter.addRowSorterListener(new RowSorterListener() {
			@Override
			public void sorterChanged(RowSorterEvent e) {
				listeners.proxy().update();
			}
		});
		this.table.setRowSorter(this.rowSorter);
	}

	public void attachTo(JScrollPane scrollPane) {
		scrollPane.setColumnHeader(new ViewportWithFilterRow(filterRow));
	}

	public void addListener(Listener listener) {
		listeners.addListener(listener);
	}

	public void removeListener(Listener listener) {
		listeners.removeListener(listener);
	}

	public void show() {
		filterRow.setVisible(true);
	}

	public void hide() {
		filterRow.setVisible(false);
	}

	public void enable() {
		table.setRowSorter(rowSorter);
		listeners.proxy().update();
	}

	public void disable() {
		table.setRowSorter(null);
		listeners.proxy().update();
	}

	/**
	 * Returns true for any installed row sorter, not only this one.
	 */
	public boolean isEnabled() {
		return table.getRowSorter() != null;
	}

	public void clear() {
		filterRow.clear();
	}

	public boolean isEmpty() {
		return filterRow.isEmpty();
	}

	/**
	 * Receives TableFilterRow's live map. An empty map gives an AND of no filters, which keeps
	 * every row. Setting the filter makes the sorter fire sorterChanged, which reaches the
	 * listeners.
	 */
	void update(Map<Integer, String> filterByIndex) {
		List<RowFilter<Object,Object>> filters = new ArrayList<RowFilter<Object,Object>>(filterByIndex.size());
		for (Map.Entry<Integer, String> e : filterByIndex.entrySet()) {
			Integer columnModelIndex = e.getKey();
			String wildcard = e.getValue();
			ValueTranslator<Object, Object> translator = getValueTranslator(columnModelIndex);
			filters.add(new TableFilterWildcard(wildcard, columnModelIndex, translator));
		}
		rowSorter.setRowFilter(RowFilter.andFilter(filters));
	}

	private ValueTranslator<Object,Object> getValueTranslator(Integer columnModelIndex) {
		return valueTranslator.get(columnModelIndex);
	}

	private static class ViewportWithFilterRow extends JViewport {
		private static final long serialVersionUID = 201812251000L;

		private final JPanel headerPane = new JPanel(new BorderLayout());

		public ViewportWithFilterRow(TableFilterRow filterRow) {
			headerPane.add(filterRow, BorderLayout.NORTH);
		}

		/**
		 * The scroll pane passes the table header here as the view. The header goes south in a
		 * panel whose north holds the filter row, and that panel becomes the real view. A view
		 * that is not a JTableHeader is not added.
		 */
		@Override
		public void setView(Component view) {
			if (view instanceof JTableHeader) {
				headerPane.add(view, BorderLayout.SOUTH);
			}
			super.setView(headerPane);
		}
	}

}
