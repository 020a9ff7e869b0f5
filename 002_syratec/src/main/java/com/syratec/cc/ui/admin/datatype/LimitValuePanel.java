/*
 * Shows one editing widget for a field's limit value, picked by data type, in a card layout.
 * update() builds the widget for the current type on first use, caches it in the map, marks that
 * one active and brings its card forward; setType and every model change call update.
 * setLimitValue and getLimitValue talk only to the active widget, and each widget relays its own
 * edits to the single ChangeListener given at construction. Numbers use a filtered text field,
 * string-like types an integer spinner, date and time types a typed component from the shared
 * factory, and boolean and phone an empty placeholder.
 */
package com.syratec.cc.ui.admin.datatype;

import com.syratec.cc.ui.common.crmfieldtype.TypeException;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponent;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponentFactory;
import com.syratec.cc.ui.common.crmfieldtype.ValueChangeListener;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Logger;

import java.awt.CardLayout;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

final class LimitValuePanel extends JPanel {
	private static final Logger LOG = new Logger(LimitValuePanel.class);

	/**
	 * Inclusive bounds for the number field; an edit whose resulting text parses outside them is
	 * dropped.
	 */
	private static final Double MIN_NUMBER = -1.0E25;
	private static final Double MAX_NUMBER = 1.0E25;
	private static final Integer MIN_STRING = 0;

	/**
	 * One cached widget per data type, kept so switching back reuses its state and its already
	 * attached listener.
	 */
	private final Map<CRMFieldDataType, LimitValueComponent> components =
	        new HashMap<CRMFieldDataType, LimitValueComponent>();
	private final DataTypeModel model;
	/**
	 * The type whose card is shown; it starts from the model but afterwards changes only through
	 * setType.
	 */
	private CRMFieldDataType dataType;
	private final ChangeListener listener;

	LimitValuePanel(final DataTypeModel model, final ChangeListener listener) {
		this.model = model;
		dataType = model.getDataType();
		this.listener = listener;
		setLayout(new CardLayout());
		// The first card is built before the model listener exists; later model changes rerun
		// update with the panel's own type, which reactivates the card and, for typed widgets,
		// reapplies the model's display format.
		update();
		model.addListener(new ModelListener() {
			@Override
            public void changed() {
				update();
			}
		});
	}

	@Override
    public void setEnabled(boolean enabled) {
		// Only the current type's widget is switched, and the panel's own enabled flag is left
		// unchanged.
		if (components.containsKey(dataType)) {
			components.get(dataType).setEnabled(enabled);
		}
	}

	void setType(final CRMFieldDataType type) {
		LOG.entering("setType", new Object[] { type });
		// Selecting the current type again does nothing, so no card is reshown.
		if (!dataType.equals(type)) {
			dataType = type;
			update();
		}
	}

	void setLimitValue(final String value) {
		LOG.entering("setLimitValue", new Object[] { value });
		// Writes go only to the active widget; inactive cached widgets keep their old values.
		for (LimitValueComponent component : components.values()) {
			if (component.isActive()) {
				component.setValue(value);
			}
		}
	}

	String getLimitValue() {
		for (LimitValueComponent component : components.values()) {
			if (component.isActive()) {
				return component.getValue();
			}
		}
		// update marks one widget active, so this is reached only if update has not completed for
		// the current type.
		throw new IllegalStateException("There is no active component for CRMFieldDataType: "
		        + dataType);
	}

	private void update() {
		LOG.entering("update", new Object[] {});
		// The listener is attached once, at creation, so repeated updates never register it twice.
		if (!components.containsKey(dataType)) {
			final LimitValueComponent newComponent =
			        createLimitValueComponent(dataType, model.getTypeSettings());
			newComponent.addListener(listener);
			components.put(dataType, newComponent);
		}
		// This runs after the put, so a newly built widget is activated too, and activating shows
		// the card named after its type.
		for (LimitValueComponent component : components.values()) {
			if (component.getDataType() == dataType) {
				component.activate();
			} else {
				component.deactivate();
			}
		}
	}

