/*
 * Shows a tab for a web connector that picks one triggering event (call, chat, e-mail or social)
 * and, for the "dispositioned" events, a set of dispositions. Each event is a combo item that
 * pairs a label with a bit mask. update() reads the model's flags and disposition ids into the
 * radio buttons, combos and checkboxes. save() writes them back, clearing every known event mask
 * before setting the chosen one and passing disposition changes to the model as additions and
 * removals. Radio or combo changes re-run the refresh helpers, which enable the matching combo,
 * filter and enable the disposition list, and rebuild the grid layout.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDDispositionValueComparator;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.common.DispositionUtils;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.DiffCollection;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.Pair;
import com.google.common.annotations.VisibleForTesting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * UI Section Controller for Web Connector Triggers.
 */

public class WebConnectorTriggersTabController extends AbstractTabController<WebConnectorModel> {

    private static final Logger LOG = new Logger(WebConnectorTriggersTabController.class);
    /**
     * Root grid panel; it stays null until createPanel has finished building the components, and
     * updatePanelLayout relies on that.
     */
    private JPanel panel;


    @VisibleForTesting
    JScrollPane dispositionsScroll;

    @VisibleForTesting
    JPanel pnDispositions;

    /**
     * Maps each offered disposition id to its checkbox and label; createDispositionsList fills it,
     * and update and save read it.
     */
    @VisibleForTesting
    Map<Long, Pair<JCheckBox, JLabel>> dispositionId2ComponentsMap;

    /**
     * Source of the disposition ids, names and lookups used to build the list and to check
     * selections on save.
     */
    private final ObjectStorage<PDDispositionFullValue> dispStorage;

    @VisibleForTesting
    ButtonGroup optionsGroup;

    @VisibleForTesting
    JRadioButton rbOnCallEvent;
    @VisibleForTesting
    JComboBox<Pair<String, Long>> cbCallEvents;

    @VisibleForTesting
    JRadioButton rbOnChatEvent;
    @VisibleForTesting
    JComboBox<Pair<String, Long>> cbChatEvents;

    @VisibleForTesting
    JRadioButton rbOnEMailEvent;
    @VisibleForTesting
    JComboBox<Pair<String, Long>> cbEMailEvents;

    @VisibleForTesting
    JRadioButton rbOnSocialEvent;
    @VisibleForTesting
    JComboBox<Pair<String, Long>> cbSocialEvents;




    /**
     * The chat, e-mail and social switches only hide their rows. update() must run after
     * createPanel because it reads every component that createPanel builds.
     */
    protected WebConnectorTriggersTabController(WebConnectorModel model, ObjectStorage<PDDispositionFullValue> dispStorage,
                                                boolean isChatEnabled, boolean isEmailEnabled, boolean isSocialEnabled) {
        super(UIConstants.TABPANEL_TRIGGER, model);
        this.dispStorage = dispStorage;

        setPanel(createPanel(isChatEnabled, isEmailEnabled, isSocialEnabled));
        update();
    }

