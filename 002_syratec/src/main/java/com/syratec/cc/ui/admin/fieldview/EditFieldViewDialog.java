/*
 * Dialog for editing one field-view column. The user picks a related field, either a CRM field or
 * a predefined CAV, limited to the allowed types. They also set a title of up to 64 characters, a
 * width and a read-only flag. Each control writes straight into the model through its listener.
 * update reads the model back into the controls and enables only the combo that matches the chosen
 * type. update and getHandlers read fields that createContentsPanel assigns, so they need it to
 * have run first.
 */
package com.syratec.cc.ui.admin.fieldview;

import static com.syratec.cc.ui.i18n.common.Strings.TEXT_READ_ONLY;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_TITLE;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_WIDTH;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.RelatedFieldType;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.validator.BlankValueException;
import com.syratec.cc.ui.admin.validator.UniqueNameValidatorException;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Accessor;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import org.apache.log4j.Level;

final class EditFieldViewDialog extends AbstractPanelDialog<EditFieldViewDialogModel>
{
	private static final Logger LOG = new Logger(EditFieldViewDialog.class);

	private static final int DIALOG_MIN_WIDTH = 400;
	/**
	 * Length limit handed to the title's LimitedTextField.
	 */
	private static final int TITLE_MAX_LEN = 64;

	//**********************************************************************
	// Member variables
	//**********************************************************************

	private final Set<RelatedFieldType> allowedRelatedFieldTypes;

	//-- Components
	private RadioGroup<RelatedFieldType> rgRelatedFieldType;
	private JComboBox cbCRMFields;
	private CAVComboBox<CAVFullValue> cbCAVFields;
	private JTextField tfTilte;
	private SpinnerNumberModel widthModel;
	private JCheckBox cbReadOnly;
	/**
	 * When false, the type radio buttons end up disabled and neither combo box is ever enabled by
	 * update.
	 */
	private final boolean allowedFieldTypeChange;

	//**********************************************************************
	// Constructors
	//**********************************************************************

	EditFieldViewDialog(Dialog parent, String title, EditFieldViewDialogModel model, Set<RelatedFieldType> allowedRelatedFieldTypes,
			boolean allowedFieldTypeChange)
	{
		super(parent, title, model);
		LOG.entering("<init>", parent, title, model, allowedRelatedFieldTypes);
		this.allowedRelatedFieldTypes = allowedRelatedFieldTypes;
		this.allowedFieldTypeChange = allowedFieldTypeChange;
		// Both fields are assigned before init() so that anything it builds can read them.
		init();

		// Minimum width is 400 plus four look-and-feel dependent gaps.
		UIUtils.makePreferredWidthAtLeast(this, DIALOG_MIN_WIDTH + (UIUtils.LAF_DEPENDENT_WIDTH_GAP * 4));
		setMinimumSize(getPreferredSize());
		setLocationRelativeTo(getParent());

		new WindowPersistence(this, EditFieldViewDialog.class);
	}

	//**********************************************************************
	// Overriden methods
	//**********************************************************************

