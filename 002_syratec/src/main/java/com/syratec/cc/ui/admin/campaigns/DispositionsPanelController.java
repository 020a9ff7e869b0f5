/*
 * Builds the campaign editor's dispositions page: a read-only table of system dispositions, an
 * editable table of call dispositions, and a combo box for how conference calls are dispositioned.
 * Every edit is written straight into the campaign value (its flags, its disposition attribute
 * list and its per-campaign disposition settings), and then updateCampaignHolder is called. Each
 * table is driven by a DispositionsListController, whose list of dispositions is the same list
 * object its table data source reads. Disposition remove and update events from the Notificator
 * are passed to both controllers. createPanel must build both controllers and the combo box before
 * onCampaignUpdate can run.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.CampaignAttributes;
import com.syratec.cc.interfaces.PDCampaignDispositionAttributeValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDDispositionValueComparator;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.EjbValueUtils;
import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.cc.ui.admin.node.dispositions.DispositionDialog;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ObjectEventListenerAdapter;
import com.syratec.cc.ui.common.DispositionUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ui.ActionableTablePanel;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.NoHTMLTableCellRenderer;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseColumnDescription;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.Five9Table;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.util.ValueTranslator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The subscription listener and onCampaignUpdate dereference the combo box and both list
 * controllers, so all three must be created by createPanel first.
 */
class DispositionsPanelController extends CampaignPanelControllerBase {
    private static final Logger LOG = new Logger(DispositionsPanelController.class);
    private JComboBox cbConferences;
    private DispositionsListController dispListController;
    private DispositionsListController systemDispListController;
    private ObjectEventListenerAdapter objectEventListener;

    public DispositionsPanelController(CampaignHolder campaignHolder) {
        super(campaignHolder);
    }

    /**
     * Returns true and does nothing else, because each control below already writes its change
     * into the campaign value as it happens.
     */
    public boolean save() {
        LOG.entering("save");
        return true;
    }

    /**
     * The listener forwards each disposition event to both tables, so both controllers must exist
     * by the time an event arrives.
     */
    protected void createSubscriptions() {
        LOG.entering("createSubscriptions");
        super.createSubscriptions();
        objectEventListener = new ObjectEventListenerAdapter() {
            public void onObjectRemoved(ObjectType type, Long id) {
                systemDispListController.onObjectTypeItemRemoved(id);
                dispListController.onObjectTypeItemRemoved(id);
            }

            public void onObjectUpdated(ObjectType type, Long id) {
                systemDispListController.onObjectTypeItemUpdated(id);
                dispListController.onObjectTypeItemUpdated(id);
            }
        };
        Notificator.getObjectEventListeners().addListener(ObjectType.DISPOSITION, objectEventListener);
    }

    /**
     * Unregisters the same listener instance that createSubscriptions registered, before the base
     * class closes its own subscriptions.
     */
    protected void closeSubscriptions() {
        LOG.entering("closeSubscriptions");
        Notificator.getObjectEventListeners().removeListener(ObjectType.DISPOSITION, objectEventListener);
        super.closeSubscriptions();
    }

    /**
     * The system table and the call table share the vertical space equally (weighty 1). The
     * conferences row gets weighty 0 and a 7-pixel top inset, so it keeps its natural height.
     * onCampaignUpdate runs last because it needs the combo box and both controllers to exist.
     */
    protected JPanel createPanel() {
        LOG.entering("createPanel");
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        panel.add(createSystemDispositionsPanel(), c);
        panel.add(createDispositionsPanel(), c);
        c.weighty = 0.0;
        c.insets = new Insets(7, 0, 0, 0);
        panel.add(createConferencesPanel(), c);
        onCampaignUpdate();
        return panel;
    }

    protected JPanel createDispositionsPanel() {
        // Call dispositions: an attribute is listed when its flags pass isSetAll for {1, 0}. The
        // empty system bit list makes system attributes fall back to {1, 0} as well. Because
        // addFilter is non-null, Add and Remove are enabled, and an attribute with any of {1, 0,
        // 2} counts as already assigned. Restore Defaults is disabled and there are no extra
        // default ids.
        dispListController =
                new DispositionsListController(Translator.label(Strings.TEXT_CALL_DISPOSITIONS), new int[]{1, 0},
                        new int[0], new int[]{1, 0, 2}, RestoreDefaultsAction.HIDE, new ArrayList<Long>());
        return dispListController.getPanel();
    }

    protected JPanel createSystemDispositionsPanel() {
        // The ids come from the campaign flags and are copied once here; later flag changes do not
        // alter this snapshot.
        Collection<Long> systemDisps = CampaignAttributes.CustomizedDispositons.get(getCampaignValue().getFlags());
        // With null bit lists, updateModel skips every campaign attribute, so this table shows
        // only the snapshot ids. A null addFilter disables Add and Remove, and SHOW enables
        // Restore Defaults.
        systemDispListController =
                new DispositionsListController(Translator.label(Strings.TEXT_SYSTEM_DISPOSITIONS),
                        null, null, null,
                        RestoreDefaultsAction.SHOW,
                        new ArrayList<Long>(),
                        new ArrayList<Long>(systemDisps));
        return systemDispListController.getPanel();
    }