    private void createComponents(boolean isChatEnabled, boolean isEmailEnabled, boolean isSocialEnabled) {

        LOG.entering("createComponents");

        // Shared by all four radio buttons, so every channel switch refreshes combo enablement,
        // disposition visibility, list enablement and row placement, in that order.
        ActionListener rgListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                updateComboStates();
                updateDispositionsList();
                updateDispositionsListState();
                updatePanelLayout();
            }
        };

        rbOnCallEvent = new JRadioButton(Translator.label(Strings.OPTION_ON_CALL_EVENT));
        rbOnCallEvent.addActionListener(rgListener);
        cbCallEvents = new JComboBox<>();
        tuneEventComboBox(cbCallEvents);

        // The list panel sits inside a titled panel so that updatePanelLayout can move it as a
        // single unit.
        dispositionsScroll = new JScrollPane();
        dispositionsScroll.setViewportView(createDispositionsList());
        dispositionsScroll.getVerticalScrollBar().setUnitIncrement(8);
        dispositionsScroll.setPreferredSize(new Dimension(200, 100));
        pnDispositions = new JPanel(new BorderLayout());
        pnDispositions.setBorder(BorderFactory.createTitledBorder(Strings.TEXT_DISPOSITIONS_TRIGGER_CONNECTOR));
        pnDispositions.add(dispositionsScroll);

        rbOnChatEvent = new JRadioButton(Translator.label(Strings.OPTION_ON_CHAT_EVENT));
        rbOnChatEvent.addActionListener(rgListener);
        cbChatEvents = new JComboBox<>();
        tuneEventComboBox(cbChatEvents);

        // A hidden row can still be selected by update(); isEventSelected rejects it because it
        // also checks visibility.
        rbOnChatEvent.setVisible(isChatEnabled);
        cbChatEvents.setVisible(isChatEnabled);

        rbOnEMailEvent = new JRadioButton(Translator.label(Strings.OPTION_ON_EMAIL_EVENT));
        rbOnEMailEvent.addActionListener(rgListener);
        cbEMailEvents = new JComboBox<>();
        tuneEventComboBox(cbEMailEvents);

        rbOnEMailEvent.setVisible(isEmailEnabled);
        cbEMailEvents.setVisible(isEmailEnabled);

        rbOnSocialEvent = new JRadioButton(Translator.label(Strings.OPTION_ON_SOCIAL_EVENT));
        rbOnSocialEvent.addActionListener(rgListener);
        cbSocialEvents = new JComboBox<>();
        tuneEventComboBox(cbSocialEvents);

        rbOnSocialEvent.setVisible(isSocialEnabled);
        cbSocialEvents.setVisible(isSocialEnabled);


        optionsGroup = new ButtonGroup();
        optionsGroup.add(rbOnCallEvent);
        optionsGroup.add(rbOnChatEvent);
        optionsGroup.add(rbOnEMailEvent);
        optionsGroup.add(rbOnSocialEvent);

        // Adding the first item to an empty combo selects it and fires its action listener, which
        // reads every radio, combo and the scroll pane. Triggers are therefore added only after
        // all of those exist.
        addTriggers();
    }

    private void updatePanelLayout() {

        // Radio listeners can fire while createComponents is still running, before createPanel
        // assigns the panel.
        if (panel == null)
            return;

        // Rebuilds every row from scratch, so the disposition panel appears exactly once, under
        // whichever channel currently owns it.
        panel.removeAll();

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;

        c.gridwidth = 1;
        panel.add(rbOnCallEvent, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(cbCallEvents, c);

        // The list goes under the call row when neither chat nor e-mail is selected. This covers
        // call, social and no selection.
        if (!rbOnChatEvent.isSelected() && !rbOnEMailEvent.isSelected())
            placeDispositionsList(c);

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        panel.add(rbOnChatEvent, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(cbChatEvents, c);
    
        if (rbOnChatEvent.isSelected())
            placeDispositionsList(c);

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        panel.add(rbOnEMailEvent, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(cbEMailEvents, c);
        
        if (rbOnEMailEvent.isSelected())
            placeDispositionsList(c);

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        panel.add(rbOnSocialEvent, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(cbSocialEvents, c);

        // Revalidation and repaint are needed because components were removed and re-added after
        // the panel was shown.
        panel.revalidate();
        panel.repaint();

    }

    /**
     * Gives the list the spare space and a 14-pixel left indent, then restores weights and insets.
     * It leaves fill as BOTH and gridwidth as REMAINDER, which each caller resets before adding
     * its next row.
     */
    private void placeDispositionsList(GridBagConstraints c) {
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(0, 14, 0, 0);
        panel.add(pnDispositions, c);
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
    }

    private JPanel createPanel(boolean isChatEnabled, boolean isEmailEnabled, boolean isSocialEnabled) {
        LOG.entering("createTriggerPanel");

        createComponents(isChatEnabled, isEmailEnabled, isSocialEnabled);
        panel = new JPanel(new GridBagLayout());
        panel.setBorder(UIUtils.createEmptyDialogBorder());

        updatePanelLayout();
        return panel;
    }

    /**
     * Only the combo beside the selected radio button is editable; with no selection, all four are
     * disabled.
     */
    private void updateComboStates() {
        cbCallEvents.setEnabled(rbOnCallEvent.isSelected());
        cbChatEvents.setEnabled(rbOnChatEvent.isSelected());
        cbEMailEvents.setEnabled(rbOnEMailEvent.isSelected());
        cbSocialEvents.setEnabled(rbOnSocialEvent.isSelected());
    }

    private void tuneEventComboBox(JComboBox<Pair<String, Long>> combo) {
        UIUtils.setComboBoxDisplayStringGetter(combo, new Getter<Pair<String, Long>, String>() {
            @Override
            public String get(Pair<String, Long> obj) {
                // The combo displays only the label half of each pair, while the mask is used by
                // update and save.
                return obj.first;
            }
        });
        combo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Changing the event in a combo only re-evaluates whether the disposition list is
                // enabled; the layout and the filtering stay as they are.
                updateDispositionsListState();
            }
        });
    }

    private static void addTrigger(JComboBox<Pair<String, Long>> cbDest, String label, long flag) {
        cbDest.addItem(new Pair<String, Long>(label, flag));
    }

    /**
     * Item order matters, because updateEventSelection picks the first item whose mask is fully
     * contained in the flags. An item whose mask covers a later item's mask must come first, or it
     * could never be chosen.
     */
    private void addTriggers() {
        addTrigger(cbCallEvents, UIConstants.RADIOBUTTON_ON_CALL_ACCEPTED, 4194304L);
        addTrigger(cbCallEvents, UIConstants.RADIOBUTTON_ON_CALL_DISCONNECTED, 8388608L);
        addTrigger(cbCallEvents, MessageFormat.format("{0} ({1})", Strings.OPTION_MANUALLY_STARTED, Strings.CHECK_ALLOW_DURING_PREVIEW), 8623489024L);
        addTrigger(cbCallEvents, Strings.OPTION_MANUALLY_STARTED, 33554432L);
        addTrigger(cbCallEvents, Strings.OPTION_ON_PREVIEW, 2147483648L);
        addTrigger(cbCallEvents, Strings.OPTION_ON_CRM_SELECTED, 134217728L);
        addTrigger(cbCallEvents, Strings.OPTION_ON_WARM_TRANSFER_INITIATED, 1073741824L);
        addTrigger(cbCallEvents, UIConstants.RADIOBUTTON_ON_CALL_DISPOSITIONED, 16777216L);

        addTrigger(cbChatEvents, Strings.TEXT_ON_ACCEPT, 17179869184L);
        addTrigger(cbChatEvents, Strings.TEXT_ON_TRANSFER, 34359738368L);
        addTrigger(cbChatEvents, Strings.TEXT_ON_TERMINATION, 68719476736L);
        addTrigger(cbChatEvents, Strings.TEXT_ON_CLOSE, 137438953472L);
        addTrigger(cbChatEvents, Strings.TEXT_ON_CHAT_DISPOSITIONED, 281474976710656L);

        addTrigger(cbEMailEvents, Strings.TEXT_ON_ACCEPT, 274877906944L);
        addTrigger(cbEMailEvents, Strings.TEXT_ON_TRANSFER, 549755813888L);
        addTrigger(cbEMailEvents, Strings.TEXT_ON_CLOSE, 2199023255552L);
        addTrigger(cbEMailEvents, Strings.TEXT_ON_EMAIL_DISPOSITIONED, 562949953421312L);

        addTrigger(cbSocialEvents, Strings.TEXT_ON_ACCEPT, 4398046511104L);
        addTrigger(cbSocialEvents, Strings.TEXT_ON_TRANSFER, 8796093022208L);
        addTrigger(cbSocialEvents, Strings.TEXT_ON_CLOSE, 17592186044416L);

    }

    private void setDispositionsListEnabled(boolean enabled) {
        // A null background clears the explicit colour, so the disabled viewport falls back to its
        // inherited background instead of the list colour.
        Color bg = enabled ? UIManager.getLookAndFeelDefaults().getColor("List.background") : null;
        dispositionsScroll.getViewport().setBackground(bg);
        UIUtils.enableWithChildren(dispositionsScroll, enabled, UIUtils.EnableWithChildrenOption.INCLUDE_LABELS);
    }

    private JPanel createDispositionsList() {

        JPanel dispPanel = new JPanel(new GridBagLayout());
        // The map is replaced rather than cleared, so it only ever holds checkboxes that belong to
        // the panel returned here.
        dispositionId2ComponentsMap = new HashMap<Long, Pair<JCheckBox, JLabel>>();
        // Rows follow the comparator's order. Null ids and the listed system ids are skipped, so
        // they never get a checkbox and can never be saved from this tab.
        List<Long> disps = DispositionUtils.getSortedDispositionIds(dispStorage, PDDispositionValueComparator.getInstance());

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        for (Long id : disps) {
            // some system dispositions are never offered as triggers
            if (id == null || id == -15L || id == -33L || id == -16L || id == -22L) {
                continue;
            }

            JCheckBox chk = new JCheckBox();
            chk.setOpaque(false);
            dispPanel.add(chk, c);
            // Each row is a checkbox in column 0 and a label in column 1; only the label column
            // takes horizontal weight.
            c.gridx++;
            c.weightx = 1;

            JLabel lbl = new JLabel(dispStorage.getName(id));
            lbl.setIcon(com.syratec.cc.ui.admin.dispositions.DispositionUtils.isSystemDisposition(id)
                    ? CCImageCache.getSingleton().getIcon("resources/images/nodes/Disposition/16_system.png")
                    : CCImageCache.getSingleton().getIcon("resources/images/nodes/Disposition/16.png"));

            dispPanel.add(lbl, c);
            dispositionId2ComponentsMap.put(id, new Pair<JCheckBox, JLabel>(chk, lbl));
            c.gridx = 0;
            c.gridy++;
            c.weightx = 0;
        }
        // An empty filler with vertical weight soaks up the extra height, so the rows stay packed
        // at the top of the viewport.
        c.weighty = 1;
        dispPanel.add(new Container(), c);

        // allow panel to inherit background color when used inside of JScrollPane
        dispPanel.setOpaque(false);
        // disable scroll autofocus
        dispPanel.setFocusable(true);

        return dispPanel;
    }

    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[]{};
    }

    /**
     * Loads the model into the controls: event selection first, then the refresh helpers, then the
     * disposition checkboxes.
     */
    @Override
    protected void update() {

        // Init radiobuttons, checkboxes & combos
        long flags = getModel().getFlags();
        // All four buttons share one group, and setSelected(false) on a grouped button does not
        // clear the group's selection. If the flags match items in several combos, the last button
        // set to true, the call button, ends up selected.
        rbOnSocialEvent.setSelected(updateEventSelection(cbSocialEvents, flags));
        rbOnEMailEvent.setSelected(updateEventSelection(cbEMailEvents, flags));
        rbOnChatEvent.setSelected(updateEventSelection(cbChatEvents, flags));
        rbOnCallEvent.setSelected(updateEventSelection(cbCallEvents, flags));

        updateComboStates();
        updateDispositionsList();
        updateDispositionsListState();
        updatePanelLayout();

        // Only ids that have a checkbox are ticked; saved ids that were filtered out of the list
        // are ignored here.
        if (getModel().getPDDispositions() != null)
            for (Long dispo : getModel().getPDDispositions()) {
                if (dispo != null && dispositionId2ComponentsMap.containsKey(dispo)) {
                    dispositionId2ComponentsMap.get(dispo).first.setSelected(true);
                }
            }

    }

    /**
     * Uses a subset test on the masks. With flags 6 and an item mask of 4, 6 & 4 equals 4, so the
     * item is selected and true is returned. With an item mask of 8, 6 & 8 is 0, so the loop moves
     * on.
     */
    private static boolean updateEventSelection(JComboBox<Pair<String, Long>> combo, long flags) {
        for (int itemIndex = 0; itemIndex < combo.getItemCount(); ++itemIndex) {
            Pair<String, Long> item = combo.getItemAt(itemIndex);
            if ((item.second & flags) == item.second) {
                combo.setSelectedIndex(itemIndex);
                return true;
            }
        }
        // Index -1 clears the combo so that no stale event from earlier flags stays shown.
        combo.setSelectedIndex(-1);
        return false;
    }

    /**
     * Returns false and writes nothing when validation fails. isEventSelected also guarantees that
     * the chosen combo has a selected item, which the casts below rely on.
     */
    public boolean save() {


        if (!isEventSelected()) {
            UIUtils.showErrorMessage(getPanel(), Messages.WARN_EVENT_NOT_SELECTED);
            return false;
        }

        // Save radiobutton selection
        long flags = getModel().getFlags();

        // Clean specific flags of current triggering type
        flags = cleanFlags(flags, cbCallEvents);
        // Every mask from every combo is removed, not just the current channel's, so a switch
        // between channels leaves no old event bit behind. Bits that belong to no combo item are
        // kept.
        flags = cleanFlags(flags, cbChatEvents);
        flags = cleanFlags(flags, cbEMailEvents);
        flags = cleanFlags(flags, cbSocialEvents);

        // With bit 1 as an unrelated flag and 4 as the old event mask, clearing leaves 1, and
        // choosing an item with mask 8 gives 9.
        if (rbOnCallEvent.isSelected()) {
            flags |= ((Pair<String, Long>) cbCallEvents.getSelectedItem()).second;
        } else if (rbOnChatEvent.isSelected()) {
            flags |= ((Pair<String, Long>) cbChatEvents.getSelectedItem()).second;
        } else if (rbOnEMailEvent.isSelected()) {
            flags |= ((Pair<String, Long>) cbEMailEvents.getSelectedItem()).second;
        } else if (rbOnSocialEvent.isSelected()) {
            flags |= ((Pair<String, Long>) cbSocialEvents.getSelectedItem()).second;
        }
        getModel().setFlags(flags);


        // save dispositions selection
        Set<Long> dispositions = new HashSet<Long>();
        // Only visible checkboxes count, so dispositions hidden by the chat or e-mail filter are
        // dropped even if they were ticked before the switch.
        for (Map.Entry<Long, Pair<JCheckBox, JLabel>> entry : dispositionId2ComponentsMap.entrySet()) {
            if (entry.getValue().first.isVisible() && entry.getValue().first.isSelected()) {
                // Ids are checked against the storage; an id that can no longer be found is left
                // out of the saved set.
                PDDispositionFullValue fv = dispStorage.findById(entry.getKey());
                if (fv != null) {
                    dispositions.add(fv.getId());
                }
            }

        }
        updateDispositions(dispositions);
        return true;
    }

    private static long cleanFlags(long flags, JComboBox<Pair<String, Long>> combo) {

        for (int itemIndex = 0; itemIndex < combo.getItemCount(); ++itemIndex) {
            Pair<String, Long> item = combo.getItemAt(itemIndex);
            flags &= ~item.second;
        }

        return flags;
    }

    /**
     * Turns the chosen id set into model changes. A model without an id gets the whole set at
     * once; an existing one gets a diff.
     */
    private void updateDispositions(Set<Long> dispositions) {
        getModel().cleanPDDisposition();
        if (getModel().getId() == null) {
            DiffCollection<Long> pdDispositions = getModel().getPDDispositions();
            // For a model not yet stored, the chosen ids replace the collection and are also
            // recorded in its added sets.
            pdDispositions.set(dispositions);
            pdDispositions.getAdded().addAll(dispositions);
            pdDispositions.getOnceAdded().addAll(dispositions);
            return;
        }
        // Starts by assuming every current id is removed. An id that stays chosen is struck from
        // both collections, so only true changes are left.
        Collection<Long> removed = new HashSet<Long>();
        for (Long v : getModel().getPDDispositions()) {
            removed.add(v);
        }
        // The iterator's remove is used because the set is changed while it is being walked. With
        // current {1,2} and chosen {2,3}, the result is add 3 and remove 1.
        for (Iterator<Long> v = dispositions.iterator(); v.hasNext(); ) {
            Long val = v.next();
            if (removed.contains(val)) {
                removed.remove(val);
                v.remove();
            }
        }
        for (Long disposition : dispositions) {
            getModel().addPDDisposition(disposition);
        }
        for (Long disposition : removed) {
            getModel().removePDDisposition(disposition);
        }
    }

    /**
     * Only hides rows in the chat or e-mail case and never shows them there. A row hidden earlier
     * becomes visible again only when the selection returns to call, social or none.
     */
    private void updateDispositionsList() {
        if (!rbOnChatEvent.isSelected() && !rbOnEMailEvent.isSelected()) {
            // Show all dispositions
            for (Map.Entry<Long, Pair<JCheckBox, JLabel>> entry : dispositionId2ComponentsMap.entrySet()) {
                entry.getValue().first.setVisible(true);
                entry.getValue().second.setVisible(true);
            }
        } else {
            // Show only chat/email - specific dispositions
            for (Map.Entry<Long, Pair<JCheckBox, JLabel>> entry : dispositionId2ComponentsMap.entrySet()) {
                if (!isTextChannelDisposition(entry.getKey())) {
                    entry.getValue().first.setVisible(false);
                    entry.getValue().second.setVisible(false);
                }
            }
        }
    }

    /**
     * Text-channel dispositions are the non-negative ids plus -43; every other negative id is
     * hidden while chat or e-mail is selected.
     */
    private boolean isTextChannelDisposition(long dispositionId) {
        return dispositionId >= 0 || dispositionId == -43L;
    }

    /**
     * The list stays visible but disabled for non-dispositioned events, so its ticked boxes are
     * still saved whenever they are visible.
     */
    private void updateDispositionsListState() {

        // Enable the list only when a "dispositioned" event is selected.

        boolean isOnCallDispositionedSelected = rbOnCallEvent.isSelected() &&
                cbCallEvents.getSelectedItem() != null &&
                ((Pair<String, Long>) cbCallEvents.getSelectedItem()).second.equals(16777216L);

        boolean isOnChatDispositionedSelected = rbOnChatEvent.isSelected() &&
                cbChatEvents.getSelectedItem() != null &&
                ((Pair<String, Long>) cbChatEvents.getSelectedItem()).second.equals(281474976710656L);

        boolean isOnEmailDispositionedSelected = rbOnEMailEvent.isSelected() &&
                cbEMailEvents.getSelectedItem() != null &&
                ((Pair<String, Long>) cbEMailEvents.getSelectedItem()).second.equals(562949953421312L);

        boolean enabled = isOnCallDispositionedSelected || isOnChatDispositionedSelected || isOnEmailDispositionedSelected;

        setDispositionsListEnabled(enabled);
    }

    /**
     * All three conditions must hold for one channel: a visible radio button, selected, with a
     * combo item chosen.
     */
    private boolean isEventSelected() {

        return rbOnCallEvent.isVisible() && rbOnCallEvent.isSelected() && cbCallEvents.getSelectedItem() != null ||
                rbOnChatEvent.isVisible() && rbOnChatEvent.isSelected() && cbChatEvents.getSelectedItem() != null ||
                rbOnEMailEvent.isVisible() && rbOnEMailEvent.isSelected() && cbEMailEvents.getSelectedItem() != null ||
                rbOnSocialEvent.isVisible() && rbOnSocialEvent.isSelected() && cbSocialEvents.getSelectedItem() != null;
    }
}
