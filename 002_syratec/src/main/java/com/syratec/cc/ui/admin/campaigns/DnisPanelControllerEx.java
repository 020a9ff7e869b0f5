/*
 * Shows and edits the DNIS numbers assigned to one campaign inside the campaign dialog, as a
 * sortable table with add and remove actions. Each add or remove is applied directly to the
 * campaign value from the shared CampaignHolder, and the table is then refilled through
 * DnisTableDataSource. The table is also refilled whenever the holder reports a campaign update.
 * Under the table the panel adds an optional VIVR link and a button that opens the IVR debugger
 * session dialog. The controller registers itself with the holder when it is built and unregisters
 * when the owning window closes.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.AdminControlUtils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.DNISUtils;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.debugger.DebugSessionRegistrationDialog;
import com.syratec.cc.ui.ivr.debugger.DebugSessionRegistrationModel;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.helper.Supplier;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.TablePanelController;
import com.syratec.ui.UIController;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.ui.tables.BaseTable;
import com.syratec.util.Logger;

import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.UIManager;

/**
 * The table rows come from AssignedDNISsSupplier, which reads the administrator's cached DNIS map,
 * while adding reloads that map first. The panel is built lazily on the first getPanel call.
 */
class DnisPanelControllerEx extends TablePanelController implements CampaignPanelController {

    private static final Logger LOG = new Logger(DnisPanelControllerEx.class);

    /**
     * Prefix and suffix wrapped around the VIVR URI so the text pane renders it as blue underlined
     * HTML text.
     */
    private static final String VIVR_URI_FIRST_PART = "<html>" +
            "<span style=\"text-decoration: underline; color: blue;\">";
    private static final String VIVR_URI_LAST_PART = "</html></span>";

    private final CCAdministrator administrator;
    private final CampaignHolder campaignHolder;
    private final String vivrURI;
    private final boolean vivrEnabled;
    private final Dialog parent;
    private final DnisTableDataSource dnisTableDataSource;
    private final DnisTableDataModel dnisTableDataModel;
    private final UIUtilsCallback uiUtilsCallback;

    private JPanel panel;

    /**
     * The table is configured and its model wired before the listener is registered, so an update
     * that arrives right after registration has a ready data source to refresh.
     */
    DnisPanelControllerEx(final CCAdministrator administrator,
                          final CampaignHolder campaignHolder,
                          String vivrURI, final boolean vivrEnabled,
                          Dialog parent, final UIUtilsCallback uiUtilsCallback) {
        super(new BaseTable(), UIConstants.LABEL_LISTEN_INCOMING_CALLS);
        this.administrator = administrator;
        this.campaignHolder = campaignHolder;
        this.vivrURI = vivrURI;
        this.vivrEnabled = vivrEnabled;
        this.parent = parent;
        this.uiUtilsCallback = uiUtilsCallback;
        getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        getTable().setShowGrid(false);
        dnisTableDataSource = new DnisTableDataSource(new AssignedDNISsSupplier());
        dnisTableDataModel = new DnisTableDataModel(dnisTableDataSource);
        dnisTableDataModel.setup(getTable());
        // This listener is removed only by the window listener from getWindowListener, so the
        // holder keeps a reference to this controller until that window closes.
        campaignHolder.addListener(this);
    }

    /**
     * Offers the DNISs not yet used, adds each chosen one to the campaign by its master DNIS, and
     * refreshes the table. It always returns -1, whatever the outcome. If lookup fails inside
     * getUnassignedDNISs, that method returns an empty list, so the user sees the "not available"
     * warning rather than the error dialog.
     */
    protected int add(int row) {
        LOG.entering("add");
        try {
            final List<MasterBackupDNISValue> unassignedDNISs = getUnassignedDNISs();
            if (!unassignedDNISs.isEmpty()) {
                List<MasterBackupDNISValue> selected = AdminControlUtils.selectDNISs(getPanel(),
                        MessageFormat.format(MessageConstants.MSG_SELECT_DNIS_TO_ADD_TO, getCampaignValue().getName()),
                        uiUtilsCallback, unassignedDNISs);
                for (MasterBackupDNISValue dnis : selected) {
                    getCampaignValue().addDNIS(dnis.getMasterDNIS());
                }
                // The table is refreshed once after all chosen DNISs are added, rather than once
                // per DNIS.
                dnisTableDataSource.update();
            } else {
                uiUtilsCallback.showWarningDialog(getPanel(), MessageConstants.MSG_DNIS_IS_NOT_AVAILABLE);
            }
        } catch (final RuntimeException e) {
            Utils.displayError(getCCAdministrator().getClientFrame(), MessageConstants.MSG_GET_UNASSIGNED_DNIS, e, false);
        }
        return -1;
    }

