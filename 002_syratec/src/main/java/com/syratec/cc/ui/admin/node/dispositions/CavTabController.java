/*
 * Provides a tab for editing which DispositionCCFFullValue entries a disposition carries, working
 * on the disposition value returned by SerializableObject.copy. The inner table controller shows
 * the entries, and its add, edit and remove actions open a modal CAV dialog or warning and then
 * change the SelectionModel. The model writes each changed set back into its disposition and
 * notifies its listeners. Each of those three actions first takes the DISP lock from
 * CavDispositionLocker and keeps it until the listener from getWindowListener sees the window
 * close. Callers read the result through getValues, not from the disposition they passed in.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.ui.ValueSelectionModel;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.cav.CavDispositionLocker;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.IdGetter;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;

import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;

/**
 * Tab controller whose model is the SelectionModel below, so every cast of getModel() to
 * SelectionModel or ValueSelectionModel in this file holds.
 */
class CavTabController extends AbstractTabController<ValueSelectionModel<DispositionCCFFullValue>> {
    private static final Logger LOG = new Logger(CavTabController.class);

    /**
     * Built after the super call because its constructor reads getModel(), which exists only once
     * the superclass has stored the model.
     */
    private final CavTableController controller;

    protected CavTabController(PDDispositionFullValue disposition, TypeSettings typeSettings) {
        super(Strings.CAPTION_CAV_REPORTING, new SelectionModel(SerializableObject.copy(disposition)));
        LOG.entering("<init>", new Object[]{disposition});

        controller = new CavTableController(typeSettings);

        final JPanel panel = controller.getPanel();
        panel.setBorder(new EmptyBorder(UIConstants.INSETS));
        setPanel(panel);
    }

    /**
     * Returns the CCF entries of the model's current disposition, reflecting every add, edit and
     * remove made in the table.
     */
    public Collection<DispositionCCFFullValue> getValues() {
        return CollectionDecorator.genericsCast(((ValueSelectionModel) getModel()).getValues());
    }

    /**
     * Swaps in a new disposition value; setDisposition fires the model's listeners but does not
     * reload the table rows by itself.
     */
    void update(PDDispositionFullValue disposition) {
        ((SelectionModel)getModel()).setDisposition(SerializableObject.copy(disposition));
    }

    @Override
    protected void update() {
        // Reloads the table rows from the model's current values.
        controller.updateValues();
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        // Returns null instead of an empty array, so this tab registers no exception handlers.
        return null;
    }

