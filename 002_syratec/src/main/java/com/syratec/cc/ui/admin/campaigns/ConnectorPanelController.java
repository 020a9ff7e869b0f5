/*
 * Manages the list of connectors attached to the campaign being edited. createPanel builds a list
 * panel over the campaign's connector collection with add and remove actions. Adding shows a
 * confirm dialog with candidates from the administrator's connector node, and removing asks per
 * connector before changing both the campaign value and the list model. A listener for connector
 * object events keeps the model in step when connectors are removed or updated elsewhere, applying
 * those changes on the Swing event thread. Save writes nothing and always succeeds.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.ConnectorLightValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.NamedValueListModel;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ObjectEventListener;
import com.syratec.cc.ui.admin.notificator.ObjectEventListenerAdapter;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.ActionableListPanel2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

class ConnectorPanelController extends CampaignPanelControllerBase {
    static final private Logger LOG = new Logger(ConnectorPanelController.class);

    /**
     * Both are built in createPanel and stay null until then, so the handlers below expect the
     * panel to exist.
     */
    private NamedValueListModel<ConnectorLightValue> connectorModel = null;
    private JList connectorList = null;

    /**
     * Kept so closeSubscriptions can unregister the same instance that createSubscriptions added.
     */
    private ObjectEventListener objectEventListener;

    ConnectorPanelController(CampaignHolder campaignHolder) {
        super(campaignHolder);
    }

    protected JPanel createPanel() {
        LOG.entering("createPanel");
        // The actions only delegate to addConnectors and removeConnectors, which hold the logic.
        Action actionAdd = new UIAction("cmdAdd", UIConstants.BUTTON_ADD) {
            @Override
            public void actionPerformed(ActionEvent e) {
                addConnectors();
            }
        };
        Action actionRemove = new UIAction("cmdRemove", UIConstants.BUTTON_REMOVE) {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeConnectors();
            }
        };


        // The model starts from the campaign's current connectors, so the list shows what the
        // value being edited holds.
        connectorModel = new NamedValueListModel<ConnectorLightValue>(getCampaignValue().getConnectors());

        ActionableListPanel2 panel = new ActionableListPanel2(UIConstants.LABEL_ACTIVE_CONNECTOR,
                                                              connectorModel, new Action[]{actionAdd, actionRemove});
        panel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));
        connectorList = panel.getList();
        // Each connector is drawn by name with the shared connector icon.
        connectorList.setCellRenderer(new NamedObjectCellRenderer(
                CCImageCache.getSingleton().getIcon("resources/images/nodes/Connector/connector.png")));
        return panel;
    }

    @Override
    protected void createSubscriptions() {
        objectEventListener = new ObjectEventListenerAdapter() {

            public void onObjectRemoved(ObjectType type, final Long id) {
                // The model change is posted to the Swing event thread, where Swing list models
                // are meant to be changed.
                UIUtils.swingInvokeLater(new Runnable() {
                    public void run() {
                        onObjectTypeItemRemoved(id);
                    }
                });

            }

            public void onObjectUpdated(ObjectType type, final Long id) {
                UIUtils.swingInvokeLater(new Runnable() {
                    public void run() {
                        onObjectTypeItemUpdated(id);
                    }
                });

            }
        };
        // Registered for connector events only, so changes to other object types never reach this
        // listener.
        Notificator.getObjectEventListeners().addListener(ObjectType.CONNECTOR, objectEventListener);
    }

    @Override
    protected void closeSubscriptions() {
        // Unregisters the same instance before the base class closes its own subscriptions.
        Notificator.getObjectEventListeners().removeListener(ObjectType.CONNECTOR, objectEventListener);
        super.closeSubscriptions();
    }

    private void onObjectTypeItemRemoved(Long id) {
        LOG.entering("onObjectTypeItemRemoved", id);
        // Linear scan by ID; only the first matching row is removed, then the method returns.
        for (int i = 0; i < connectorModel.getSize(); i++) {
            ConnectorLightValue value = connectorModel.getElementAt(i);
            if (value.getId().equals(id)) {
                connectorModel.removeElement(value);
                return;
            }
        }
    }

    private void onObjectTypeItemUpdated(Long id) {
        LOG.entering("onObjectTypeItemUpdated", id);
        for (int i = 0; i < connectorModel.getSize(); i++) {
            ConnectorLightValue value = connectorModel.getElementAt(i);
            if (value.getId().equals(id)) {
                // The row is replaced at the same index with the current copy from the objects
                // cache, so the list keeps its order and shows the updated data.
                value = getCCAdministrator().getObjectsCache().getConnectors().findById(id);
                connectorModel.set(i, value);
                return;
            }
        }
    }

    /**
     * Does nothing on campaign update; the model is not rebuilt from the new campaign value.
     */
    public void onCampaignUpdate() {
    }

    /**
     * Always succeeds because add and remove already write their changes into the campaign value
     * as they happen.
     */
    public boolean save() {
        LOG.entering("save");
        return true;
    }

    private void addConnectors() {
        LOG.entering("addConnectors");
        // Candidates come from the connector node, which is given the connectors already shown in
        // the model.
        JList listOfConnectors = CCAdministrator.rootNode.connectorNode
                                         .createItemList(connectorModel.getElements());
        // A null list or an empty one leads to the warning that there are no connectors to add.
        if ((listOfConnectors != null) && (listOfConnectors.getModel().getSize() != 0)) {
            // The dialog body pairs wrapped text naming the campaign with a scroll pane holding
            // the candidate list, so the choice is made inside the confirm dialog.
            Object msg[] = new Object[]{
                    StrUtils.wrapText(
                            MessageFormat.format(MessageConstants.MSG_SELECT_CONNECTOR_TO_ADD_TO,
                                                 getCampaignValue().getName()), true),
                    UIUtils.createScrollPane(listOfConnectors)
            };

            if (JOptionPane.showConfirmDialog(getPanel(), msg,
                                              MessageConstants.MSG_SELECT_CONNECTOR,
                                              JOptionPane.OK_CANCEL_OPTION
            ) == JOptionPane.OK_OPTION) {
                // On OK every selected connector is added to the campaign value and to the model;
                // on cancel nothing changes, and OK with no selection adds nothing.
                Object vals[] = listOfConnectors.getSelectedValues();

                for (Object val : vals) {
                    ConnectorLightValue connector = (ConnectorLightValue) val;
                    getCampaignValue().addConnector(connector);
                    connectorModel.addElement(connector);
                }
            }
        } else {
            Five9OptionPane.showWarningDialog(getPanel(), MessageConstants.MSG_NO_CONNECTORS_TO_ADD);
        }
    }

    private void removeConnectors() {
        LOG.entering("removeConnectors");
        // Index -1 means nothing is selected, so the user is warned and nothing is removed.
        if (connectorList.getSelectedIndex() == -1) {
            Five9OptionPane.showWarningDialog(getPanel(), MessageConstants.MSG_NO_CONNECTORS_SELECTED);
            return;
        }

        boolean yesToAll = false;
        Object selectedConnectors[] = connectorList.getSelectedValues();
        // A single selection gets plain Yes and No; several selections also get Yes to all and
        // Cancel.
        Five9OptionPane.Button[] buttons = selectedConnectors.length == 1 ? Five9OptionPane.YES_NO
                : Five9OptionPane.YES_YESTOALL_NO_CANCEL;

        for (Object selectedConnector : selectedConnectors) {
            ConnectorLightValue connector = (ConnectorLightValue) selectedConnector;
            // Once Yes to all has been chosen, no more dialogs are shown and each remaining
            // connector is handled as Yes.
            switch (yesToAll ? Five9OptionPane.Button.YES :
                            Five9OptionPane.showConfirmDialog(
                                    getPanel(),
                                    MessageFormat.format(MessageConstants.MSG_REMOVE_CONNECTOR, connector.getName()),
                                    Five9OptionPane.Button.YES, buttons)) {
            // Falls through to YES, so the connector whose dialog gave Yes to all is removed as
            // well.
            case YES_TO_ALL:
                yesToAll = true;
            case YES:
                removeConnector(connector);
                break;
            case NO:
                break;
            // Cancel, or a dialog closed without a choice (NULL), ends the loop; connectors
            // already removed stay removed.
            case CANCEL:
            case NULL:
                return;
            }
        }
    }

    private void removeConnector(ConnectorLightValue connector) {
        LOG.entering("removeConnector", connector);
        // A connector added but not yet saved is just dropped
        // from the added list, otherwise it is removed from the campaign.
        if (getCampaignValue().getConnectors().getAdded()
                    .contains(connector)) {
            getCampaignValue().getConnectors().getAdded()
                    .remove(connector);
        } else {
            getCampaignValue().removeConnector(connector);
        }

        // The model row is found by name, not by ID, and only the first row with that name is
        // removed.
        for (int i = 0; i < connectorModel.getSize(); i++) {
            ConnectorLightValue currentConnector = connectorModel
                    .getElementAt(i);
            if (currentConnector.getName().equals(connector.getName())) {
                connectorModel.removeElementAt(i);
                return;
            }
        }
    }

}