    /**
     * Removes the selected rows one by one, each after its own confirmation. Row indices are
     * resolved against the list read before any removal, so later indices still point at the rows
     * the user selected.
     */
    protected void remove(int[] selectedDnis) {
        LOG.entering("remove");
        final List<MasterBackupDNISValue> list = dnisTableDataSource.getValues();
        // "Yes to all" is tracked separately for SMS and voice numbers. For the selection [voice
        // A, SMS B, SMS C], answering YES_TO_ALL on B removes C without a prompt, but a later
        // voice number would still be asked about.
        boolean yesToAllVoice = false;
        boolean yesToAllSms = false;
        for (int i = 0; i < selectedDnis.length; i++) {
            // The last selected row gets only Yes/No buttons, since there is nothing after it for
            // "Yes to all" or "Cancel" to apply to.
            boolean single = i >= selectedDnis.length - 1;
            final MasterBackupDNISValue masterBackupDNIS = list.get(selectedDnis[i]);
            final boolean isSmsEnabled = DNISUtils.isSmsEnabled(masterBackupDNIS);
            final boolean yesToAll = isSmsEnabled ? yesToAllSms : yesToAllVoice;
            Five9OptionPane.Button selectedButton = yesToAll ? Five9OptionPane.Button.YES :
                    showDNISRemovalConfirmation(getPanel(), masterBackupDNIS, single);
            switch (selectedButton) {
                // Falls through to YES on purpose, so the row that set the flag is removed as
                // well.
                case YES_TO_ALL:
                    if (isSmsEnabled) {
                        yesToAllSms = true;
                    } else {
                        yesToAllVoice = true;
                    }
                case YES:
                    getCampaignValue().removeDNIS(masterBackupDNIS.getMasterDNIS());
                    dnisTableDataSource.update();
                    break;
                case NO:
                    break;
                // Cancel, or any other button, stops the loop. Rows already removed stay removed,
                // and the remaining selected rows are left untouched.
                default:
                    return;
            }
        }
    }

