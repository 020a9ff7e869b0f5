/*
 * Edits the single hold-music prompt of a campaign as a list that holds at most one entry. The
 * list is seeded from the Callback's current prompt, add and remove change only the list model,
 * and save() writes the first entry, or null, back through the Callback. While subscribed, prompt
 * removed or updated events are moved onto the Swing thread and then change both the list and the
 * Callback value at once. The add action is enabled only while the list is empty and remove only
 * while it is not, so the list never holds more than one prompt.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ObjectEventListener;
import com.syratec.cc.ui.admin.notificator.ObjectEventListenerAdapter;
import com.syratec.cc.ui.admin.prompt.PromptCellRenderer;
import com.syratec.cc.ui.admin.prompt.PromptListModel;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.ActionableListPanel2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class HoldMusicPanelController extends CampaignPanelControllerBase
{
	private static final Logger LOG = new Logger(HoldMusicPanelController.class);

	/**
	 * Holds zero or one PromptValue; index 0 is the only position that save(), removePrompt() and
	 * the constructor read or seed.
	 */
	private final DefaultListModel promptsModel;
	private ObjectEventListener objectEventListener;
	private final UIAction addAction;
	private final UIAction removeAction;
	private final String title;
	private final Callback callback;
	private JList list;

	/**
	 * Lets the owning panel decide which campaign field this controller edits and how the user
	 * picks a prompt from the available ones.
	 */
	protected interface Callback
	{
		PromptValue getPromptValue();
		void setPromptValue(PromptValue prompt);
		PromptValue selectPrompt(Collection<PromptValue> available);
	}

	HoldMusicPanelController(CampaignHolder campaignHolder, String title, Callback callback)
	{
		super(campaignHolder);
		LOG.entering("<init>", new Object[]{campaignHolder, title, callback});
		this.title = title;
		this.callback = callback;
		promptsModel = new PromptListModel();
		// A null current prompt leaves the list empty, which enables add and disables remove in
		// checkActions() below.
		if (callback.getPromptValue() != null) {
			promptsModel.addElement(callback.getPromptValue());
		}
		addAction = new UIAction("add", UIConstants.BUTTON_ADD) {
			public void actionPerformed(ActionEvent e) {
				addPrompt();
			}
		};
		removeAction = new UIAction("remove", UIConstants.BUTTON_REMOVE) {
			public void actionPerformed(ActionEvent e) {
				removePrompt();
			}
		};
		checkActions();
	}

	public boolean save()
	{
		LOG.entering("save");
		// An empty list clears the campaign's prompt by passing null, so removal made with
		// removePrompt() takes effect only here.
		callback.setPromptValue(promptsModel.getSize() == 0 ? null : (PromptValue)promptsModel.get(0));
		return true;
	}

	protected JPanel createPanel()
	{
		LOG.entering("createPanel");
		final ActionableListPanel2 requiredMusicPanel = new ActionableListPanel2(Translator.label(title),
				false,new Action[]{addAction,removeAction});
		requiredMusicPanel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));
		list = requiredMusicPanel.getList();
		list.setModel(promptsModel);
		list.setCellRenderer(new PromptCellRenderer());
		list.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				checkActions();
			}
		});
		// Selecting the only entry puts the remove action on a selected value. removePrompt falls
		// back to the only entry when nothing is selected.
		if (!promptsModel.isEmpty()) {
			list.setSelectedIndex(0);
		}
		return requiredMusicPanel;
	}

	private void checkActions()
	{
		// Add is enabled only when the list is empty; remove takes the opposite state of add, so
		// exactly one of the two is enabled at any time.
		checkAction(addAction, promptsModel.isEmpty(), MessageConstants.MSG_CANNT_ADD_PROPT_EXISTS);
		checkAction(removeAction, !addAction.isEnabled(), MessageConstants.MSG_CANNT_REMOVE_NO_PROMP_EXISTS);
	}

	private static void checkAction(Action action, boolean enabled, String disabledToolTip)
	{
		action.setEnabled(enabled);
		// An enabled action gets no tooltip; a disabled one shows the message saying why it cannot
		// be used.
		action.putValue(Action.SHORT_DESCRIPTION, enabled ? null : disabledToolTip);
	}

	protected void closeSubscriptions()
	{
		// Removes the same listener instance that createSubscriptions() registered, so
		// createSubscriptions() must have run first.
		Notificator.getObjectEventListeners().removeListener(ObjectType.PROMPT, objectEventListener);
		super.closeSubscriptions();
	}

	protected void createSubscriptions()
	{
		super.createSubscriptions();
		objectEventListener = new ObjectEventListenerAdapter() {
			public void onObjectRemoved(final ObjectType type, final Long id) {
				// Event callbacks are moved onto the Swing thread before they touch the list
				// model.
				UIUtils.swingInvokeLater(new Runnable() {
					public void run() {
						onObjectTypeItemRemoved(id);
					}
				});
			}
			public void onObjectUpdated(final ObjectType type, final Long id) {
				UIUtils.swingInvokeLater(new Runnable() {
					public void run() {
						onObjectTypeItemUpdated(id);
					}
				});
			}
		};
		Notificator.getObjectEventListeners().addListener(ObjectType.PROMPT, objectEventListener);
	}

	private void onObjectTypeItemRemoved(Long id)
	{
		LOG.entering("onObjectTypeItemRemoved", new Object[]{id});
		for (int i = 0; i < promptsModel.getSize(); i++) {
			PromptValue value = (PromptValue) promptsModel.getElementAt(i);
			// A removed prompt is dropped from the list and cleared in the Callback right away,
			// without waiting for save().
			if (value.getId().equals(id)) {
				promptsModel.removeElement(value);
				callback.setPromptValue(null);
				return;
			}
		}
	}

	private void onObjectTypeItemUpdated(Long id)
	{
		LOG.entering("onObjectTypeItemUpdated", new Object[]{id});
		for (int i = 0; i < promptsModel.getSize(); i++) {
			PromptValue value = (PromptValue) promptsModel.getElementAt(i);
			if (value.getId().equals(id)) {
				// Reloads the prompt from the objects cache by id and replaces the entry at the
				// same index, so the list shows the new name at once.
				value = getCCAdministrator().getObjectsCache().getPrompts().findById(id);
				promptsModel.set(i, value);
				callback.setPromptValue(value);
				return;
			}
		}
	}

	/**
	 * Campaign changes leave the list alone; it follows only the Callback value and prompt events.
	 */
	public void onCampaignUpdate()
	{
	}

	private void addPrompt()
	{
		LOG.entering("addPrompt");
		Collection<PromptValue> prompts = CCAdministratorSPIImpl.getInstance().getObjectsCache().getPrompts().getValues();
		// With no prompts in the cache there is nothing to pick from, so a warning is shown and
		// the list stays empty.
		if (prompts.isEmpty()) {
			Five9OptionPane.showWarningDialog(getPanel(), MessageConstants.MSG_NO_PROMPTS_TO_ADD);
			return;
		}
		PromptValue selectedPrompt = callback.selectPrompt(prompts);
		if (selectedPrompt != null) {
			promptsModel.addElement(selectedPrompt);
			// Selecting the new entry fires the selection listener, which calls checkActions() and
			// so disables add and enables remove.
			list.setSelectedIndex(0);
		}
	}

	private void removePrompt()
	{
		LOG.entering("removePrompt");
		// With nothing selected the only entry at index 0 is used; remove is enabled only when the
		// list is not empty, so get(0) finds an entry.
		PromptValue selectedPrompt = (PromptValue)(list.getSelectedValue() != null ? list.getSelectedValue() : promptsModel.get(0));
		String promptName = selectedPrompt.getName();
		String msg = MessageFormat.format(MessageConstants.MSG_REMOVE_PROMPT, promptName);
		if (JOptionPane.showConfirmDialog(getPanel(), msg, UIConstants.TITLE_CONFIRM, JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION) {
			// Only YES clears the list; NO and CANCEL both leave the prompt in place.
			promptsModel.clear();
			checkActions();
		}
	}

}
