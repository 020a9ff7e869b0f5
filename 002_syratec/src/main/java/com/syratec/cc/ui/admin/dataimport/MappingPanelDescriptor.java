/*
 * Builds and drives the mapping step of a data import wizard, where each CRM field is paired with
 * a source column, chosen by header name or by column index. Widgets push every edit straight into
 * MappingModel, and a listener on MappingModel and DataSourceModel calls update(), which copies
 * the model back into the widgets and rebuilds the table. The table model class is swapped between
 * a name-based and an index-based variant whenever isHeaderKnown() changes. validate() is the gate
 * before the wizard moves on. The template dialog callback and smart mapping edit the same shared
 * MappingModel.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.dataimport.MappingItem;
import com.syratec.cc.dataimport.SourceField;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.BooleanColumnDescription;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ComboBoxColumnDescription;
import com.syratec.ui.tables.SpinnerColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.SetterGetter;
import com.syratec.util.StrUtils;
import com.syratec.util.Validateable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractSpinnerModel;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.ToolTipManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Level;

/**
 * Wizard panel that also implements Validateable; the two public constructors differ only in
 * whether a disposition section is shown and which internal options are forced on.
 */
public class MappingPanelDescriptor extends BasePanelDescriptor<MappingModel> implements Validateable {
    private static final Logger LOG = new Logger(MappingPanelDescriptor.class);

    /**
     * Panel identifier passed to the base descriptor; it is derived from the class name, so
     * renaming the class changes it.
     */
    public static final String ID = MappingPanelDescriptor.class.getName();
    private static final Dimension BUTTON_SPACER = new Dimension(5, 0);

    // @formatter:off
    private final Comparator<MappingItem> mappingItemComparator;
    /**
     * Private copy of the CRM field names, or an empty list; its order defines the row order in
     * the mapping table through mappingItemComparator.
     */
    private final List<String> crmFields;
    /**
     * Effective option set after public Options are merged with the internal ones chosen by the
     * constructor; read on every update and by isEditableGetter.
     */
    private final Set<InternalOptions> options;

    private final Action actMappingTemplates;
    private final Action actSmartMapping;
    private final Action actClearMapping;
    private final Action actAddMappingItem;
    private final Action actRemoveMappingItem;

    private JCheckBox cbHasHeader;
    private JComboBox cbDelimiterType;
    private JTextField tfCustomDelimiter;

    private JCheckBox cbMaxCrmRecordsPerKeyFields;
    private JTextField tfMaxCrmRecordsPerKeyFields;

    private JTable mappingTable;
    private BaseMappingTableModelData mappingTableModel;
    private JLabel lblCRMFiled;
    private JComboBox cbCRMFiled;

    private DispositionSourceController dispositionSourceController;

    private final DataSourceModel dataSourceModel;
    private final ConfigModel configModel;
    private final ImportTarget importTarget;
    /**
     * Shared rule for whether a row's key checkbox may be edited; both table model variants get
     * the same instance.
     */
    private final Getter<MappingItem, Boolean> isEditableGetter;
    // @formatter:on

    // @formatter:off
    public MappingPanelDescriptor(MappingModel dataModel,
                                  DataSourceModel dataSourceModel,
                                  ConfigModel configModel,
                                  ImportTarget importTarget,
                                  Collection<String> crmFields,
                                  EnumSet<Options> options) {
        // The plain variant has no disposition section and always allows several rows for one CRM
        // field.
        this(dataModel, dataSourceModel, configModel, importTarget,
             crmFields, false, null,
             InternalOptions.mergeOptions(options,
                                          InternalOptions.ALLOW_MANY_CRM));
    }

    public MappingPanelDescriptor(MappingModel dataModel,
                                  DataSourceModel dataSourceModel,
                                  ConfigModel configModel,
                                  ImportTarget importTarget,
                                  Collection<String> crmFields,
                                  Collection<String> dispositions,
                                  EnumSet<Options> options) {
        // The disposition variant also turns on AUTO_KEYS, so keys follow the mapping and the key
        // column becomes read-only.
        this(dataModel, dataSourceModel, configModel, importTarget,
             crmFields, true, dispositions,
             InternalOptions.mergeOptions(options,
                                          InternalOptions.ALLOW_MANY_CRM,
                                          InternalOptions.AUTO_KEYS));
    }

