/*
 * Builds and drives the announcements tab of the skill-transfer dialog. The tab has a
 * music-on-hold checkbox, a combo box of EWT announcement prompts with a button that creates a new
 * one, and a table of in-queue announcements. Each widget writes its changes straight into the
 * shared SkillTransferDialogModel through a listener, while update() copies the model back into
 * the widgets. The constructor must build the panel before it calls update(), because update()
 * reads the checkbox, combo box and table data created there. getHandlers supplies a handler that
 * points the user at the table row whose announcement name is missing.
 */
package com.syratec.cc.ui.ivr.modules.skilltransfer;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.multilingual.EwtAnnouncementDialogModel;
import com.syratec.cc.ui.ivr.multilingual.PredefinedPromptDialog;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptType;
import com.syratec.ivr.modules.data.SkillTransferModuleData;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashSet;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class AnnouncementsTabController extends AbstractTabController<SkillTransferDialogModel> {
	private static final Logger LOG = new Logger(AnnouncementsTabController.class);
	
	private JCheckBox chkEnableMusicOnHold;
	private JComboBox<MultiLanguagesPrompt> cbEwtAnnouncement;

	/**
	 * Created in createAnnouncementsTable. The error handler selects rows in it, so the table must
	 * exist before getHandlers is called.
	 */
	private AnnouncementsTable table;
	/**
	 * Receives the model's announcement list on each update() and feeds it into the table.
	 */
	private AnnouncementsTableModelData tableData;
	
	public AnnouncementsTabController(SkillTransferDialogModel model) {
		super(Strings.TABPANE_ANNOUNCEMENTS, model);
		
		LOG.entering("<init>", new Object[] {model});

		// createPanel assigns all the widget fields, so it has to run before update() reads them.
		this.setPanel(createPanel());
		this.update();
	}


	public ExceptionHandler[] getHandlers() {
		return new ExceptionHandler[] { new AnnouncementNameNotSpecifiedHandler() };
	}

	protected void update() {
		LOG.entering("update");
		
		this.chkEnableMusicOnHold.setSelected(this.getModel().isEnableMusicOnHold());
		this.tableData.updateValues(this.getModel().getAnnouncements());
		
		// Selects the combo entry whose name equals the model's EWT announcement. The match is by
		// name, not identity, so a prompt object rebuilt elsewhere still finds its entry. The
		// first match wins, and if nothing matches the current selection is left as it is.
		MultiLanguagesPrompt selected = this.getModel().getEwtAnnouncement();
		ComboBoxModel<MultiLanguagesPrompt> model = this.cbEwtAnnouncement.getModel();
		for (int i = 0; i < model.getSize(); i++) {
			MultiLanguagesPrompt item = model.getElementAt(i);
			if (selected.getName().equals(item.getName())) {
				this.cbEwtAnnouncement.setSelectedIndex(i);
				break;
			}
		}
	}


	private JPanel createPanel() {
		LOG.entering("createPanel");
		
		this.chkEnableMusicOnHold = UIUtils.createCheckBoxWithoutBorder(Strings.CHECKBOX_ENABLE_MUSIC_ON_HOLD);
		// Each toggle is written straight back to the model, including one caused by setSelected
		// in update().
		this.chkEnableMusicOnHold.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				AnnouncementsTabController.this.getModel().setEnableMusicOnHold(AnnouncementsTabController.this.chkEnableMusicOnHold.isSelected());
			}
		});
		
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.LINE_START;
		c.insets = UIConstants.INSETS;
		c.fill = GridBagConstraints.HORIZONTAL;
		
		// gridx is never set, so components in a row are placed left to right. Row 0 holds the
		// checkbox, and row 1 holds the label, the combo box (the only one taking extra width) and
		// the New button.
		c.gridy = 0;
		c.weightx = 0;
		panel.add(this.chkEnableMusicOnHold, c);
		
		JLabel label = new JLabel(Strings.TEXT_EWT_ANNOUNCEMENT);
		c.gridy++;
		panel.add(label, c);
		
		c.weightx = 1;
		MultiLanguagesPrompt[] items = this.getModel().getCustomAnnouncement();
		this.cbEwtAnnouncement = new JComboBox<MultiLanguagesPrompt>(items);
		
		// Shows each prompt by its name, both in the drop-down list and in the closed box.
		this.cbEwtAnnouncement.setRenderer(new GettingComboBoxRenderer<MultiLanguagesPrompt>(null, new Getter<MultiLanguagesPrompt, String>() {
			@Override
			public String get(MultiLanguagesPrompt item) throws RuntimeException {
				return item.getName();
			}

		}, null));
		
		this.cbEwtAnnouncement.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				AnnouncementsTabController.this.getModel().setEwtAnnouncement((MultiLanguagesPrompt) AnnouncementsTabController.this.cbEwtAnnouncement.getSelectedItem());
			}
		});
		panel.add(this.cbEwtAnnouncement, c);

		c.weightx = 0;
		JButton btnNew = new JButton(com.syratec.constants.client.UIConstants.BUTTON_NEW);
		btnNew.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				HashSet<String> names = new HashSet<String>();
				for (MultiLanguagesPrompt prompt : AnnouncementsTabController.this.getModel().getScriptModel().getMultiLanguagesPrompts(MultiLanguagesPromptType.EWT_ANNOUNCEMENT)) {
					names.add(prompt.getName());
				}

				// The window holding the panel is cast to Dialog, so the tab must be shown inside
				// a Dialog for this cast to succeed.
				Dialog parent = (Dialog) UIUtils.getWindowForComponent(panel);
				EwtAnnouncementDialogModel model = new EwtAnnouncementDialogModel(AnnouncementsTabController.this.getModel().getScriptModel());
				PredefinedPromptDialog dialog = new PredefinedPromptDialog(parent, Strings.TEXT_EWT_ANNOUNCEMENT_CAPTION, model);
				// When no prompt is produced, createNewValue returns null and nothing changes.
				MultiLanguagesPrompt item = dialog.createNewValue();

				if (item != null) {
					// The combo model is rebuilt from the model's custom announcements so that the
					// new prompt is listed. This has to happen before update(), or its name lookup
					// would find no entry for the new prompt.
					ComboBoxModel<MultiLanguagesPrompt> cbModel = new DefaultComboBoxModel<MultiLanguagesPrompt>(AnnouncementsTabController.this.getModel().getCustomAnnouncement());
					AnnouncementsTabController.this.cbEwtAnnouncement.setModel(cbModel);
					AnnouncementsTabController.this.getModel().setEwtAnnouncement(item);
					AnnouncementsTabController.this.update();
				}
			}
		});
		panel.add(btnNew, c);

		c.gridy++;
		c.weightx = 1;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		// Row 2 spans the three columns of row 1 and takes all spare height, so the table grows
		// with the tab.
		c.gridwidth = 3; 
		panel.add(createAnnouncementsPanel(), c);
		return panel;
	}


	private JPanel createAnnouncementsPanel() {
		
		LOG.entering("createAnnouncementsPanel");

		JPanel panel = new JPanel(new BorderLayout(0, 4));
		panel.add(new JLabel(Strings.LABEL_IN_QUEUE_ANNOUNCEMENTS), BorderLayout.NORTH);
		panel.add(this.createAnnouncementsTable(), BorderLayout.CENTER);
		return panel;
	}
	
	private Component createAnnouncementsTable() {
		
		LOG.entering("createAnnouncementsTable");

		this.table = new AnnouncementsTable();
		// Adds three small look-and-feel gaps to the row height; the table data constructor then
		// adds another 4 pixels on top.
		table.setRowHeight(table.getRowHeight() + 3 * UIUtils.LAF_DEPENDENT_HEIGHT_GAP_SMALL);
		// The table must exist first, because the table data wires its columns into it during
		// construction.
		this.tableData = new AnnouncementsTableModelData(this.table, this.getModel());
		Component component = UIUtils.createScrollPane(this.table);
		return component;
	}
	
	/**
	 * Reacts to the module data's missing-announcement-name error by selecting the first cell of
	 * the offending row.
	 */
	private class AnnouncementNameNotSpecifiedHandler extends ModuleDataCausedExceptionHandler {

		public AnnouncementNameNotSpecifiedHandler() {
			super(SkillTransferModuleData.AnnouncementNameNotSpecifiedException.class, AnnouncementsTabController.this.table);
		}

		@Override
		public void handle(Exception e) {
			super.handle(e);
			// The exception handed in must wrap the module data exception as its cause. Its index
			// is the table row to select, so index 2 selects the third row.
			int index = ((SkillTransferModuleData.AnnouncementNameNotSpecifiedException) e.getCause()).index;
			AnnouncementsTabController.this.table.setRowSelectionInterval(index, index);
			AnnouncementsTabController.this.table.setColumnSelectionInterval(0, 0);
		}

	}
}
