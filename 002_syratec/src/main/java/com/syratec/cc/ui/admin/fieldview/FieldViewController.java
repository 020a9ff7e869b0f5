/*
 * Swing controller that shows the field views held by a FieldViewsModel in a table and lets the
 * user add, edit, remove, reorder and preview them. The constructor builds the panel and table,
 * loads the rows, then subscribes to the CRM and CAV storages and to the model; destroy detaches
 * these listeners again. Table rows always follow the model values sorted by their order number,
 * and each row also carries a line index that Layouter derives from the widths. Add and edit copy
 * a value into an EditFieldViewDialogModel, show a modal dialog and copy the result back only when
 * it is saved. The model's listener then reloads or refreshes the table.
 */
package com.syratec.cc.ui.admin.fieldview;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.FieldViewFullValue;
import com.syratec.cc.interfaces.RelatedField;
import com.syratec.cc.interfaces.RelatedFieldType;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.validator.UniqueNameValidator;
import com.syratec.cc.ui.admin.validator.UniqueNameValidatorException;
import com.syratec.cc.ui.common.FieldViewUtils;
import com.syratec.cc.ui.common.Layouter;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponentFactory;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.ActionablePanel2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.Strings;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseTable;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.FieldAppender;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.ArrayUtils;

public final class FieldViewController {

    /**
     * Shared counter that gives each controller instance its own number for its sub-logger.
     */
    private static final AtomicLong ID_FACTORY = new AtomicLong();
    private static final Logger STATIC_LOG = new Logger(FieldViewController.class);

