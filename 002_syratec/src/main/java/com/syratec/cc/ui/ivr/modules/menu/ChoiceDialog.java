/*
 * Swing dialog that edits one entry of a menu module. It covers what the caller must match (a
 * literal value, a script variable, a multi-language item or a module field), the match mode, the
 * DTMF key, and what happens on recognition (leave through a branch or raise an event). Each
 * control's listener writes its selection straight into the dialog's ChoiceDialogModel, and
 * update() copies that model back into the controls. The separate MenuDialogModel only supplies
 * the lists to choose from: variables, ML choices, module/field pairs, free DTMF keys and branch
 * names. Within each radio group, only the editor beside the selected button is enabled, and its
 * current content is saved.
 */
package com.syratec.cc.ui.ivr.modules.menu;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.common.MLChoiceComboBox;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.DTMF;
import com.syratec.ivr.common.media.MultiLanguageMenuPrompt;
import com.syratec.ivr.modules.SystemInfo;
import com.syratec.ivr.modules.data.MenuModuleData;
import com.syratec.ivr.modules.data.RecognitionEvent;
import com.syratec.ivr.modules.data.SystemInfoModuleData;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Edits a MenuModuleData.Item through ChoiceDialogModel; dataModel is only read, for option lists
 * and lookups.
 */
class ChoiceDialog extends AbstractValueDialog<MenuModuleData.Item, ChoiceDialogModel> {

	private static final Logger LOG = new Logger(ChoiceDialog.class);

	/**
	 * Width and height are both 500, and the preferred size is also set as the minimum, so the
	 * dialog cannot shrink below 500 by 500.
	 */
	private static final int PREFERRED_WIDTH = 500;
	private static final int MIN_HEIGHT = 500;
	/**
	 * Supplies option lists and settings such as auto-generation of DTMF keys, and resolves
	 * variable names in update().
	 */
	private final MenuDialogModel dataModel;

	private JRadioButton rbValue;
	private JTextField tfValue;
	private JRadioButton rbMLItem;
	private MLChoiceComboBox cbMLItem;
	private JRadioButton rbVariable;
	private IVRVariableComboBox cbVar;
	private JRadioButton rbModule;
	private JComboBox cbModule;
	private JRadioButton rbLeaveModule;
	private JComboBox cbLeaveModule;
	private JRadioButton rbEvent;
	private JComboBox cbEvent;
	private JComboBox cbDTMF;
	private JComboBox cbMatch;
	private JCheckBox chkShowInVivr;

	/**
	 * dataModel is assigned before init() runs, so anything init() builds can already read it.
	 */
	protected ChoiceDialog(Dialog parent, ChoiceDialogModel model, MenuDialogModel dataModel) {
		super(parent, Strings.CAPTION_MM_MENU_CHOICE, model);

		LOG.entering("<init>", new Object[]{parent, model, dataModel});

		this.dataModel = dataModel;
		init();
		setPreferredSize(new Dimension(PREFERRED_WIDTH, MIN_HEIGHT));
		setLocationRelativeTo(getParent());
		setMinimumSize(getPreferredSize());
		setSize(getPreferredSize());
		new WindowPersistence(this, ChoiceDialog.class, new IPersistentItem[0]);
	}

