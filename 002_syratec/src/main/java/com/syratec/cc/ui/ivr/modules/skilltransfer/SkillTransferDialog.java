/*
 * Edits a skill transfer module of an IVR script in a tabbed dialog backed by a
 * SkillTransferDialogModel. The skills tab holds a priority-sorted list of SkillValue entries,
 * each wrapping either a real skill or a script variable. Every add, remove or move on that list
 * writes the whole list back to the model through saveSkillsToModel. The connectors tab works the
 * same way with ExternalObject entries and setConnectors. The list models are created only when
 * createSpecificTabControllers builds the panels, so every action handler relies on that call
 * having already run.
 */
package com.syratec.cc.ui.ivr.modules.skilltransfer;

import com.syratec.cc.interfaces.ConnectorLightValue;
import com.syratec.cc.interfaces.ConnectorValue;
import com.syratec.cc.interfaces.UserGroupValue;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.NamedValueListModel;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.cc.utils.Filter;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.ExternalObjectHolder;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.SkillTransfer;
import com.syratec.ui.ActionableListPanel2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SortedListModel;
import com.syratec.ui.Strings;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Level;

public class SkillTransferDialog extends ModuleDialog<SkillTransferDialogModel> {

	// ======================
	// Fields
	private final static Logger LOG                         = new Logger(SkillTransferDialog.class);

	/**
	 * Set from the list inside requiredSkillsPanel; its selection drives remove and move.
	 */
	private JList skillsList;
	/**
	 * Created in createSkillsPanel and sorted by PRIORITY_COMPARATOR; the dialog's working copy of
	 * the skills, copied to the model after each change.
	 */
	private SortedListModel<SkillValue> skillsModel;
	private JList connectorList;
	private NamedValueListModel<ExternalObject> connectorsModel;
	private ActionableListPanel2 requiredSkillsPanel;
	
	/**
	 * Shows the connector warning and confirm dialogs; the test constructor injects it, the public
	 * constructors take the shared singleton.
	 */
	private transient UIUtilsCallback uiCallback;
	
	/**
	 * Orders entries by ascending priority, so lower numbers appear higher in the list.
	 */
	private static final Comparator<SkillValue> PRIORITY_COMPARATOR = new Comparator<SkillValue>() {

		public int compare(SkillValue o1, SkillValue o2) {
			return o1.getPriority() - o2.getPriority();
		}
	};

	// ======================
	// Constructors

	/**
	 * For test proposes
	 */
	@VisibleForTesting
	SkillTransferDialog(Dialog owner,Module module, IVRScriptModel scriptModel, UIUtilsCallback uiCallback) {
		// The module is cast to SkillTransfer, so any other Module type fails here with a
		// ClassCastException.
		super(owner,new SkillTransferDialogModel((SkillTransfer)module, scriptModel));
		this.uiCallback = uiCallback;
		LOG.entering("<init>", owner, module, scriptModel);
	}
	
	public SkillTransferDialog(Frame owner, Module module, IVRScriptModel scriptModel) throws ModelException {
		super(owner, new SkillTransferDialogModel((SkillTransfer)module, scriptModel));
		this.uiCallback = UIUtilsCallbackImpl.getSingleton();
		LOG.entering("<init>", owner, module, scriptModel);
	}

