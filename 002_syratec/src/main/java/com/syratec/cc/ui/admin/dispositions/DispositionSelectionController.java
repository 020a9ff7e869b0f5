/*
 * Shows, in a captioned list panel, the dispositions chosen in a DispositionSelectionModel, and
 * lets the user add more from the model's available values or remove selected ones. The
 * constructor must create the actions, then the panel that uses them, then run update(); update()
 * needs the list and list model that createPanel() sets. Add and remove both go through dialogs
 * and then change the model, and update() redraws the list from the model, keeping the selection
 * only if that value is still chosen. checkActions() enables the buttons from the model's current
 * size and mode.
 */
package com.syratec.cc.ui.admin.dispositions;

import com.syratec.cc.interfaces.PDDispositionValue;
import com.syratec.cc.interfaces.PDDispositionValueComparator;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.DispositionCellRenderer;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.ValueSelectionModel;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.ActionableListPanel2;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Logger;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;

public class DispositionSelectionController<TModel extends DispositionSelectionModel>
    extends AbstractPanelController<TModel> {
    private static final Logger LOG        = new Logger(DispositionSelectionController.class);

    protected static final String CMD_ADD_DISP = "commandAddDisposition";
    protected static final String CMD_DEL_DISP = "commandDelDisposition";

    private final String caption;

    // UI
    private ActionableListPanel2 dispPanel;
    private DispositionListModel dispListmodel;
    private JList dispList;

    /**
     * Created by createActions() before createPanel() passes them to the panel's button row; until
     * then they are null.
     */
    protected Action addAction;
    protected Action removeAction;

    /**
     * The order of steps matters: the panel needs both actions, and update() reads dispList and
     * dispListmodel, so neither step may move.
     */
    public DispositionSelectionController(TModel model, String caption) {
        super(model);
        LOG.entering("<init>", model);
        this.caption = caption;
        createActions();
        setPanel(createPanel());
        update();
    }

    protected void createActions() {
        LOG.entering("createActions");
        addAction = new UIAction(CMD_ADD_DISP, UIConstants.BUTTON_ADD) {
            @Override
            public void actionPerformed(ActionEvent e) {
                addDispositions();
            }
        };
        removeAction = new UIAction(CMD_DEL_DISP, UIConstants.BUTTON_REMOVE) {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeDispositions();
            }
        };
    }

    protected JPanel createPanel() {
        LOG.entering("createPanel");
        dispPanel = new ActionableListPanel2(caption, new Action[] {addAction, removeAction});
        dispPanel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));

        dispListmodel = new DispositionListModel();
        dispList = dispPanel.getList();
        dispList.setModel(dispListmodel);
        ListCellRenderer r = new DispositionCellRenderer(new NamedObjectCellRenderer(CCImageCache.getSingleton().getIcon("resources/images/nodes/Disposition/16.png")));
        dispList.setCellRenderer(r);

        return dispPanel;
    }

    @Override
    protected void update() {
        LOG.entering("update");

        // Read the selection before the model is cleared and refilled, since refilling drops it.
        Object selectedValue = dispList.getSelectedValue();
        dispListmodel.update();

        // If the old selection was removed, setSelectedValue(null, ...) makes JList clear the
        // selection instead of leaving a stale one.
        boolean contains = getModel().getValues().contains(selectedValue);
        dispList.setSelectedValue(contains
            ? selectedValue : null, true);
        checkActions();
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        return null;
    }

    /**
     * Shows the chosen values in one fixed order, so entries do not jump around as values are
     * added or removed.
     */
    private class DispositionListModel extends DefaultListModel {

        private final List<? extends PDDispositionValue> sorted;

        /**
         * The sort runs once, over the chosen and available values together. Only dispositions
         * present when the panel was built can later be shown.
         */
        public DispositionListModel() {
            ArrayList<PDDispositionValue> s = new ArrayList<PDDispositionValue>(getModel().getValues());
            s.addAll(getModel().getAvailableValues());
            sorted = DispositionUtils.sortDispositions(AdminObjectUtils.getObjectsCache(), s);
        }

        private void update() {
            removeAllElements();
            ArrayList<? extends PDDispositionValue> list = new ArrayList<PDDispositionValue>(sorted);
            // Filtering the sorted copy keeps the sort order. For example, sorted [A, B, C] with
            // chosen values {C, A} gives [A, C].
            list.retainAll(getModel().getValues());

            for (PDDispositionValue value : list) {
                addElement(value);
            }
        }
    }

    /**
     * Add is enabled when nothing is chosen yet, or in MANY_VALUES mode while available values
     * remain. For example, ONE_VALUE mode with one chosen value disables Add. Remove is enabled
     * whenever at least one value is chosen.
     */
    protected void checkActions() {
        boolean isEmpty = getModel().getValues().isEmpty();
        boolean canAppend = isEmpty || getModel().getMode() == ValueSelectionModel.Mode.MANY_VALUES
            && !getModel().getAvailableValues().isEmpty();

        addAction.setEnabled(canAppend);
        removeAction.setEnabled(!isEmpty);
    }

    protected void addDispositions() {
        LOG.entering("addDispositions");

        // The ids of the available values limit the picker to dispositions not yet chosen.
        Collection<Long> ids = CollectionDecorator.create(getModel().getAvailableValues(), DispositionUtils.ID_GETTER);
        JList list = com.syratec.cc.ui.common.DispositionUtils.createDispositionList(AdminObjectUtils.getObjectsCache().getDispositions(), ids,
                PDDispositionValueComparator.getInstance());
        // The dialog list allows as many picks as the model mode allows.
        list.setSelectionMode(getModel().getMode() == ValueSelectionModel.Mode.ONE_VALUE ? ListSelectionModel.SINGLE_SELECTION
                : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Select first item in list
        if (list.getModel().getSize() > 0) {
            // Selecting the first entry means pressing OK right away adds that one disposition.
            list.setSelectedIndex(0);
        }

        Object[] msg = {
                UIConstants.LABEL_IVR_SELECT_DISPOSITION_TO_ADD,
                UIUtils.createScrollPane(list)
        };
        if (JOptionPane.showConfirmDialog(dispList, msg, UIConstants.TITLE_SELECT_DISPOSITION,
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {

            // The dialog list holds Long ids, not disposition objects, so they are mapped back to
            // the available values by id.
            final List<Long> selected = DispositionUtils.getSelectedDispositionsIds(list);
            Collection<? extends PDDispositionValue> toAppend = new ArrayList<PDDispositionValue>(
                    getModel().getAvailableValues());

            CollectionUtils.filter(toAppend, new Predicate<PDDispositionValue>() {
                @Override
                public boolean evaluate(PDDispositionValue value) {
                    return selected.contains(value.getId());
                }
            });
            getModel().addValues(toAppend);
        }
    }

    protected void removeDispositions() {
        LOG.entering("removeDispositions");

        // Confirm
        if (JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(getPanel(),
                Messages.QUEST_REMOVE_DISPOSITION_FROM_CAV, UIConstants.TITLE_CONFIRM, JOptionPane.YES_NO_OPTION)) {

            List<Object> list = Arrays.asList(dispList.getSelectedValues());
            Collection<PDDispositionValue> toRemove = CollectionDecorator.genericsCast(list);
            getModel().removeValues(toRemove);
        }
    }
}