	/**
	 * Pushes the model's choice, match, DTMF and action into the controls. Selecting a radio
	 * button or combo entry fires the same item listeners a user would, so each step also writes
	 * the shown value back into the model.
	 */
	protected void update() {
		MenuModuleData.Choice choice = getModel().getChoice();
		switch (choice.type) {
			case VALUE:
				// The text is only replaced when it differs, because setText triggers the document
				// listener, which calls saveChoiceValue and writes into the model again.
				if ((choice.value != null && !choice.value.equals(tfValue.getText())) || (choice.value == null && tfValue.getText() != null)) {
					tfValue.setText(choice.value);
				}
				rbValue.setSelected(true);
				break;
			case VARIABLE:
				IVRVariable variable = IVRUIUtils.findVariable(dataModel.getScriptModel(), choice.varName);
				cbVar.setSelectedItem(variable);
				rbVariable.setSelected(true);
				// An unknown variable name resets the choice to an empty value and returns early,
				// so match, DTMF and action are not synced on this call.
				if (variable == null) {
					LOG.error("Unknown IVRVariable: " + choice.varName);
					getModel().setChoiceValue("");
					return;
				}
				break;
			case MODULE:
				// JComboBox selects by equals, so this only changes the selection if the rebuilt
				// ChoiceValue equals one of the pairs the combo was filled with.
				cbModule.setSelectedItem(createChoiceValue(choice));
				rbModule.setSelected(true);
				break;
			case ML_ITEM:
				cbMLItem.setSelectedItem(choice.getMLItem());
				rbMLItem.setSelected(true);
				break;
			// Only VALUE, VARIABLE, MODULE and ML_ITEM are handled; any other choice type aborts
			// the update with an exception.
			default:
				throw new IllegalArgumentException("Unknown ChoiceType:" + choice.type);
		}

		chkShowInVivr.setSelected(choice.isShowInVivr());

		cbMatch.setSelectedItem(getModel().getMatch());
		cbDTMF.setSelectedItem(getModel().getDtmf());

		MenuModuleData.ActionType actionType = getModel().getActionType();
		String actionName = getModel().getActionName();
		switch (actionType) {
			case BRANCH:
				cbLeaveModule.setSelectedItem(actionName);
				rbLeaveModule.setSelected(true);
				break;
			case EVENT:
				// actionName must be exactly the name of an EventType constant; valueOf throws
				// IllegalArgumentException for any other string.
				cbEvent.setSelectedItem(RecognitionEvent.EventType.valueOf(actionName));
				rbEvent.setSelected(true);
				break;
			default:
				throw new IllegalArgumentException("Unknown ActionType:" + actionType);
		}
	}