    @Override
    public WindowListener getWindowListener() {
        // Unregisters the controller from the campaign holder once the owning window has closed,
        // which ends the campaign-update callbacks.
        return new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                campaignHolder.removeListener(DnisPanelControllerEx.this);
            }
        };
    }

    /**
     * Nothing is kept back for saving, because add and remove already write their changes straight
     * to the campaign value.
     */
    @Override
    public boolean save() {
        return true;
    }

    @Override
    public void onCampaignUpdate() {
        dnisTableDataSource.update();
    }

    /**
     * Builds a UIController action named "commandRemove" that calls remove with the table's
     * selected row indices, captured at the moment the action fires.
     */
    public void createRemoveAction() {
        new UIController.UIControllerAction(this, "commandRemove", getRemoveButtonCaption()) {
            @Override
            public void actionPerformed(ActionEvent e) {
                DnisPanelControllerEx.this.remove(getTable().getSelectedRows());
            }
        };
    }

    @Override
    public JPanel getPanel() {
        LOG.entering("getPanel");
        if (panel == null) {
            panel = createPanel();
        }
        return panel;
    }

    /**
     * The grid has four rows: the table panel from the superclass, spanning two columns, then the
     * optional VIVR row, then the debugger row, then a 2-pixel strut. The helpers each move down
     * one row by incrementing the shared constraints' gridy, so they must run in this order.
     */
    public JPanel createPanel() {
        LOG.entering("createPanel");
        JPanel dnisTablePanel = super.getPanel();
        panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = 2;
        c.gridx = 1;
        c.gridy = 1;
        panel.add(dnisTablePanel, c);

        if (vivrEnabled) {
            addVivrLink(panel, c, vivrURI);
        }

        addDebugCampaignControls(panel, c);

        // The strut starts at column 0 and spans to the end of the row, which places it below all
        // the earlier rows.
        c.gridx = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridy++;
        panel.add(Box.createVerticalStrut(2), c);

        return panel;
    }

    /**
     * Adds a label in the current column and a clickable HTML link in the next column, both on a
     * new row. Clicking the link opens the URI in the desktop's default browser. A malformed URI,
     * an unsupported desktop or a launch failure is only logged.
     */
    private static void addVivrLink(JPanel panel, GridBagConstraints c, final String vivrURI) {
        // SMALL_INSETS is cloned because the insets are changed below, and changing the shared
        // constant would affect every other layout that uses it.
        c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone();
        c.insets.left += 7;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.gridy++;
        c.weightx = 0.0;
        c.weighty = 0.0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_VIVR_URL)), c);

        c.gridx++;
        c.insets.left = 3;
        c.insets.bottom += 4;

        StringBuilder linkTag = new StringBuilder(VIVR_URI_FIRST_PART);
        linkTag.append(vivrURI);
        linkTag.append(VIVR_URI_LAST_PART);
        JTextPane vivrLink = new JTextPane();
        vivrLink.setContentType("text/html");
        vivrLink.setText(linkTag.toString());
        vivrLink.setEditable(false);
        vivrLink.setBorder(null);
        // Giving the pane the label background and no border makes the link look like a plain
        // label instead of a text field.
        vivrLink.setBackground(UIManager.getColor("Label.background"));
        panel.add(vivrLink, c);

        vivrLink.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                try {
                    Desktop.getDesktop().browse(new URI(vivrURI));
                }
                catch (final RuntimeException | IOException | URISyntaxException ex) {
                    LOG.error("Failed to launch VIVR link: ", ex);
                }
            }
        });
    }

    /**
     * Adds the debugger label in column 1 and, in column 2, a button that opens the debug session
     * registration dialog for the current campaign id. The insets are cloned for the same reason
     * as in addVivrLink.
     */
    private void addDebugCampaignControls(JPanel panel, GridBagConstraints c) {
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.gridx = 1;
        c.gridy++;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone();
        c.insets.left += 7;
        JLabel label = new JLabel(Strings.LABEL_IVR_DEBUGGER_SESSION);
        panel.add(label, c);
        c.gridx++;
        c.insets.left = 3;
        c.insets.bottom += 4;
        JButton buttonRegister = new JButton(Strings.ACTION_IVR_DEBUGGER_SET_PARAMS_AND_START);
        buttonRegister.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The window is requested from WindowSingletonManager with this
                        // ActionListener as its key. The handler builds the model and the dialog,
                        // owned by the parent dialog and centred on screen, only when create is
                        // called.
                        WindowSingletonManager.getInstance().show(this, new AbstractWindowHandler() {
                            @Override
                            public Window create() {
                                DebugSessionRegistrationModel model = new DebugSessionRegistrationModel(
                                        getCCAdministrator(), getCampaignValue().getId());
                                DebugSessionRegistrationDialog dialog =
                                        new DebugSessionRegistrationDialog(DnisPanelControllerEx.this.parent, model);
                                dialog.setLocationRelativeTo(null);
                                dialog.setVisible(true);
                                return dialog;
                            }
                        });
                    }
                }
        );
        panel.add(buttonRegister, c);
    }

    /**
     * Reloads the DNIS map from the server and starts from the DNISs not assigned to any campaign.
     * It then applies the changes recorded on the campaign value: DNISs it lists as added are
     * taken out, and DNISs it lists as removed are put back. On a RuntimeException or
     * RemoteException it logs the error and returns an immutable empty list.
     */
    private List<MasterBackupDNISValue> getUnassignedDNISs() {
        try {
            getCCAdministrator().reloadMasterBackupDNISs();
            Map<Long, MasterBackupDNISValue> dnises = getCCAdministrator().getMasterBackupDNISs();
            List<MasterBackupDNISValue> dnisList = DNISUtils.getUnassignedDNISs(dnises);
            dnisList.removeAll(DNISUtils.filterMasterBackupDNISs(dnises, getCampaignValue().getAddedDNISs()));
            dnisList.addAll(DNISUtils.filterMasterBackupDNISs(dnises, getCampaignValue().getRemovedDNISs()));
            return dnisList;
        } catch (RuntimeException | RemoteException t) {
            LOG.error("getUnassignedDNISs()", t);
            return Collections.emptyList();
        }
    }

    private PDCampaignValue getCampaignValue() {
        return campaignHolder.getCampaignValue();
    }

    private CCAdministrator getCCAdministrator() {
        return administrator;
    }

    /**
     * The Yes button is passed as the dialog's default. The set of buttons depends on whether this
     * is the last row being removed.
     */
    private Five9OptionPane.Button showDNISRemovalConfirmation(final JPanel panel, final MasterBackupDNISValue masterBackupDNIS, boolean single) {
        Five9OptionPane.Button[] buttons = single ? Five9OptionPane.YES_NO : Five9OptionPane.YES_YESTOALL_NO_CANCEL;
        return uiUtilsCallback.showConfirmDialog(panel, formatRemoveDNISMessage(masterBackupDNIS), Five9OptionPane.Button.YES, buttons);
    }

    /**
     * SMS-enabled numbers get the SMS-specific question text, and all other numbers get the
     * generic DNIS removal message. Both are formatted with the DNIS display name.
     */
    private static String formatRemoveDNISMessage(MasterBackupDNISValue masterBackupDNIS) {
        return MessageFormat.format(DNISUtils.isSmsEnabled(masterBackupDNIS) ?
                Messages.QUEST_REMOVE_INBOUND_SMS_NUMBER :
                MessageConstants.MSG_REMOVE_DNIS, DNISUtils.getMasterBackupDNISName(masterBackupDNIS));
    }

    /**
     * Maps the campaign's DNIS list to entries from the administrator's current DNIS map, without
     * reloading it. DnisTableDataSource sorts the resulting list in place.
     */
    private class AssignedDNISsSupplier implements Supplier<List<MasterBackupDNISValue>> {
        @Override
        public List<MasterBackupDNISValue> get() {
            return DNISUtils.filterMasterBackupDNISs(getCCAdministrator().getMasterBackupDNISs(),
                    getCampaignValue().getDNISs());
        }
    }
}