	private LimitValueComponent createLimitValueComponent(final CRMFieldDataType dataType,
	        final TypeSettings typeSettings) {
		final LimitValueComponent component;
		// A type without a case here throws IllegalArgumentException.
		switch (dataType) {
		case BOOLEAN:
		case PHONE:
			component = new DummyComponent(dataType);
			break;
		case CURRENCY:
		case PERCENT:
		case NUMBER:
			component = new TextFieldComponent(dataType);
			break;
		case STRING:
		case EMAIL:
		case URL:
			// The limit is an integer chosen in a spinner from MIN_STRING up to 2040.
			component = new SpinnerComponent(dataType, MIN_STRING, 2040);
			break;
		case DATE_TIME:
		case DATE:
		case TIME:
		case TIME_PERIOD:
			component = new TypedLimitValueComponent(dataType, typeSettings);
			break;
		default:
			throw new IllegalArgumentException("The CRMFieldDataType is unkown: " + dataType);
		}
		return component;
	}

	/**
	 * Common state for one card: its type, which is also the card name, and whether it is the card
	 * currently shown.
	 */
	private abstract class LimitValueComponent {
		private boolean active;
		private final CRMFieldDataType dataType;

		public LimitValueComponent(final CRMFieldDataType dataType) {
			this.dataType = dataType;
			active = false;
		}

		public abstract void setValue(String value);

		public abstract String getValue();

		public abstract void setEnabled(boolean enabled);

		public abstract void addListener(ChangeListener listener);

		public void activate() {
			active = true;
			final CardLayout layout = (CardLayout) LimitValuePanel.this.getLayout();
			// The key matches the name each subclass passed to add, so dataType.name() selects
			// this widget's card.
			layout.show(LimitValuePanel.this, dataType.name());
		}

		public void deactivate() {
			active = false;
		}

		public CRMFieldDataType getDataType() {
			return dataType;
		}

		public boolean isActive() {
			return active;
		}
	}

	private class TextFieldComponent extends LimitValueComponent {
		private final JTextField textField;

		public TextFieldComponent(final CRMFieldDataType dataType) {
			super(dataType);
			textField = new JTextField();
			textField.setHorizontalAlignment(SwingConstants.RIGHT);
			textField.setDocument(new PlainDocument() {
				@Override
				public void insertString(final int offset, final String inserted,
				        final AttributeSet attributes) throws BadLocationException {
					// Double.parseDouble accepts a trailing d, D, f or F, so these letters are
					// refused outright to keep such suffixes out of the text.
					if (inserted.indexOf("d") != -1 || inserted.indexOf("D") != -1
					        || inserted.indexOf("f") != -1 || inserted.indexOf("F") != -1) {
						return;
					} else {
						String result;
						// The check runs on the text as it would read after the insertion, e.g.
						// existing 12 plus 3 at offset 2 gives 123.
						if (getLength() > 0) { // any existing text
							String current = getText(0, getLength());
							StringBuilder builder = new StringBuilder(current);
							builder.insert(offset, inserted);
							result = builder.toString();
						} else { // first digit input
							// A lone minus sign does not parse, so it is let through as the first
							// character to allow negative numbers.
							if (inserted.equals("-")) {
								super.insertString(offset, inserted, attributes);
								return;
							}

							result = inserted;
						}
						try {
							Double d = Double.parseDouble(result);
							if (d > MAX_NUMBER)
								return;
							if (d < MIN_NUMBER)
								return;
							// The text may also hold at most 16 characters; for example 1e30 fails
							// the range check and 12345678901234567 the length check.
							if (result.length() > 16)
								return;
							super.insertString(offset, inserted, attributes);
						} catch (NumberFormatException ex) {
							// not a number, the input is rejected
						}
					}
				}
			});

			// add goes to the enclosing panel, since LimitValueComponent is not itself a
			// container.
			add(textField, dataType.name());
		}

		@Override
		public String getValue() {
			return textField.getText();
		}

		@Override
		public void setValue(final String value) {
			LOG.entering("setValue", new Object[] { value });
			// null shows as an empty field; equal text is skipped so no document events, and so no
			// listener call, fire.
			final String newValue = value != null ? value : "";
			final String oldValue = textField.getText();
			if (newValue.equals(oldValue)) {
				return;
			}
			// setText passes through the same insertString check, so text that fails it is not
			// shown.
			textField.setText(newValue);
		}

