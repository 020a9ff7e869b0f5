/*
 * Edits the server's trusted IP ranges and the switch that turns access control on or off. The
 * constructor builds a save action and a checkbox, wraps the table in a TrustedIPTableModelData
 * and loads the current settings at once through updateData. The checkbox, add and remove all
 * change the shared IpInfo object in place, and after each change to the list the table is
 * refreshed from IpInfo's item list. Nothing reaches the server until save(), which sends the
 * whole IpInfo in one remote call and turns the two validation exceptions into formatted warnings.
 * getPanel builds its layout once and caches it.
 */
package com.syratec.cc.ui.admin.trustedIP;

import com.syratec.cc.interfaces.IPRange;
import com.syratec.cc.interfaces.IllegalClientAddressException;
import com.syratec.cc.interfaces.IllegalIPRangeException;
import com.syratec.cc.interfaces.TrustedIPInfo;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ui.ActionableTablePanel;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.TablePanelController;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseTable;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class TrustedIPPanelController extends TablePanelController
{
    private static final Logger LOG = new Logger(TrustedIPPanelController.class);

    private final Window component;
    private final CCAdministrator administrator;
    private final UIAction actionSave;

    private final JCheckBox chbAccept;
    private JPanel panel;
    /**
     * Settings being edited. The checkbox, add and remove write into this object directly, and
     * save sends it as it is.
     */
    private TrustedIPInfo IpInfo;
    /**
     * Set when the last load failed and cleared when a load succeeds; while it is set, save shows
     * this error instead of sending the placeholder settings.
     */
    private RemoteException loadError;
    private final TrustedIPTableModelData data;

    public TrustedIPPanelController(Window component, CCAdministrator administrator)
    {
        super(new BaseTable());
        LOG.entering("<init>");

        this.component = component;
        this.administrator = administrator;

        actionSave = new UIAction("cmdSave", Strings.TEXT_SAVE, false)
        {
            public void actionPerformed(ActionEvent e)
            {
                save();
            }
        };

        // The handler writes the new state into IpInfo straight away, so IpInfo must exist before
        // the user can click; updateData in the constructor ensures that.
        chbAccept = new JCheckBox(new AbstractAction(com.syratec.cc.ui.i18n.admin.Strings.TEXT_ALLOW_IP_RANGES)
        {
            public void actionPerformed(ActionEvent e)
            {
                IpInfo.setAccessControlEnabled(chbAccept.isSelected());
            }
        });

        // Must be created before updateData runs, because updateData pushes the loaded items into
        // this model.
        data = new TrustedIPTableModelData(getTable());

        // Loading here means that constructing the controller makes a remote call.
        updateData();
    }

    /**
     * Loads the server's settings into IpInfo and the UI. If the remote call fails, the error is
     * logged and shown, and an empty, disabled setting is shown instead, so IpInfo is never null
     * afterwards; save() then refuses to send it.
     */
    private void updateData()
    {
        try
        {
            IpInfo = administrator.getTrustedIPs();
            loadError = null;
        }
        catch (RemoteException e)
        {
            LOG.error("", e);
            loadError = e;
            UIUtils.showErrorMessage(component, e);
            IpInfo = new TrustedIPInfo(false, new ArrayList<IPRange>());
        }

        // A programmatic setSelected does not fire an ActionEvent, so syncing the checkbox here
        // does not run the handler that writes back into IpInfo.
        chbAccept.setSelected(IpInfo.isAccessControlEnabled());
        data.updateValues(IpInfo.getItems());
    }

    public JPanel getPanel()
    {
        // Later calls return the cached panel, so the save button is added to the button bar only
        // once.
        if (panel != null)
        {
            return panel;
        }
        panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(UIConstants.SMALL_INSETS));

        GridBagConstraints c = new GridBagConstraints();

        // Row 0 holds the checkbox at its natural size.
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0;
        c.weighty = 0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.insets = UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.NONE;
        panel.add(chbAccept, c);

        // Row 1 holds the table panel, which spans two columns and takes all extra space in both
        // directions.
        c.gridx = 0;
        c.gridy++;
        c.gridheight = 1;
        c.insets = new Insets(0, 0, 0, 0);
        c.weightx = 1;
        c.weighty = 1;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        // Relies on the superclass panel being an ActionableTablePanel so that its button bar can
        // be reached.
        ActionableTablePanel p = (ActionableTablePanel) super.getPanel();
        p.setButtonJustify(2);
        p.setBorder(new EmptyBorder(0, 0, 0, 0));
        // The save button sits in the table's own button bar.
        p.getButtonsPanel().add(new JButton(actionSave));
        panel.add(p, c);

        return panel;
    }

    protected void save()
    {
        LOG.entering("save");
        // After a failed load, IpInfo is only the empty, disabled placeholder, so the load error
        // is shown again and nothing is sent that could overwrite the server's settings.
        if (loadError != null)
        {
            UIUtils.showErrorMessage(component, loadError);
            return;
        }
        try
        {
            // The list and the enabled flag go together in a single call; checking the ranges is
            // left to the server side.
            administrator.setTrustedIPs(IpInfo);
        }
        catch (IllegalClientAddressException icae)
        {
            // The exception carries the offending address, and its host form fills placeholder {0}
            // of the message.
            String msg = MessageFormat.format(com.syratec.cc.ui.i18n.admin.Strings.TEXT_MUST_INCLUDE_IP_ADDRESS, icae.getAddress().getHostAddress());
            Five9OptionPane.showWarningDialog(component, msg);
        }
        catch (IllegalIPRangeException ire)
        {
            // The rejected range's start and end addresses fill placeholders {0} and {1}.
            String msg = MessageFormat.format(com.syratec.cc.ui.i18n.admin.Strings.TEXT_INVALID_IP_RANGE, ire.getRange().getFromAddress().getHostAddress(), ire.getRange().getToAddress().getHostAddress());
            Five9OptionPane.showWarningDialog(component, msg);
        }
        catch (Exception e)
        {
            LOG.error("", e);
            UIUtils.showErrorMessage(component, e);
        }
    }

    protected int add(int row)
    {
        LOG.entering("add", row);
        try
        {
            IPRange range = new IPRange("0.0.0.0", "0.0.0.0");
            IpInfo.getItems().add(range);
            data.updateValues(IpInfo.getItems());
            // Returns the caller's row index unchanged, or -1 if creating or appending the range
            // throws.
            return row;
        }
        catch (Exception e)
        {
            LOG.error(e);
        }
        return -1;
    }

    protected void remove(int[] rows)
    {
        LOG.entering("remove", rows);
        ArrayList<IPRange> ranges = new ArrayList<IPRange>();
        // The indexes are resolved against a snapshot copy, and removeAll then drops the chosen
        // ranges in one pass, so no removal shifts the index of another. Example: rows {0, 2} of
        // [A, B, C] collect A and C and leave [B].
        ArrayList<IPRange> items = new ArrayList<IPRange>(IpInfo.getItems());
        for (int i : rows)
        {
            ranges.add(items.get(i));
        }
        IpInfo.getItems().removeAll(ranges);
        data.updateValues(IpInfo.getItems());
    }
}
