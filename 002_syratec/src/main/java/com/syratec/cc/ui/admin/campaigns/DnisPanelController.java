/*
 * Builds the campaign editor panel that lists the campaign's DNISs and lets the user add
 * unassigned ones or remove assigned ones. createPanel fills dnisModel with the administrator's
 * master/backup DNIS entries for the campaign, sorted by name. addDnis and removeDnis change the
 * campaign value and dnisModel together, so the list stays in step with the campaign. save
 * therefore does no checks and returns true. createPanel must run before either action, because
 * both use dnisList and dnisModel, which start as null.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.DNISUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.debugger.DebugSessionRegistrationDialog;
import com.syratec.cc.ui.ivr.debugger.DebugSessionRegistrationModel;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.ActionableListPanel2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.ui.tables.BaseStringListCellRenderer;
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
import java.net.URI;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

class DnisPanelController extends CampaignPanelControllerBase {

    private static final Logger LOG =
            new Logger(DnisPanelController.class);

    /**
     * vivrURI is placed between these two parts to show it as underlined blue HTML text in a
     * JTextPane.
     */
    private static final String VIVR_URI_FIRST_PART = "<html><span style=\"text-decoration: underline; color: blue;\">";
    private static final String VIVR_URI_LAST_PART = "</html></span>";

    /**
     * Assigned in createPanel from the list panel's own JList; removeDnis reads its selection.
     */
    private JList dnisList = null;

    /**
     * Holds the campaign's DNIS entries; addDnis appends to it and removeDnis removes from it.
     */
    private DefaultListModel dnisModel = null;

    /**
     * Used both as the text shown in the link and as the target opened on click.
     */
    private final String vivrURI;

    private final boolean vivrEnabled;

    /**
     * Owner of the debug session registration dialog.
     */
    private final Dialog parent;

    DnisPanelController(CampaignHolder campaignHolder, String vivrURI, boolean vivrEnabled, Dialog parent) {
        super(campaignHolder);

        this.vivrURI = vivrURI;
        this.vivrEnabled = vivrEnabled;
        this.parent = parent;
    }

    /**
     * Does nothing, so the list keeps what createPanel loaded plus the edits made through this
     * panel.
     */
    public void onCampaignUpdate() {

    }

    /**
     * Nothing is left to write here: add and remove already changed the campaign value directly.
     */
    public boolean save() {
        LOG.entering("save");

        return true;
    }

    protected JPanel createPanel() {

        LOG.entering("createPanel");

        UIAction actionAdd = new UIAction("cmdAdd", UIConstants.BUTTON_ADD) {
            public void actionPerformed(ActionEvent e) {
                addDnis();
            }
        };

        UIAction actionRemove = new UIAction("cmdRemove", UIConstants.BUTTON_REMOVE) {
            public void actionPerformed(ActionEvent e) {
                removeDnis();
            }
        };

        ActionableListPanel2 dnisPanel =
                new ActionableListPanel2(UIConstants.LABEL_LISTEN_INCOMING_CALLS, false, new Action[]{actionAdd,
                    actionRemove});
        dnisPanel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));

        dnisList = dnisPanel.getList();

        dnisModel = new DefaultListModel();
        // Entries are filtered against the campaign's DNISs and sorted with the by-name
        // comparator, so the list order does not depend on the map's order.
        List<MasterBackupDNISValue> masterBackupDNISs = DNISUtils
                .filterMasterBackupDNISs(getCCAdministrator().getMasterBackupDNISs(), getCampaignValue().getDNISs());
        Collections.sort(masterBackupDNISs, DNISUtils.MASTER_BACKUP_DNIS_BY_NAME_COMPARATOR);
        for (MasterBackupDNISValue masterBackupDNIS : masterBackupDNISs) {
            dnisModel.addElement(masterBackupDNIS);
        }
        dnisList.setModel(dnisModel);
        dnisList.setCellRenderer(new BaseStringListCellRenderer(DNISUtils.MASTER_BACKUP_DNIS_NAME_GETTER));

        // Row 1 holds the DNIS list, spans two columns and takes all extra space. Each later row
        // puts a label in column 1 and a control in column 2.
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0d;
        c.weighty = 1.0d;
        c.gridwidth = 2;
        c.gridx = 1;
        c.gridy = 1;

        panel.add(dnisPanel, c);

        // The VIVR row takes gridy 2 only when enabled. The debugger row uses gridy++, so it lands
        // on row 3 or row 2.
        if (vivrEnabled) {
            // Cloned because the insets are changed below, and changing the shared constant would
            // affect every other user of it.
            c.insets = (Insets) com.syratec.ui.UIConstants.SMALL_INSETS.clone();
            c.insets.left += 7;
            c.fill = GridBagConstraints.NONE;
            c.gridwidth = 1;
            c.gridy++;
            c.weightx = 0d;
            c.weighty = 0d;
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
            vivrLink.setBackground(UIManager.getColor("Label.background"));
            panel.add(vivrLink, c);
            // A click anywhere on the pane opens vivrURI in the desktop browser. A malformed URI
            // or an unsupported desktop is only logged.
            vivrLink.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    try {
                        Desktop.getDesktop().browse(new URI(vivrURI));
                    } catch (Exception ex) {
                        LOG.error("Failed to launch VIVR link: ", ex);
                    }
                }
            });
        }

        // Resets the constraints, because the VIVR branch may have moved gridx to 2 and enlarged
        // the insets.
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.gridx = 1;
        c.gridy++;
        c.weightx = 0d;
        c.weighty = 0d;
        c.insets = (Insets) com.syratec.ui.UIConstants.SMALL_INSETS.clone();
        c.insets.left += 7;
        JLabel label = new JLabel(Strings.LABEL_IVR_DEBUGGER_SESSION);
        panel.add(label, c);
        c.gridx++;
        c.insets.left = 3;
        c.insets.bottom += 4;
        JButton buttonRegister = new JButton(Strings.ACTION_IVR_DEBUGGER_SET_PARAMS_AND_START);
        buttonRegister.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The handler's create builds a registration model for the current campaign id and
                // shows the dialog owned by parent. setLocationRelativeTo(null) centers it on
                // screen.
                WindowSingletonManager.getInstance().show(this, new AbstractWindowHandler() {
                    @Override
                    public Window create() {
                        DebugSessionRegistrationModel model = new DebugSessionRegistrationModel(
                                getCCAdministrator(), getCampaignValue().getId());
                        DebugSessionRegistrationDialog dialog = new DebugSessionRegistrationDialog(parent, model);
                        dialog.setLocationRelativeTo(null);
                        dialog.setVisible(true);
                        return dialog;
                    }
                });
            }
        });
        panel.add(buttonRegister, c);

        return panel;
    }

    /**
     * On OK, each selected entry is added to the campaign by its master DNIS and appended to
     * dnisModel. New entries are not re-sorted, so they appear at the end. Cancel or closing the
     * dialog changes nothing.
     */
    private void addDnis() {
        LOG.entering("addDnis");

        DefaultListModel model = new DefaultListModel();
        try {
            List<MasterBackupDNISValue> unassignedDNISs = getUnassignedDNISs();
            // getUnassignedDNISs returns an empty list on any failure, so a load error also shows
            // this warning rather than the error dialog below.
            if (unassignedDNISs.isEmpty()) {
                Five9OptionPane.showWarningDialog(getPanel(), MessageConstants.MSG_DNIS_IS_NOT_AVAILABLE);
                return;
            }
            Collections.sort(unassignedDNISs, DNISUtils.MASTER_BACKUP_DNIS_BY_NAME_COMPARATOR);
            for (MasterBackupDNISValue masterBackupDNIS : unassignedDNISs) {
                model.addElement(masterBackupDNIS);
            }
        } catch (Exception e) {
            Utils.displayError(getCCAdministrator().getClientFrame(), MessageConstants.MSG_GET_UNASSIGNED_DNIS, e,
                    false);
            return;
        }

        JList listOfDnis = UIUtils.createList(model);
        listOfDnis.setCellRenderer(new BaseStringListCellRenderer(DNISUtils.MASTER_BACKUP_DNIS_NAME_GETTER));
        Object[] msg = {MessageFormat.format(MessageConstants.MSG_SELECT_DNIS_TO_ADD_TO,
                getCampaignValue().getName()), UIUtils.createScrollPane(listOfDnis)};
        if (JOptionPane.showConfirmDialog(getPanel(), msg, MessageConstants.MSG_SELECT_DNIS, JOptionPane.OK_CANCEL_OPTION)
                == JOptionPane.OK_OPTION) {
            Object[] selectedValues = listOfDnis.getSelectedValues();
            for (Object selectedValue : selectedValues) {
                MasterBackupDNISValue masterBackupDNIS = (MasterBackupDNISValue) selectedValue;
                getCampaignValue().addDNIS(masterBackupDNIS.getMasterDNIS());
                dnisModel.addElement(masterBackupDNIS);
            }
        }
    }

    /**
     * Asks for confirmation of each selected entry in index order. With A, B and C selected, the
     * first two prompts offer Yes, Yes to all, No and Cancel; the last offers only Yes and No.
     */
    private void removeDnis() {
        LOG.entering("removeDnis");

        if (dnisList.getSelectedIndex() == -1) {
            Five9OptionPane.showWarningDialog(getPanel(), MessageConstants.MSG_SELECT_DNIS_REMOVE);
            return;
        }
        Five9OptionPane.Button[] buttons;
        boolean yesToAll = false;
        boolean single;
        Object[] selectedDnis = dnisList.getSelectedValues();
        for (int i = 0; i < selectedDnis.length; i++) {
            // True only for the last remaining entry, where Yes to all and Cancel would have no
            // meaning.
            single = (selectedDnis.length - i) < 2;
            buttons = single ? Five9OptionPane.YES_NO : Five9OptionPane.YES_YESTOALL_NO_CANCEL;
            MasterBackupDNISValue v = (MasterBackupDNISValue) selectedDnis[i];
            // Once yesToAll is set, the dialog is skipped for the rest of the selection.
            switch (yesToAll ? Five9OptionPane.Button.YES : Five9OptionPane.showConfirmDialog(getPanel(),
                    MessageFormat.format(MessageConstants.MSG_REMOVE_DNIS, DNISUtils.getMasterBackupDNISName(v)),
                    Five9OptionPane.Button.YES, buttons)) {
                case YES_TO_ALL:
                    // Falls through into YES on purpose, so the current entry is removed as well.
                    yesToAll= true;
                case YES:
                    getCampaignValue().removeDNIS(v.getMasterDNIS());
                    dnisModel.removeElement(v);
                    break;
                case NO:
                    // Clears the lowest selected index. Earlier entries that were removed have
                    // already left the model, so this is the declined entry; for example, after
                    // Yes on A, No on B deselects B. The loop still uses the values captured
                    // earlier.
                    if (!single) {
                        int idx = dnisList.getMinSelectionIndex();
                        dnisList.removeSelectionInterval(idx, idx);
                    }
                    break;
                // Stops at once; removals made before this point stay in the campaign value.
                case NULL:
                case CANCEL:
                    return;
            }
        }
    }

    /**
     * Reloads the administrator's DNISs so the choice reflects the current server state. It then
     * takes the unassigned set, removes the entries the campaign reports as added, and adds back
     * those it reports as removed, so pending edits count before saving.
     */
    private List<MasterBackupDNISValue> getUnassignedDNISs() {
        try {
            getCCAdministrator().reloadMasterBackupDNISs();
            Map<Long, MasterBackupDNISValue> dnises = getCCAdministrator().getMasterBackupDNISs();
            List<MasterBackupDNISValue> dnisList = DNISUtils.getUnassignedDNISs(dnises);
            dnisList.removeAll(DNISUtils.filterMasterBackupDNISs(dnises, getCampaignValue().getAddedDNISs()));
            dnisList.addAll(DNISUtils.filterMasterBackupDNISs(dnises, getCampaignValue().getRemovedDNISs()));
            return dnisList;
        } catch (Throwable t) {
            LOG.error("getUnassignedDNISs()", t);
            return Collections.emptyList();
        }

    }
}