		@Override
		public void setEnabled(final boolean enabled) {
			textField.setEnabled(enabled);
		}

		@Override
		public void addListener(final ChangeListener listener) {
			textField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
				@Override
                protected void update(final DocumentEvent e) {
					// Every insert or removal notifies with a null event, so listeners must not
					// read the event.
					listener.stateChanged(null);
				}
			});
		}
	}

	private class SpinnerComponent extends LimitValueComponent {
		private final JSpinner spinner;

		public SpinnerComponent(final CRMFieldDataType dataType, final int min, final int max) {
			super(dataType);
			spinner = UIUtils.createIntegerSpinner(min, max);
			// The spinner shows its minimum until setValue supplies a value.
			UIUtils.setInteger(spinner, min);
			UIUtils.setSpinnerEditable(spinner, true);
			add(spinner, dataType.name());
		}

		@Override
		public String getValue() {
			return String.valueOf(spinner.getValue());
		}

		@Override
		public void setValue(final String value) {
			LOG.entering("setValue", new Object[] { value });
			final String oldValue = String.valueOf(spinner.getValue());
			// null or unchanged text is ignored; text that is not an integer is logged and leaves
			// the spinner as it was.
			if (value == null || value.equals(oldValue)) {
				return;
			}
			try {
				final Integer newValue = Integer.valueOf(value);
				final SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
				model.setValue(newValue);
			} catch (final NumberFormatException e) {
				LOG.warn("Number is invalid");
			}
		}

		@Override
		public void setEnabled(final boolean enabled) {
			spinner.setEnabled(enabled);
		}

		@Override
		public void addListener(final ChangeListener listener) {
			spinner.addChangeListener(listener);
		}
	}

	private class TypedLimitValueComponent extends LimitValueComponent {
		private final TypedComponent component;

		public TypedLimitValueComponent(final CRMFieldDataType dataType,
		        final TypeSettings typeSettings) {
			super(dataType);
			component =
			        TypedComponentFactory.create(dataType, Collections.emptyList(),
			                typeSettings);
			add(component.getComponent(), dataType.name());
		}

		@Override
		public void activate() {
			// The display format is reread from the model on each activation, so model changes
			// reach this widget through update.
			component.setDisplayFormat(LimitValuePanel.this.model);
			super.activate();
		}

		@Override
		public String getValue() {
			try {
				return component.getText();
			} catch (TypeException ex) {
				// An entry that cannot be read yields this fixed string instead of an exception.
				return "7c26c097-fddf-4cdb-8c87-ab7670ade991-WRONG_VALUE-1f786a87-6bca-47f0-a92f-0daf805898fc";
			}
		}

		@Override
		public void setValue(final String value) {
			LOG.entering("setValue", new Object[] { value });
			try {
				final String oldValue;
				try {
					oldValue = String.valueOf(component.getText());
				} catch (final TypeException invalid) {
					// Text that cannot be read is always replaced by the new value.
					component.setText(value);
					return;
				}
				// Text equal to the current value is not written again.
				if (value == null && oldValue == null || oldValue != null && oldValue.equals(value)) {
					return;
				}

				component.setText(value);
			} catch (final TypeException e) {
				// A value the typed component rejects is logged and otherwise ignored.
				LOG.warn("Value is invalid: " + e.getMessage());
			}
		}

		@Override
		public void setEnabled(final boolean enabled) {
			// Disabling makes the typed component non-editable.
			component.setEditable(enabled);
		}

		@Override
		public void addListener(final ChangeListener listener) {
			component.addListener(new ValueChangeListener() {
				@Override
                public void valueChanged(final String text) {
					listener.stateChanged(null);
				}
			});
		}
	}

	/**
	 * Placeholder for types without a limit: an empty card that ignores input, notifies nobody and
	 * reports a null value.
	 */
	private class DummyComponent extends LimitValueComponent {
		public DummyComponent(final CRMFieldDataType dataType) {
			super(dataType);
			add(new JPanel(), dataType.name());
		}

		@Override
		public void setValue(final String value) {
		};

		@Override
		public String getValue() {
			return null;
		}

		@Override
		public void setEnabled(final boolean enabled) {
		}

		@Override
		public void addListener(final ChangeListener listener) {
		}
	}

}