	@Override
	protected JPanel createContentsPanel()
	{
		LOG.entering("createContentsPanel");
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = UIConstants.SMALL_INSETS;

		////	Related field depending controls
		rgRelatedFieldType = new RadioGroup<RelatedFieldType>(new Accessor<RelatedFieldType>()
		{
			@Override
		    public RelatedFieldType get()
		    {
		    	return getModel().getRelatedFieldType();
		    }

			@Override
		    public void set(RelatedFieldType value)
		    {
				getModel().setRelatedFieldType(value);
		    }
		});

		//-- CRM fields
		cbCRMFields = new JComboBox(new Vector<Object>(getModel().getUnusedCRMs()));
		UIUtils.setComboBoxDisplayStringGetter(cbCRMFields, NameGetter.create());
		cbCRMFields.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				// Deselection events are ignored, so the model keeps the last selected id until
				// another item is selected.
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					IdObject<Long> selected = (IdObject<Long>)e.getItem();
					getModel().setCrmFieldId(selected.getId());
				}
			}
		});

		if (allowedRelatedFieldTypes.contains(RelatedFieldType.CRM))
		{
			c.gridwidth = 1;
			c.weightx = 0;
			JRadioButton button = rgRelatedFieldType.addButton(Strings.OPTION_CONTACT_FIELD, RelatedFieldType.CRM);
			button.setEnabled(cbCRMFields.getItemCount() > 0);
			panel.add(button, c);

			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 1;
			// With no unused CRM fields, a label takes the combo box's place in the layout.
			panel.add(cbCRMFields.getItemCount() > 0 ? cbCRMFields : new JLabel(Strings.TEXT_ALL_FIELDS_ADDED), c);
			
			// This replaces the enabled state set from the item count, so the button's final state
			// follows allowedFieldTypeChange alone.
			button.setEnabled(allowedFieldTypeChange);
		}

		//-- CAV fields
		cbCAVFields = new CAVComboBox<CAVFullValue>();
		// Only unused CAVs are offered, grouped by CAV group.
		cbCAVFields.setVariables(getModel().getUnusedCAVs());
		cbCAVFields.addItemListener(new ItemListener()
		{
			@Override
            public void itemStateChanged(ItemEvent e)
            {
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					IdObject<Long> selected = (IdObject<Long>)e.getItem();
					getModel().setCavFieldId(selected.getId());
				}
            }
		});

		if (allowedRelatedFieldTypes.contains(RelatedFieldType.PREDEFINED_CAV))
		{
			c.gridwidth = 1;
			c.weightx = 0;
			JRadioButton button = rgRelatedFieldType.addButton(Strings.OPTION_CALL_ATTACHED_VARIABLE, RelatedFieldType.PREDEFINED_CAV);
			button.setEnabled(cbCAVFields.getItemCount() > 0);
			panel.add(button, c);

			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 1;
			panel.add(cbCAVFields.getItemCount() > 0 ? cbCAVFields : new JLabel(Strings.TEXT_ALL_FIELDS_ADDED), c);
			// As with the CRM button, this replaces the count-based enabled state.
			button.setEnabled(allowedFieldTypeChange);
		}

		c.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(UIUtils.createLinePane(), c);

		// Each row puts a fixed label in one cell and gives the control the rest of the row with
		// weightx 1, so the controls take the spare width.
		c.gridwidth = 1;
		c.weightx = 0;
		panel.add(new JLabel(TEXT_TITLE), c);

		tfTilte = new LimitedTextField(panel, TITLE_MAX_LEN);
		tfTilte.getDocument().addDocumentListener(new SimpleDocumentAdapter()
		{
			@Override
			protected void update(DocumentEvent e)
			{
				// Every insert or removal copies the whole current text into the model.
				getModel().setTitle(tfTilte.getText());
			}
		});
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		panel.add(tfTilte, c);

		//-- Width
		c.gridwidth = 1;
		c.weightx = 0;
		panel.add(new JLabel(TEXT_WIDTH), c);

		FieldViewWidthSpinner spWidth = new FieldViewWidthSpinner();
		widthModel = spWidth.getModel();
		widthModel.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				// Every spinner change writes the new width into the model.
				getModel().setWidth(widthModel.getNumber().intValue());
			}
		});
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		panel.add(spWidth.getSpinner(), c);

		////	Read Only Checkbox
		c.gridwidth = 1;
		c.weightx = 0;
		panel.add(new JLabel(TEXT_READ_ONLY), c);

		cbReadOnly = UIUtils.createCheckBoxWithoutBorder(null);
		cbReadOnly.setAction(new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The checkbox is inverted against the model: checked means not editable.
				getModel().setEditable(!cbReadOnly.isSelected());
			}
		});
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		panel.add(cbReadOnly, c);

		// An empty filler panel with weighty 1 pushes all rows to the top when the dialog grows.
		c.weighty = 1;
		panel.add(new JPanel(), c);

		return panel;
	}

	@Override
	protected ExceptionHandler[] getHandlers()
	{
		// Each handler pairs a validation exception type with the component it concerns.
		return new ExceptionHandler[]
			{
			    new SimpleExceptionHandler(UniqueNameValidatorException.class, tfTilte),
			    new SimpleExceptionHandler(BlankValueException.class, tfTilte),
			    new SimpleExceptionHandler(NoRelatedCRMFieldException.class, cbCRMFields),
			    new SimpleExceptionHandler(NoRelatedCAVFieldException.class, cbCAVFields)
			};
	}

	@Override
	protected void update()
	{
		LOG.entering(Level.TRACE, "update");

		////	Update information
		//-- Related field type
		rgRelatedFieldType.update();

		//-- Related CRM field
		selectComboBoxModelItemById(getModel().getCrmFieldId(), cbCRMFields.getModel());
		// The CAV is looked up as a full value by the model's id before it is selected.
		cbCAVFields.setSelectedVariable(AdminObjectUtils.getCavFullValue(getModel().getCavFieldId()));

		UIUtils.setTextFieldText(tfTilte, getModel().getTitle());
		// SpinnerNumberModel fires only when the value actually differs, so writing the same width
		// back doesn't trigger another model update.
		widthModel.setValue(getModel().getWidth());
		cbReadOnly.setSelected(!getModel().isEditable());

		////	Update dependent Controls
		//-- CRM field gets enabled if related field type is CRM field
		cbCRMFields.setEnabled(rgRelatedFieldType.getSelected() == RelatedFieldType.CRM && allowedFieldTypeChange);

		//-- CAV field gets enabled if related field type is CAV field
		cbCAVFields.setEnabled(rgRelatedFieldType.getSelected() == RelatedFieldType.PREDEFINED_CAV && allowedFieldTypeChange);
	}

	/**
	 * Selects the item whose id equals the given id. If the current selection already has that id,
	 * or both are null, nothing changes. Otherwise the first item with a matching id is selected,
	 * and with no match the selection is cleared. Example: id 7 with the current item at id 3 and
	 * items [3, 7] selects 7, while id 9 clears the selection.
	 */
	private static void selectComboBoxModelItemById(Long id, ComboBoxModel model)
	{
		IdObject<Long> selectedItem = (IdObject<Long>)model.getSelectedItem();
		// The early return leaves an already-matching selection alone, so no selection change is
		// made.
		if ((selectedItem == null && id == null) || selectedItem != null && selectedItem.getId().equals(id))
			return;

		for (int i = 0; i < model.getSize(); i++)
		{
			IdObject<Long> item = (IdObject<Long>)model.getElementAt(i);
			if (item.getId().equals(id))
			{
				model.setSelectedItem(item);
				return;
			}
		}

		// Clearing produces only a deselection, which the item listeners ignore, so the model's id
		// is left as it was.
		model.setSelectedItem(null);
	}

}
