/*
 * Provides the row of prompt text fields, one per column, that TableFilter shows above the header.
 * Each field's document carries the column index it was created for, so after columns move its
 * text still filters that column. Typed text flows through onFilterUpdate into a map from index to
 * wildcard, and the whole map is passed to TableFilter.update. Column model events keep the
 * fields' order and widths in line with the columns.
 */
package com.syratec.cc.ui.common;

import com.syratec.ui.PromptTextField;
import com.syratec.ui.SimpleDocumentAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumnModel;
import javax.swing.text.BadLocationException;

import org.apache.log4j.Logger;

class TableFilterRow extends JPanel {
	private static final long serialVersionUID = 201812251015L;

	private static final String INDEX_PROPERTY_NAME = "index"; // NON-NLS

	private final TableColumnModel tableColumnModel;
	private final Map<Integer, String> filters = new HashMap<Integer, String>(); // columnModelIndex -> wildcard
	private final TableFilter tableFilter;

	public TableFilterRow(JTable table, String prompt, TableFilter tableFilter) {
		// Zero gaps let each field's preferred width line up exactly with its column.
		super(new FlowLayout(FlowLayout.LEADING, 0, 0));
		this.tableColumnModel = table.getColumnModel();
		this.tableFilter = tableFilter;
		for (int i = 0; i < this.tableColumnModel.getColumnCount(); i++) {
			add(newPromptTextField(prompt, i));
		}
		// Only moves and width changes are handled; added or removed columns leave the fields as
		// they are.
		this.tableColumnModel.addColumnModelListener(new TableColumnModelListenerAdapter() {
			@Override
			public void columnMoved(TableColumnModelEvent e) {
				TableFilterRow.this.onColumnMoved(e.getFromIndex(), e.getToIndex());
			}

			@Override
			public void columnMarginChanged(ChangeEvent e) {
				TableFilterRow.this.onColumnMarginChanged();
			}
		});
	}

	/**
	 * Only empties the text. The filters map changes solely through the document listeners
	 * attached in newPromptTextField.
	 */
	public void clear() {
		for (int i = 0; i < getComponentCount(); i++) {
			PromptTextField promptTextField = (PromptTextField) getComponent(i);
			promptTextField.getTextField().setText("");
		}
	}

	public boolean isEmpty() {
		for (int i = 0; i < getComponentCount(); i++) {
			PromptTextField promptTextField = (PromptTextField) getComponent(i);
			if (! promptTextField.getTextField().getText().isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A null or empty wildcard drops that column's entry, so its rows reappear. The full map is
	 * turned into new filters on every change.
	 */
	void onFilterUpdate(Integer columnModelIndex, String wildcard) {
		if (wildcard == null || wildcard.isEmpty()) {
			filters.remove(columnModelIndex);
		} else {
			filters.put(columnModelIndex, wildcard);
		}
		tableFilter.update(filters);
	}

	/**
	 * Fields are paired with columns by view position, which onColumnMoved keeps in step.
	 * Revalidation is queued to run later on the event thread.
	 */
	void onColumnMarginChanged() {
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
			PromptTextField textField = (PromptTextField) getComponent(i);
			Dimension d = textField.getPreferredSize();
			d.width = tableColumnModel.getColumn(i).getWidth();
			textField.setPreferredSize(d);
		}
		// lazy layout:
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				revalidate();
			}
		});
	}

	/**
	 * Moving column 0 to 2 turns fields A, B, C into B, C, A. The moved field's document index
	 * does not change.
	 */
	void onColumnMoved(int from, int to) {
		Component moved = getComponent(from);
		remove(from);
		add(moved, to);
		validate();
	}

	/**
	 * Serialization is refused in both directions.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		throw new NotSerializableException(getClass().getName());
	}

	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		throw new NotSerializableException(getClass().getName());
	}

	/**
	 * All fields share one listener shape, so the column index stored as a document property is
	 * how the listener tells which column the text belongs to.
	 */
	private PromptTextField newPromptTextField(String prompt, int i) {
		PromptTextField tf = new PromptTextField(prompt);
		tf.getTextField().setBorder(new EmptyBorder(0, 2, 0, 0));
		tf.getTextField().getDocument().putProperty(INDEX_PROPERTY_NAME, i);
		tf.getTextField().getDocument().addDocumentListener(new AbstractDocumentListenerAdapter() {
			@Override
			protected void update(Integer columnModelIndex, String wildcard) {
				TableFilterRow.this.onFilterUpdate(columnModelIndex, wildcard);
			}
		});
		return tf;
	}

	private static abstract class AbstractDocumentListenerAdapter extends SimpleDocumentAdapter {

		private static final Logger log = Logger.getLogger(AbstractDocumentListenerAdapter.class);

		@Override
		protected void update(DocumentEvent event) {
			// Reads the document's full text on every change, so the map holds the field's current
			// text rather than the edit.
			Integer columnModelIndex = (Integer) event.getDocument().getProperty(INDEX_PROPERTY_NAME);
			try {
				String wildcard = event.getDocument().getText(0, event.getDocument().getLength());
				update(columnModelIndex, wildcard);
			} catch (BadLocationException e) {
				log.info("unexpected", e);
			}
		}

		protected abstract void update(Integer columnModelIndex, String wildcard);

	}

	private static class TableColumnModelListenerAdapter implements TableColumnModelListener {
		@Override
		public void columnSelectionChanged(ListSelectionEvent e) {
		}

		@Override
		public void columnRemoved(TableColumnModelEvent e) {
		}

		@Override
		public void columnMoved(TableColumnModelEvent e) {
		}

		@Override
		public void columnMarginChanged(ChangeEvent e) {
		}

		@Override
		public void columnAdded(TableColumnModelEvent e) {
		}
	}

}