	public SkillTransferDialog(Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {
		super(owner, new SkillTransferDialogModel((SkillTransfer)module, scriptModel));
		this.uiCallback = UIUtilsCallbackImpl.getSingleton();
		LOG.entering("<init>", owner, module, scriptModel);
	}

	// ======================
	// Methods

	protected boolean saveDialog() {
		LOG.entering("save");
		
		if(skillsModel.isEmpty()) {
			if(Five9OptionPane.showConfirmDialog(this.requiredSkillsPanel, MessageConstants.MSG_NO_SKILL_ADDED_TRANS_2_AVAIL_AGNT, UIConstants.TITLE_CONFIRM, JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION) {
				return false;
			}
		}
		
		SkillTransferDialogModel model = getModel();
		
		// Checked only after the skills question, so an empty-skills list can bring up two prompts
		// in a row.
		if(model.isQueueTimeMoreThanHour()) {
			int result = Five9OptionPane.showConfirmDialog(this, Messages.MSG_QUEUE_TIMEOUT_MORE_THAN_ONE_HOUR, UIConstants.TITLE_CONFIRM, JOptionPane.OK_CANCEL_OPTION);
			if(result!=JOptionPane.OK_OPTION)
				return false;
		}
		
		return super.saveDialog();
	}
	
	@Override
	protected void createSpecificTabControllers() {
		LOG.entering("createSpecificTabControllers");
		
		addTabController(new GeneralTabController(getModel()));
		
		getTabbedPane().add(UIConstants.TABPANE_SKILLS, createSkillsPanel());

		addTabController(new AnnouncementsTabController(getModel()));
		addTabController(new PriorityTabController(getModel()));
		// The connectors panel is always built so connectorsModel and connectorList exist, but the
		// tab is shown only when flag bit 22 of the extents flags is set.
		Component connectorsPanel = createConnectorsPanel();
		if(FlagsUtil.isSet(CCAdministrator.extentsFlag, 22)) {
			getTabbedPane().add(UIConstants.TABPANE_CONNECTORS, connectorsPanel);
		}
		
		addTabController(new QueueCallbackTabController(getModel()));
		
	}

	private JPanel createSkillsPanel() {
		LOG.entering("createSkillsPanel");

		// create actions
		UIAction actionAdd = new UIAction("CMD_ADD",
				Strings.ACTION_ADD) {

			public void actionPerformed(ActionEvent e) {
				addSkills();
			}
		};
		
		UIAction actionAddVariable = new UIAction("CMD_ADD_VARIABLE",
				com.syratec.cc.ui.i18n.admin.Strings.ACTION_ADD_VARIABLE) {

			public void actionPerformed(ActionEvent e) {
				addVaraibleAsSkill();
			}
		};
		
		UIAction actionDel = new UIAction("CMD_REMOVE",
				Strings.ACTION_REMOVE) {

			public void actionPerformed(ActionEvent e) {
				removeSkills();
			}
		};

		UIAction actionUp = new UIAction("CMD_UP",
				com.syratec.cc.ui.i18n.common.Strings.ACTION_UP) {

			public void actionPerformed(ActionEvent e) {
				moveSkillUp();
			}
		};

		UIAction actionDown = new UIAction("CMD_DOWN",
				com.syratec.cc.ui.i18n.common.Strings.ACTION_DOWN) {

			public void actionPerformed(ActionEvent e) {
				moveSkillDown();
			}
		};

		// Must be created before the panel and before the loop below fills it, since the actions
		// and the renderer all read this field.
		skillsModel = new SortedListModel<SkillValue>(PRIORITY_COMPARATOR);
		requiredSkillsPanel = new ActionableListPanel2(
				UIConstants.UI_REQ_SKIL_2_PERF_SKIL_TRANS, skillsModel,
				new Action[] { actionAdd, actionAddVariable, actionDel, actionUp, actionDown });
		skillsList = requiredSkillsPanel.getList();
		
		// Picks the icon by whether the entry is a variable, then lets the base renderer draw the
		// text.
		skillsList.setCellRenderer(new NamedObjectCellRenderer(){
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean isSelected, boolean hasFocus) {
				
				if(((SkillValue)value).getExternalObject().isVarSelected()){
					setIcon(CCImageCache.getSingleton().getIcon("resources/images/nodes/CallAttachedVar/Variable/16_cav.png"));
				} else {
					setIcon(CCImageCache.getSingleton().getIcon("resources/images/skill.png"));
				}
				
				return super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
			}
		});

		// Entries loaded from the model start with priority 0 through the single-argument
		// SkillValue constructor.
		for (ExternalObjectHolder skill : getModel().getSkills()) {
			SkillValue skillValue = new SkillValue(skill);
			skillsModel.addElement(skillValue);
		}

		// create panel and configure layout
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// Cloned because the insets are changed below; changing the shared constant would affect
		// every other layout that uses it.
		c.insets = (java.awt.Insets) com.syratec.ui.UIConstants.SMALL_INSETS.clone();
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		// The list row takes all spare space; the checkbox row below sets weighty to 0 so it keeps
		// only its preferred height.
		c.weightx = 1;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets.bottom = 0;
		panel.add(requiredSkillsPanel, c);
		
		final JCheckBox chkIgnoreSkills = new JCheckBox();
		chkIgnoreSkills.setSelected(getModel().isIgnoreSkillsOrder());
		chkIgnoreSkills.setAction(new AbstractAction(com.syratec.cc.ui.i18n.admin.Strings.TEXT_IGNORE_SKILLS_ORDER) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Writes the new state to the model on every toggle rather than at save time.
				getModel().setIgnoreSkillsOrder(chkIgnoreSkills.isSelected());
			}
		});
		