    /**
     * The returned listener must be added to the window that hosts this tab; otherwise a DISP lock
     * taken by an edit is never released by this class.
     */
    public WindowListener getWindowListener() {
        return new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                controller.unlockCavDisp();
            }
        };
    }

    /**
     * Table panel that turns add, edit and remove into model changes, each guarded by the shared
     * CAV/disposition lock.
     */
    private class CavTableController extends EditableTablePanelController {

        private final CavTableModelData tableModelData;
        /**
         * Records whether this controller holds the DISP lock, so the lock is asked for only once
         * and released only if held.
         */
        private boolean isLocked = false;
        private final TypeSettings typeSettings;

        CavTableController(TypeSettings typeSettings) {
            SelectionModel model = ((SelectionModel) getModel());

            this.typeSettings = typeSettings;
            // The second argument is the disposition that AdminObjectUtils returns for the system
            // result; the value column reads entries from it.
            tableModelData = new CavTableModelData(getTable(),
                    AdminObjectUtils.getDispositionValue(model.disposition.getSystemResult()),
                    typeSettings.getNumberFormat());
            updateValues();
        }

        private void updateValues() {
            tableModelData.updateValues(getModel().getValues());
        }

        @Override
        protected int edit(int row) {
            LOG.entering("edit", new Object[]{row});

            // Without the lock nothing is edited and nothing is shown; the same row is still
            // returned.
            if (lockCavDisp()) {
                // The row is a view index of the sorted table, so it is mapped to a model index
                // before reading the value.
                final DispositionCCFFullValue value = tableModelData.getValueAt(tableModelData.getModelIndex(row), 0);
                final DispositionCCFFullValue newValue = editValue(value);
                // A null result leaves the model unchanged; otherwise the old entry is removed
                // before the new one is added, and each step notifies the listeners.
                if (newValue != null) {
                    ((ValueSelectionModel) getModel()).removeValues(Collections.singleton(value));
                    ((ValueSelectionModel) getModel()).addValues(Collections.singleton(newValue));
                }
            }
            return row;
        }

        @Override
        protected int add(int row) {
            LOG.entering("add", new Object[]{row});

            if (lockCavDisp()) {
                // Each available value is a placeholder with id -1 for a CCF CAV that no current
                // entry uses.
                Collection<? extends DispositionCCFFullValue> availableValues = ((ValueSelectionModel) getModel()).getAvailableValues();
                if (!availableValues.isEmpty()) {
                    // The first placeholder only seeds the dialog; the user can pick another CAV
                    // there.
                    final DispositionCCFFullValue value = availableValues.iterator().next();
                    final DispositionCCFFullValue newValue = editValue(value);
                    if (newValue != null) {
                        ((ValueSelectionModel) getModel()).addValues(Collections.singletonList(newValue));
                        // The original row is returned only when a value was added; a failed lock,
                        // a cancelled dialog or an empty list all return -1.
                        return row;
                    }
                } else {
                    // Shown when every CCF CAV is already used by this disposition.
                    Five9OptionPane.showWarningDialog(
                            getPanel(),
                            Messages.WARN_NO_REPORTING_CAV_ADD);
                }
            }
            return -1;
        }

        /**
         * Opens the modal CAV dialog for one entry and returns the value it produced, or null when
         * the dialog gives none.
         */
        private DispositionCCFFullValue editValue(final DispositionCCFFullValue value) {
            LOG.entering("editValue", new Object[]{value});

            SelectionModel model = ((SelectionModel) getModel());
            final Getter<DispositionCCFFullValue, Long> getter = new Getter<DispositionCCFFullValue, Long>() {
                @Override
                public Long get(DispositionCCFFullValue obj) throws RuntimeException {
                    return obj.getDestinationCavId();
                }
            };
            // Copied into an ArrayList so the removal below changes this list only, not the
            // disposition's entries.
            Collection<Long> usedCavIds = new ArrayList<Long>(CollectionDecorator.create(model.disposition.getCCFFulls(), getter));
            // An entry that still has id -1 has one occurrence of its own CAV id dropped, so the
            // dialog does not report that CAV as taken by itself. Entries with any other id keep
            // it in the list. For a placeholder from add, its CAV is not in the list, so nothing
            // is removed.
            if (value.getId() == -1L) {
                usedCavIds.remove(value.getDestinationCavId());
            }
            final CavDispositionDialogModel dialogModel = new CavDispositionDialogModel(value,
                    model.disposition.getSystemResult(),
                    usedCavIds,
                    typeSettings);
            // The window holding the table must be a Dialog, or this cast throws
            // ClassCastException.
            CavDispositionDialog dialog = new CavDispositionDialog((Dialog) UIUtils.getWindowForComponent(getTable()), dialogModel);
            // With a modal dialog, setVisible blocks until the dialog closes, so the result is
            // read only after the user is done.
            dialog.setModal(true);
            dialog.setVisible(true);
            final DispositionCCFFullValue newValue = dialogModel.getNewValue();
            return newValue == null ? null : newValue;
        }

        @Override
        protected void remove(int[] rows) {
            LOG.entering("remove", new Object[]{rows});

            // An empty selection returns before any lock is taken.
            if (rows.length == 0) return;

            // Rows are mapped to model values first, because the view indexes refer to the current
            // sort order.
            ArrayList<DispositionCCFFullValue> items = new ArrayList<DispositionCCFFullValue>(rows.length);
            for (int row : rows) {
                items.add(tableModelData.getValueAt(tableModelData.getModelIndex(row), 0));
            }

            if (lockCavDisp()) {
                ArrayList<CAVFullValue> cavs = new ArrayList<CAVFullValue>();
                for (DispositionCCFFullValue ccfFullValue : items) {
                    CAVFullValue cav = AdminObjectUtils.getCavFullValue(ccfFullValue.getDestinationCavId());
                    // A CAV applied to all dispositions cannot be removed from one. If any
                    // selected entry points to such a CAV, nothing is removed. For example,
                    // selecting two rows where one CAV applies to all removes neither, and the
                    // dialog lists that CAV's name.
                    if (cav.getApplyToAllDispositions()) {
                        cavs.add(cav);
                    }
                }
                if (!cavs.isEmpty()) {
                    Collection<String> c = CollectionDecorator.create(cavs, NameGetter.create());
                    JScrollPane scrollPane = new JScrollPane(new JList(c.toArray(new String[c.size()])));

                    Five9OptionPane.showWarningDialog(getPanel(),
                            new Object[]{ Messages.WARN_CAVS_CANNOT_BE_REMOVED, scrollPane }, true);

                } else {
                    getModel().removeValues(items);
                }
            }
        }

        /**
         * If locking fails, isLocked stays false, so the next action tries to lock again.
         */
        private boolean lockCavDisp() {
            LOG.entering("lockCavDisp", new Object[]{});
            if (!isLocked) {
                isLocked = CavDispositionLocker.getInstance().lock(CavDispositionLocker.Locker.DISP);
            }
            return isLocked;
        }

        /**
         * Called from the window listener; it does nothing when no lock was taken.
         */
        private void unlockCavDisp() {
            LOG.entering("unlockCavDisp", new Object[]{});
            if (isLocked) {
                CavDispositionLocker.getInstance().unlock(CavDispositionLocker.Locker.DISP);
                isLocked = false;
            }
        }
    }

    /**
     * Holds the disposition being edited and exposes its CCF entries as the selectable values.
     */
    private static class SelectionModel extends AbstractModel implements ValueSelectionModel<DispositionCCFFullValue> {
        /**
         * Replaced by setDisposition and changed in place by addValues and removeValues through
         * setCCFFulls.
         */
        private PDDispositionFullValue disposition;

        SelectionModel(PDDispositionFullValue disposition) {
            this.disposition = disposition;
        }

        void setDisposition(PDDispositionFullValue disposition) {
            this.disposition = disposition;
            notifyListeners();
        }

        @Override
        public Collection<? extends DispositionCCFFullValue> getValues() {
            return disposition.getCCFFulls();
        }

        @Override
        public Collection<? extends DispositionCCFFullValue> getAvailableValues() {
            // Starts from all CAVs that AdminObjectUtils returns, keeps only those for which
            // isCCF() is true, then applies removeAll on an id view of that list with the
            // destination CAV ids of the current entries.
            IdGetter<Long> idGetter = IdGetter.create();
            Collection<CAVFullValue> cavs = new ArrayList<CAVFullValue>(AdminObjectUtils.getCavs());
            CollectionUtils.filter(cavs, new Predicate<CAVFullValue>() {
                @Override
                public boolean evaluate(CAVFullValue cav) {
                    return cav.isCCF();
                }
            });
            CollectionDecorator.create(cavs, idGetter)
                    .removeAll(CollectionDecorator.create(getValues(), new Getter<DispositionCCFFullValue, Long>() {
                        @Override
                        public Long get(DispositionCCFFullValue obj) throws RuntimeException {
                            return obj.getDestinationCavId();
                        }
                    }));

            ArrayList<DispositionCCFFullValue> available = new ArrayList<DispositionCCFFullValue>(cavs.size());
            for (CAVFullValue cav : cavs) {
                // Placeholders get id -1, this disposition's id, a null CCF source and the CAV id;
                // the null source makes ValueColumn look the value up in its domain disposition.
                available.add(new DispositionCCFFullValue(-1L, disposition.getId(), null, cav.getId()));
            }
            return available;
        }

        @Override
        public void addValues(Collection<? extends DispositionCCFFullValue> values) {
            LOG.entering("addValues", new Object[]{values});

            // Adds through a HashSet, so an entry equal to an existing one is ignored. The
            // disposition and listeners are touched only when the set changed, and the stored set
            // keeps no order.
            final HashSet<DispositionCCFFullValue> set = new HashSet<DispositionCCFFullValue>(getValues());
            if (set.addAll(values)) {
                disposition.setCCFFulls(set);
                notifyListeners();
            }
        }

        @Override
        public void removeValues(Collection<? extends DispositionCCFFullValue> values) {
            LOG.entering("removeValues", new Object[]{values});

            // Mirrors addValues: nothing is written or notified when none of the given values was
            // present.
            final HashSet<DispositionCCFFullValue> set = new HashSet<DispositionCCFFullValue>(getValues());
            if (set.removeAll(values)) {
                disposition.setCCFFulls(set);
                notifyListeners();
            }
        }

        @Override
        public Mode getMode() {
            // Lets the table hold many values at once.
            return ValueSelectionModel.Mode.MANY_VALUES;
        }

        /**
         * Allows any mix of selected rows, which remove handles as one batch.
         */
        public SelectionMode getSelectionMode() {
            return ValueSelectionModel.SelectionMode.MULTIPLE_INTERVAL_SELECTION;
        }
    }
}
