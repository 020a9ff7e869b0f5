/*
 * Shows the skills (user groups) held in a UserGroupModel as a list tab and lets the admin add or
 * remove them. Adding offers a candidate list from the administrator's skill node in a confirm
 * dialog and puts each chosen group into the model. Removing hands the selected entries to a
 * BulkOperation that calls removeSkill for each one. After every change, onUserGroupsListModified
 * rebuilds the Swing list from the model, restores the selection and enables Remove only while
 * groups exist. The constructor must build the panel before the first update, because the refresh
 * uses the list and the Remove action that createPanel creates.
 */
package com.syratec.cc.ui.admin.node.userprofile;

import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.CachedObjectCellRenderer;
import com.syratec.cc.ui.NamedValueListModel;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.ActionableListPanel2;
import com.syratec.ui.BulkOperation;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Executable;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

class SkillTabController extends AbstractTabController<UserGroupModel>
{
	private static final Logger LOG = new Logger(SkillTabController.class);
	private static final Long DEFAULT_USER_LEVEL = 1L;

	/**
	 * Its name fills the prompts in both the add dialog and the per-skill remove question.
	 */
	private final NamedIdObject<Long> owner;
	/**
	 * Handed to the cell renderer, which draws list entries from these cached group objects.
	 */
	private final ObjectStorage<UserGroupFullValue> skillsStorage;

	private JList skillList;
	private UIAction actionAdd;
	private UIAction actionDel;

	SkillTabController(final UserGroupModel model, final NamedIdObject<Long> owner, final ObjectStorage<UserGroupFullValue> skillsStorage)
	{
		super(UIConstants.TABPANE_SKILLS, model);
		LOG.entering("<init>", new Object[]{model, owner});

		this.owner = owner;
		this.skillsStorage = skillsStorage;
		// Order matters: update() dereferences skillList and actionDel, which stay null until
		// createPanel has run.
		setPanel(createPanel());
		update();
	}

