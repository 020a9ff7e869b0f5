/*
 * Builds the general tab of the voicemail transfer dialog and keeps it in step with
 * VoiceMailTransferDialogModel. fillPanel creates the widgets: a personal/skill box-type choice, a
 * constant-or-variable choice for the voicemail box with a combo box for each, and two linked
 * voice-input check boxes. Each widget's listener writes straight into the model. specificUpdate
 * reads the model back into those widgets, so it needs fillPanel to have run first, because the
 * fields stay null until then. getSpecificHandlers links the two "box not specified" data
 * exceptions to the combo box each one concerns.
 */
package com.syratec.cc.ui.ivr.modules.voicemailtransfer;

import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.modules.VoiceMailTransfer;
import com.syratec.ivr.modules.data.VoiceMailTransferModuleData;
import com.syratec.ui.CheckBoxGroup;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Log;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.log4j.Logger;

class GeneralTabController extends BaseGeneralTabController<VoiceMailTransferDialogModel> {
	private static final Logger LOG = Logger.getLogger(GeneralTabController.class);
	private static final String CLASSNAME = GeneralTabController.class.getSimpleName();

	private JRadioButton rbPersonal;
	private JRadioButton rbSkill;

	private JRadioButton rbVmBoxConstant;
	private JRadioButton rbVmBoxVariable;

	/**
	 * Holds box names as strings; its listener turns the selected name into an ExternalObject
	 * whose id is looked up by that name.
	 */
	private JComboBox cbVmBoxConstant;
	private VariableNameComboBox cbVmBoxVariable;

	/**
	 * Wraps the add-voice-input box and lists voiceFromVoiceInputFiles as its DEPENDENCY child
	 * group.
	 */
	private CheckBoxGroup voiceInputFiles;
	private CheckBoxGroup voiceFromVoiceInputFiles;

	public GeneralTabController(VoiceMailTransferDialogModel model) {
		super(model);
		Log.entering(LOG, CLASSNAME, "<init>", model);
	}

	@Override
	public ExceptionHandler[] getSpecificHandlers() {
		// Reads the combo box fields, so the handlers refer to real widgets only after fillPanel
		// has created them.
		return new ExceptionHandler[]{
				new ModuleDataCausedExceptionHandler(VoiceMailTransferModuleData.VmBoxConstantNotSpecifiedException.class,
						cbVmBoxConstant),
				new ModuleDataCausedExceptionHandler(VoiceMailTransferModuleData.VmBoxVariableNotSpecifiedException.class,
						cbVmBoxVariable),
		};
	}

	@Override
	protected void specificUpdate() {
		Log.entering(LOG, CLASSNAME, "specificUpdate");

		// Both radio states come from the same type value; a type that is neither PERSONAL nor
		// SKILL leaves both unselected.
		rbPersonal.setSelected(getModel().getVmBoxType() == VoiceMailTransfer.VoicemailBoxType.PERSONAL);
		rbSkill.setSelected(getModel().getVmBoxType() == VoiceMailTransfer.VoicemailBoxType.SKILL);

		final boolean isVariableVmBox = getModel().isVariableVmBox();

		// The constant/variable radios and the enabled combo box follow one flag, so only the
		// combo box matching the selected mode can be edited.
		rbVmBoxConstant.setSelected(!isVariableVmBox);
		rbVmBoxVariable.setSelected(isVariableVmBox);

		cbVmBoxConstant.setEnabled(!isVariableVmBox);
		cbVmBoxVariable.setEnabled(isVariableVmBox);

		// Keeps the preferred height but pins the width to 100 pixels, so the item list refilled
		// below does not decide the box's width.
		Dimension cbVmBoxNameSize = cbVmBoxConstant.getPreferredSize();
		cbVmBoxNameSize.width = 100;
		cbVmBoxConstant.setPreferredSize(cbVmBoxNameSize);

		UIUtils.setComboBoxItemsSorted(cbVmBoxConstant,
				getModel().getAvailableVmBoxConstants());
		// Items are names, so the selection is the constant's name; a null constant clears the
		// selection.
		cbVmBoxConstant.getModel().setSelectedItem(getModel().getVmBoxConstant() == null ?
				null :
				getModel().getVmBoxConstant().getName());

		cbVmBoxVariable.setVariables(getModel().getAvailableVmBoxVariables());
		cbVmBoxVariable.setSelectedVariable(getModel().getVmBoxVariable());

		voiceFromVoiceInputFiles.setSelected(getModel().isCreateVoicemail());
		voiceInputFiles.setSelected(getModel().isAddVoiceInput());
	}