    private MappingPanelDescriptor(MappingModel dataModel,
                                   DataSourceModel dataSourceModel,
                                   ConfigModel configModel,
                                   ImportTarget importTarget,
                                   Collection<String> crmFields,
                                   boolean showDispositions,
                                   Collection<String> dispositions,
                                   Set<InternalOptions> options)
    {
        // @formatter:on
        super(dataModel, ID, Strings.TEXT_IMPORT_WIZARD_STEP_MAPPING);
        // Logs every argument on entry, including the disposition list, which is null in the plain
        // variant.
        LOG.entering("<init>", new Object[] {
            dataModel, dataSourceModel, importTarget, crmFields,
            showDispositions, dispositions, options
        });

        this.importTarget = importTarget;
        this.dataSourceModel = dataSourceModel;
        this.configModel = configModel;
        // Copies the field list so that later changes to the caller's collection do not reorder
        // the table; null becomes an empty list.
        this.crmFields = (crmFields != null)
                 ? new ArrayList<String>(crmFields)
                 : Collections.<String> emptyList();
        this.options = options;
        // The key column is editable only when keys are not derived automatically and either the
        // target ignores config mode or the config mode is not BASIC; the mapping item argument is
        // not consulted.
        this.isEditableGetter = new Getter<MappingItem, Boolean>() {
            public Boolean get(MappingItem mappingItem) throws RuntimeException
            {
                return !options.contains(InternalOptions.AUTO_KEYS)
                       && (importTarget.isIgnoreConfigMode()
                           || configModel.getConfigMode() != ConfigMode.BASIC);
            }
        };

        // Each action only forwards to a private method; enabling and disabling is handled
        // separately in updateActions().
        this.actMappingTemplates = new AbstractAction(Strings.ACTION_MAPPING_TEMPLATES)
        {
            public void actionPerformed(ActionEvent e) {
                mappingTemplates();
            }
        };
        this.actSmartMapping = new AbstractAction(Strings.ACTION_SMART_MAPPING)
        {
            public void actionPerformed(ActionEvent e) {
                smartMapping();
            }
        };
        this.actClearMapping = new AbstractAction(Strings.ACTION_CLEAR_MAPPING) {
            public void actionPerformed(ActionEvent e) {
                clearMapping();
            }
        };
        this.actAddMappingItem = new AbstractAction(Strings.ACTION_ADD_MAPPING_ITEM) {
            public void actionPerformed(ActionEvent e) {
                addMappingItem();
            }
        };
        this.actRemoveMappingItem = new AbstractAction(Strings.ACTION_REMOVE_SELECTED) {
            public void actionPerformed(ActionEvent e) {
                removeMappingItem();
            }
        };

        // Orders items by the position of their CRM field in crmFields. Fields missing from the
        // list get indexOf -1 and sort first. Collections.sort is stable, so several rows for one
        // field stay in model order, which isMultiMappingItem depends on.
        mappingItemComparator = new Comparator<MappingItem>() {
            public int compare(MappingItem o1, MappingItem o2) {
                int i1 = MappingPanelDescriptor.this.crmFields.indexOf(o1.getCrmFieldName());
                int i2 = MappingPanelDescriptor.this.crmFields.indexOf(o2.getCrmFieldName());
                return i1 - i2;
            }
        };

        // One listener serves both models, so a change to either the mapping or the data source
        // triggers a full update().
        ModelListener listener = new ModelListener() {
            public void changed() {
                MappingPanelDescriptor.this.update();
            }
        };
        dataModel.addListener(listener);
        dataSourceModel.addListener(listener);

        // The widgets must exist before update() runs, because update() writes into every one of
        // them.
        JComponent panel = createPanel(showDispositions, dispositions);
        setPanelComponent(panel);

        update();
        updateActions();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: commit any open cell edit, custom
     * delimiter, record limit, a source for every key field, at least one mapped row, the model's
     * own key rules, then dispositions. The result of showErrorMessage is returned as the
     * validation result.
     */
    public boolean validate() {
        LOG.entering("validate", new Object[] {});
        // A cell still being edited has not yet reached the model, so it is committed first; if
        // the editor rejects its value, validation fails without a message.
        if (mappingTable.isEditing()) {
            if (!mappingTable.getCellEditor().stopCellEditing()) return false;
        }

        // A CUSTOM delimiter type with an empty custom delimiter is rejected and focus goes to the
        // delimiter text field.
        if (dataModel.getDelimiterType() == DelimiterType.CUSTOM
            && StrUtils.isEmpty(dataModel.getCustomDelimiter()))
        {
            return showErrorMessage(
                tfCustomDelimiter,
                Messages.ERR_MISSED_VALUE,
                Strings.TEXT_CUSTOM_DELIMITER
            );
        }

        try {
            DataImportUtils.validateMaxCrmRecordsPerKeyFields(dataModel);
        } catch (KnownException e) {
            return showErrorMessage(tfMaxCrmRecordsPerKeyFields, e.getMessage());
        }

        // Counts rows that have a real source field; an unmapped row whose CRM field is a key is
        // reported at once, and its row is selected so the user can see which one.
        int mappedCnt = 0;
        for (MappingItem mappingItem : dataModel.getMappingItems())
        {
            boolean isKey = dataModel.isCRMFieldKey(mappingItem.getCrmFieldName());
            if (mappingItem.getSourceField() != SourceField.NULL_SOURCE_FIELD) {
                ++mappedCnt;
            } else if (isKey) {
                // The row index comes from the table model, which holds the sorted order, not from
                // the model's list order.
                int index = mappingTableModel.indexOf(mappingItem);
                mappingTable.getSelectionModel().setSelectionInterval(index, index);
                return showErrorMessage(
                        Messages.ERR_MISSED_KEY_SOURCE_FIELD,
                        mappingItem.getCrmFieldName()
                );
            }
        }

        // If every row is unmapped, including when there are no rows at all, the mapping is
        // rejected as empty.
        if (mappedCnt == 0) {
            return showErrorMessage(Messages.ERR_MAPPING_IS_EMPTY);
        }

        try {
            DataImportUtils.validateKeys(dataModel);
        } catch (KnownException e) {
            return showErrorMessage(e.getMessage());
        }

        // Without a disposition section there is nothing more to check.
        return (dispositionSourceController == null)
               || dispositionSourceController.validate();
    }

    /**
     * Copies model state into the widgets and rebuilds the table. It runs from the constructor and
     * on every model change, so it must tolerate being called repeatedly.
     */
    private void update()
    {
        LOG.entering("update", new Object[] {});

        cbHasHeader.setSelected(dataModel.hasHeader());
        cbDelimiterType.setSelectedItem(dataModel.getDelimiterType());
        UIUtils.setTextFieldText(tfCustomDelimiter, dataModel.getCustomDelimiter());

        cbMaxCrmRecordsPerKeyFields.setSelected(dataModel.getLimitMaxCrmRecordsPerKeyFields());
        UIUtils.setTextFieldText(tfMaxCrmRecordsPerKeyFields, dataModel.getMaxCrmRecordsPerKeyFields());
        tfMaxCrmRecordsPerKeyFields.setEnabled(dataModel.getLimitMaxCrmRecordsPerKeyFields());

        // Drops any open cell editor without committing it, so it cannot write a stale value into
        // a row that is about to be replaced.
        if (mappingTable.isEditing()) mappingTable.removeEditor();

        // Keys are recomputed before the rows are rebuilt, so the key column shows the derived
        // values.
        updateKeys();

        // Known headers give a combo box of named source fields; otherwise the source is chosen by
        // column index with a spinner.
        Class<? extends BaseMappingTableModelData> cls =
            dataModel.isHeaderKnown() ? FieldMappingTableModelData.class
                                      : IndexMappingTableModelData.class;
        if ((mappingTableModel == null) || (mappingTableModel.getClass() != cls))
        {
            // The old model is released first so that the named variant's columns stop listening
            // to MappingModel.
            if (mappingTableModel != null) {
                mappingTableModel.release();
            }
            if (cls == FieldMappingTableModelData.class) {
                mappingTableModel = new FieldMappingTableModelData(mappingTable, dataModel, isEditableGetter);
            } else {
                mappingTableModel = new IndexMappingTableModelData(mappingTable, dataModel, isEditableGetter);
            }
        }

        // Sorts a copy, so the model's own list order is left untouched.
        List<MappingItem> mappingItems = new ArrayList<MappingItem>(dataModel.getMappingItems());
        Collections.sort(mappingItems, mappingItemComparator);
        mappingTableModel.updateValues(mappingItems);

        if (dispositionSourceController != null) {
            dispositionSourceController.update();
        }

        // Without ALLOW_MANY_CRM, the add combo offers only CRM fields that have no row yet, and
        // it keeps the previous selection. Example: fields [a, b, c] with rows for a and c leave
        // only [b]. If nothing was selected, the first remaining field is picked.
        if (!options.contains(InternalOptions.ALLOW_MANY_CRM))
        {
            Collection<String> filteredCrmFields = new ArrayList<String>(crmFields);
            for (MappingItem mappingItem : dataModel.getMappingItems()) {
                filteredCrmFields.remove(mappingItem.getCrmFieldName());
            }

            Object selectedItem = cbCRMFiled.getSelectedItem();
            cbCRMFiled.setModel(new DefaultComboBoxModel(filteredCrmFields.toArray()));
            if ((selectedItem == null) && (cbCRMFiled.getItemCount() > 0)) {
                selectedItem = cbCRMFiled.getItemAt(0);
            }
            cbCRMFiled.setSelectedItem(selectedItem);
        }

        // An empty combo disables both the combo and its label; updateActions() then disables Add
        // because nothing is selected.
        cbCRMFiled.setEnabled(cbCRMFiled.getItemCount() > 0);
        lblCRMFiled.setEnabled(cbCRMFiled.isEnabled());
        tfCustomDelimiter.setEnabled(dataModel.getDelimiterType() == DelimiterType.CUSTOM);

        updateActions();
    }

    /**
     * With AUTO_KEYS, and unless the source is MANUALLY, each CRM field is a key exactly when its
     * row has a source field. When one field has several rows, the last row in model order
     * decides, because keys are stored per field name.
     */
    private void updateKeys() {
        LOG.entering(Level.TRACE, "updateKeys", new Object[] {});

        boolean autoKey = options.contains(InternalOptions.AUTO_KEYS);
        if (autoKey && (dataSourceModel.getSource() != DataSource.MANUALLY)) {
            for (MappingItem mappingItem : dataModel.getMappingItems()) {
                boolean isKey = !SourceField.NULL_SOURCE_FIELD.equals(mappingItem.getSourceField());
                dataModel.setCRMFieldKey(mappingItem.getCrmFieldName(), isKey);
            }
        }
    }

    /**
     * Smart mapping needs rows and known header names, Clear needs at least one mapped row, Remove
     * needs a removable selected row, and Add needs a selected CRM field.
     */
    private void updateActions() {
        LOG.entering(Level.TRACE, "updateActions", new Object[] {});

        actSmartMapping.setEnabled(
                (dataModel.getMappingItems().size() > 0)
                && dataModel.isHeaderKnown()
        );
        actClearMapping.setEnabled(isSomethingMapped());
        actRemoveMappingItem.setEnabled(isSomeItemCanBeRemoved());
        actAddMappingItem.setEnabled(cbCRMFiled.getSelectedItem() != null);
    }

    /**
     * True as soon as one row has a source other than NULL_SOURCE_FIELD; false for an empty
     * mapping.
     */
    private boolean isSomethingMapped() {
        LOG.entering(Level.TRACE, "isSomethingMapped", new Object[] {});

        for (MappingItem mappingItem : dataModel.getMappingItems()) {
            if (mappingItem.getSourceField() != SourceField.NULL_SOURCE_FIELD) {
                return true;
            }
        }
        return false;
    }

    private boolean isSomeItemCanBeRemoved() {
        // Column 0 of the table yields the row's MappingItem itself, which is why it can be cast.
        for (int row : mappingTable.getSelectedRows()) {
            if (mappingItemCanBeRemoved((MappingItem)mappingTable.getValueAt(row, 0))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stacks the sections in one GridBag column; only the mapping table gets vertical weight, so
     * it takes all extra height.
     */
    private JComponent createPanel(
            boolean showDispositions,
            Collection<String> dispositions
    )
    {
        LOG.entering(Level.TRACE, "createPanel", new Object[] { showDispositions, dispositions });

        JComponent panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(createDelimiterPanel(), c);

        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(7, 0, 0, 0);
        panel.add(createMappingPanel(), c);

        c.weighty = 0.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(4, 0, 0, 0);
        panel.add(createMappingButtons(), c);
        panel.add(createSmartMappingButtons(), c);

        // The disposition controller exists only when requested here; every other method checks it
        // for null.
        if (showDispositions) {
            dispositionSourceController = new DispositionSourceController(
                    dataModel,
                    dispositions
            );
            c.weighty = 0.0;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = new Insets(4, 0, 0, 0);
            panel.add(dispositionSourceController.getComponent(), c);
        }

        return panel;
    }

    /**
     * Builds one horizontal row with the delimiter type, the custom delimiter, the record limit
     * toggle and field, and the header checkbox. Each widget writes directly to the model.
     */
    private JComponent createDelimiterPanel() {
        LOG.entering(Level.TRACE, "createDelimiterPanel", new Object[] {});

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        panel.add(new JLabel(Translator.label(Strings.TEXT_DELIMITER)));
        cbDelimiterType = new JComboBox(DelimiterType.values());
        UIUtils.setComboBoxDisplayStringGetter(
                cbDelimiterType,
                new DelimiterTypeGetter()
        );
        // Only SELECTED events are forwarded; the DESELECTED event for the previous item is
        // ignored.
        cbDelimiterType.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    dataModel.setDelimiterType((DelimiterType)evt.getItem());
                }
            }
        });
        panel.add(cbDelimiterType);
        panel.add(Box.createRigidArea(new Dimension(10, 0)));

        panel.add(new JLabel(Translator.label(Strings.TEXT_CUSTOM_DELIMITER)));
        // The custom delimiter is limited to a single character.
        tfCustomDelimiter = new LimitedTextField(panel, 1);
        tfCustomDelimiter.setMinimumSize(new Dimension(100, tfCustomDelimiter.getHeight()));
        tfCustomDelimiter.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                dataModel.setCustomDelimiter(tfCustomDelimiter.getText());
            }
        });
        panel.add(tfCustomDelimiter);

        cbMaxCrmRecordsPerKeyFields = new JCheckBox(
                new AbstractAction(Strings.TEXT_MAX_CRM_RECORDS_PER_KEY_FIELDS) {
            public void actionPerformed(ActionEvent e) {
                dataModel.setLimitMaxCrmRecordsPerKeyFields(cbMaxCrmRecordsPerKeyFields.isSelected());
            }
        });
        // Allows 1 + floor(log10(100000)) = 1 + 5 = 6 characters, enough for 100000. The model
        // receives the text unparsed, and it is checked in validate().
        tfMaxCrmRecordsPerKeyFields = new LimitedTextField(panel, 1 + (int)Math.log10(100000.0));
        tfMaxCrmRecordsPerKeyFields.setMinimumSize(new Dimension(100, tfCustomDelimiter.getHeight()));
        tfMaxCrmRecordsPerKeyFields.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                dataModel.setMaxCrmRecordsPerKeyFields(tfMaxCrmRecordsPerKeyFields.getText());
            }
        });

        panel.add(Box.createRigidArea(new Dimension(10, 0)));
        panel.add(cbMaxCrmRecordsPerKeyFields);
        panel.add(tfMaxCrmRecordsPerKeyFields);
        panel.add(Box.createRigidArea(new Dimension(10, 0)));

        // The header checkbox writes to the model, and the change then reaches update(), which may
        // switch the table between the named and the indexed variant.
        cbHasHeader = new JCheckBox(new AbstractAction(Strings.CHECK_HAS_HEADER) {
            public void actionPerformed(ActionEvent e) {
                dataModel.setHasHeader(cbHasHeader.isSelected());
            }
        });
        panel.add(cbHasHeader);

        return panel;
    }

    private JComponent createMappingPanel() {
        LOG.entering(Level.TRACE, "createMappingPanel", new Object[] {});

        // Every selection change re-evaluates the actions, because Remove depends on which rows
        // are selected.
        mappingTable = new BaseTable();
        mappingTable.setRowHeight(20);
        mappingTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateActions();
            }
        });
        JScrollPane scroll = new JScrollPane(mappingTable,
                                             JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                             JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        UIUtils.setScrollPaneDefaultBackground(scroll);

        // The tiny preferred height keeps the table's content from dictating the panel height; the
        // GridBag weight sizes it instead.
        scroll.setPreferredSize(new Dimension(200, 1));
        return scroll;
    }

    /**
     * Remove, Add, and the CRM field combo that chooses what Add inserts.
     */
    private JComponent createMappingButtons() {
        LOG.entering(Level.TRACE, "createMappingButtons", new Object[] {});

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        panel.add(new JButton(actRemoveMappingItem));
        panel.add(Box.createRigidArea(BUTTON_SPACER));

        panel.add(new JButton(actAddMappingItem));
        panel.add(Box.createRigidArea(new Dimension(3, 0)));

        panel.add(lblCRMFiled = new JLabel(Translator.label(Strings.TEXT_CRM_FIELD)));
        panel.add(cbCRMFiled = new JComboBox(crmFields.toArray()));
        lblCRMFiled.setLabelFor(cbCRMFiled);
        cbCRMFiled.setToolTipText(Strings.TEXT_MAPPING_FOR_CRM_FIELD);
        UIUtils.makePreferredWidthAtLeast(cbCRMFiled, 100);

        return panel;
    }

    /**
     * The Templates and Clear buttons are always present; the Smart Mapping button appears only
     * with the SMART_MAPPING option.
     */
    private JComponent createSmartMappingButtons() {
        LOG.entering(Level.TRACE, "createSmartMappingButtons", new Object[] {});

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(new JButton(actMappingTemplates));
        panel.add(Box.createRigidArea(BUTTON_SPACER));

        if (options.contains(InternalOptions.SMART_MAPPING)) {
            JButton btnSmartMapping = new JButton(actSmartMapping);
            btnSmartMapping.setToolTipText(Strings.TEXT_SMART_MAPPING_TOOL_TIP);
            btnSmartMapping.addMouseListener(new MouseAdapter() {
                // While the pointer is over the Smart Mapping button, the shared tooltip manager
                // keeps tooltips up for 100000 ms so the long tooltip can be read.
                private final static int TOOL_TIP_DISMISS_DELAY = 100000;

                private int originalDismissDelay;

                public void mouseEntered(MouseEvent arg0) {
                    LOG.entering("mouseEntered", new Object[] {});

                    originalDismissDelay = javax.swing.ToolTipManager.sharedInstance().getDismissDelay();
                    javax.swing.ToolTipManager.sharedInstance().setDismissDelay(TOOL_TIP_DISMISS_DELAY);
                }

                public void mouseExited(MouseEvent arg0) {
                    LOG.entering("mouseExited", new Object[] { originalDismissDelay });

                    // The saved delay is restored only if the long delay is still in effect, so a
                    // delay changed elsewhere in the meantime is not overwritten.
                    if (javax.swing.ToolTipManager.sharedInstance().getDismissDelay() == TOOL_TIP_DISMISS_DELAY)
                        javax.swing.ToolTipManager.sharedInstance().setDismissDelay(originalDismissDelay);
                }
            });
            panel.add(btnSmartMapping);
            panel.add(Box.createRigidArea(BUTTON_SPACER));
        }

        panel.add(new JButton(actClearMapping));
        return panel;
    }

    /**
     * Opens the template dialog modally; all loading, saving and applying goes through
     * MappingTemplatesDialogCallback.
     */
    private void mappingTemplates() {
        LOG.entering("mappingTemplates", new Object[] {});
        MappingTemplatesDialog dlg = new MappingTemplatesDialog(
                getWizard().getDialog(),
                new MappingTemplatesDialogCallback()
        );
        dlg.setModal(true);
        dlg.setVisible(true);
    }

    /**
     * Fills each unmapped CRM field with the first matching source header, trying stored
     * smart-mapping names before the field's own name. Example: field first_name, stored names
     * [FName, First], headers {First, first_name}; FName is missing, so First is used. Rows that
     * are already mapped are left alone.
     */
    private void smartMapping() {
        LOG.entering("smartMapping", new Object[] {});

        // The action is normally disabled in this state, but the check stays so that a direct call
        // still warns instead of matching against empty names.
        if (!dataModel.isHeaderKnown()) {
            Five9OptionPane.showWarningDialog(getPanelComponent(), Messages.MSG_SMART_MAPPING_FOR_HEADED_CSV);
            return;
        }

        // Indexes source fields by name; if two fields share a name, the later one wins.
        Map<String, SourceField> sourceFieldMap = new HashMap<String, SourceField>();
        for (SourceField sourceField : dataModel.getSourceFields()) {
            sourceFieldMap.put(sourceField.getName(), sourceField);
        }

        Map<String, List<String>> crmToSourceField = MappingStorage.loadSmartMapping();
        List<MappingItem> affectedMappingItems = new ArrayList<MappingItem>();
        Set<String> processedCRMFields = new HashSet<String>();
        // Only the first row of each CRM field is considered; later rows for the same field are
        // skipped even when they are unmapped.
        for (MappingItem mappingItem : dataModel.getMappingItems()) {
            if (processedCRMFields.contains(mappingItem.getCrmFieldName()))
                continue;
            processedCRMFields.add(mappingItem.getCrmFieldName());

            if (mappingItem.getSourceField() == SourceField.NULL_SOURCE_FIELD) {
                List<String> sourceFieldNames = new ArrayList<String>();
                List<String> list = crmToSourceField.get(mappingItem.getCrmFieldName());
                if (list != null) {
                    sourceFieldNames.addAll(list);
                }
                // The CRM field's own name is tried last, as a fallback after the stored names.
                sourceFieldNames.add(mappingItem.getCrmFieldName());
                for (String sourceFieldName : sourceFieldNames) {
                    SourceField sourceField = sourceFieldMap.get(sourceFieldName);
                    if (sourceField != null) {
                        mappingItem.setSourceField(sourceField);
                        affectedMappingItems.add(mappingItem);
                        break;
                    }
                }
            }
        }

        if (affectedMappingItems.size() == 0) {
            Five9OptionPane.showMessageDialog(getPanelComponent(), Messages.MSG_EMPTY_SMART_MAPPING);
        } else {
            // Highlights every changed row and scrolls to the first one, then reports how many
            // rows changed.
            mappingTable.clearSelection();
            for (int row = 0; row < mappingTable.getRowCount(); row++) {
                if (affectedMappingItems.contains(mappingTable.getValueAt(row, 0))) {
                    mappingTable.getSelectionModel().addSelectionInterval(row, row);
                }
            }
            mappingTable.scrollRectToVisible(mappingTable.getCellRect(mappingTable.getSelectedRow(), 0, true));

            Five9OptionPane.showMessageDialogFmt(
                getPanelComponent(), 
                Messages.MSG_SMART_MAPPING_SUCCESS, 
                new Object[] { affectedMappingItems.size() }
            );
        }
    }

    /**
     * Sets every row to NULL_SOURCE_FIELD; rows and key flags are kept.
     */
    private void clearMapping() {
        LOG.entering("clearMapping", new Object[] {});

        for (MappingItem mappingItem : dataModel.getMappingItems()) {
            mappingItem.setSourceField(SourceField.NULL_SOURCE_FIELD);
        }
    }

    private void addMappingItem()
    {
        LOG.entering("addMappingItem", new Object[] {});

        // An empty combo means every CRM field already has a row, which can only happen when only
        // unused fields are offered.
        if (cbCRMFiled.getItemCount() == 0) {
            Five9OptionPane.showWarningDialog(
                getPanelComponent(), Messages.ERR_ALL_CRM_ARE_IN_USE
            );
            return;
        }

        String crmFieldName = (String)cbCRMFiled.getSelectedItem();
        if (crmFieldName == null) {
            UIUtils.showErrorMessage(getPanelComponent(), cbCRMFiled,
                    Messages.ERR_SELECT_CRM_FIELD_TO_ADD);
            return;
        }
        // The new row starts unmapped. The index lookup afterwards relies on the model change
        // having already rebuilt the table model through update(), so the row can be selected and
        // scrolled into view.
        MappingItem mappingItem = dataModel.addMappingItem(
                crmFieldName, SourceField.NULL_SOURCE_FIELD
        );
        int index = mappingTableModel.indexOf(mappingItem);
        mappingTable.getSelectionModel().setSelectionInterval(index, index);
        mappingTable.scrollRectToVisible(mappingTable.getCellRect(index, 0, true));
    }

    /**
     * Removes only the selected rows that pass mappingItemCanBeRemoved, in a single model call;
     * the other selected rows stay.
     */
    private void removeMappingItem()
    {
        LOG.entering("removeMappingItem", new Object[] {});

        Collection<MappingItem> itemsToRemove = new ArrayList<MappingItem>();
        for (int row : mappingTable.getSelectedRows()) {
            MappingItem item = (MappingItem)mappingTable.getValueAt(row, 0);
            if (mappingItemCanBeRemoved(item)) {
                itemsToRemove.add(item);
            }
        }
        dataModel.removeMappingItems(itemsToRemove);
    }

    /**
     * Outside BASIC mode, or when the target ignores config mode, any row can be removed. In BASIC
     * mode a row for number1 can be removed only if it repeats the row above, so the first number1
     * row always stays.
     */
    private boolean mappingItemCanBeRemoved(MappingItem item) {
        if (item == null) return false;

        if (importTarget.isIgnoreConfigMode()) {
            return true;
        }
        return (configModel.getConfigMode() != ConfigMode.BASIC) ||
               !"number1".equals(item.getCrmFieldName()) ||
               mappingTableModel.isMultiMappingItem(item);
    }

    // ******************************************************************************

    private class MappingTemplatesDialogCallback
    implements MappingTemplatesDialog.Callback
    {
        /**
         * Applies a stored template to the shared model. In BASIC mode (unless config mode is
         * ignored) keys are limited to the primary number, and templates saved from headed local
         * files are allowed only when the source is LOCAL. Keys are re-derived afterwards. Only
         * TemplateApplyException is caught and shown in the dialog.
         */
        public void applyTemplate(
                String templateName,
                MappingTemplatesDialog dialog
        )
        {
            LOG.entering("applyTemplate", new Object[] { templateName, dialog });

            try {
                boolean allowLocalHeaded = dataSourceModel.getSource() == DataSource.LOCAL;
                boolean onlyPrimaryNumberKey = !importTarget.isIgnoreConfigMode()
                                               && configModel.getConfigMode() == ConfigMode.BASIC;
                MappingStorage.applyMappingTemplate(
                        templateName,
                        dataModel,
                        new HashSet<String>(crmFields),
                        allowLocalHeaded,
                        onlyPrimaryNumberKey
                );
                updateKeys();
            } catch (MappingStorage.TemplateApplyException e) {
                LOG.warn("", e);
                UIUtils.showErrorMessage(dialog, e);
            }
        }

        /**
         * Refuses to save an empty mapping. An existing template with the same name is overwritten
         * only after the user confirms, with NO as the default; returning false keeps the dialog
         * open for another name.
         */
        public boolean save(
                String templateName,
                MappingTemplatesDialog dialog
        )
        {
            LOG.entering("save", new Object[] { templateName, dialog });

            if (!isSomethingMapped()) {
                Five9OptionPane.showWarningDialog(dialog, Messages.MSG_CANT_SAVE_EMPTY_MAPPING);
                return false;
            }

            for (MappingTemplate template : getTemplates()) {
                if (StrUtils.equals(templateName, template.getName())) {
                    if (Five9OptionPane.showConfirmDialog(
                            dialog,
                            MessageFormat.format(Messages.MSG_CONFIRM_MAPPING_TEMPLATE_OVERWRITE, templateName),
                            Five9OptionPane.Button.NO,
                            Five9OptionPane.YES_NO
                    ) == Five9OptionPane.Button.NO) {
                        return false;
                    }

                    // Names are unique, so the search stops at the first match once the user has
                    // confirmed.
                    break;
                }
            }

            MappingStorage.saveMappingTemplate(
                    templateName, dataSourceModel.getSource(), importTarget, dataModel
            );
            return true;
        }

        public void removeTemplates(Collection<String> templatesNames) {
            LOG.entering("removeTemplates", new Object[] { templatesNames });
            MappingStorage.removeMappingTemplates(templatesNames);
        }

        /**
         * For an FTP source, headed templates saved from a LOCAL source are hidden; every other
         * source sees all templates.
         */
        public Collection<MappingTemplate> getTemplates() {
            LOG.entering("getTemplates", new Object[] {});
            Collection<MappingTemplate> templates = MappingStorage.loadMappingTemplates();
            return (getDataSource() == DataSource.FTP) ? filterFTPAllowedTemplates(templates)
                                                       : templates;
        }

        public DataSource getDataSource() {
            return dataSourceModel.getSource();
        }

        /**
         * Keeps a template unless it both has a header and came from a LOCAL source.
         */
        private Collection<MappingTemplate> filterFTPAllowedTemplates(Collection<MappingTemplate> templates) {
            LOG.entering(Level.TRACE, "filterFTPAllowedTemplates", new Object[] { templates });

            Collection<MappingTemplate> result = new ArrayList<MappingTemplate>(templates.size());
            for (MappingTemplate template : templates) {
                if (template.hasHeader() && (template.getDataSource() == DataSource.LOCAL)) continue;
                result.add(template);
            }

            return result;
        }
    }

    // ******************************************************************************

    private static class DelimiterTypeGetter implements Getter<DelimiterType, String> {
        /**
         * Maps each delimiter type to its display string; an unknown value is logged and shown as
         * null.
         */
        public String get(DelimiterType value) {
            switch (value) {
            case COLON:
                return Strings.OPTION_COLON;
            case COMMA:
                return Strings.OPTION_COMMA;
            case SEMICOLON:
                return Strings.OPTION_SEMICOLON;
            case CUSTOM:
                return Strings.OPTION_CUSTOM;
            default:
                LOG.error("unexpected DelimiterType value: " + value);
                return null;
            }
        }
    }

    // ******************************************************************************

    private static abstract class BaseMappingTableModelData
    extends BaseListTableModelData<MappingItem>
    {
        /**
         * A single key column instance is shared by every call to createKeyColumnDescription().
         */
        private final ColumnDescription<MappingItem> columnKey;
        protected final MappingModel dataModel;

        protected BaseMappingTableModelData(MappingModel dataModel,
                                            Getter<MappingItem, Boolean> isEditableGetter)
        {
            this.dataModel = dataModel;
            this.columnKey = new AdvancedBooleanColumnDescription(
                Strings.TEXT_KEY,
                new MappingItemKey(),
                isEditableGetter
            );
        }

        /**
         * The base variant holds no listeners; the named-field subclass overrides this to
         * unsubscribe.
         */
        public void release() {
            // Intentionally do nothing.
        }

        protected ColumnDescription<MappingItem> createCRMColumnDescription() {
            return new TextColumnDescription(
                    Strings.TEXT_CRM_FIELD,
                    new MappingItemCRM()
            );
        }

        protected ColumnDescription<MappingItem> createKeyColumnDescription() {
            return this.columnKey;
        }

        /**
         * True for the second and later of consecutive rows with the same CRM field. Example: rows
         * [phone, phone, name] give false, true, false. The sort in update() keeps such rows next
         * to each other.
         */
        public boolean isMultiMappingItem(MappingItem item) {
            int rowIndex = indexOf(item);
            return (rowIndex > 0)
                   && StrUtils.equals(item.getCrmFieldName(), getValueAt(rowIndex - 1, 0).getCrmFieldName());
        }

        private static class MappingItemCRM implements Getter<MappingItem, String> {
            public String get(MappingItem obj) throws RuntimeException {
                // The leading space is part of the displayed cell text only; the model's field
                // name is unchanged.
                return " " + obj.getCrmFieldName();
            }
        }

        private class MappingItemKey implements SetterGetter<MappingItem, Boolean> {
            public Boolean get(MappingItem obj) {
                // Repeated rows return null so that only the first row of a field shows the
                // checkbox; setting it changes the key flag of the whole field, not of one row.
                return isMultiMappingItem(obj) ? null : dataModel.isCRMFieldKey(obj.getCrmFieldName());
            }

            public void set(MappingItem obj, Boolean value) {
                dataModel.setCRMFieldKey(obj.getCrmFieldName(), value);
            }
        }

        private static class AdvancedBooleanColumnDescription
        extends BooleanColumnDescription<MappingItem>
        {
            private final Getter<MappingItem, Boolean> isEditableGetter;

            public AdvancedBooleanColumnDescription(
                    String title,
                    SetterGetter<MappingItem, Boolean> setterGetter,
                    Getter<MappingItem, Boolean> isEditableGetter
            )
            {
                super(title, setterGetter);
                this.isEditableGetter = isEditableGetter;
            }

            @Override
            public boolean isEditable(MappingItem value) {
                // A row whose translated value is null is never editable; otherwise the shared
                // isEditableGetter decides.
                return (translate(value) != null) ? isEditableGetter.get(value)
                                                  : false;
            }
        }
    }

    // ******************************************************************************

    private static class FieldMappingTableModelData
    extends BaseMappingTableModelData
    {
        /**
         * Widths passed to setup() for the source, CRM and key columns, in that order.
         */
        private static final int[] COL_WIDTH = new int[] { 100, 100, 0 };

        /**
         * Each created source column is tracked so that release() can unsubscribe all of them.
         */
        private final Collection<NamedSourceFieldColumn> sourceFieldColumns =
            new ArrayList<NamedSourceFieldColumn>();

        public FieldMappingTableModelData(JTable table,
                                          MappingModel dataModel,
                                          Getter<MappingItem, Boolean> isEditableGetter)
        {
            super(dataModel, isEditableGetter);
            setup(table, COL_WIDTH);
        }

        @Override
        public void release() {
            unsubscribe();
        }

        private void unsubscribe() {
            for (NamedSourceFieldColumn column : sourceFieldColumns) {
                column.unsubscribe();
            }
        }

        public int getColumnCount() {
            return 3;
        }

        /**
         * Column order is source field, CRM field, then key; any index other than 0 to 2 throws.
         */
        public ColumnDescription<MappingItem> createColumnDescription(int i) {
            switch (i) {
            case 0:
                return createNamedSourceFieldColumnDescription();
            case 1:
                return createCRMColumnDescription();
            case 2:
                return createKeyColumnDescription();
            default:
                throw new IndexOutOfBoundsException("index is out of range: " + i);
            }
        }

        /**
         * Each call creates a column that subscribes to the model; release() is the only place
         * those subscriptions are undone.
         */
        private ColumnDescription<MappingItem> createNamedSourceFieldColumnDescription() {
            NamedSourceFieldColumn result = new NamedSourceFieldColumn(dataModel);
            sourceFieldColumns.add(result);
            return result;
        }

        // **************************************************************************

        private static class NamedSourceFieldColumn
        extends ComboBoxColumnDescription<MappingItem, SourceField>
        {
            private static final Logger LOG = new Logger(NamedSourceFieldColumn.class);

            private final MappingModel dataModel;
            private ModelListener listener;

            public NamedSourceFieldColumn(MappingModel dataModel) {
                super(
                    Strings.TEXT_NAMED_SOURCE_FIELD,
                    new MappingItemSourceField(),
                    new SourceFieldToString()
                );
                this.dataModel = dataModel;
                subscribe();
                update();
            }

            public void unsubscribe() {
                dataModel.removeListener(listener);
            }

            /**
             * Removes any earlier listener before adding the new one, so repeated calls do not
             * stack listeners.
             */
            private void subscribe() {
                unsubscribe();
                listener = new ModelListener() {
                    public void changed() {
                        update();
                    }
                };
                dataModel.addListener(listener);
            }

            /**
             * Refreshes the combo choices from the model's current source fields after every model
             * change, for example when the header setting changes.
             */
            private void update() {
                LOG.entering("update", new Object[] {});
                setComboboxItems(dataModel.getSourceFields());
                LOG.exiting("update");
            }

            // **********************************************************************

            private static class MappingItemSourceField implements SetterGetter<MappingItem, SourceField> {
                /**
                 * Logs the change, then writes the chosen field into the item; the getter returns
                 * whatever the item holds.
                 */
                public void set(MappingItem obj, SourceField value) throws RuntimeException {
                    LOG.info("Set mapping for field " + obj.getCrmFieldName()
                             + " to value: " + value.getName());
                    obj.setSourceField(value);
                }

                public SourceField get(MappingItem obj) throws RuntimeException {
                    return obj.getSourceField();
                }
            }

            private static class SourceFieldToString implements Getter<SourceField, String> {
                public String get(SourceField obj) throws RuntimeException {
                    return obj.getName();
                }
            }
        }
    }

    // ******************************************************************************

    private static class IndexMappingTableModelData
    extends BaseMappingTableModelData
    {
        private static final int[] COL_WIDTH = new int[] { 100, 100, 0 };

        public IndexMappingTableModelData(JTable table,
                                          MappingModel dataModel,
                                          Getter<MappingItem, Boolean> isEditableGetter)
        {
            super(dataModel, isEditableGetter);
            setup(table, COL_WIDTH);
        }

        public int getColumnCount() {
            return 3;
        }

        /**
         * Column 0 is a non-editable spinner over 1-based column indexes; columns 1 and 2 are the
         * same as in the named variant.
         */
        public ColumnDescription<MappingItem> createColumnDescription(int i) {
            switch (i) {
            case 0:
                JSpinner spinner = new JSpinner(new IndexSpinnerModel());
                UIUtils.setSpinnerEditable(spinner, false);
                return new SpinnerColumnDescription(Strings.TEXT_INDEXED_SOURCE_FIELD,
                                                    spinner,
                                                    new IndexGetterSetter());
            case 1:
                return createCRMColumnDescription();
            case 2:
                return createKeyColumnDescription();
            default:
                throw new IndexOutOfBoundsException("index is out of range: " + i);
            }
        }

        // ******************************************************************************

        private static class IndexSpinnerModel extends AbstractSpinnerModel implements SpinnerModel {
            /**
             * Holds the index as text; a blank value means no source column.
             */
            private String value;

            public Object getNextValue() {
                // Blank steps up to 1; otherwise adds one and stops at 256. Example: 255 gives
                // 256, and 256 stays 256.
                if (StrUtils.isBlank(value)) return 1;
                else return Math.min(Integer.parseInt(value) + 1, 256);
            }

            public Object getPreviousValue() {
                // Blank cannot go lower, so null is returned; 1 steps down to the blank value,
                // which clears the mapping.
                if (StrUtils.isBlank(value)) return null;

                int intValue = Integer.parseInt(value);
                return (intValue > 1) ? intValue - 1
                                      : "";
            }

            public Object getValue() {
                return value;
            }

            public void setValue(Object value) {
                // Any value is stored as its string form, and listeners are notified even when it
                // did not change.
                this.value = StrUtils.valueOf(value);
                fireStateChanged();
            }
        }

        private static class IndexGetterSetter implements SetterGetter<MappingItem, String> {
            public String get(MappingItem obj) {
                SourceField sourceField = obj.getSourceField();
                // A missing source gives null, an index below 1 gives blank (unmapped), and any
                // other index gives its decimal text.
                return (sourceField == null) ? null
                           : (sourceField.getIndex() < 1) ? ""
                           : String.valueOf(sourceField.getIndex());
            }

            public void set(MappingItem obj, String value) {
                // Blank clears the row to NULL_SOURCE_FIELD; other text is parsed into a new
                // index-based SourceField.
                if (StrUtils.isBlank(value)) {
                    obj.setSourceField(SourceField.NULL_SOURCE_FIELD);
                } else {
                    obj.setSourceField(new SourceField(DataImportUtils.parseSourceFieldIndex(value)));
                }
            }
        }
    }

    // ******************************************************************************

    private enum InternalOptions {
        AUTO_KEYS,
        ALLOW_MANY_CRM,
        SMART_MAPPING;

        /**
         * Converts the public option set; null gives an empty set, and SMART_MAPPING is the only
         * public option carried over.
         */
        public static EnumSet<InternalOptions> convertOptions(EnumSet<Options> options) {
            EnumSet<InternalOptions> result = EnumSet.noneOf(InternalOptions.class);

            if (options == null) return result;
            if (options.contains(Options.SMART_MAPPING)) {
                result.add(SMART_MAPPING);
            }

            return result;
        }

        /**
         * Union of the converted public options and the forced internal ones. Example:
         * {SMART_MAPPING} with ALLOW_MANY_CRM and AUTO_KEYS gives all three options.
         */
        public static EnumSet<InternalOptions> mergeOptions(
                EnumSet<Options> options,
                InternalOptions... internalOptions
        )
        {
            EnumSet<InternalOptions> result = EnumSet.noneOf(InternalOptions.class);
            result.addAll(convertOptions(options));
            result.addAll(Arrays.asList(internalOptions));
            return result;
        }
    }

        // ******************************************************************************

    public enum Options { SMART_MAPPING }
}