    /**
     * Returns the same panel as the call dispositions table, so it is only valid after
     * createDispositionsPanel has run.
     */
    protected JPanel getPredictiveDispositionsPanel() {
        return dispListController.getPanel();
    }

    /**
     * Refreshes the combo box and both tables from the current campaign value; called at the end
     * of createPanel and whenever the campaign changes.
     */
    public void onCampaignUpdate() {
        updateConferences();
        dispListController.update();
        systemDispListController.update();
    }

    /**
     * setSelectedItem fires the item listener only when the selection actually changes. When it
     * does, the flags are written back with the value just read and the holder is notified.
     */
    private void updateConferences() {
        cbConferences.setSelectedItem(CampaignAttributes.ConferenceDispositioning.getConferenceDispositioning(getCampaignValue().getFlags()));
    }

    private JPanel createConferencesPanel() {
        JPanel panel = new JPanel(new java.awt.GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = 1;
        panel.add(new JLabel(Translator.label(Strings.TEXT_CONFERENCES)), c);

        // DefaultComboBoxModel selects the first element added, so the combo box starts with the
        // first enum constant until updateConferences sets the real value.
        cbConferences = new JComboBox();
        DefaultComboBoxModel model = (DefaultComboBoxModel) cbConferences.getModel();
        for (CampaignAttributes.ConferenceDispositioning value : CampaignAttributes.ConferenceDispositioning.values())
            model.addElement(value);

        // Maps each enum constant to its localized option text; any constant not listed in the
        // switch is shown as an empty string.
        cbConferences.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                          boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                CampaignAttributes.ConferenceDispositioning val = (CampaignAttributes.ConferenceDispositioning) value;
                switch (val) {
                    case INITIATOR_DISPOSITION:
                        setText(Strings.OPTION_CONFERENCE_INITIATOR_DISPOSITION);
                        break;
                    case LAST_AGENT_DISPOSITION:
                        setText(Strings.OPTION_CONFERENCE_LAST_AGENT_DISPOSITION);
                        break;
                    case INITIATOR_DECIDES_WHO_DISPOSITION:
                        setText(Strings.OPTION_CONFERENCE_INITIATOR_DECIDES_WHO_DISPOSITION);
                        break;
                    default:
                        setText("");
                        break;
                }
                return this;
            }
        });
        // Swing fires both a DESELECTED and a SELECTED event for each change, so only SELECTED is
        // handled; the change is written into the campaign flags once.
        cbConferences.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    CampaignAttributes.ConferenceDispositioning value = (CampaignAttributes.ConferenceDispositioning) cbConferences.getSelectedItem();
                    // setFlags takes the current flags and returns a new value with the chosen
                    // conference mode merged in; this must be stored back on the campaign value to
                    // take effect.
                    long flags = CampaignAttributes.ConferenceDispositioning.setFlags(getCampaignValue().getFlags(), value);
                    getCampaignValue().setFlags(flags);
                    updateCampaignHolder();
                }
            }
        });
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(cbConferences, c);
        return panel;
    }

    /**
     * Decides whether the Restore Defaults button is enabled; the button is added to the panel in
     * both cases.
     */
    protected enum RestoreDefaultsAction {
        SHOW,
        HIDE
    }

    /**
     * Keeps one table of dispositions in step with the campaign value. Bit lists decide which
     * disposition attributes belong to the table, and add, remove and edit change those attributes
     * and the campaign's custom disposition settings.
     */
    protected class DispositionsListController extends EditableTablePanelController {
        /**
         * Flags an attribute needs to be listed; add sets them and remove clears them, for
         * dispositions whose id is greater than 0.
         */
        private final int[] type;
        /**
         * Flags used instead of type for ids of 0 or less; updateModel falls back to type when
         * this list is null or empty.
         */
        private final int[] typeForSystemDispos;
        /**
         * Null disables Add and Remove. Otherwise an attribute with any of these flags is treated
         * as already assigned and is not offered by Add.
         */
        private final int[] addFilter;
        /**
         * Extra ids that Add always offers and that Restore Defaults re-adds.
         */
        private final List<Long> defaultDispositions;
        /**
         * Ids appended to the table regardless of campaign attributes; may be null.
         */
        private final List<Long> systemDispositions;
        private final DispositionsListTableModelData tableModelData;
        private final DispositionsListTableDataSource tableDataSource;
        /**
         * The table data source reads this same list object, so changes to it appear after
         * tableDataSource.update().
         */
        private final List<PDDispositionFullValue> dispositions =
                new ArrayList<PDDispositionFullValue>();

        public DispositionsListController(String headerText,
                                          int[] type,
                                          int[] typeForSystemDispos,
                                          int[] addFilter,
                                          RestoreDefaultsAction rda,
                                          List<Long> defaultDispositions,
                                          List<Long> systemDispositions) {
            // The table forces a vertical scroll bar, but only when it is the view of the viewport
            // of an enclosing JScrollPane; any other parent is left unchanged.
            super(new Five9Table() {
                protected void configureEnclosingScrollPane() {
                    super.configureEnclosingScrollPane();
                    Container p = getParent();
                    if (p instanceof JViewport) {
                        Container gp = p.getParent();
                        if (gp instanceof JScrollPane) {
                            JScrollPane scrollPane = (JScrollPane) gp;
                            JViewport viewport = scrollPane.getViewport();
                            if (viewport == null || viewport.getView() != this)
                                return;
                            // Always show the vertical scroll bar for this table
                            scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                        }
                    }
                }
            }, headerText, false);
            // These fields are assigned after the super constructor has finished, so code run by
            // that constructor still sees them as null.
            this.type = type;
            this.typeForSystemDispos = typeForSystemDispos;
            this.addFilter = addFilter;
            this.defaultDispositions = defaultDispositions;
            this.systemDispositions = systemDispositions;
            // Runs after the fields are set; the Restore Defaults action reads defaultDispositions
            // and the dispositions list when it is clicked.
            addRestoreDefaultsAction(rda);
            // Add and Remove are turned on only for a table built with an addFilter.
            getAction("commandAdd").setEnabled(addFilter != null);
            getAction("commandRemove").setEnabled(addFilter != null);
            // The data source must exist before updateModel, which ends by calling
            // tableDataSource.update().
            this.tableDataSource = new DispositionsListTableDataSource(dispositions);
            this.tableModelData = new DispositionsListTableModelData(getTable(), tableDataSource);
            updateModel();
        }

        public DispositionsListController(String headerText, int[] type,
                                          int[] typeForSystemDispos,
                                          int[] addFilter,
                                          RestoreDefaultsAction rda,
                                          List<Long> defaultDispositions) {
            this(headerText, type, typeForSystemDispos, addFilter, rda, defaultDispositions, null);
        }

        /**
         * Removes the first entry whose system result matches the id. The break is needed because
         * removing from the list while a for-each loop is still iterating it would throw
         * ConcurrentModificationException on the next step.
         */
        private void onObjectTypeItemRemoved(Long id) {
            LOG.entering("onObjectTypeItemRemoved", id);
            for (PDDispositionFullValue disposition : dispositions) {
                if (disposition.getSystemResult() == id) {
                    dispositions.remove(disposition);
                    break;
                }
            }
            tableDataSource.update();
        }

        /**
         * Rebuilds the whole list from the campaign value and the object cache, so the changed
         * disposition is fetched again.
         */
        private void onObjectTypeItemUpdated(Long id) {
            LOG.entering("onObjectTypeItemUpdated", id);
            updateModel();
        }

        /**
         * Any row can be removed in a table that has an addFilter; in a table without one, no row
         * can be removed.
         */
        protected boolean enabledRemove(int row) {
            return addFilter != null;
        }

        /**
         * Greys out both the panel's child components and the table; the cell renderers below copy
         * table.isEnabled().
         */
        public void setEnabled(boolean enabled) {
            UIUtils.enableWithChildren(getPanel(), enabled);
            UIUtils.setTableEnabled(getTable(), enabled);
        }

        /**
         * Rebuilds the rows first, then refreshes the enabled state of the actions against the new
         * contents.
         */
        public void update() {
            updateModel();
            updateActions();
        }

        /**
         * Clears and refills the list in place rather than replacing it, because the table data
         * source holds this list object.
         */
        protected void updateModel() {
            dispositions.clear();
            PDCampaignDispositionAttributeValue[] callDispos = getCampaignValue().getPDCampaignDispositionAttributes();
            // A campaign with no disposition attributes yields null here; only systemDispositions
            // are then listed.
            if (callDispos != null) {
                for (PDCampaignDispositionAttributeValue v : callDispos) {
                    // Chooses the flags to test: type for positive ids, otherwise
                    // typeForSystemDispos if it is non-empty, else type. For example, id -3 in the
                    // call table has an empty typeForSystemDispos, so it is tested against {1, 0}.
                    int[] bits = (v.getId() > 0) ? type :
                            (typeForSystemDispos != null && typeForSystemDispos.length > 0)
                                    ? typeForSystemDispos : type;
                    // A null bit list, as in the system table, excludes every attribute.
                    if (bits != null && FlagsUtil.isSetAll(v.getFlags(), bits)) {
                        //find disposition and add to list
                        dispositions.add(
                                getCCAdministrator().
                                        getObjectsCache().
                                        getDispositions().findById(v.getId()));
                    }
                }
            }
            // These ids are appended after the attribute matches without a duplicate check, each
            // looked up in the disposition cache.
            if (systemDispositions != null) {
                for (Long id : systemDispositions) {
                    dispositions.add(getCCAdministrator().
                            getObjectsCache().
                            getDispositions().findById(id));
                }
            }
            // Tells the table model that the shared list has changed.
            tableDataSource.update();
        }

        private void addRestoreDefaultsAction(RestoreDefaultsAction rda) {
            // Casts the panel to ActionableTablePanel and its layout to GridBagLayout; any other
            // panel or layout would throw ClassCastException.
            ActionableTablePanel actionableTablePanel = (ActionableTablePanel) getPanel();

            GridBagLayout layout = (GridBagLayout) actionableTablePanel.getLayout();
            GridBagConstraints buttonsPanelConstraints = layout.getConstraints(actionableTablePanel.getButtonsPanel());
            // Narrows the buttons panel to one grid column and lets it absorb the spare width,
            // leaving column 1 free for the Restore Defaults button.
            buttonsPanelConstraints.gridwidth = 1;
            buttonsPanelConstraints.weightx = 1;
            layout.setConstraints(actionableTablePanel.getButtonsPanel(), buttonsPanelConstraints);

            // Places the button at column 1, row 2, right-aligned. Its right inset equals
            // FlowLayout's default horizontal gap, so it lines up with the spacing of the other
            // buttons.
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 1;
            c.gridy = 2;
            c.anchor = GridBagConstraints.EAST;
            c.insets = new Insets(0, 0, 0, new FlowLayout().getHgap());
            JButton btnRestoreDefaults;
            getPanel().add(btnRestoreDefaults = new JButton(new UIAction("CMD_RESTORE_DEFAULTS", com.syratec.cc.ui.i18n.common.Strings.ACTION_RESTORE_DEFAULTS) {
                public void actionPerformed(ActionEvent e) {
                    // copy the ids first, because removeDisposition modifies the dispositions list
                    List<Long> ids = new ArrayList<Long>(CollectionDecorator.create(dispositions, new Getter<PDDispositionFullValue, Long>() {
                        public Long get(PDDispositionFullValue disposition) throws RuntimeException {
                            return disposition.getSystemResult();
                        }
                    }));
                    for (Long id : ids) {
                        clearCustomDispositionSettings(id);
                        removeDisposition(id);
                    }
                    // After the current entries are stripped, only the configured default ids are
                    // added back; with an empty default list the table simply loses its entries.
                    for (Long id : defaultDispositions) {
                        addDisposition(id);
                    }
                    // Notifies the holder once, after all removals and additions are done.
                    updateCampaignHolder();
                }
            }), c);
            // A null rda leaves the button disabled, the same as HIDE.
            btnRestoreDefaults.setEnabled(rda != null && rda.equals(RestoreDefaultsAction.SHOW));
        }

        /**
         * Returns the campaign's own settings for a disposition. Entries in the updated collection
         * win over the main collection, so the latest edited version is returned. Returns null
         * when the campaign has no custom settings for that id.
         */
        private PDDispositionFullValue findCustomDispositionSettings(Long id) {
            for (PDDispositionFullValue disposition : getCampaignValue().getPDDispositions().getUpdated()) {
                if (disposition.getSystemResult() == id) {
                    return disposition;
                }
            }
            for (PDDispositionFullValue disposition : getCampaignValue().getPDDispositions()) {
                if (disposition.getSystemResult() == id) {
                    return disposition;
                }
            }
            return null;

        }

        protected boolean enabledEdit(int row) {
            UserValue uv = AdminObjectUtils.getUserValue(getCCAdministrator().getUserId());
            // Editing also needs a user value for the logged-in administrator whose flags pass
            // FlagsUtil.isSet at position 79; without a user value, editing is disabled.
            return super.enabledEdit(row) && uv != null && FlagsUtil.isSet(uv.getFlags(), 79);
        }

        protected int edit(int row) {
            // Converts the view row to a model index, because the sorter can reorder rows. The id
            // used is the disposition's system result.
            long dispositionIdToEdit = dispositions.get(tableModelData.getModelIndex(row)).getSystemResult();
            // Starts from the campaign's custom settings if there are any; otherwise it falls back
            // to the shared cached disposition.
            PDDispositionFullValue auxDispositionToEdit = findCustomDispositionSettings(dispositionIdToEdit);
            if (auxDispositionToEdit == null) {
                auxDispositionToEdit = getCCAdministrator().getObjectsCache().getDispositions().
                        findById(dispositionIdToEdit);
            }
            final PDDispositionFullValue dispositionToEdit = auxDispositionToEdit;
            // The processor below decides where the dialog's result is stored: save writes it into
            // the campaign's disposition collections rather than into the shared disposition.
            JDialog dlg = new DispositionDialog(new DispositionDialog.EditDispositionProcessor() {

                public CCAdministrator getCCAdministrator() {
                    return DispositionsPanelController.this.getCCAdministrator();
                }

                public AdminObjectsCache getObjectsCache() {
                    return getCCAdministrator().getObjectsCache();
                }

                public PDDispositionFullValue getValue() {
                    return dispositionToEdit;
                }

                // Resolves the edited value in three steps, and each step notifies the holder and
                // returns true. First, a match in the updated collection is replaced in both the
                // main and removed collections. Second, a match in the main collection is re-added
                // if it was a pending addition, otherwise marked updated. Third, a disposition
                // with no campaign entry is added as new, unless a removed entry has the same
                // name, in which case it takes over that entry's id.
                public boolean save(PDDispositionFullValue value) {
                    for (PDDispositionFullValue disposition : getCampaignValue().getPDDispositions().getUpdated()) {
                        if (disposition.getSystemResult() == value.getSystemResult()) {
                            getCampaignValue().getPDDispositions().remove(disposition);
                            getCampaignValue().getPDDispositions().getRemoved().remove(disposition);
                            getCampaignValue().getPDDispositions().getRemoved().add(value);
                            getCampaignValue().getPDDispositions().add(value);
                            updateCampaignHolder();
                            return true;
                        }
                    }
                    for (PDDispositionFullValue disposition : getCampaignValue().getPDDispositions()) {
                        if (disposition.getSystemResult() == value.getSystemResult()) {
                            // A value still pending as an addition is swapped by remove-then-add,
                            // so it stays an addition rather than becoming an update.
                            if (getCampaignValue().getPDDispositions().getAdded().contains(disposition)) {
                                getCampaignValue().removePDDisposition(disposition);
                                getCampaignValue().addPDDisposition(value);
                            } else {
                                getCampaignValue().updatePDDisposition(value); // update not added disposition
                            }
                            updateCampaignHolder();
                            return true;
                        }
                    }
                    PDDispositionFullValue removedValue = null;
                    // The removed collection is matched by name, not by system result. The first
                    // match is used.
                    for (PDDispositionFullValue searchValue : getCampaignValue().getPDDispositions().getRemoved()) {
                        if (searchValue.getName().equals(value.getName())) {
                            removedValue = searchValue;
                            break;
                        }
                    }
                    if (removedValue == null) {
                        getCampaignValue().addPDDisposition(value);
                    } else {
                        // Reuses the id of the removed record, so the new value replaces it
                        // instead of creating a second record.
                        value.setId(removedValue.getId());
                        getCampaignValue().getPDDispositions().getRemoved().remove(removedValue);
                        getCampaignValue().getPDDispositions().getRemoved().add(value);
                        getCampaignValue().getPDDispositions().add(value);
                    }
                    updateCampaignHolder();
                    return true;
                }


                public boolean validateName(String name, PDDispositionFullValue value) {
                    return true;
                }


                // The dialog does not allow renaming, so validateName accepts every name.
                public boolean allowRenaming() {
                    return false;
                }

                public boolean isModal() {
                    return true;
                }

                public String getTitle(PDDispositionFullValue value) {
                    return MessageFormat.format(Strings.CAPTION_DISPOSITION_PROPERTIES_FOR_CAMPAIGN, value.getName(), getCampaignValue().getName());
                }
            }) {
                // The buttons are relabelled before super.createButtonPanel() builds them, so the
                // new captions appear on the buttons. The apply action may be missing, so it is
                // checked for null.
                @Override
                protected JPanel createButtonPanel() {
                    UIAction action;
                    action = getController().getAction("cmdApply");
                    if (action != null) {
                        action.putValue(UIAction.NAME, Strings.ACTION_DOMAIN_DEFAULTS);
                    }
                    getController().getAction("cmdSave").putValue(UIAction.NAME, Strings.ACTION_SAVE_FOR_CAMPAIGN);
                    return super.createButtonPanel();
                }

                // Apply here means reverting to the domain defaults: it deletes the campaign's
                // custom settings for this disposition and closes the dialog without saving the
                // edits.
                @Override
                public void apply() {
                    clearCustomDispositionSettings(getDisposition().getSystemResult());
                    dispose();
                }

            };
            // pack() computes the layout first, so that the preferred size read next is
            // meaningful.
            dlg.pack();
            Dimension preferred = dlg.getPreferredSize();
            LOG.trace("Preferred size: " + preferred);
            // A minimum size already set by the dialog is kept; otherwise the preferred size
            // becomes the minimum.
            if (!dlg.isMinimumSizeSet())
                dlg.setMinimumSize(preferred);
            // Grows each dimension to at least its preferred value. For example, preferred 400x300
            // with a current size of 380x320 becomes 400x320.
            Dimension size = dlg.getSize();
            size.width = Math.max(preferred.width, size.width);
            size.height = Math.max(preferred.height, size.height);
            dlg.setSize(size);
            // Centres the dialog on the window that contains this panel before showing it.
            dlg.setLocationRelativeTo(UIUtils.getWindowForComponent(getPanel()));
            dlg.setVisible(true);
            return row;
        }

        /**
         * Offers every positive-id disposition plus defaultDispositions, minus those already
         * assigned to the campaign. The row index is returned unchanged.
         */
        protected int add(int row) {
            List<Long> includeThese = defaultDispositions;
            List<Long> exceptThese = getAssignedDispositions();
            addDispositions(includeThese, exceptThese);
            return row;
        }

        /**
         * Collects the ids of campaign attributes that have any addFilter flag set. This reads the
         * attribute array without a null check, unlike updateModel.
         */
        private List<Long> getAssignedDispositions() {
            List<Long> list = new ArrayList<Long>();
            for (PDCampaignDispositionAttributeValue v : getCampaignValue().getPDCampaignDispositionAttributes()) {
                if (FlagsUtil.isSetAny(v.getFlags(), addFilter)) {
                    list.add(v.getId());
                }
            }
            return list;
        }

        /**
         * Builds the candidate id list from the cache, sorted by name, and keeps only ids greater
         * than 0. It then appends includeThese and removes every occurrence of each id in
         * exceptThese. For example, a cache with ids {-2, 4, 7}, no includes and exceptThese = {7}
         * offers only 4.
         */
        protected void addDispositions(List<Long> includeThese, List<Long> exceptThese) {
            LOG.entering("addDispositions");
            List<Long> dispositionsToAdd;
            dispositionsToAdd = new ArrayList<Long>();
            for (Long id : getCCAdministrator().getObjectsCache().getDispositions().getIDsSortedByName()) {
                if (id > 0)
                    dispositionsToAdd.add(id);
            }
            if (includeThese != null) {
                dispositionsToAdd.addAll(includeThese);
            }
            if (exceptThese != null) {
                dispositionsToAdd.removeAll(
                        exceptThese);
            }
            // The list is built with PDDispositionValueComparator, so its display order comes from
            // that comparator rather than from the order of dispositionsToAdd.
            JList listOfDispos = DispositionUtils.createDispositionList(getCCAdministrator().getObjectsCache().getDispositions(),
                    dispositionsToAdd,
                    PDDispositionValueComparator.getInstance());

            // If nothing can be added, a warning is shown and the campaign holder is not notified.
            if (listOfDispos == null || listOfDispos.getModel().getSize() == 0) {
                Five9OptionPane.showWarningDialog(getPanel(),
                        MessageConstants.MSG_NO_DISPOSITIONS_TO_ADD);
            } else {
                JScrollPane scrollPane = UIUtils.createScrollPane(listOfDispos);

                Object[] msg = new Object[]{
                        MessageFormat.format(MessageConstants.MSG_SELECT_DISPOSITION_TO_ADD, getCampaignValue().getName()),
                        scrollPane};
                // The message array shows a text line above the scrollable list, and the user can
                // pick several dispositions before confirming.
                if (JOptionPane.showConfirmDialog(getPanel(), msg, UIConstants.TITLE_SELECT_DISPOSITION,
                        JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                    // Each selected element is cast to Long; the list is expected to hold
                    // disposition ids.
                    Object[] vals = listOfDispos.getSelectedValues();
                    for (Object val : vals) {
                        Long id = (Long) val;
                        addDisposition(id);
                    }
                }
                updateCampaignHolder();
            }
        }

        /**
         * Ensures the campaign has an attribute for this id with this table's flags set. It reuses
         * a current attribute, or revives one from the removed collection, before creating a new
         * one, so a disposition is never given two attribute records.
         */
        protected void addDisposition(Long dispoId) {
            LOG.entering("addDisposition", dispoId);
            PDCampaignDispositionAttributeValue av;
            av = findDispositionAttribute(dispoId);
            if (av != null) {
                getCampaignValue().updatePDCampaignDispositionAttribute(av);
                // Positive ids get type and other ids get typeForSystemDispos. The flags are
                // merged into the existing ones, so flags that other tables set are kept.
                av.setFlags(FlagsUtil.setFlags(av.getFlags(), true, (av.getId() > 0) ? type : typeForSystemDispos));
            } else if ((av = findRemovedDispositionAttribute(dispoId)) != null) {
                getCampaignValue().addPDCampaignDispositionAttribute(av);
                getCampaignValue().updatePDCampaignDispositionAttribute(av);
                av.setFlags(FlagsUtil.setFlags(av.getFlags(), true, (av.getId() > 0) ? type : typeForSystemDispos));
            } else {
                av = new PDCampaignDispositionAttributeValue(getCampaignValue().getId(), dispoId,
                        FlagsUtil.setFlags(0L, true, (dispoId > 0) ? type : typeForSystemDispos));
                getCampaignValue().addPDCampaignDispositionAttribute(av);
            }
        }

        /**
         * Asks about each selected row and removes the confirmed ones. Model indexes are sorted
         * and processed from highest to lowest, because removeDisposition deletes from the list
         * and would shift any higher index. For example, model indexes [2, 7] are processed as 7,
         * then 2.
         */
        protected void remove(int[] rows) {
            boolean yesToAll = false;

            List<Integer> modelIndexes = new ArrayList<Integer>(rows.length);
            for (int row : rows)
                modelIndexes.add(tableModelData.getModelIndex(row));
            Collections.sort(modelIndexes);

            // A single row gets Yes/No; several rows also get Yes to All and Cancel.
            Five9OptionPane.Button[] buttons = (rows.length == 1) ? Five9OptionPane.YES_NO : Five9OptionPane.YES_YESTOALL_NO_CANCEL;
            for (int index = modelIndexes.size() - 1; index >= 0; --index) {
                Long dispoId = dispositions.get(modelIndexes.get(index)).getId();
                String dispoName = getCCAdministrator().getObjectsCache().getDispositions().getName(dispoId);
                // Once Yes to All is chosen, the rest of the rows are treated as Yes without
                // asking again.
                switch (yesToAll ? Five9OptionPane.Button.YES : Five9OptionPane.showConfirmDialog(getPanel(),
                        MessageFormat.format(MessageConstants.MSG_REMOVE_DISPOSITION, dispoName),
                        Five9OptionPane.Button.YES, buttons)) {
                    // Falls through to YES so that the row that chose Yes to All is removed too.
                    case YES_TO_ALL:
                        yesToAll = true;
                        // No break
                    case YES:
                        // The campaign's wrap-up disposition needs a second confirmation, showing
                        // its name cropped to 60 characters. Answering No there keeps it but
                        // continues with the other rows.
                        if (getCampaignValue().getCallWrapupDisposition() == null ||
                                !dispoId.equals(getCampaignValue().getCallWrapupDisposition().getId()) ||
                                Five9OptionPane.showConfirmDialog(getPanel(), MessageFormat.format(MessageConstants.MSG_REMOVE_DISPOSITION_USED_IN_WRAP_UP_TIME_LIMIT,
                                        StrUtils.crop(dispoName, 60, "...")), Five9OptionPane.Button.YES, Five9OptionPane.YES_NO) == Five9OptionPane.Button.YES)
                            removeDisposition(dispoId);
                        break;

                    // Cancel, or closing the dialog (NULL), stops the loop and leaves the
                    // remaining rows untouched; No simply moves on to the next row.
                    case CANCEL:
                    case NULL:
                        return;
                }
            }
        }

        /**
         * Replaces the inherited remove action so that an empty selection gets a
         * disposition-specific warning, and the holder is notified after the rows are processed.
         */
        public void createRemoveAction() {
            new UIController.UIControllerAction(this, "commandRemove", getRemoveButtonCaption()) {
                public void actionPerformed(ActionEvent e) {
                    int[] rows = getTable().getSelectedRows();
                    if (rows.length == 0) {
                        Five9OptionPane.showWarningDialog(getPanel(), MessageConstants.MSG_NO_DISPOSITIONS_SELECTED);
                        return;
                    }
                    // remove works on view rows, converting them to model indexes itself.
                    remove(rows);
                    updateCampaignHolder();
                }
            };
        }

        /**
         * Clears this table's flags from the disposition's attribute. The attribute is deleted
         * only when no flag is left. Without an attribute the method returns at once and leaves
         * the table list unchanged.
         */
        protected void removeDisposition(Long dispoId) {
            LOG.entering("removeDisposition", dispoId);
            PDCampaignDispositionAttributeValue av;
            av = findDispositionAttribute(dispoId);
            if (av == null)
                return;
            long flags = av.getFlags();
            // For a positive id in the call table, only {1, 0} are cleared. A flag such as 2 that
            // another table set stays, so the attribute is kept and marked updated.
            int[] bits = (av.getId() > 0) ? type : typeForSystemDispos;
            if (bits != null) {
                flags = FlagsUtil.setFlags(flags, false, bits);
            }
            av.setFlags(flags);
            if (flags != 0) {  // other flags are still set on the attribute
                getCampaignValue().updatePDCampaignDispositionAttribute(av);
            } else {
                // When the attribute is gone, the campaign's custom settings for the disposition
                // are also dropped.
                getCampaignValue().removePDCampaignDispositionAttribute(av);
                PDDispositionFullValue customDispositionSettings = findCustomDispositionSettings(dispoId);
                if (customDispositionSettings != null) {
                    getCampaignValue().removePDDisposition(customDispositionSettings);
                }
            }
            // Matches the table entry by getId, and the break prevents a
            // ConcurrentModificationException from removing inside the loop.
            for (PDDispositionFullValue currentDispo : dispositions) {
                if (currentDispo.getId().equals(dispoId)) {
                    dispositions.remove(currentDispo);
                    break;
                }
            }
        }

        /**
         * Removes the first campaign disposition setting whose system result matches; the break
         * keeps the loop from continuing over a collection it has just changed.
         */
        private void clearCustomDispositionSettings(long id) {
            for (PDDispositionFullValue toRemove : getCampaignValue().getPDDispositions()) {
                if (toRemove.getSystemResult() == id) {
                    getCampaignValue().removePDDisposition(toRemove);
                    break;
                }
            }
        }

        /**
         * Searches only the campaign's current attributes.
         */
        private PDCampaignDispositionAttributeValue findDispositionAttribute(long dispoId) {
            return findDispositionAttribute(dispoId,
                    getCampaignValue().getPDCampaignDispositionAttributes());
        }

        /**
         * Copies the removed attributes into an array so that the same linear search can be used.
         */
        private PDCampaignDispositionAttributeValue findRemovedDispositionAttribute(long dispoId) {
            PDCampaignDispositionAttributeValue[] arr = getCampaignValue().getRemovedPDCampaignDispositionAttributes().
                    toArray(new PDCampaignDispositionAttributeValue[]{});
            return findDispositionAttribute(dispoId, arr);
        }

        /**
         * Returns the first attribute whose id equals dispoId, or null; dispoId is autoboxed, so
         * equals compares two Long values.
         */
        private PDCampaignDispositionAttributeValue findDispositionAttribute(long dispoId, PDCampaignDispositionAttributeValue[] attrs) {
            for (PDCampaignDispositionAttributeValue av : attrs) {
                if (av.getId().equals(dispoId))
                    return av;
            }
            return null;
        }
    }

    /**
     * Exposes the controller's disposition list to the table. The field holds the same collection
     * that was passed in, so getValues always reflects the controller's latest contents.
     */
    protected static class DispositionsListTableDataSource extends BaseAdminTableDataSource<PDDispositionFullValue> {
        private final Collection<PDDispositionFullValue> dispositions;

        public DispositionsListTableDataSource(Collection<PDDispositionFullValue> dispositions) {
            this.dispositions = dispositions;
        }

        public Collection<PDDispositionFullValue> getValues() {
            return dispositions;
        }

    }

    /**
     * Two columns, name and configuration. Rows are keyed by disposition id through the
     * translator, and the table starts sorted on column 0.
     */
    protected class DispositionsListTableModelData extends DataSourcedTableModelData<PDDispositionFullValue> {
        /**
         * Its length is the column count, so a new column needs both a width here and a case in
         * createColumnDescription.
         */
        private final int[] COL_WIDTH = {64, 64};
        private final ColumnedTableSorter tableSorter = new ColumnedTableSorter();

        protected DispositionsListTableModelData(JTable table, TableDataSource<PDDispositionFullValue> dataSource) {
            // Identifies each row by its disposition's id as a long value.
            super(dataSource, new ValueTranslator<PDDispositionFullValue, Object>() {
                public Object translate(PDDispositionFullValue value) {
                    return value.getId().longValue();
                }
            });
            // The sorter must be attached to the table before setup installs it.
            tableSorter.setTable(table);
            setup(table, COL_WIDTH, tableSorter);
            tableSorter.setSortingStatus(0, 1);
        }

        /**
         * Index 0 gives the name column, 1 the configuration column; any other index returns null.
         */
        public ColumnDescription<PDDispositionFullValue> createColumnDescription(int i) {
            switch (i) {
                case 0:
                    return new DispositionNameColumnDescription();
                case 1:
                    return new DispositionConfigurationColumnDescription();
                default:
                    return null;
            }
        }

        public int getColumnCount() {
            return COL_WIDTH.length;
        }
    }

    /**
     * Shows the disposition's icon and cached name; in sorting, system dispositions come before
     * user ones.
     */
    private class DispositionNameColumnDescription extends BaseColumnDescription<PDDispositionFullValue> {
        public DispositionNameColumnDescription() {
            super(UIConstants.COLUMN_NAME, new DispositionTableCellRenderer());
        }

        /**
         * System dispositions sort first, then by name. For example, a system "Busy" against a
         * user "Abandon" gives 0 - 1 = -1, so "Busy" comes first despite the alphabet.
         */
        public int compare(PDDispositionFullValue v1, PDDispositionFullValue v2) {
            int s1 = v1.isSystem() ? 0 : 1, s2 = v2.isSystem() ? 0 : 1;
            return s1 == s2 ? v1.getName().compareTo(v2.getName()) : s1 - s2;
        }
    }

    /**
     * Reports, per row, whether the campaign has its own settings for the disposition.
     */
    private class DispositionConfigurationColumnDescription extends BaseColumnDescription<PDDispositionFullValue> {
        public DispositionConfigurationColumnDescription() {
            super(Strings.TEXT_DISPOSITION_CONFIGURATION, new DefaultTableCellRenderer() {
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    setEnabled(table.isEnabled());
                    // Shows Custom when the campaign has an entry with the same system result as
                    // the row, otherwise Default.
                    setText(hasCustomDispositionSettings((PDDispositionFullValue) value) ? Strings.TEXT_DISPOSITION_CONFIGURATION_CUSTOM : com.syratec.cc.ui.i18n.common.Strings.TEXT_DEFAULT);
                    return this;
                }

                // Scans only the main campaign disposition collection, not the updated or removed
                // ones.
                private boolean hasCustomDispositionSettings(PDDispositionFullValue disposition) {
                    for (PDDispositionFullValue toCheck : getCampaignValue().getPDDispositions()) {
                        if (toCheck.getSystemResult() == disposition.getSystemResult()) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        /**
         * Sorts by each value's toString text, not by the Custom or Default label.
         */
        public int compare(PDDispositionFullValue o1, PDDispositionFullValue o2) {
            return o1.toString().compareTo(o2.toString());
        }
    }

    /**
     * Renders a disposition with its small icon and the name taken from the object cache, not from
     * the row value.
     */
    private class DispositionTableCellRenderer extends NoHTMLTableCellRenderer {

        public DispositionTableCellRenderer() {
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // A null value keeps the default rendering without icon or name.
            if (value == null)
                return this;
            PDDispositionFullValue disposition = (PDDispositionFullValue) value;
            setIcon(CCImageCache.getSingleton().getIcon(EjbValueUtils.getIconResource(disposition, CCImageCache.Size.SMALL, false)));
            // The name is read from the cache by id, so a rename arriving through the object
            // events appears once the table is repainted.
            setText(getCCAdministrator().getObjectsCache().getDispositions().getName(disposition.getId()));
            // Mirrors the table's enabled state, so rows grey out when setEnabled(false) disables
            // the table.
            setEnabled(table.isEnabled());
            return this;
        }
    }

}
