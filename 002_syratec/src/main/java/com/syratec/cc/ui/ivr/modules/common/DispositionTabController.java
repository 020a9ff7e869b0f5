/*
 * Tab that lets the user attach at most one disposition to an IVR module, shown as a single-entry
 * list with Add and Remove buttons. The constructor builds the actions, then the panel that hosts
 * them, then sets their enabled state. Each add or remove writes the choice straight into the
 * shared dialog model and reruns checkActions so the buttons match it. The model's save() throws
 * DispositionNotSpecifiedException when a disposition is required but missing, and getHandlers
 * points that error at the Add button.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.cc.interfaces.PDDispositionValueComparator;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.DispositionCellRenderer;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.common.DispositionUtils;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.ActionableListPanel2;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.util.Logger;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

class DispositionTabController<TModel extends ModuleDialogModel<?, ?>> extends AbstractTabController<TModel> {
    private static final Logger LOG = new Logger(DispositionTabController.class);
    
    protected static final String CMD_ADD_DISP = "commandAddDisposition";
    protected static final String CMD_DEL_DISP = "commandDelDisposition";

    private ActionableListPanel2 requiredDispPanel;
    private Action addAction;
    private Action removeAction;

    public DispositionTabController(final TModel model) {
        super(Strings.TEXT_DISPOSITION, model);
        LOG.entering("<init>", model);

        // Actions must exist before createPanel, which hands them to the list panel, and before
        // checkActions sets their state.
        createActions();
        setPanel(createPanel());
        checkActions();

        update();
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        // Routes the DispositionNotSpecifiedException raised by ModuleDialogModel.save() to the
        // Add button, the control the user needs to fix it.
        return new ExceptionHandler[] { new SimpleExceptionHandler(DispositionNotSpecifiedException.class, requiredDispPanel.getButton(addAction)) };
    }

    @Override
    public boolean isEnabled() {
        // The tab is active only while the model allows the disposition to be overwritten; the
        // base model returns true.
        return getModel().isOverwriteDisposition();
    }

    @Override
    protected void update() {
        //nothing to do currently...
    }

    protected void createActions() {
        addAction = new UIAction(CMD_ADD_DISP, UIConstants.BUTTON_ADD) {
            public void actionPerformed(ActionEvent e) {
                addDisposition();
            }
        };
        removeAction = new UIAction(CMD_DEL_DISP, UIConstants.BUTTON_REMOVE) {
            public void actionPerformed(ActionEvent e) {
                removeDisposition();
            }
        };
    }

    private JPanel createPanel() {
        LOG.entering("createPanel");

        requiredDispPanel = new ActionableListPanel2(UIConstants.LABEL_IVR_DISPOSITION_FOR_THIS_FLOW, new Action[] {
            addAction, removeAction
        });
        requiredDispPanel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));

        // Seeds the list with the disposition loaded from the module, so the list and the model
        // start out agreeing.
        if (getModel().getDisposition() != null) {
            getListModel().addElement(getModel().getDisposition());
        }

        requiredDispPanel.getList().setCellRenderer(
            new DispositionCellRenderer(new NamedObjectCellRenderer(CCImageCache.getSingleton().getIcon("resources/images/nodes/Disposition/16.png")))
        );

        return requiredDispPanel;
    }

    private DefaultListModel getListModel() {
        return requiredDispPanel.getListModel();
    }

    private void checkActions() {
        // The list holds at most one entry: Add is enabled only when none is chosen and Remove
        // only when one is. For example, with a disposition set, Add is disabled with the
        // already-exists tooltip and Remove is enabled with no tooltip.
        boolean isEmpty = getModel().getDisposition() == null;
        addAction.setEnabled(isEmpty);
        addAction.putValue(Action.SHORT_DESCRIPTION, isEmpty ? null : UIConstants.TOOLTIP_IVR_DISPOSITION_ALREADY_EXISTS);

        // Runs after the first rule so that, when no disposition can be picked at all, Add stays
        // disabled and the no-dispositions tooltip replaces any other.
        if (getModel().getAvailableDispositions().isEmpty()) {
            addAction.setEnabled(false);
            addAction.putValue(Action.SHORT_DESCRIPTION, UIConstants.TOOLTIP_IVR_NO_DISPOSITIONS);
        }

        removeAction.setEnabled(!isEmpty);
        removeAction.putValue(Action.SHORT_DESCRIPTION, isEmpty ? UIConstants.TOOLTIP_IVR_NO_DISPOSITION_EXISTS : null);
    }

    private void addDisposition() {
        LOG.entering("addDisposition");

        AdminObjectsCache objectsCache = getModel().getObjectsCache();
        // Offers the cached dispositions limited to the ids the model reports as available,
        // passing the disposition value comparator.
        JList list = DispositionUtils.createDispositionList(objectsCache.getDispositions(), getModel().getAvailableDispositions(),
                                                            PDDispositionValueComparator.getInstance());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Preselects the first entry so pressing OK without clicking still picks one; an empty
        // list stays unselected, and OK then changes nothing.
        if (list.getModel().getSize() > 0) {
            list.setSelectedIndex(0);
        }

        Object[] msg = new Object[] {
            UIConstants.LABEL_IVR_SELECT_DISPOSITION_TO_ADD,
            UIUtils.createScrollPane(list)
        };

        if (JOptionPane.showConfirmDialog(requiredDispPanel, msg,
                                          UIConstants.TITLE_SELECT_ONE_DISPOSITION, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            List<Long> selected = com.syratec.cc.ui.admin.dispositions.DispositionUtils.getSelectedDispositionsIds(list);
            if (!selected.isEmpty()) {
                // Single selection mode means only the first id matters.
                Long id = selected.get(0);
                NamedIdObject<Long> disposition = objectsCache.getDispositions().findById(id);

                // List and model are updated together, and checkActions then disables Add and
                // enables Remove.
                getListModel().addElement(disposition);
                getModel().setDisposition(disposition);
                checkActions();
            }
        }
    }

    private void removeDisposition() {
        LOG.entering("removeDisposition");
        // Reads the current disposition's name for the prompt; Remove is enabled only while one is
        // set, so it is not null here.
        if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(requiredDispPanel,
                                                                    MessageFormat.format(MessageConstants.MSG_REMOVE_DISPOSITION, getModel().getDisposition().getName()),
                                                                    UIConstants.TITLE_CONFIRM, JOptionPane.YES_NO_OPTION)) {
            // Clears both the list and the model so they stay in step, then checkActions
            // re-enables Add.
            getListModel().removeAllElements();
            getModel().setDisposition(null);
            checkActions();
        }
    }
}