	/**
	 * Layout: the choice panel takes a full row. The match panel takes one cell, with the DTMF
	 * panel filling the rest of that row. The recognition panel follows. A final empty panel with
	 * weighty 1 takes all spare height, so the sections stay packed at the top.
	 */
	@Override
	protected JPanel createContentsPanel() {
		final JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.LINE_START;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = UIConstants.SMALL_INSETS;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		panel.add(createChoicePanel(), c);
		c.gridwidth = 1;
		panel.add(createMatchPanel(), c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(createDTMFPanel(), c);
		panel.add(createOnRecognitionPanel(), c);
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1.0;
		panel.add(new JPanel(), c);
		return panel;
	}

	private JPanel createMatchPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.LINE_START;
		c.insets = UIConstants.SMALL_INSETS;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		c.weightx = 0;
		// Offers every Match constant; the renderer shows the translated label while the enum
		// itself stays the combo's item.
		cbMatch = new JComboBox(MenuModuleData.Match.values());
		cbMatch.setRenderer(new BasicComboBoxRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				String text = IVRTranslator.translate((MenuModuleData.Match) value);
				return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
			}
		});
		panel.add(cbMatch, c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		// The empty panel with weightx 1 soaks up extra width, so the combo keeps its natural size
		// at the left.
		panel.add(new JPanel(), c);

		cbMatch.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// JComboBox fires DESELECTED for the old item as well as SELECTED for the new one;
				// only SELECTED is forwarded, so the model is set once per change.
				if (e.getStateChange() == ItemEvent.SELECTED)
					getModel().setMatch((MenuModuleData.Match) cbMatch.getSelectedItem());
			}
		});
		panel.setBorder(BorderFactory.createTitledBorder(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_MATCH)));

		return panel;
	}

	private JPanel createDTMFPanel() {
		final JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.LINE_START;
		c.insets = UIConstants.SMALL_INSETS;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		c.weightx = 0;
		// The list holds the free keys plus DTMF_AUTO plus this choice's current key, which is in
		// use and therefore not among the free ones.
		final Vector<DTMF> vec = new Vector<DTMF>(dataModel.getFreeDTMFs());
		vec.add(DTMF.DTMF_AUTO);
		vec.add(getModel().getDtmf());
		Collections.sort(vec, new Comparator<DTMF>() {
			@Override
			public int compare(DTMF o1, DTMF o2) {
				return o1.getCode() - o2.getCode();
			}
		});
		// Sorting by code, then copying into a LinkedHashSet, keeps the ascending order and drops
		// repeats. For example, if the current key is DTMF_AUTO or already among the free keys, it
		// appears only once.
		final Set<DTMF> dtmfs = new LinkedHashSet<DTMF>(vec);
		cbDTMF = new JComboBox(dtmfs.toArray(new DTMF[dtmfs.size()]));
		cbDTMF.setRenderer(new BasicComboBoxRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				String text;
				DTMF dtmf = (DTMF) value;
				// When auto-generation is off, DTMF_AUTO is shown as the "none" text instead of
				// its translated name.
				if (dtmf == DTMF.DTMF_AUTO && !dataModel.isAutoGenerateDtmf())
					text = Translator.tag(com.syratec.cc.ui.i18n.common.Strings.TEXT_NONE);
				else text = IVRTranslator.translate(dtmf);
				return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
			}
		});
		panel.add(cbDTMF, c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		panel.add(new JPanel(), c);

		cbDTMF.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					getModel().setDtmf((DTMF) cbDTMF.getSelectedItem());
			}
		});
		panel.setBorder(BorderFactory.createTitledBorder(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_DTMF)));

		return panel;
	}

	/**
	 * Every component is created even when its row is hidden. This lets update() and the listeners
	 * use the fields without null checks, while empty variable, ML-item or module lists simply
	 * leave those rows and radio buttons out of the panel and the group.
	 */
	private JPanel createChoicePanel() {
		final boolean hasVars = !dataModel.getVariables().isEmpty();
		final boolean hasMLItems = !dataModel.getMLChoices().isEmpty();
		ButtonGroup group = new ButtonGroup();

		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.LINE_START;
		c.insets = UIConstants.SMALL_INSETS;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.weightx = 0;
		rbValue = new JRadioButton(com.syratec.cc.ui.i18n.common.Strings.TEXT_VALUE);
		panel.add(rbValue, c);
		group.add(rbValue);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		// The value row is always shown, so there is always at least one choice kind to select.
		tfValue = new JTextField(30);
		panel.add(tfValue, c);

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.weightx = 0;
		rbVariable = new JRadioButton(com.syratec.cc.ui.i18n.common.Strings.TITLE_VARIABLE);
		if (hasVars) {
			panel.add(rbVariable, c);
			group.add(rbVariable);
		}

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		cbVar = new IVRVariableComboBox();
		if (hasVars) {
			cbVar.setVariables(dataModel.getVariables());
			panel.add(cbVar, c);
		}

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.weightx = 0;
		rbMLItem = new JRadioButton(com.syratec.cc.ui.i18n.common.Strings.TEXT_ML_ITEM);
		if (hasMLItems) {
			panel.add(rbMLItem, c);
			group.add(rbMLItem);
		}

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		cbMLItem = new MLChoiceComboBox();
		if (hasMLItems) {
			cbMLItem.setMLChoices(dataModel.getMLChoices());
			panel.add(cbMLItem, c);
		}

		List<ChoiceValue> choicePairs = dataModel.getChoicePairs();
		final boolean hasPairs = !choicePairs.isEmpty();

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.weightx = 0;
		rbModule = new JRadioButton(com.syratec.cc.ui.i18n.common.Strings.TEXT_MODULE);
		if (hasPairs) {
			panel.add(rbModule, c);
			group.add(rbModule);
		}

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		cbModule = createModuleCombo(choicePairs);
		if (hasPairs) {
			panel.add(cbModule, c);
		}

		ItemListener choiceListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() != ItemEvent.SELECTED) return;
				updateChoice();
			}
		};

		// Added with the REMAINDER constraints left from the module row, so the checkbox takes a
		// row of its own.
		chkShowInVivr = new JCheckBox(com.syratec.constants.client.UIConstants.COLUMN_VISUAL_MODE);
		panel.add(chkShowInVivr, c);

		chkShowInVivr.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Writes directly into the choice object held by the model rather than through a
				// model setter.
				getModel().getChoice().showInVivr = chkShowInVivr.isSelected();
			}
		});

		rbValue.addItemListener(choiceListener);
		rbVariable.addItemListener(choiceListener);
		rbModule.addItemListener(choiceListener);
		rbMLItem.addItemListener(choiceListener);

		// Every document change saves the whole field text, so the model follows the text as it is
		// typed.
		tfValue.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
			protected void update(DocumentEvent e) {
				saveChoiceValue();
			}
		});

		cbVar.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					saveChoiceVariable();
			}
		});
		cbModule.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					saveChoiceModuleVariable();
			}
		});
		cbMLItem.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					saveChoiceMLItem();
			}
		});
		panel.setBorder(BorderFactory.createTitledBorder(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_CHOICE)));
		return panel;
	}

	/**
	 * Enables only the editor that belongs to the selected kind. It then saves that editor's
	 * current content, so switching kinds rewrites the model's choice even if the editor is not
	 * touched. With no button selected, nothing is saved.
	 */
	private void updateChoice() {
		tfValue.setEnabled(rbValue.isSelected());
		cbVar.setEnabled(rbVariable.isSelected());
		cbModule.setEnabled(rbModule.isSelected());
		cbMLItem.setEnabled(rbMLItem.isSelected());

		if (rbValue.isSelected())
			saveChoiceValue();
		else if (rbVariable.isSelected())
			saveChoiceVariable();
		else if (rbModule.isSelected())
			saveChoiceModuleVariable();
		else if (rbMLItem.isSelected())
			saveChoiceMLItem();
	}

	private void saveChoiceModuleVariable() {
		// The selection is null when no pair is selected, for example in an empty combo; the model
		// is then left unchanged.
		ChoiceValue choice = (ChoiceValue) cbModule.getSelectedItem();
		if (choice != null)
			getModel().setChoiceModuleVariable(choice.getModule(), choice.getParameter());
	}

	private void saveChoiceMLItem() {
		MultiLanguageMenuPrompt choice = (MultiLanguageMenuPrompt) cbMLItem.getSelectedItem();
		if (choice != null)
			getModel().setChoiceMLItem(choice);
	}

	private void saveChoiceVariable() {
		Object selected = cbVar.getSelectedItem();
		if (selected == null) return;

		// The index change fires another SELECTED event, which calls this method again, so
		// consecutive entries of other types are skipped one after another until an IVRVariable is
		// reached.
		if (!(selected instanceof IVRVariable)) {
			// entries that are not variables cannot be chosen; move on to the next entry
			int selectedIndex = cbVar.getSelectedIndex();
			cbVar.setSelectedIndex(++selectedIndex);
		} else {
			getModel().setChoiceVariable(((IVRVariable) selected).getName());
		}
	}

	/**
	 * Rebuilds the ChoiceValue that update() selects in the module combo. For a SystemInfo module
	 * whose moduleField matches an attribute's field name, the value carries the translated
	 * attribute label as well. Otherwise, including when no attribute matches, only module and
	 * field are used.
	 */
	private static ChoiceValue createChoiceValue(MenuModuleData.Choice choice) {
		if (choice.getModule() instanceof SystemInfo) {
			for (SystemInfoModuleData.SystemInfoAttr attr : SystemInfoModuleData.SystemInfoAttr.values()) {
				if (attr.getFieldName().equals(choice.moduleField))
					return new ChoiceValue(choice.getModule(), choice.moduleField, IVRTranslator.translate(attr));
			}
		}
		return new ChoiceValue(choice.getModule(), choice.moduleField);
	}

	private void saveChoiceValue() {
		getModel().setChoiceValue(tfValue.getText());
	}

	/**
	 * Both the branch row and the event row are always shown; their radio buttons form their own
	 * group, separate from the choice kinds.
	 */
	private JPanel createOnRecognitionPanel() {
		final JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.LINE_START;
		c.insets = UIConstants.SMALL_INSETS;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.weightx = 0;
		rbLeaveModule = new JRadioButton(Strings.OPTION_MM_LEAVE_MODULE);
		panel.add(rbLeaveModule, c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		final Collection<String> branches = dataModel.getBranches();
		// The branch list is copied once when the dialog is built; later changes in dataModel are
		// not reflected.
		cbLeaveModule = new JComboBox(branches.toArray(new String[branches.size()]));
		panel.add(cbLeaveModule, c);

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.weightx = 0;
		rbEvent = new JRadioButton(Strings.OPTION_MM_THROUGH_EVENT);
		panel.add(rbEvent, c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		// Offers every EventType constant, shown through its translated label.
		cbEvent = new JComboBox(RecognitionEvent.EventType.values());
		cbEvent.setRenderer(new BasicComboBoxRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				final String text = IVRTranslator.translate((RecognitionEvent.EventType) value);
				return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
			}
		});
		panel.add(cbEvent, c);

		ButtonGroup group = new ButtonGroup();
		group.add(rbLeaveModule);
		group.add(rbEvent);

		ItemListener listener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					updateRecognition();
			}
		};
		rbLeaveModule.addItemListener(listener);
		rbEvent.addItemListener(listener);
		cbLeaveModule.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					saveBranch();
			}
		});
		cbEvent.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					saveEvent();
			}
		});
		panel.setBorder(BorderFactory.createTitledBorder(Translator.label(Strings.CAPTION_MM_ON_RECOGNITION)));
		return panel;
	}

	/**
	 * The else branch saves the event whenever the leave-module button is not selected. The item
	 * listener only calls this on SELECTED, so one of the two buttons is then selected.
	 */
	private void updateRecognition() {
		cbLeaveModule.setEnabled(rbLeaveModule.isSelected());
		cbEvent.setEnabled(rbEvent.isSelected());
		if (rbLeaveModule.isSelected())
			saveBranch();
		else
			saveEvent();
	}

	private void saveEvent() {
		getModel().setEvent((RecognitionEvent.EventType) cbEvent.getSelectedItem());
	}

	private void saveBranch() {
		// With an empty branch list the selected item is null, and null is passed on to setBranch.
		getModel().setBranch((String) cbLeaveModule.getSelectedItem());
	}

	protected ExceptionHandler[] getHandlers() {
		return null;
	}

	/**
	 * Each entry is shown as "moduleName:parameterName". A null value, which the combo renders
	 * when nothing is selected, is drawn as an empty string. An empty pair list leaves the combo
	 * disabled; its row is not shown in that case anyway.
	 */
	private JComboBox createModuleCombo(List<ChoiceValue> choicePairs) {
		JComboBox comboBox = new JComboBox(choicePairs.toArray(new ChoiceValue[choicePairs.size()]));
		comboBox.setRenderer(new BasicComboBoxRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				ChoiceValue choice = (ChoiceValue) value;
				if (choice == null)
					return super.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
				String choiceName = choice.getModule().getModuleName() + ":" + choice.getParameterName();
				return super.getListCellRendererComponent(list, choiceName, index, isSelected, cellHasFocus);
			}
		});
		if (choicePairs.isEmpty())
			comboBox.setEnabled(false);
		return comboBox;
	}
}
