/*
 * Edits the campaign's maintenance notice e-mail list in a single text field. The field is filled
 * from the campaign value when the panel is built and again on each campaign update. save()
 * normalises the text with "," and ";" as separators, stores it back on the campaign value, and
 * returns false with a warning if formatting throws. In read-only mode the field is disabled and
 * save() changes nothing.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.ui.ExceptionsTranslator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.EmailUtils;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class EmailPanelController extends  CampaignPanelControllerBase {

    private static final Logger LOG = new Logger(EmailPanelController.class);

    private JTextArea mmNotificationsEmails;
    private final boolean editable;
    /**
     * Maximum number of characters the e-mail text field accepts.
     */
    private final int MAX_EMAILS_LIST_LENGTH = 60000;

    protected EmailPanelController(CampaignHolder campaignHolder, boolean editable) {
        super(campaignHolder);
        this.editable = editable;
    }

    @Override
    public boolean save() {
        LOG.entering("saveEmailVals");

        // In read-only mode nothing is validated or written, so saving never fails.
        if(!editable) {
            return true;
        }

        try {
            // validate emails list
            String formattedEmailsList = EmailUtils.formatEmailsString(mmNotificationsEmails.getText(), ",;");
            getCampaignValue().setNoticeEmails(formattedEmailsList);
            return  true;
        }
        catch (Exception E) {
            Five9OptionPane.showWarningDialog(getPanel(), ExceptionsTranslator.translate(E).getMessage());
            return false;
        }
    }

    @Override
    public void onCampaignUpdate() {
        loadEmailVals();
    }

    @Override
    protected JPanel createPanel() {
        LOG.entering("createEmailPanel");

       // The header row (description and separator) goes to the north and the parameters section
       // to the centre. The constraints object c is reused across both grids, so its gridy keeps
       // counting across them.
       JPanel emailPanel = new JPanel(new BorderLayout());
       emailPanel.setBorder(new EmptyBorder(UIConstants.INSETS));

        JPanel headerPanel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = UIConstants.INSETS;

        headerPanel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_EMAIL_PARAMETERS_DESCRIPTION), c);

        c.gridy++;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;

        headerPanel.add(new JSeparator(), c);

        JPanel parametersPanel = new JPanel(new GridBagLayout());

        c.gridy++;
        c.insets = UIConstants.FIRST_INSETS;
        parametersPanel.add(new TitledLinePane(Strings.CAPTION_MAINTENANCE_NOTICE_NOTIFICATION, Color.BLACK), c);



        JPanel mmNotificationsPanel = new JPanel(new GridBagLayout());

        GridBagConstraints c2 = new GridBagConstraints();
        c2.gridx = 0;
        c2.gridy = 0;
        // Extra width is split between label and field in the ratio 2.3 : 8.7.
        c2.weightx = 2.3;
        c2.fill = GridBagConstraints.HORIZONTAL;
        c2.anchor = GridBagConstraints.EAST;
        c2.insets = UIConstants.SMALL_INSETS;

        Dimension labelsDimension = new Dimension(UIConstants.LABEL_DIMENSION);

        // Labels get one and a half times the standard label height.
        labelsDimension.height *= 1.5;


        final JLabel mmNotificationsEmailsLabel = new JLabel(Strings.TEXT_MAINTENANCE_NOTICE_NOTIFICATION_EMAILS);
        mmNotificationsEmailsLabel.setPreferredSize(labelsDimension);
        mmNotificationsPanel.add(mmNotificationsEmailsLabel, c2);

        c2.gridx++;
        c2.weightx = 8.7;
        mmNotificationsEmails = UIUtils.createOneLineLimitedTextArea(emailPanel, MAX_EMAILS_LIST_LENGTH);
        mmNotificationsEmails.setColumns(20);
        mmNotificationsEmails.setEnabled(editable);
        final JScrollPane pane = new JScrollPane(mmNotificationsEmails, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // A tiny preferred width keeps the text area's column count from setting the row width, so
        // the horizontal fill and weight decide how wide the field is.
        pane.setPreferredSize(new Dimension(16, pane.getPreferredSize().height));
        mmNotificationsPanel.add(pane, c2);

        c.gridy++;
        c.insets = new Insets(0, 28, 7, 0);
        parametersPanel.add(mmNotificationsPanel, c);


        c.gridy++;
        // This empty trailing panel takes all the spare vertical space, which keeps the e-mail row
        // at the top.
        c.weighty = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHEAST;
        parametersPanel.add(new JPanel(new FlowLayout(FlowLayout.TRAILING)), c);

        emailPanel.add(headerPanel, BorderLayout.NORTH);
        emailPanel.add(parametersPanel, BorderLayout.CENTER);

        // Runs last, after the text area has been created.
        loadEmailVals();

        return emailPanel;
    }

    /**
     * Copies the campaign's notice e-mails into the text field. It needs createPanel to have run
     * already, because that is where the text area is created.
     */
    private void loadEmailVals() {
        LOG.entering("loadEmailVals");

        final String noticeEmails = getCampaignValue().getNoticeEmails();

        mmNotificationsEmails.setText(noticeEmails);
    }
}
