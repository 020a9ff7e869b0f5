/*
 * Edits a campaign's ordered list of strategies inside the dialog it is given. The list is loaded
 * from the callback on construction, and the whole list is written back through the callback on
 * apply or save. The table holds the working list; the add, remove, edit, up and down actions
 * change it, and a selection listener enables each action for the current selection. Adding and
 * editing open a per-strategy dialog whose callback validates and applies the result. The default
 * strategy can be edited but never removed or moved.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.CampaignStrategies;
import com.syratec.cc.interfaces.CampaignStrategy;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.ui.ActionableTablePanel;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class CampaignStrategiesListController {

    private final JDialog parent;
    private final JPanel panel;
    private CampaignStrategyTable listTable;
    private final Callback callback;
    /**
     * Handed to each strategy dialog. It forwards only the disposition storage, CRM storage and
     * type-settings lookups to the outer callback, so the strategy dialog cannot load or save the
     * list.
     */
    private final CampaignStrategyFilterPanelController.Callback filterCallback;

    /**
     * Once the table reports this many items, the selection listener disables the add action.
     */
    private static final int MAX_STRATEGIES = 20;

    public CampaignStrategiesListController(final JDialog parent, final Callback callback) {
        this.parent = parent;
        this.callback = callback;
        this.filterCallback = new CampaignStrategyFilterPanelController.Callback() {
            public TypeSettings getTypeSettings() {
                return callback.getTypeSettings();
            }

            public ObjectStorage<PDDispositionFullValue> getDispositionStorage() {
                return callback.getDispositionStorage();
            }

            public ObjectStorage<CRMFieldInfoLight> getCrmStorage() {
                return callback.getCrmStorage();
            }
        };

        // The panel is built before update because createPanel creates listTable, and update fills
        // it.
        this.panel = createPanel();
        update();
    }

    private JPanel createPanel() {
        UIAction actionAdd = new UIAction("cmdAdd", UIConstants.BUTTON_ADD) { //$NON-NLS-1$
            public void actionPerformed(ActionEvent e) {
                addStrategy();
            }
        };

        UIAction actionRemove = new UIAction("cmdRemove", UIConstants.BUTTON_REMOVE) { //$NON-NLS-1$
            public void actionPerformed(ActionEvent e) {
                removeStrategy();
            }
        };


        UIAction actionEdit = new UIAction("cmdEdit", UIConstants.BUTTON_EDIT) { //$NON-NLS-1$
            public void actionPerformed(ActionEvent e) {
                editStrategy();
            }
        };

        final UIAction actionUp = new UIAction("cmdUp", UIConstants.BUTTON_UP) { //$NON-NLS-1$
            public void actionPerformed(ActionEvent e) {
                upStrategy();
            }
        };
        final UIAction actionDown = new UIAction("cmdDown", UIConstants.BUTTON_DOWN) { //$NON-NLS-1$
            public void actionPerformed(ActionEvent e) {
                downStrategy();
            }
        };

        // Recomputes every action's enabled state on each selection change. Down needs index <
        // itemsCount - 2, so with 5 items indices 0 to 2 can move down but 3 and 4 cannot. Up
        // needs index > 0. Only edit stays available for the default strategy.
        listTable = new CampaignStrategyTable(new CampaignStrategyTable.ChangeSelectionListener() {
            public void selectionChanged(CampaignStrategy item, int index, int itemsCount) {
                actionAdd.setEnabled(itemsCount < MAX_STRATEGIES);
                actionDown.setEnabled(item != null && !listTable.isDefaultStrategy(item) && index < itemsCount - 2);
                actionUp.setEnabled(item != null && !listTable.isDefaultStrategy(item) && index > 0);
                actionRemove.setEnabled(item != null && !listTable.isDefaultStrategy(item));
                actionEdit.setEnabled(item != null);
            }
        });

        // Calls the edit handler directly with a null event, so it runs whether or not the edit
        // action is enabled.
        listTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                if (event.getClickCount() == 2) {
                    actionEdit.actionPerformed(null);
                }
            }
        });

        ActionableTablePanel internalPanel =
            new ActionableTablePanel(Strings.CAPTION_STRATEGIES, listTable, new Action[] {actionAdd, actionRemove,
                actionEdit, actionUp, actionDown});
        internalPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
            UIUtils.createEmptyBorder()));
        return internalPanel;
    }

    /**
     * Hides and disposes the whole strategies dialog. Table changes not yet passed to save are not
     * kept anywhere.
     */
    protected void doClose() {
        parent.setVisible(false);
        parent.dispose();
    }

    /**
     * Down, up and remove each ignore an empty selection and the default strategy, repeating the
     * checks the selection listener uses to disable their actions.
     */
    protected void downStrategy() {
        CampaignStrategy selectedValue = listTable.getSelectedValue();
        if (selectedValue == null) {
            return;
        }

        if (listTable.isDefaultStrategy(selectedValue))
            return;

        listTable.valueDown(selectedValue);
    }

    protected void upStrategy() {
        CampaignStrategy selectedValue = listTable.getSelectedValue();
        if (selectedValue == null) {
            return;
        }

        if (listTable.isDefaultStrategy(selectedValue))
            return;

        listTable.valueUp(selectedValue);
    }

    protected void editStrategy() {
        final CampaignStrategy value = listTable.getSelectedValue();
        // a double click reaches here even when nothing is selected
        if (value == null) {
            return;
        }
        // updateValue copies name, description, start-after time, schedule and filter from the
        // edited result onto the selected instance in place, then asks the table to refresh.
        // checkValue accepts an unchanged name outright, so an edited strategy is not rejected for
        // clashing with its own name; otherwise the table decides.
        CampaignStrategyDialog.createAndShowDialog(parent, value, listTable.isDefaultStrategy(value),
            new CampaignStrategyModel.Callback() {
                public void updateValue(CampaignStrategy newValue) {
                    value.setName(newValue.getName());
                    value.setDescription(newValue.getDescription());
                    value.setStartAfterTime(newValue.getStartAfterTime());
                    value.setSchedule(newValue.getSchedule());
                    value.setFilter(newValue.getFilter());
                    listTable.valuesChanged();
                }

                public boolean checkValue(CampaignStrategy oldValue, CampaignStrategy newValue) {
                    return newValue.getName().equals(oldValue.getName())
                        || listTable.isValueAcceptable(newValue);
                }
            }, filterCallback);
    }

    protected void removeStrategy() {
        CampaignStrategy selectedValue = listTable.getSelectedValue();
        if (selectedValue == null) {
            return;
        }

        if (listTable.isDefaultStrategy(selectedValue))
            return;

        listTable.remove(selectedValue);
    }

    protected void addStrategy() {
        // A null value and a false default flag open the dialog for a new strategy. The new
        // strategy reaches the table only through updateValue, and checkValue always defers to the
        // table.
        CampaignStrategyDialog.createAndShowDialog(parent, null, false, new CampaignStrategyModel.Callback() {
            public void updateValue(CampaignStrategy newValue) {
                listTable.insertValue(newValue);
            }

            public boolean checkValue(CampaignStrategy oldValue, CampaignStrategy newValue) {
                return listTable.isValueAcceptable(newValue);
            }
        }, filterCallback);
    }

    public JPanel getPanel() {
        return panel;
    }

    /**
     * Replaces the table contents with whatever the callback returns now, discarding unsaved table
     * changes.
     */
    public void update() {
        listTable.setValues(callback.getStrategies().getCampaignStrategies());
    }

    /**
     * Wraps the table's current values in a new CampaignStrategies object and passes it to the
     * callback; the window stays open.
     */
    public void save() {
        CampaignStrategies result = new CampaignStrategies();
        result.setCampaignStrategies(listTable.getValues());
        callback.saveStrategies(result);
    }

    /**
     * Builds fresh Apply, Save and Cancel actions on every call, in that order. Apply saves and
     * stays open, Save saves then closes, and Cancel closes without saving. Only Save passes the
     * extra true argument to UIAction.
     */
    public Collection<UIAction> getActions() {
        UIAction actionApply = new UIAction("cmdApply", com.syratec.cc.ui.i18n.common.Strings.ACTION_APPLY) { //$NON-NLS-1$

            public void actionPerformed(ActionEvent e) {
                save();
            }
        };

        UIAction actionSave = new UIAction("cmdSave", UIConstants.BUTTON_SAVE, true) { //$NON-NLS-1$

            public void actionPerformed(ActionEvent e) {
                save();
                doClose();
            }
        };

        UIAction actionCancel = new UIAction("cmdCancel", UIConstants.BUTTON_CANCEL) { //$NON-NLS-1$

            public void actionPerformed(ActionEvent e) {
                doClose();
            }
        };

        Collection<UIAction> actions = new ArrayList<UIAction>();
        actions.add(actionApply);
        actions.add(actionSave);
        actions.add(actionCancel);

        return actions;
    }

    /**
     * Supplies the strategies to show, receives them on save, and provides the lookups the filter
     * tab needs.
     */
    public static interface Callback {

        CampaignStrategies getStrategies();

        void saveStrategies(CampaignStrategies strategies);

        ObjectStorage<PDDispositionFullValue> getDispositionStorage();

        ObjectStorage<CRMFieldInfoLight> getCrmStorage();

        TypeSettings getTypeSettings();

    }

}
