/*
 * Builds and drives the General tab of the advanced connector dialog: name and description fields,
 * a combo box choosing which call event triggers the connector, and a checkbox list of
 * dispositions. The constructor builds the panel, then initialUpdate loads the model's name,
 * description, dispositions and event flag into the widgets once; update has no body, so later
 * model changes leave the widgets as they are. save writes everything back with model
 * notifications suspended and replaces only the event bits in the flags. Selecting the
 * on-call-dispositioned event enables the disposition list and the model's add-worksheet option.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDDispositionValueComparator;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.common.DispositionUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class AdvancedConnectorGeneralTabController extends AbstractTabController<AdvancedConnectorModel> {
	private static final Logger LOG = new Logger(AdvancedConnectorGeneralTabController.class);
	@VisibleForTesting JTextField nameField;
	private JTextField descriptionField;
	@VisibleForTesting JComboBox<Pair<String, Long>> cbCallEvents;
	/**
	 * Supplies the entries and names of the disposition list; save also looks up each ticked id
	 * here.
	 */
	private final ObjectStorage<PDDispositionFullValue> dispStorage;
	private JScrollPane dispositionsScroll;
	/**
	 * Maps each offered disposition id to its checkbox; createDispositionsList fills it, and
	 * initialUpdate and save read it.
	 */
	@VisibleForTesting Map<Long, JCheckBox> dispositionId2CheckboxMap;

	// bit positions of the call event flags, in the order of supportedEventsNames
	private int[] supportedEvents = new int[] { 22, 23, 31, 30, 24 };
	/**
	 * Must stay index-aligned with supportedEvents, because addTriggers pairs element i of both
	 * arrays into one combo item.
	 */
	private String[] supportedEventsNames = new String[] { UIConstants.RADIOBUTTON_ON_CALL_ACCEPTED,
		UIConstants.RADIOBUTTON_ON_CALL_DISCONNECTED, com.syratec.cc.ui.i18n.admin.Strings.OPTION_ON_PREVIEW,
		com.syratec.cc.ui.i18n.admin.Strings.OPTION_ON_WARM_TRANSFER_INITIATED, UIConstants.RADIOBUTTON_ON_CALL_DISPOSITIONED };
	/**
	 * OR of every supported event bit, built in addTriggers; save clears these bits before setting
	 * the one that is selected.
	 */
	private long cleanMask;

	public AdvancedConnectorGeneralTabController(AdvancedConnectorModel model, ObjectStorage<PDDispositionFullValue> dispStorage) {
		super(UIConstants.TABPANE_GENERAL, model);
		LOG.entering("<init>", model);

		this.dispStorage = dispStorage;

		// The panel must exist before initialUpdate, which writes into its fields, checkboxes and
		// combo.
		setPanel(createPanel());
		initialUpdate();
		update();

		model.addListener(new ModelListener() {
			public void changed() {
				AdvancedConnectorGeneralTabController.this.update();
			}
		});
	}

	protected JPanel createPanel() {
		LOG.entering("createPanel");

		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		JPanel generalPanel = new JPanel(gridBag);

		// Name
		c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		generalPanel.add(new JLabel(com.syratec.constants.client.UIConstants.LABEL_NAME), c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		nameField = new LimitedTextField(generalPanel);
		nameField.setColumns(25);
		nameField.setCaretPosition(0);
		generalPanel.add(nameField, c);

		// Description
		c.insets = com.syratec.ui.UIConstants.LAST_INSETS;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		generalPanel.add(new JLabel(UIConstants.LABEL_DESCRIPTION), c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		descriptionField = new LimitedTextField(generalPanel);
		descriptionField.setColumns(25);
		generalPanel.add(descriptionField, c);

		// Trigger on call event
		c.insets = com.syratec.ui.UIConstants.INSETS;
		generalPanel.add(new TitledLinePane(Strings.TEXT_TRIGGER_ON_CALL_EVENT), c);

		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		generalPanel.add(new JLabel(Translator.label(Strings.TEXT_CONNECTOR_EVENT)), c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		cbCallEvents = new JComboBox<Pair<String, Long>>();
		generalPanel.add(cbCallEvents, c);
		// The display getter and the selection listener are installed before addTriggers fills the
		// combo at the end of this method.
		tuneEventComboBox(cbCallEvents);

		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = com.syratec.ui.UIConstants.BLOCK_END_INSETS;
		dispositionsScroll = new JScrollPane();
		dispositionId2CheckboxMap = new HashMap<Long, JCheckBox>();
		// Each offered disposition's checkbox is put into the map while the list is built.
		dispositionsScroll.setViewportView(createDispositionsList(dispositionId2CheckboxMap, dispStorage));
		dispositionsScroll.getVerticalScrollBar().setUnitIncrement(8);
		dispositionsScroll.setPreferredSize(new Dimension(200, 100));
		JPanel pnDispositions = new JPanel(new BorderLayout());
		pnDispositions.setBorder(BorderFactory.createTitledBorder(Strings.TEXT_DISPOSITIONS_TRIGGER_CONNECTOR));
		pnDispositions.add(dispositionsScroll);
		generalPanel.add(pnDispositions, c);
		
		addTriggers();

		return generalPanel;
	}

	@Override
	public ExceptionHandler[] getHandlers() {
		return new ExceptionHandler[0];
	}

	public boolean save() {
		LOG.entering("doSave");
		// Notifications are suspended so listeners are not called after each setter; the finally
		// block turns them back on even if a setter throws.
		getModel().disableNotifications();
		try {
			getModel().setName(StrUtils.trim(nameField.getText()));
			getModel().setDescription(descriptionField.getText());

			long flags = getModel().getFlags();
			// Example: flags with bits 5 and 22 set and the bit-30 item selected. Clearing
			// cleanMask leaves bit 5, and the OR adds bit 30, so bits outside the event set
			// survive.
			flags = flags & (~cleanMask);
			Pair<String, Long> event = (Pair<String, Long>) cbCallEvents.getSelectedItem();
			// Nothing is selected when updateEventSelection found no matching bit; then no event
			// bit is set.
			if (event != null) {
				flags |= event.second;
			}
			getModel().setFlags(flags);

			// dispositions
			Set<Long> dispositions = new HashSet<>();
			// Only ticked ids still found in dispStorage are kept; an id no longer in the storage
			// is dropped from the model.
			for (Map.Entry<Long, JCheckBox> entry : dispositionId2CheckboxMap.entrySet()) {
				if (entry.getValue().isSelected()) {
					PDDispositionFullValue fv = dispStorage.findById(entry.getKey());
					if (fv != null) {
						dispositions.add(fv.getId());
					}
				}
			}
			getModel().updateDispositions(dispositions);
		} finally {
			getModel().enableNotifications();
		}
		// Always returns true, so the dialog's apply chain goes on to the request tab.
		return true;
	}

	private void addTriggers() {
		// Zeroing
		cleanMask = 0;
		for (int eventIndex = 0; eventIndex < supportedEvents.length; ++eventIndex) {
			// Item i shows supportedEventsNames[i] and carries the single flag 1L <<
			// supportedEvents[i], e.g. 1L << 22 for the first item.
			cbCallEvents.addItem(new Pair<String, Long>(supportedEventsNames[eventIndex], 1L << supportedEvents[eventIndex]));
			cleanMask |= 1L << supportedEvents[eventIndex];
		}
	}

	private void initialUpdate() {
		LOG.entering("initialUpdate");
		nameField.setText(getModel().getName());
		nameField.setCaretPosition(0);
		descriptionField.setText(getModel().getDescription());
		descriptionField.setCaretPosition(0);
		// All boxes are cleared first so only the model's dispositions end up ticked; null ids and
		// ids without a checkbox are ignored.
		for (JCheckBox dispoCb : dispositionId2CheckboxMap.values()) {
			dispoCb.setSelected(false);
		}
		if (getModel().getPDDispositions() != null) {
			for (Long dispo : getModel().getPDDispositions()) {
				if (dispo != null && dispositionId2CheckboxMap.containsKey(dispo)) {
					dispositionId2CheckboxMap.get(dispo).setSelected(true);
				}
			}
		}
		// When this changes the selection, the combo's action listener fires and enables or
		// disables the disposition list accordingly.
		updateEventSelection(cbCallEvents, getModel().getFlags());
	}

	protected void update() {
	}
	
	private void setDispositionsListEnabled(boolean enabled) {
		// A null background makes the viewport take its parent's colour instead of the list
		// background.
		Color bg = enabled ? UIManager.getLookAndFeelDefaults().getColor("List.background") : null;
		dispositionsScroll.getViewport().setBackground(bg);
		UIUtils.enableWithChildren(dispositionsScroll, enabled, UIUtils.EnableWithChildrenOption.INCLUDE_LABELS);
	}

	@VisibleForTesting
	static boolean updateEventSelection(JComboBox<Pair<String, Long>> combo, long flags) {

		// Returns on the first item whose bit is set in flags, so item order decides when several
		// are set: with bits 23 and 24 both set, index 1 (bit 23) is chosen, not index 4.
		for (int itemIndex = 0; itemIndex < combo.getItemCount(); ++itemIndex) {
			Pair<String, Long> item = combo.getItemAt(itemIndex);
			if ((item.second & flags) == item.second) {

				combo.setSelectedIndex(itemIndex);
				return true;
			}
		}

		// Reached when flags carry none of the items' bits: the selection is cleared and false is
		// returned.
		combo.setSelectedIndex(-1);
		return false;
	}

	private void tuneEventComboBox(JComboBox<Pair<String, Long>> combo) {
		UIUtils.setComboBoxDisplayStringGetter(combo, new Getter<Pair<String, Long>, String>() {
			@Override
			public String get(Pair<String, Long> obj) {
				// The combo displays the pair's first element, the event caption.
				return obj.first;
			}
		});
		combo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				boolean isOnCallDispositioned = false;
				if (cbCallEvents.getSelectedItem() != null) {
					// flag of the "on call dispositioned" event (bit 24)
					isOnCallDispositioned = ((Pair<String, Long>) cbCallEvents.getSelectedItem()).second.equals(16777216L);
				}
				// Any other event, or no selection, disables both the list and the add-worksheet
				// option.
				setDispositionsListEnabled(isOnCallDispositioned);
				getModel().setAddWorksheetEnabled(isOnCallDispositioned);
			}
		});
	}
	
	protected static JPanel createDispositionsList(Map<Long, JCheckBox> map, ObjectStorage<PDDispositionFullValue> storage) {
		JPanel panel = new JPanel(new GridBagLayout());
		// Rows follow the comparator's order; each row holds a checkbox in column 0 and a name
		// label with an icon in column 1.
		List<Long> disps = DispositionUtils.getSortedDispositionIds(storage, PDDispositionValueComparator.getInstance());

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		for (Long id : disps) {
			// some special system dispositions are not offered
			if (id != null 
			 && id.longValue() != -15L
			 && id.longValue() != -33L
			 && id.longValue() != -16L
			 && id.longValue() != -22L) {
				JCheckBox chk = new JCheckBox();
				chk.setOpaque(false);
				panel.add(chk, c);
				map.put(id, chk);
	
				// Moves to the label column and gives it the spare width; both are reset below for
				// the next row's checkbox.
				c.gridx++;
				c.weightx = 1.0;
				JLabel lbl = new JLabel(storage.getName(id));
				// System dispositions get a separate icon from ordinary ones.
				lbl.setIcon(com.syratec.cc.ui.admin.dispositions.DispositionUtils.isSystemDisposition(id)
					? CCImageCache.getSingleton().getIcon("resources/images/nodes/Disposition/16_system.png")
					: CCImageCache.getSingleton().getIcon("resources/images/nodes/Disposition/16.png"));
				panel.add(lbl, c);
	
				c.gridx = 0;
				c.gridy++;
				c.weightx = 0.0;
			}
		}
		c.weighty = 1.0;
		// An empty filler in a last row takes the spare vertical space (weighty 1.0), so the rows
		// stay packed at the top.
		panel.add(new Container(), c);
		panel.setOpaque(false);
		panel.setFocusable(true);
		return panel;
	}
}
