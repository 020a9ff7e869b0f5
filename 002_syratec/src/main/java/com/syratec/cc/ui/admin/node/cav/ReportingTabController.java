/*
 * Provides the reporting tab of the CAV dialog, whose panel is a disposition selection list with
 * an added checkbox that applies reporting to every disposition. Ticking the checkbox writes the
 * for-all flag to the shared CAVDialogModel, and checkActions then disables adding and removing
 * single dispositions while that flag is set. Adding or removing first takes a CAV disposition
 * lock from the CavDispositionLocker singleton. The lock is kept until the listener from
 * getWindowListener sees the dialog close and releases it.
 */
package com.syratec.cc.ui.admin.node.cav;

import com.syratec.cc.ui.admin.cav.CavDispositionLocker;
import com.syratec.cc.ui.admin.dispositions.DispositionSelectionController;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class ReportingTabController extends AbstractTabController<CAVDialogModel> {
    private static final Logger LOG = new Logger(ReportingTabController.class);

    /**
     * Created in createPanel during construction, so it is non-null once the constructor returns;
     * the window listener depends on that.
     */
    private SelectionController controller;

    protected ReportingTabController(final CAVDialogModel model) {
        super(Strings.CAPTION_CAV_REPORTING, model);
        setPanel(createPanel());
        update();
    }

    private JPanel createPanel() {
        controller = new SelectionController(getModel(), com.syratec.cc.ui.i18n.common.Strings.TEXT_DISPOSITIONS);
        return controller.getPanel();
    }

    @Override
    public boolean isEnabled() {
        return getModel().isReported();
    }

    @Override
    protected void update() {

    }

    @Override
    public ExceptionHandler[] getHandlers() {
        return null;
    }

    /**
     * The returned listener must be registered on the owning dialog, because unlockCavDisp is
     * called only from here; without it a lock taken by add or remove stays held.
     */
    public WindowListener getWindowListener() {
        return new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                controller.unlockCavDisp();
            }
        };
    }

    private static class SelectionController extends DispositionSelectionController<CAVDialogModel> {
        /**
         * Becomes true once this controller holds the CAV disposition lock and stays true across
         * edits, so the lock is requested only until it succeeds and is cleared only by
         * unlockCavDisp.
         */
        private boolean isLocked = false;
        private UIAction forAllAction;
        private JCheckBox chbForAllDisp;

        public SelectionController(CAVDialogModel model, String caption) {
            super(model, caption);
        }

        @Override
        protected void createActions() {
            LOG.entering("createActions");
            super.createActions();
            // The checkbox in createPanel is built from this action, so the action has to exist
            // before the panel is created.
            forAllAction = new UIAction("CMD_FOR_ALL_DISP", Strings.CHECK_REPORTING_CAV_FOR_ALL_DISPS) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    SelectionController.this.getModel().setForAllDispositions(chbForAllDisp.isSelected());
                }
            };
        }

        @Override
        protected void checkActions() {
            LOG.entering("checkActions");
            super.checkActions();
            // The result is the AND of the base class's decision and the for-all flag: a button
            // stays enabled only if the base allowed it and the flag is off.
            addAction.setEnabled(addAction.isEnabled() && !getModel().isForAllDispositions());
            removeAction.setEnabled(removeAction.isEnabled() && !getModel().isForAllDispositions());
        }

        @Override
        protected void update() {
            LOG.entering("update");
            // The checkbox is set from the model before the base refresh, so the base update runs
            // with the checkbox already matching the flag.
            chbForAllDisp.setSelected(getModel().isForAllDispositions());
            super.update();
        }

        @Override
        protected JPanel createPanel() {
            JPanel panel = new JPanel(new BorderLayout());

            JPanel southPanel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            c.anchor = GridBagConstraints.LINE_START;
            c.insets = UIConstants.SMALL_INSETS;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;
            c.gridwidth = GridBagConstraints.REMAINDER;

            // The checkbox takes its text and click handling from the action, whose
            // actionPerformed copies isSelected into the model.
            chbForAllDisp = new JCheckBox(forAllAction);
            southPanel.add(chbForAllDisp, c);

            southPanel.add(new JLabel(Strings.TEXT_REPORT_VALUE_CAN_BE_OVERRIDEN), c);
            panel.add(southPanel, BorderLayout.SOUTH);

            // The inherited selection panel fills the centre, with the checkbox and the override
            // hint stacked below it.
            panel.add(super.createPanel(), BorderLayout.CENTER);

            return panel;
        }

        @Override
        protected void addDispositions() {
            // If the lock cannot be taken the edit is skipped without a message, and the next add
            // or remove asks for the lock again.
            if (lockCavDisp()) {
                super.addDispositions();
            }
        }

        @Override
        protected void removeDispositions() {
            if (lockCavDisp()) {
                super.removeDispositions();
            }
        }

        private boolean lockCavDisp() {
            LOG.entering("lockCavDisp");
            if (!isLocked) {
                // The locker's answer is stored, so a failed lock leaves isLocked false and a
                // later call retries.
                isLocked = CavDispositionLocker.getInstance().lock(CavDispositionLocker.Locker.CAV);
            }
            return isLocked;
        }

        private void unlockCavDisp() {
            LOG.entering("unlockCavDisp");
            // Unlock is called only if this controller acquired the lock; closing a dialog in
            // which nothing was added or removed makes no unlock call.
            if (isLocked) {
                CavDispositionLocker.getInstance().unlock(CavDispositionLocker.Locker.CAV);
                isLocked = false;
            }
        }
    }
}