	@Override
	protected void fillPanel(final JPanel panel,
	                         final GridBagLayout gridBag,
	                         final GridBagConstraints c) {

		Log.entering(LOG, CLASSNAME, "fillPanel", panel, gridBag, c);

		// A value of -1 is GridBagConstraints.RELATIVE, so each component is placed after the
		// previous one instead of at fixed cells.
		c.gridx = -1;
		c.gridy = -1;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = UIConstants.INSETS;
		panel.add(new JLabel(Translator.label(Strings.TEXT_VOICEMAIL_BOX_TYPE)), c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		// Cloned because the left inset is changed next; changing the shared constant would shift
		// every later user of LAST_INSETS.
		c.insets = (Insets) UIConstants.LAST_INSETS.clone();
		c.insets.left += 21;
		panel.add(createVmBoxTypePanel(), c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = UIConstants.INSETS;
		panel.add(new JLabel(Strings.LABEL_VOICEMAIL_BOX), c);

		// A width of 1 for the radio followed by REMAINDER for its combo box puts each radio and
		// its combo box on one row.
		c.gridwidth = 1;
		c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
		c.insets.left += 21;
		c.weightx = 0.0;
		rbVmBoxConstant = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_CONSTANT);
		rbVmBoxConstant.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				getModel().setVariableVmBox(false);
			}
		});
		panel.add(rbVmBoxConstant, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = UIConstants.SMALL_INSETS;
		c.weightx = 1.0;
		cbVmBoxConstant = new JComboBox();
		cbVmBoxConstant.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The id starts as null and is filled from a name lookup below.
				ExternalObject obj = new ExternalObject(null,
						((String) cbVmBoxConstant.getSelectedItem()));
				AdminObjectsCache cache = getModel().getObjectsCache();
				ObjectStorage<?> storage;
				// The store is chosen by the skill radio's state when the event fires: skills when
				// SKILL is selected, users otherwise.
				if (rbSkill.isSelected())
					storage = cache.getSkills();
				else
					storage = cache.getUsers();
				obj.setId(storage.findIdByName(obj.getName()));
				getModel().setVmBoxConstant(obj);
			}
		});
		panel.add(cbVmBoxConstant, c);

		c.gridwidth = 1;
		c.insets = (Insets) UIConstants.LAST_INSETS.clone();
		c.insets.left += 21;
		c.weightx = 0.0;
		rbVmBoxVariable = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_VARIABLE);
		rbVmBoxVariable.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				getModel().setVariableVmBox(true);
			}
		});
		panel.add(rbVmBoxVariable, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = UIConstants.INSETS;
		c.weightx = 1.0;
		cbVmBoxVariable = new VariableNameComboBox();
		cbVmBoxVariable.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				getModel().setVmBoxVariable(cbVmBoxVariable.getSelectedVariable());
			}
		});
		panel.add(cbVmBoxVariable, c);

		// Makes the constant and variable radios mutually exclusive; the personal/skill pair has
		// its own group in createVmBoxTypePanel.
		ButtonGroup agentGroup = new ButtonGroup();
		agentGroup.add(rbVmBoxConstant);
		agentGroup.add(rbVmBoxVariable);

		createVoiceInputFilesCheckBoxes(panel, c);
	}

	private JPanel createVmBoxTypePanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		// gridx 0 with a RELATIVE gridy stacks the two radios in a single column.
		c.gridy = GridBagConstraints.RELATIVE;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		Insets externalInsets = (Insets) UIConstants.INSETS.clone();
		externalInsets.left = 0;
		externalInsets.right = 0;
		c.insets = externalInsets;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.NONE;

		rbPersonal = UIUtils.createRadioButtonWithoutBorder(Strings.RADIOBUTTON_PERSONAL);
		rbPersonal.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				getModel().setVmBoxType(VoiceMailTransfer.VoicemailBoxType.PERSONAL);
			}
		});
		panel.add(rbPersonal, c);

		rbSkill = UIUtils.createRadioButtonWithoutBorder(Strings.RADIOBUTTON_SKILL);
		rbSkill.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				getModel().setVmBoxType(VoiceMailTransfer.VoicemailBoxType.SKILL);
			}
		});
		panel.add(rbSkill, c);

		ButtonGroup group = new ButtonGroup();
		group.add(rbPersonal);
		group.add(rbSkill);

		return panel;
	}

	private void createVoiceInputFilesCheckBoxes(final JPanel panel, final GridBagConstraints c) {
		final JCheckBox chkVoiceFrom = new JCheckBox(Strings.CHECK_CREATE_VOICEMAIL_FROM_FILES);
		chkVoiceFrom.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getModel().setCreateVoicemailFrom(chkVoiceFrom.isSelected());
			}
		});
		// This group has no children; it is added below as the child of the add-voice-input group.
		this.voiceFromVoiceInputFiles = new CheckBoxGroup(CheckBoxGroup.ParentRelation.INDEPENDED, chkVoiceFrom,
				Collections.<CheckBoxGroup>emptyList());

		final JCheckBox chkAddVoiceInput = new JCheckBox(Strings.CHECK_ADD_VOICE_INPUT_FILES);
		chkAddVoiceInput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getModel().setAddVoiceInput(chkAddVoiceInput.isSelected());
			}
		});
		ArrayList<CheckBoxGroup> voiceFromGroups = new ArrayList<CheckBoxGroup>();
		voiceFromGroups.add(voiceFromVoiceInputFiles);
		this.voiceInputFiles = new CheckBoxGroup(CheckBoxGroup.ParentRelation.DEPENDENCY, chkAddVoiceInput,
				voiceFromGroups);

		// gridwidth is still REMAINDER from fillPanel, so each check box gets its own row. The
		// clone protects SMALL_INSETS from the indent added next.
		c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
		panel.add(chkAddVoiceInput, c);
		// Indents the create-from-files box 20 pixels more than the add-voice-input box above it.
		c.insets.left += 20;
		panel.add(chkVoiceFrom, c);
	}
}