	private JPanel createPanel()
	{
		actionAdd = new UIAction("cmdAdd", UIConstants.BUTTON_ADD)
		{
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e)
			{
				addSkills();
			}
		};
		actionDel = new UIAction("cmdDel", UIConstants.BUTTON_REMOVE)
		{
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e)
			{
				removeSkills();
			}
		};
		ActionableListPanel2 panel = new ActionableListPanel2(null, false, new Action[]{actionAdd, actionDel});
		panel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));
		skillList = panel.getList();
		// onUserGroupsListModified casts this model to DefaultListModel, so any replacement must
		// remain one.
		skillList.setModel(new NamedValueListModel());
		// Multiple selection lets one Remove click act on several skills.
		skillList.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		skillList.setCellRenderer(new CachedObjectCellRenderer(CCImageCache.getSingleton().getIcon("resources/images/skill.png"), skillsStorage));

		final JPanel panel2 = new JPanel(new BorderLayout());
		panel2.add(panel, BorderLayout.CENTER);
		return panel2;
	}

	void addSkills()
	{
		// createItemList gets a copy, so nothing it does to the list can change the model's own
		// collection.
		final List<UserGroupKeyValue> userGroups = new ArrayList<>(getModel().getUserGroups());
		final JList listOfSkills = CCAdministrator.rootNode.skillNode.createItemList(userGroups);
		// With no candidates, only a warning is shown and no selection dialog opens.
		if (listOfSkills.getModel().getSize() == 0)
		{
			Five9OptionPane.showWarningDialog(getPanel(), Strings.TEXT_NO_SKILLS_TO_ADD);
			return;
		}

		Object[] msg =
		{
			StrUtils.wrapText(MessageFormat.format(Strings.TEXT_SELECT_SKILL_TO_ADD, owner.getName()), true), UIUtils.createScrollPane(listOfSkills)
		};

		// 0 is OK_OPTION, so Cancel or closing the dialog adds nothing.
		if (JOptionPane.showConfirmDialog(getPanel(), msg, Strings.CAPTION_SELECT_SKILL, JOptionPane.OK_CANCEL_OPTION) == 0)
		{
			for (Object obj : listOfSkills.getSelectedValues())
			{
				// The candidates are full values; only id and name carry over into the key value
				// stored in the model.
				final UserGroupFullValue grp = (UserGroupFullValue) obj;
				final UserGroupKeyValue userGroup = new UserGroupKeyValue(grp.getId(), grp.getName());
				// New skills always start at level 1, the same level that reloading a profile
				// gives a group without a stored level.
				userGroup.setAttribute("Level", DEFAULT_USER_LEVEL);
				getModel().addUserGroup(userGroup);
				LOG.debug(MessageFormat.format("adding user {0}", userGroup.getName()));
			}
			// The list is rebuilt once after all selected groups have been added.
			onUserGroupsListModified();
		}
	}

	void removeSkills()
	{
		LOG.entering("removeSkills");

		// For each item BulkOperation is given, this removes it and refreshes the list, so
		// removing three skills rebuilds the list three times.
		Executable<Void, UserGroupKeyValue, RuntimeException> executable = new Executable<Void, UserGroupKeyValue, RuntimeException>()
		{
			@Override
			public Void execute(UserGroupKeyValue arg) throws RuntimeException
			{
				removeSkill(arg);
				return null;
			}
		};
		// Builds the per-skill question text from the skill name and the owner name.
		Getter<UserGroupKeyValue, Object> questGetter = new Getter<UserGroupKeyValue, Object>()
		{
			@Override
			public Object get(UserGroupKeyValue obj) throws RuntimeException
			{
				return MessageFormat.format(Strings.TEXT_REMOVE_SKILL_FROM, obj.getName(), owner.getName());
			}
		};
		BulkOperation<UserGroupKeyValue> removeOperation = new BulkOperation<UserGroupKeyValue>(executable, questGetter, Strings.TEXT_NO_SKILLS_SELECTED,
				getPanel());

		// The raw selected values are cast to UserGroupKeyValue; an empty selection is handled
		// with TEXT_NO_SKILLS_SELECTED.
		removeOperation.execute(CollectionDecorator.genericsCast(Arrays.asList(skillList.getSelectedValues())));
	}

	void removeSkill(UserGroupKeyValue skill)
	{
		getModel().removeUserGroup(skill);
		onUserGroupsListModified();
		LOG.debug(MessageFormat.format("removing skill {0}", skill.getName()));
	}

	private void onUserGroupsListModified()
	{
		// Captured before the model is cleared, since removeAllElements drops the selection.
		final UserGroupKeyValue selectedValue = (UserGroupKeyValue) skillList.getSelectedValue();
		DefaultListModel listModel = (DefaultListModel) skillList.getModel();

		listModel.removeAllElements();
		Collection<UserGroupKeyValue> userGroups = getModel().getUserGroups();
		for (UserGroupKeyValue userGroup : userGroups)
			listModel.addElement(userGroup);

		// A selection that survives the change is restored and scrolled into view; otherwise the
		// first entry is selected, and JList ignores index 0 on an empty list.
		if (userGroups.contains(selectedValue))
			skillList.setSelectedValue(selectedValue, true);
		else
			skillList.setSelectedIndex(0);

		// Remove is enabled only while the profile has at least one group, for example disabled
		// after its last skill is removed.
		actionDel.setEnabled(userGroups.size() > 0);
	}

	/**
	 * Framework refresh hook; it reloads the list from the model and is also the constructor's
	 * first fill.
	 */
	protected void update()
	{
		onUserGroupsListModified();
	}

	/**
	 * One shared empty array, because this tab registers no exception handlers.
	 */
	private static final ExceptionHandler[] NO_HANDLERS = new ExceptionHandler[] {};

	@Override
	public ExceptionHandler[] getHandlers()
	{
		return NO_HANDLERS;
	}
}