		c.insets.top = 0;
		c.insets.bottom = 7;
		c.insets.left = 10;
		c.weighty = 0;
		panel.add(chkIgnoreSkills, c);

		return panel;
	}
	
	private void addSkills() {
		LOG.entering("addSkills");

		// Only real skills are passed, because getSkills leaves variable entries out. A null or
		// empty result shows a warning and adds nothing.
		JList listOfSkills = CCAdministrator.rootNode.skillNode.createItemList(getSkills());

		if ((listOfSkills == null) || (listOfSkills.getModel().getSize() == 0)) {
			Five9OptionPane.showWarningDialog(requiredSkillsPanel, com.syratec.cc.ui.i18n.common.Strings.TEXT_NO_SKILLS_TO_ADD);
			return;
		}

		addSkillsToModel(listOfSkills,MessageConstants.MSG_SELECT_SKILLS_TO_ADD,com.syratec.cc.ui.i18n.common.Strings.CAPTION_SELECT_SKILL, new Getter<UserGroupValue, SkillValue>() {

			@Override
			public SkillValue get(UserGroupValue val) throws RuntimeException {
				ExternalObject skillExternalObject = new ExternalObject(val);
				// The priority is computed when each selected item is converted, after earlier
				// items were added. With 2 entries and 2 skills chosen, they get 3 and 4.
				SkillValue skillValue = new SkillValue(new ExternalObjectHolder(skillExternalObject), skillsModel.getSize() + 1);
				return skillValue;
			}
		});
	}
	
	/**
	 * Collects the holders of every non-variable entry in list order.
	 */
	private Collection<ExternalObjectHolder> getSkills() {
		List<ExternalObjectHolder> skills = new ArrayList<>();
		for (SkillValue s : skillsModel.getElements()) {
			if (s.getExternalObject().isVarSelected()) {
				continue;
			}
			skills.add(s.getExternalObject());
		}
		return skills;
	}
	
	private void addVaraibleAsSkill() {
			
		// Lists every variable of the script; the chosen ones become entries named by the variable
		// name.
		DefaultListModel model = new DefaultListModel();
		for(IVRVariable v: getModel().getVariables()){
			model.addElement(v);
		}
		
		JList list = UIUtils.createList(model);
		
		list.setCellRenderer(new NamedObjectCellRenderer(CCImageCache.getSingleton().getIcon("resources/images/nodes/CallAttachedVar/Variable/16_cav.png")));
		
		addSkillsToModel(list, Messages.MSG_SELECT_VARIABLES_TO_ADD, com.syratec.cc.ui.i18n.admin.Strings.TEXT_SELECT_VARIABLE , new Getter<IVRVariable, SkillValue>() {

			@Override
			public SkillValue get(IVRVariable val) throws RuntimeException {
				ExternalObjectHolder variableExternalObject = new ExternalObjectHolder(val.getName());
				SkillValue skillValue = new SkillValue(variableExternalObject, skillsModel.getSize() + 1);
				return skillValue;
			}
		});
	}
	
	/**
	 * Shows the list in a confirm dialog and, on OK only, converts each selected item with the
	 * getter. The model is rewritten after each item, not once at the end.
	 */
	private <T> void addSkillsToModel(JList list,String message,String caption, Getter<T, SkillValue> getter){
		LOG.entering("addSkills");
		
		Object[] msg = { message, UIUtils.createScrollPane(list) };
		if (JOptionPane.showConfirmDialog(requiredSkillsPanel, msg, caption,
				JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {

			for (Object val : list.getSelectedValues()) {
				 skillsModel.addElement(getter.get((T)val));
				saveSkillsToModel();
			}

		}
	}

	private void saveSkillsToModel() {
		// Replaces the model's skills with the holders of all entries, in list order.
		getModel().setSkills(
				CollectionDecorator.create(skillsModel.getElements(), new Getter<SkillValue, ExternalObjectHolder>() {
					public ExternalObjectHolder get(SkillValue obj) throws RuntimeException {
						return obj.getExternalObject();
					}

				}));
	}

	private void removeSkills() {
		LOG.entering("removeSkills");

		// Shows a warning and stops when nothing is selected.
		if (skillsList.getSelectedIndex() == -1) {
			Five9OptionPane.showWarningDialog(requiredSkillsPanel, com.syratec.cc.ui.i18n.common.Strings.TEXT_NO_SKILLS_SELECTED);
			return;
		}

		Collection<SkillValue> selectedSkills = CollectionDecorator.genericsCast(Arrays.asList(skillsList.getSelectedValues()));

		for (SkillValue skill : selectedSkills) {

			// Asks once per selected skill. Yes removes it and saves, No or closing the prompt
			// skips it, and Cancel stops handling the remaining skills.
			switch (JOptionPane.showConfirmDialog(requiredSkillsPanel, MessageFormat.format(MessageConstants.MSG_REMOVE_REQUIRED_SKILL, skill.getName()), UIConstants.TITLE_CONFIRM, JOptionPane.YES_NO_CANCEL_OPTION)) {

			case JOptionPane.YES_OPTION:
				skillsModel.removeElement(skill);
				saveSkillsToModel();
				break;

			case JOptionPane.CANCEL_OPTION:
				return;

			default:
				continue;
			}

		}

	}

	/**
	 * Swaps the priorities of the selected entry and the one above before moving it. With priority
	 * 2 at index 1 and 1 at index 0, they become 1 and 2. Nothing happens when the first entry or
	 * nothing is selected.
	 */
	private void moveSkillUp() {
		LOG.entering("moveSkillUp");
		
		int val = skillsList.getSelectedIndex() - 1;

		if (skillsList.getSelectedIndex() > 0) {
			SkillValue currentSkill = (SkillValue) skillsList.getSelectedValue();
			int priority = currentSkill.getPriority();
			currentSkill.setPriority(priority - 1);
			
			SkillValue skillAbove = skillsModel.getElementAt(val);
			priority = skillAbove.getPriority();
			skillAbove.setPriority(priority + 1);
			
			moveSkill(skillsList.getSelectedIndex() -1);
		}
	}

	private void moveSkillDown() {
		LOG.entering("moveSkillDown");

		int val = skillsList.getSelectedIndex() + 1;

		// Requires a selection that is not the last entry, so the entry below always exists.
		if (skillsList.getSelectedIndex() > -1 && skillsList.getSelectedIndex() < skillsModel.getSize() - 1) {
			SkillValue currentSkill = (SkillValue) skillsList.getSelectedValue();
			int priority = currentSkill.getPriority();
			currentSkill.setPriority(priority + 1);
			
			SkillValue skillBelow = skillsModel.getElementAt(val);
			priority = skillBelow.getPriority();
			skillBelow.setPriority(priority - 1);
			
			moveSkill(skillsList.getSelectedIndex() + 1);
		}
	}
	
	/**
	 * Removes the selected entry, reinserts it at newIndex and selects it there, so repeated
	 * clicks keep moving the same entry. It then saves the list to the model.
	 */
	private void moveSkill(int newIndex) {
		LOG.entering(Level.TRACE, "moveSkill", newIndex);
		
		skillsModel.add(newIndex, skillsModel.remove(skillsList.getSelectedIndex()));
		skillsList.setSelectedIndex(newIndex);
		saveSkillsToModel();
	}
	
	
	private JPanel createConnectorsPanel() {
		LOG.entering("createConnectorsPanel");

		// configure proposed actions
		UIAction actionAdd = new UIAction("CMD_ADD",
				Strings.ACTION_ADD) {

			public void actionPerformed(ActionEvent e) {
				addConnectors();
			}
		};

		UIAction actionDel = new UIAction("CMD_REMOVE",
				Strings.ACTION_REMOVE) {

			public void actionPerformed(ActionEvent e) {
				removeConnectors();
			}
		};

		// Seeded with the model's connectors, so the tab opens showing the current list.
		connectorsModel = new NamedValueListModel<ExternalObject>(
				getModel().getConnectors());
		ActionableListPanel2 connectorPanel = new ActionableListPanel2(
				UIConstants.LABEL_ACTIVE_CONNECTOR, connectorsModel,
				new Action[] { actionAdd, actionDel });
		connectorPanel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));

		connectorList = connectorPanel.getList();
		connectorList.setCellRenderer(new NamedObjectCellRenderer(CCImageCache.getSingleton().getIcon("resources/images/nodes/Connector/connector.png")));

		return connectorPanel;
	}

	private void addConnectors() {
		LOG.entering("addConnectors");

		// Offers connectors other than those already listed, hiding any whose flags have bit 47
		// set.
		JList listOfConnectors = CCAdministrator.rootNode.connectorNode
				.createItemList(connectorsModel.getElements(),
						new Filter<ConnectorLightValue>() {
							public boolean verify(ConnectorLightValue value) {
								return !com.syratec.util.FlagsUtil.isSet(value
										.getFlags(), 47);
							}
						}, false);
		
		if ((listOfConnectors == null) || (listOfConnectors.getModel().getSize() == 0)) {
			uiCallback.showWarningDialog(this, MessageConstants.MSG_NO_CONNECTORS_TO_ADD);
			return;
		}

		Object msg[] = { MessageConstants.MSG_SELECT_CONNECTOR_TO_ADD,
				UIUtils.createScrollPane(listOfConnectors) };

		if (uiCallback.showConfirmDialog(this, msg,
				MessageConstants.MSG_SELECT_CONNECTOR,
				JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {

			// Selected connectors are converted to ExternalObject entries and the model's list is
			// replaced only after OK.
			Collection<ConnectorValue> list = CollectionDecorator.genericsCast(Arrays.asList(listOfConnectors.getSelectedValues()));

			connectorsModel.addElements(CollectionDecorator.create(list,
					ExternalObject.TRANSFORMER));
			getModel().setConnectors(connectorsModel.getElements());

		}
	}

	private void removeConnectors() {
		LOG.entering("removeConnectors");

		// Uses the same per-item Yes, No and Cancel handling as removeSkills, saving the model
		// after each removal.
		if (connectorList.getSelectedIndex() == -1) {
			Five9OptionPane.showWarningDialog(this, MessageConstants.MSG_NO_CONNECTORS_SELECTED);
			return;
		}

		Collection<ExternalObject> c = CollectionDecorator.genericsCast(Arrays.asList(connectorList.getSelectedValues()));

		for (ExternalObject connectorValue : c) {

			String msg = MessageFormat.format(
					MessageConstants.MSG_REMOVE_CONNECTOR,
					connectorValue.getName());

			switch (JOptionPane.showConfirmDialog(this, msg,
					UIConstants.TITLE_CONFIRM, JOptionPane.YES_NO_CANCEL_OPTION)) {

			case JOptionPane.YES_OPTION:
				connectorsModel.removeElement(connectorValue);
				getModel().setConnectors(connectorsModel.getElements());
				break;

			case JOptionPane.CANCEL_OPTION:
				return;

			default:
				continue;
			}

		}

	}

}