    private final Logger LOG = STATIC_LOG.createSubLogger(ID_FACTORY.getAndIncrement());
    /**
     * Names taken from CRMRecordValue.NUMBER_FIELDS; a CRM field with one of these names cannot
     * have its type changed in the edit dialog, and it cannot be removed if it is also a SYSTEM
     * field.
     */
    private final Set<String> NUMBER_FIELDS = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(CRMRecordValue.NUMBER_FIELDS)));

    private final Dialog parent;
    private final ObjectStorage<CRMFieldInfoLight> crmStorage;
    private final ObjectStorage<CAVFullValue> cavStorage;
    private final Set<RelatedFieldType> allowedRelatedFieldTypes;
    private final FieldViewsModel model;
    /**
     * Held in a field so that unsubscribe removes the same proxy instance that subscribe
     * registered on both storages.
     */
    private final ObjectStorageChangeListener<NamedIdObject<Long>> weakListener;
    private final FieldViewsModel.Listener modelListener;
    private Action addFieldViewAction;
    private Action editFieldViewAction;
    private Action removeFieldViewAction;
    private Action moveUpAction;
    private Action moveDownAction;
    private Action previewAction;
    private JComponent component;
    private BaseTable<FieldViewTableModel.FieldViewItem> table;
    private FieldViewTableModel tableModel;
    /**
     * Null while no preview window is open; the window's close handler sets it back to null.
     */
    private FieldViewPreviewDialog previewDialog;

    /**
     * Starts as true, so the constructor's setEnabled(true) changes nothing; reloadValues has
     * already set the action states by then.
     */
    private boolean enabled = true;
    private final TypeSettings typeSettings;


    public FieldViewController(Dialog parent, ObjectStorage<CRMFieldInfoLight> crmStorage, ObjectStorage<CAVFullValue> cavStorage, Set<RelatedFieldType> allowedRelatedFieldTypes, String headerText, FieldViewsModel model,
            TypeSettings typeSettings) {
        LOG.entering("FieldViewController", new Object[]{parent, crmStorage, cavStorage, allowedRelatedFieldTypes, model});
        this.parent = parent;
        this.crmStorage = crmStorage;
        this.cavStorage = cavStorage;
        this.allowedRelatedFieldTypes = allowedRelatedFieldTypes;
        this.model = model;
        this.typeSettings = typeSettings;

        // createComponent must run first because reloadValues and setEnabled use table and
        // tableModel.
        createComponent(headerText);
        reloadValues();
        setEnabled(true);

        // Any change in either storage only makes the table model re-read its current rows; rows
        // are not re-sorted or rebuilt here.
        weakListener = SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<NamedIdObject<Long>>() {
            @Override
            public void onObjectStorageChanged(ObjectStorageChangeEvent<NamedIdObject<Long>> objectStorage) {
                tableModel.valuesUpdated();
            }
        });

        // A change in the number of values rebuilds all rows, while a change to existing values
        // keeps the rows and refreshes them in place.
        modelListener = new FieldViewsModel.Listener() {
            @Override
            public void sizeUpdated() {
                reloadValues();
            }
            @Override
            public void valueUpdated() {
                refreshValues();
            }
        };

        // Subscribing comes last so no listener can fire before every field is set.
        subscribe();
    }

    /**
     * Must be called when the controller is dropped, or the storages and the model keep calling
     * it.
     */
    public void destroy() {
        LOG.entering("destroy");
        unsubscribe();
    }

    public Component getComponent() {
        return component;
    }

    /**
     * Acts only on a real change. On any change it also disposes an open preview, whose close
     * handler then clears previewDialog.
     */
    public void setEnabled(boolean enabled) {
        LOG.entering("setEnabled", enabled);
        if (this.enabled != enabled) {
            this.enabled = enabled;

            table.setEnabled(enabled);
            updateActions();

            if (previewDialog != null) {
                previewDialog.dispose();
            }
        }
    }

    private void subscribe() {
        LOG.entering("subscribe");
        cavStorage.addWeakListener(weakListener);
        crmStorage.addWeakListener(weakListener);
        model.addListener(modelListener);
    }

    private void unsubscribe() {
        LOG.entering("unsubscribe");
        cavStorage.removeWeakListener(weakListener);
        crmStorage.removeWeakListener(weakListener);
        model.removeListener(modelListener);
    }

    /**
     * The order of the action array below sets the order of the buttons in ActionablePanel2.
     */
    private void createComponent(String headerText) {
        LOG.entering("createComponent", headerText);
        addFieldViewAction = new AbstractAction(Strings.ACTION_ADD) {
            public void actionPerformed(ActionEvent e) {
                addFieldView();
            }
        };
        editFieldViewAction = new AbstractAction(com.syratec.cc.ui.i18n.common.Strings.ACTION_EDIT) {
            public void actionPerformed(ActionEvent e) {
                editFieldView();
            }
        };
        removeFieldViewAction = new AbstractAction(com.syratec.cc.ui.i18n.common.Strings.ACTION_DELETE) {
            public void actionPerformed(ActionEvent e) {
                removeFieldView();
            }
        };
        moveUpAction = new AbstractAction(com.syratec.cc.ui.i18n.common.Strings.ACTION_UP) {
            public void actionPerformed(ActionEvent e) {
                moveUp();
            }
        };
        moveDownAction = new AbstractAction(com.syratec.cc.ui.i18n.common.Strings.ACTION_DOWN) {
            public void actionPerformed(ActionEvent e) {
                moveDown();
            }
        };
        previewAction = new AbstractAction(com.syratec.cc.ui.i18n.admin.Strings.ACTION_PREVIEW) {
            public void actionPerformed(ActionEvent e) {
                preview();
            }
        };

        table = BaseTable.create();
        // Row height is 20 plus twice the look-and-feel dependent small gap.
        table.setRowHeight(20 + UIUtils.LAF_DEPENDENT_HEIGHT_GAP_SMALL * 2);
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A left double click opens the editor; editFieldView itself ignores the click
                // when the controller is disabled or nothing is selected.
                if (e.getClickCount() > 1 && e.getButton() == MouseEvent.BUTTON1) {
                    editFieldView();
                }
            }
        });
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events fired while a selection is still being dragged are skipped.
                if (!e.getValueIsAdjusting()) {
                    updateActions();
                }
            }
        });
        tableModel = new FieldViewTableModel(table, crmStorage, cavStorage);
        // Inline edits in the table go straight to model.update, which can fire valueUpdated and
        // so refreshValues.
        tableModel.addListener(new FieldViewTableModel.Listener() {
            @Override
            public void onValueEdited(FieldViewFullValue value) {
                model.update(value);

            }
        });

        component = new ActionablePanel2(headerText, table, new Action[]{
            addFieldViewAction, editFieldViewAction, removeFieldViewAction,
            moveUpAction, moveDownAction, previewAction});
        component.setBorder(new EmptyBorder(UIConstants.INSETS));
    }

    /**
     * Keeps the existing row items, recomputes their line indexes, re-reads the values and then
     * restores the selected rows by value and the previously selected column.
     */
    private void refreshValues() {
        LOG.entering("refreshValues");

        // Maps sorted model value i to table row i, which holds only while the row count is
        // unchanged; size changes go through reloadValues instead.
        updateLineIndexes();
        int selectedColumn = table.getSelectedColumn();
        Set<FieldViewFullValue> selected = getSelectedValues();
        tableModel.valuesUpdated();
        setSelectedValues(selected);
        table.getColumnModel().getSelectionModel().setSelectionInterval(
                selectedColumn, selectedColumn);

        updatePreview();
    }

    private void addFieldView() {
        LOG.entering("addFieldView");

        // Stops with a message when none of the allowed types has an unused field left.
        Map<RelatedFieldType, Integer> unusedFieldsCount = getUnusedFieldsCount();
        if (unusedFieldsCount.isEmpty()) {
            Five9OptionPane.showMessageDialog(parent, Messages.MSG_ALL_FIELDS_ADDED);
            return;
        }

        EditFieldViewDialogModel fieldModel = new EditFieldViewDialogModel(
                createUniqueNameValidator(null), crmStorage, cavStorage, model.getValues());
        List<FieldViewFullValue> sortedValues = getSortedModelValues();

        FieldViewFullValue value = new FieldViewFullValue();
        // The new value starts with the first type that still has unused fields, in the iteration
        // order of allowedRelatedFieldTypes. Its id is null, so valueToModel picks the first
        // unused field of that type.
        value.setRelatedField(new RelatedField(unusedFieldsCount.keySet().iterator().next(), null));
        // The width comes from Layouter.getNextWidth applied to the widths of the existing values
        // in display order.
        value.setWidth(Layouter.getNextWidth(CollectionDecorator.create(sortedValues, new WidthGetter())));
        value.setEditable(true);
        // The new value goes after the current last one: orders 0, 1, 4 give 5, and an empty model
        // gives 0.
        value.setOrder(sortedValues.isEmpty() ? 0 : sortedValues.get(sortedValues.size() - 1).getOrder() + 1);
        valueToModel(value, fieldModel);

        EditFieldViewDialog dialog = new EditFieldViewDialog(
                parent, com.syratec.cc.ui.i18n.admin.Strings.CAPTION_NEW_DATA_FIELD, fieldModel, allowedRelatedFieldTypes, true);
        dialog.setModal(true);
        dialog.setVisible(true);
        // A cancelled dialog discards the new value; the model only sees it on save.
        if (dialog.isSaved()) {
            modelToValue(fieldModel, value);
            model.add(value);
        }
    }

    /**
     * Counts the unused fields of each allowed type against the values already in the model. Types
     * with a count of zero are left out, so an empty map means nothing can be added; the
     * LinkedHashMap keeps the order of the allowed set.
     */
    private Map<RelatedFieldType, Integer> getUnusedFieldsCount() {
        LOG.entering("getUnusedFieldsCount");

        Map<RelatedFieldType, Integer> unusedFieldsCount = new LinkedHashMap<RelatedFieldType, Integer>();
        for (RelatedFieldType type : allowedRelatedFieldTypes) {
            Collection<? extends IdObject<Long>> allFields;
            switch (type) {
                case CRM:
                    allFields = crmStorage.getValues();
                    break;
                case PREDEFINED_CAV:
                    // CAV candidates are first narrowed by AdminFieldViewUtils using the CAV
                    // groups storage.
                    allFields = AdminFieldViewUtils.getUsableCavValues(cavStorage.getValues(),
                            AdminObjectUtils.getCavGroupsStorage());
                    break;
                default:
                    // Any type other than CRM or PREDEFINED_CAV throws.
                    throw new IllegalArgumentException("unexpected RelatedFieldType: " + type);
            }
            final int count = FieldViewUtils.getUnusedFields(allFields, model.getValues(), type).size();
            if (count > 0) {
                unusedFieldsCount.put(type, count);
            }
        }

        LOG.exiting("getUnusedFieldsCount", unusedFieldsCount);
        return unusedFieldsCount;
    }

    private void editFieldView() {
        LOG.entering("editFieldView");

        // Needed because the double-click handler calls this without checking the state.
        if (!enabled || table.getSelectedRow() < 0) {
            return;
        }

        FieldViewFullValue value = getFieldViewByRow(table.getSelectedRow());

        // Passes the value's current name as the original name, where adding a value passes null.
        EditFieldViewDialogModel fieldModel = new EditFieldViewDialogModel(
                createUniqueNameValidator(value.getName()),
                crmStorage, cavStorage, model.getValues());
        valueToModel(value, fieldModel);

        EditFieldViewDialog dialog = new EditFieldViewDialog(
                parent, com.syratec.cc.ui.i18n.admin.Strings.CAPTION_EDIT_DATA_FIELD, fieldModel, allowedRelatedFieldTypes,
                canChangeFieldType(value));
        dialog.setModal(true);
        dialog.setVisible(true);
        if (dialog.isSaved()) {
            // The same instance held by the model is mutated and then passed to update so
            // listeners are notified.
            modelToValue(fieldModel, value);
            model.update(value);
        }
    }

    private void removeFieldView() {
        LOG.entering("removeFieldView");

        // Selected values that may not be removed are silently dropped; the remaining set,
        // possibly empty, goes to the model.
        model.remove(filterRemovableValues(getSelectedValues()));
    }

    private void moveUp() {
        LOG.entering("moveUp");

        // getSelectedRow gives the lowest selected row, so nothing moves when row 0 is part of the
        // selection.
        if (table.getSelectedRow() < 1) {
            return;
        }

        Integer[] selectedRows = ArrayUtils.toObject(table.getSelectedRows());
        // Ascending order makes a selected block move as one. For rows 2 and 3, rows 1 and 2 swap,
        // then rows 2 and 3 swap, so the old row 1 ends at row 3.
        Arrays.sort(selectedRows);
        List<FieldViewFullValue> values = getSortedModelValues();
        Set<FieldViewFullValue> updatedValues = new HashSet<FieldViewFullValue>();
        for (int row : selectedRows) {
            // Order numbers are swapped on the values, and the local list is swapped too so later
            // iterations see the new positions; the set sends a value touched twice only once.
            exchangeOrder(values.get(row - 1), values.get(row), updatedValues);
            Collections.swap(values, row - 1, row);
        }
        model.update(updatedValues);
        // The full reload re-sorts the rows, and because the selection is restored by value it
        // follows the moved items.
        reloadValues();
    }

    private void moveDown() {
        LOG.entering("moveDown");

        if (table.getSelectedRow() < 0 || table.getSelectedRow() >= table.getRowCount() - 1) {
            return;
        }

        Integer[] selectedRows = ArrayUtils.toObject(table.getSelectedRows());
        // Descending order moves the bottom-most selected row first, so a selected block moves
        // down as one.
        Arrays.sort(selectedRows, Collections.reverseOrder());
        List<FieldViewFullValue> values = getSortedModelValues();
        Set<FieldViewFullValue> updatedValues = new HashSet<FieldViewFullValue>();
        for (int row : selectedRows) {
            exchangeOrder(values.get(row), values.get(row + 1), updatedValues);
            Collections.swap(values, row, row + 1);
        }
        model.update(updatedValues);
        reloadValues();
    }

    private void preview() {
        LOG.entering("preview");

        // An existing preview window is reused rather than opened twice.
        if (previewDialog == null) {
            previewDialog = new FieldViewPreviewDialog(parent);
            previewDialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    LOG.entering("preview():windowClosed()", e);
                    // Clearing the reference lets the next preview create a fresh window and stops
                    // updatePreview from feeding a closed one.
                    previewDialog = null;
                }
            });
        }

        updatePreview();

        previewDialog.setVisible(true);
    }

    private void updatePreview() {
        LOG.entering("updatePreview");

        if (previewDialog != null) {
            previewDialog.update(createComponentDescriptors());
        }
    }

    /**
     * Builds one descriptor per value in display order, with a component for the field's data type
     * and restrictions plus the value's name and width. A related field that is missing from its
     * storage gets an empty JLabel instead.
     */
    private Collection<Layouter.ComponentDescriptor> createComponentDescriptors() {
        Collection<Layouter.ComponentDescriptor> componentDescriptors = new ArrayList<Layouter.ComponentDescriptor>();
        for (FieldViewFullValue fieldView : getSortedModelValues()) {
            FieldInfo fieldInfo;
            switch (fieldView.getRelatedField().getType()) {
                case CRM: {
                    CRMFieldInfoLight crmField = crmStorage.findById(fieldView.getRelatedField().getId());
                    fieldInfo = crmField == null ? null : new FieldInfo(crmField.getDataType(),
                            crmField.getRestrictions());
                    break;
                }
                case PREDEFINED_CAV: {
                    CAVFullValue cavField = cavStorage.findById(fieldView.getRelatedField().getId());
                    fieldInfo = cavField == null ? null : new FieldInfo(cavField.getType(),
                            cavField.getFieldRestrictions());
                    break;
                }
                default:
                    throw new IllegalArgumentException("unexpected CRMFieldDataType: " +
                            fieldView.getRelatedField().getType());
            }
            JComponent component = fieldInfo == null ? new JLabel() : TypedComponentFactory.create(
                    fieldInfo.getDataType(), fieldInfo.getRestrictions(), typeSettings)
                .getComponent();
            // The preview component is enabled only for editable field views.
            component.setEnabled(fieldView.getEditable());
            componentDescriptors.add(new Layouter.ComponentDescriptor(
                    component, fieldView.getName(), fieldView.getWidth()));
        }
        return componentDescriptors;
    }

    private FieldViewFullValue getFieldViewByRow(int row) {
        return getFieldViewItemByRow(row).getValue();
    }

    private FieldViewTableModel.FieldViewItem getFieldViewItemByRow(int row) {
        // Column 0 holds the whole FieldViewItem rather than a single cell value.
        return (FieldViewTableModel.FieldViewItem) table.getValueAt(row, 0);
    }

    /**
     * Rebuilds every row item from the sorted model values, pairing value i with line index i from
     * Layouter.
     */
    private void reloadValues() {
        LOG.entering("reloadValues");

        List<FieldViewFullValue> fieldViewValues = getSortedModelValues();
        List<FieldViewTableModel.FieldViewItem> fieldViewItems =
                new ArrayList<FieldViewTableModel.FieldViewItem>();
        List<Integer> lineIndexes = Layouter.getLineIndexes(CollectionDecorator.create(
                fieldViewValues, new WidthGetter()));
        for (int i = 0; i < fieldViewValues.size(); i++) {
            fieldViewItems.add(new FieldViewTableModel.FieldViewItem(
                    fieldViewValues.get(i), lineIndexes.get(i)));
        }
        // The selection is captured as values before the rows are replaced, because row indexes
        // can shift.
        Set<FieldViewFullValue> selected = getSelectedValues();
        tableModel.updateValues(fieldViewItems);
        setSelectedValues(selected);

        updateActions();
        updatePreview();
    }

    private void updateActions() {
        LOG.entering("updateActions");

        // Both are -1 when nothing is selected.
        int min = table.getSelectionModel().getMinSelectionIndex();
        int max = table.getSelectionModel().getMaxSelectionIndex();
        addFieldViewAction.setEnabled(enabled);
        // min equal to max means exactly one row is selected.
        editFieldViewAction.setEnabled(enabled && min != -1 && min == max);
        removeFieldViewAction.setEnabled(enabled && !filterRemovableValues(getSelectedValues()).isEmpty());
        // Moving up needs the lowest selected row below row 0; moving down needs the highest
        // selected row above the last one.
        moveUpAction.setEnabled(enabled && min > 0);
        moveDownAction.setEnabled(enabled && min >= 0 && max < table.getRowCount() - 1);
        previewAction.setEnabled(enabled && table.getRowCount() > 0);
    }

    private void updateLineIndexes() {
        LOG.entering("updateLineIndexes");

        List<Integer> lineIndexes = Layouter.getLineIndexes(CollectionDecorator.create(
                getSortedModelValues(), new WidthGetter()));
        for (int i = 0; i < lineIndexes.size(); i++) {
            getFieldViewItemByRow(i).setLineIndex(lineIndexes.get(i));
        }
    }

    /**
     * Collected into a HashSet, so matching rows back to values relies on FieldViewFullValue's
     * equals and hashCode.
     */
    private Set<FieldViewFullValue> getSelectedValues() {
        final Set<FieldViewFullValue> selected = new HashSet<FieldViewFullValue>();
        for (int row : table.getSelectedRows()) {
            selected.add(getFieldViewByRow(row));
        }
        return selected;
    }

    private void setSelectedValues(Collection<FieldViewFullValue> selected) {
        table.getSelectionModel().clearSelection();
        for (int row = 0; row < table.getRowCount(); row++) {
            if (selected.contains(getFieldViewByRow(row))) {
                table.getSelectionModel().addSelectionInterval(row, row);
            }
        }
    }

    private Set<FieldViewFullValue> filterRemovableValues(Collection<FieldViewFullValue> values) {
        final Set<FieldViewFullValue> removable = new HashSet<FieldViewFullValue>();
        for (FieldViewFullValue fieldView : values) {
            if (isRemovableFieldView(fieldView)) {
                removable.add(fieldView);
            }
        }
        return removable;
    }

    /**
     * Non-CRM views are always removable; a CRM view is removable unless its field is a SYSTEM
     * field named in NUMBER_FIELDS.
     */
    private boolean isRemovableFieldView(FieldViewFullValue fieldView) {
        final RelatedField relatedField = fieldView.getRelatedField();
        return relatedField.getType() != RelatedFieldType.CRM || isRemovableCRMField(relatedField.getId());
    }

    private boolean isRemovableCRMField(long crmId) {
        CRMFieldInfoLight crmField = crmStorage.findById(crmId);
        // A CRM field that is no longer in the storage counts as removable.
        return crmField == null ||
               crmField.getFieldType() != CRMFieldType.SYSTEM ||
               !NUMBER_FIELDS.contains(crmField.getName());
    }

    /**
     * A field whose name is in NUMBER_FIELDS keeps its type; an id not found in the CRM storage
     * allows the change.
     */
    private boolean canChangeFieldType(FieldViewFullValue field) {
        CRMFieldInfoLight crmField = crmStorage.findById(field.getRelatedField().getId());
        return crmField == null || !NUMBER_FIELDS.contains(crmField.getName());
    }

    private List<FieldViewFullValue> getSortedModelValues() {
        final List<FieldViewFullValue> values = new ArrayList<FieldViewFullValue>(model.getValues());
        // Returns a new sorted list, so callers can swap entries without touching the model's
        // collection.
        Collections.sort(values, new OrderComparator());
        return values;
    }

    /**
     * Checks names against all current model values, using each value's name through NameGetter.
     */
    private Validator<String, UniqueNameValidatorException> createUniqueNameValidator(String originalName) {
        return new UniqueNameValidator(originalName, model.getValues(), NameGetter.<NamedIdObject>create());
    }

    private void valueToModel(FieldViewFullValue value, EditFieldViewDialogModel model) {
        LOG.entering("valueToModel", value, model);
        RelatedFieldType type = value.getRelatedField().getType();
        model.setRelatedFieldType(type);
        // Each id keeps the value's own id only for its matching type; the other type gets its
        // first unused field, so switching type in the dialog starts from a valid choice.
        model.setCrmFieldId(getSmartId(type == RelatedFieldType.CRM, value.getRelatedField().getId(), model.getUnusedCRMs()));
        model.setCavFieldId(getSmartId(type == RelatedFieldType.PREDEFINED_CAV, value.getRelatedField().getId(), model.getUnusedCAVs()));
        if (value.getName() != null) {
            model.setTitle(value.getName());
        }
        model.setEditable(value.getEditable());
        model.setWidth(value.getWidth());
    }

    /**
     * With useGivenId true and id 7 the result is 7. Otherwise it is the id of the first element
     * of values, or null when values is empty.
     */
    private static Long getSmartId(boolean useGivenId, Long id, Collection<? extends IdObject<Long>> values) {
        return useGivenId && id != null ? id : values.size() == 0 ? null : values.iterator().next().getId();
    }

    private void modelToValue(EditFieldViewDialogModel model, FieldViewFullValue value) {
        LOG.entering("modelToValue", model, value);
        // The related field is rebuilt from the dialog's chosen type and the id that the dialog
        // model reports for it.
        value.setRelatedField(new RelatedField(model.getRelatedFieldType(), model.getRelatedFieldId()));
        value.setName(model.getTitle());
        value.setWidth(model.getWidth());
        value.setEditable(model.isEditable());
    }

    /**
     * Swaps the order numbers of the two values and records both as changed.
     */
    private void exchangeOrder(FieldViewFullValue value1, FieldViewFullValue value2,
            Collection<FieldViewFullValue> updatedValues) {
        LOG.entering("exchangeOrder", value1, value2);
        final int order = value1.getOrder();
        value1.setOrder(value2.getOrder());
        value2.setOrder(order);
        updatedValues.add(value1);
        updatedValues.add(value2);
    }


    /**
     * Lets Layouter read widths directly from field views.
     */
    private static final class WidthGetter implements Getter<FieldViewFullValue,Integer> {
        @Override
        public Integer get(FieldViewFullValue fieldView) throws RuntimeException {
            return fieldView.getWidth();
        }
    }

    private static final class FieldInfo {
        private final CRMFieldDataType dataType;
        private final Collection<CRMFieldRestrictionValue> restrictions;


        FieldInfo(CRMFieldDataType dataType, Collection<CRMFieldRestrictionValue> restrictions) {
            this.dataType = dataType;
            // The restrictions are wrapped as a read-only view; Collections.unmodifiableCollection
            // throws on null, so callers must pass a collection.
            this.restrictions = Collections.unmodifiableCollection(restrictions);
        }

        public CRMFieldDataType getDataType() {
            return dataType;
        }

        public Collection<CRMFieldRestrictionValue> getRestrictions() {
            return restrictions;
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }
    }

    private static final class OrderComparator implements Comparator<FieldViewFullValue> {
        public int compare(FieldViewFullValue o1, FieldViewFullValue o2) {
            // Sorts ascending by order number.
            return o1.getOrder() - o2.getOrder();
        }
    }
}
