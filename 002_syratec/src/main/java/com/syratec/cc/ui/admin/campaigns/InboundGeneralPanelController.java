/*
 * Builds and saves the inbound-only part of a campaign's general settings panel: an extension
 * field, a third-party-conference ANI checkbox, and an inbound resources group with line, session
 * and utilization controls. doSpecificGeneralPanelPainting creates every Swing control from the
 * current campaign value, and save() later reads those controls back into it, so painting must
 * happen before any save. Optional session spinners come from a chain of decorators, chosen once
 * in the constructor from the IVR channel config. Each decorator adds its controls to the same
 * grid row, and each writes its value during save.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.conf.interfaces.IVRChannelConfig;
import com.syratec.cc.interfaces.DomainExtensionsSettings;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.admin.node.NameValidator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;
import com.syratec.util.NetUtils;
import com.syratec.util.StrUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

import org.apache.commons.lang.StringUtils;

/**
 * {@code InboundGeneralPanelController} is responsible for construction and managing of
 * the General Panel's controls presented specifically for Inbound campaigns.
 */
class InboundGeneralPanelController extends GeneralPanelController {
    private static final Logger LOG = new Logger(InboundGeneralPanelController.class);
    private static final int PREFERRED_NUM_COLS_TO_DISPLAY = 4;

    /**
     * All control fields stay null until doSpecificGeneralPanelPainting runs, and save()
     * dereferences them without checks.
     */
    private JTextField tfExtension;
    private JSpinner maxNumInboundLines = null;
    private JSpinner inboundLineUtilizationThreshold;
    private JTextField inboundLineUtilizationEmails;
    private JCheckBox chkPassANIfor3rdPartyConferences;
    /**
     * The head of the decorator chain; calls on it run every wrapped controller, innermost first.
     */
    private final EwfPanelController ewfPanelController;

    /**
     * Constructs new {@code InboundGeneralPanelController}.
     *
     * @param campaignHolder Campaign holder.
     * @param nameValidator  Campaign name validator.
     * @param ivrChannelConfig IVR channel configuration deciding which session controls are shown.
     */
    InboundGeneralPanelController(CampaignHolder campaignHolder, NameValidator nameValidator, IVRChannelConfig ivrChannelConfig) {
        super(campaignHolder, nameValidator);
        ewfPanelController = createEwfPanelController(ivrChannelConfig);
    }

    /**
     * The plain controller sits innermost, so with neither channel enabled no session controls are
     * added or saved. When both are enabled, the text wrapper is outermost and delegates first, so
     * the visual spinner comes before the text spinner in the row and is saved first.
     */
    private EwfPanelController createEwfPanelController(IVRChannelConfig ivrChannelConfig) {
        EwfPanelController result = new DefaultEwfPanelController();
        if (ivrChannelConfig.isVisualChannelEnabled()) {
            result = new VisualEwfPanelController(result);
        }
        if (ivrChannelConfig.isAnyTextChannelEnabled()) {
            result = new TextInteractionsEwfPanelController(result);
        }
        return result;
    }

    @Override
    public boolean save() {
        LOG.entering("save");

        // Fetched before the try block so the catch handler can report the allowed length range.
        DomainExtensionsSettings settings = getCCAdministrator().getExtensionRange();
        try {
            String extension = tfExtension.getText();
            // An empty field is stored as null; otherwise checkExtension returns the value to
            // store or throws one of the three caught exceptions. Running this before super.save()
            // means a bad extension stops the save before the base panel's save() is called.
            extension = StrUtils.isEmpty(extension) ? null : PhoneUtils.checkExtension(extension, settings.getMinExtLen(), settings.getMaxExtLen());

            if (!super.save()) {
                return false;
            }

            String inbLineUtilizationEmails = inboundLineUtilizationEmails.getText();
            // Addresses are checked only while the threshold is above 0. With a threshold of 0 the
            // text is stored as typed, without validation.
            if (!StringUtils.isBlank(inbLineUtilizationEmails) && isUtilizationThresholdSet()) {
                String emails[] = StringUtils.split(inbLineUtilizationEmails, GenericConstants.CON_EMAIL_ADDRESSES_DELIM);
                for (String email : emails) {
                    // Each entry is trimmed before the address check, so an entry made only of
                    // spaces between delimiters is rejected as blank rather than passed to the
                    // validator.
                    if (StringUtils.isBlank(email) || !NetUtils.isEMailValid(email.trim())) {
                        Five9OptionPane.showWarningDialog(getPanel(), MessageFormat.format(MessageConstants.MSG_NOT_VALID_EMAIL,
                                StrUtils.crop(email, 60, "...")));
                        return false;
                    }
                }
            }

            // Campaign fields are written only after every validation has passed, so a rejected
            // save leaves these values unchanged.
            getCampaignValue().setExtension(extension);

            int numLines = ((Number) maxNumInboundLines.getValue()).intValue();
            getCampaignValue().setNumLines(numLines);

            int lineUtilizationThreshold = (int) inboundLineUtilizationThreshold.getValue();
            getCampaignValue().setInboundLineUtilizationThreshold(lineUtilizationThreshold);
            getCampaignValue().setInboundLineUtilizationEmails(inbLineUtilizationEmails);

            // Lets each enabled session decorator write its spinner value into the campaign.
            ewfPanelController.saveModel();

            long flags = getCampaignValue().getFlags();
            // flag 57: pass contact's ANI for 3rd party conferences
            flags = FlagsUtil.set(flags, 57, chkPassANIfor3rdPartyConferences.isSelected());
            getCampaignValue().setFlags(flags);

            return true;

        } catch (ExtensionLengthTooSmallException |
                ExtensionLengthTooLargeException |
                ExtensionIncorrectFormatException e) {

            UIUtils.showErrorMessage(getPanel(), MessageFormat.format(Messages.ERR_CAMPAIGN_EXTENSION_INCORRECT, settings.getMinExtLen(), settings.getMaxExtLen()));
            return false;
        }
    }

    @Override
    protected void doSpecificGeneralPanelPainting(final JPanel generalPanel, GridBagConstraints gc) {
        // Controls are placed in a separate inner grid, pane, which is wrapped in the titled group
        // and added to generalPanel last. The extension field and checkbox therefore come above
        // the group.
        JLabel label;

        JPanel pane = new JPanel(new GridBagLayout());
        pane.setBorder(UIUtils.createEmptyBorder(new Insets(0, 0, 0, 0)));
        GridBagConstraints c = new GridBagConstraints();
        // Cloned because addPercentageLabel later changes c.insets.left in place, which would
        // otherwise alter the shared constant.
        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;

        c.gridx = 0;
        c.gridy = 0;
        pane.add(new JLabel(Translator.label(Strings.TEXT_VOICE_LINES)), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        ++c.gridx;
        c.ipadx = 16;

        SpinnerNumberModel lineNumberModel = new SpinnerNumberModel();
        lineNumberModel.setMinimum(0);
        maxNumInboundLines = new JSpinner(lineNumberModel);
        // The spinner has a minimum of 0 and no maximum, and rejects input the model does not
        // accept.
        UIUtils.setSpinnerAllowsInvalidInput(maxNumInboundLines, false);
        JFormattedTextField ftField = ((JSpinner.DefaultEditor) maxNumInboundLines.getEditor()).getTextField();
        ftField.setHorizontalAlignment(SwingConstants.RIGHT);
        ftField.setColumns(PREFERRED_NUM_COLS_TO_DISPLAY);
        DefaultFormatter formatter = (DefaultFormatter) ((DefaultFormatterFactory) ftField.getFormatterFactory()).getDefaultFormatter();
        // The typed value is committed only on focus loss or Enter, not on each keystroke.
        formatter.setCommitsOnValidEdit(false);
        pane.add(maxNumInboundLines, c);

        int numLines = getCampaignValue().getNumLines();
        // Clamps a negative stored count to the model's minimum, e.g. a stored -1 shows as 0 and
        // is saved back as 0.
        if (numLines < 0) {
            numLines = 0;
        }
        maxNumInboundLines.getModel().setValue(numLines);

        addSmallGap(pane, c);
        // Row 0 now holds the lines label, spinner, a 3-pixel gap and a 21-pixel indent; any
        // session controls continue on the same row after the indent.
        addIndent(pane, c);

        ewfPanelController.addControls(pane, c);

        // Row 1: the utilization threshold spinner followed by a percent sign.
        c.fill = GridBagConstraints.NONE;
        c.gridx = 0;
        ++c.gridy;
        pane.add(new JLabel(Translator.label(Strings.TEXT_UTILIZATION_THRESHOLD)), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        ++c.gridx;
        c.ipadx = 16;

        // Allowed range is 0 to 100 in steps of 1; 0 means no threshold, and it disables the
        // e-mail field.
        inboundLineUtilizationThreshold = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));

        UIUtils.setSpinnerAllowsInvalidInput(inboundLineUtilizationThreshold, false);
        ftField = ((JSpinner.DefaultEditor) inboundLineUtilizationThreshold.getEditor()).getTextField();
        ftField.setHorizontalAlignment(SwingConstants.RIGHT);
        ftField.setColumns(PREFERRED_NUM_COLS_TO_DISPLAY);
        formatter = (DefaultFormatter) ((DefaultFormatterFactory) ftField.getFormatterFactory()).getDefaultFormatter();
        // Unlike the count spinners, this one commits on every valid keystroke, so the change
        // listener below enables or disables the e-mail field while the user types.
        formatter.setCommitsOnValidEdit(true);
        pane.add(inboundLineUtilizationThreshold, c);
        inboundLineUtilizationThreshold.getModel().setValue(getCampaignValue().getInboundLineUtilizationThreshold());

        inboundLineUtilizationThreshold.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // Keeps the e-mail field enabled exactly when the threshold is above 0, the same
                // rule used at load time and in save().
                inboundLineUtilizationEmails.setEnabled(isUtilizationThresholdSet());
            }

        });

        addPercentageLabel(pane, c);

        // Rows 2 and 3 span the whole grid: a caption line, then the e-mail field that stretches
        // horizontally.
        c.gridy++;
        c.gridx = 0;
        c.weightx = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(10, 7, 2, 7);
        label = new JLabel(Translator.label(Strings.TEXT_SEND_EMAIL_WHEN_UTILIZATION_THRESHOLD_REACHED));
        pane.add(label, c);

        c.gridy++;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.insets = UIConstants.LAST_INSETS;
        inboundLineUtilizationEmails = new LimitedTextField(pane, 65535);
        pane.add(inboundLineUtilizationEmails, c);
        // Initial enabled state follows the stored threshold, matching the listener rule before
        // any change event fires.
        inboundLineUtilizationEmails.setEnabled(getCampaignValue().getInboundLineUtilizationThreshold() > 0);
        inboundLineUtilizationEmails.setText(getCampaignValue().getInboundLineUtilizationEmails());

        // From here the caller's constraints gc are changed and left changed, so later additions
        // to generalPanel inherit the last settings.
        gc.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        gc.insets.top = 0;
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        gc.weightx = 0;
        gc.anchor = GridBagConstraints.WEST;
        label = new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_EXTENSION));
        generalPanel.add(label, gc);

        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 1.0;
        gc.insets = UIConstants.SMALL_INSETS;
        tfExtension = new JTextField();
        generalPanel.add(tfExtension, gc);
        String strExtension = getCampaignValue().getExtension();
        // A null extension leaves the field empty, which save() turns back into null.
        if (strExtension != null) {
            tfExtension.setText(strExtension);
        }


        chkPassANIfor3rdPartyConferences = new JCheckBox(Translator.html(Strings.OPTION_PASS_CONTACTS_ANI_FOR_3RD_PARTY_CONFERENCES));
        generalPanel.add(chkPassANIfor3rdPartyConferences, gc);
        // Loaded from the same flag bit that save() writes, so the checkbox round-trips the stored
        // value.
        chkPassANIfor3rdPartyConferences.setSelected(FlagsUtil.isSet(getCampaignValue().getFlags(), 57));

        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1;
        gc.insets = new Insets(0, 0, 0, 0);

        JPanel titledInboundLinesPanel = UIUtils.createTitledGroupPane(Strings.CAPTION_INBOUND_RESOURCES);
        titledInboundLinesPanel.add(pane);
        generalPanel.add(titledInboundLinesPanel, gc);
    }

    /**
     * Sets the left inset to 0 only while adding the "%" label, so it sits flush against the
     * spinner, then restores the previous value for later cells.
     */
    private static void addPercentageLabel(JPanel pane, GridBagConstraints c) {
        c.fill = GridBagConstraints.NONE;
        ++c.gridx;
        c.ipadx = 0;
        int prevLeftInsets = c.insets.left;
        c.insets.left = 0;
        final JLabel label = new JLabel("%");
        pane.add(label, c);
        c.insets.left = prevLeftInsets;
    }

    /**
     * Like addIndent, moves to the next grid column itself, so callers keep gridx advancing across
     * the row.
     */
    private static void addSmallGap(JPanel pane, GridBagConstraints c) {
        c.fill = GridBagConstraints.NONE;
        ++c.gridx;
        c.ipadx = 0;
        final Component smallGap = Box.createHorizontalStrut(3);
        pane.add(smallGap, c);
    }

    private static void addIndent(JPanel pane, GridBagConstraints c) {
        c.fill = GridBagConstraints.HORIZONTAL;
        ++c.gridx;
        final Component indent = Box.createHorizontalStrut(21);
        pane.add(indent, c);
    }

    private boolean isUtilizationThresholdSet() {
        // Reads the committed spinner value; because the threshold spinner commits on each valid
        // edit, this reflects what is typed.
        return ((Integer) inboundLineUtilizationThreshold.getValue()).intValue() > 0;
    }

    /**
     * Implemented by a no-op base and by decorators that each contribute one session spinner to
     * the shared row.
     */
    private interface EwfPanelController {
        void saveModel();
        void addControls(JPanel pane, GridBagConstraints c);
    }

    private abstract static class EwfPanelControllerDecorator implements EwfPanelController {
        private final EwfPanelController delegate;

        EwfPanelControllerDecorator(EwfPanelController delegate) {
            this.delegate = delegate;
        }

        /**
         * Delegate-first order keeps the save order the same as the left-to-right order of the
         * controls.
         */
        @Override
        public void saveModel() {
            delegate.saveModel();
            doSaveModel();
        }

        @Override
        public void addControls(JPanel pane, GridBagConstraints c) {
            delegate.addControls(pane, c);
            doAddControls(pane, c);
        }

        abstract void doSaveModel();
        abstract void doAddControls(JPanel pane, GridBagConstraints c);
    }

    /**
     * Innermost link of the chain; it adds and saves nothing, so the decorators need no null check
     * on their delegate.
     */
    private static class DefaultEwfPanelController implements EwfPanelController {
        @Override
        public void saveModel() {
        }

        @Override
        public void addControls(JPanel pane, GridBagConstraints c) {
        }
    }

    private class VisualEwfPanelController extends EwfPanelControllerDecorator {
        private JSpinner maxNumVivrSessions;

        private VisualEwfPanelController(EwfPanelController delegate) {
            super(delegate);
        }

        @Override
        void doSaveModel() {
            // Assumes doAddControls has already created the spinner; the spinner holds an Integer,
            // which this cast unboxes.
            getCampaignValue().setMaxNumVivrSessions((int) maxNumVivrSessions.getValue());
        }

        @Override
        void doAddControls(JPanel pane, GridBagConstraints c) {
            // Steps past the previous controller's last cell; fill is still horizontal, as
            // addIndent left it.
            c.gridx += 1;
            pane.add(new JLabel(Translator.label(Strings.TEXT_VIVR_SESSIONS)), c);
            ++c.gridx;
            c.ipadx = 16;

            SpinnerNumberModel numVivrSessionsModel = new SpinnerNumberModel();
            numVivrSessionsModel.setMinimum(0);
            maxNumVivrSessions = new JSpinner(numVivrSessionsModel);
            UIUtils.setSpinnerAllowsInvalidInput(maxNumVivrSessions, false);
            JFormattedTextField ftField = ((JSpinner.DefaultEditor) maxNumVivrSessions.getEditor()).getTextField();
            ftField.setHorizontalAlignment(SwingConstants.RIGHT);
            ftField.setColumns(PREFERRED_NUM_COLS_TO_DISPLAY);
            DefaultFormatter formatter = (DefaultFormatter) ((DefaultFormatterFactory) ftField.getFormatterFactory()).getDefaultFormatter();
            formatter.setCommitsOnValidEdit(false);
            pane.add(maxNumVivrSessions, c);
            int maxNumberVivrSessions = getCampaignValue().getMaxNumVivrSessions();
            // Negative stored values are shown and saved as 0, the model's minimum.
            if (maxNumberVivrSessions < 0) {
                maxNumberVivrSessions = 0;
            }
            maxNumVivrSessions.getModel().setValue(maxNumberVivrSessions);

            addSmallGap(pane, c);
            addIndent(pane, c);
        }
    }

    private class TextInteractionsEwfPanelController extends EwfPanelControllerDecorator {
        private JSpinner maxNumTextInteractionSessions;

        private TextInteractionsEwfPanelController(EwfPanelController delegate) {
            super(delegate);
        }

        @Override
        void doSaveModel() {
            // Writes to the universal session count, the same campaign property this controller
            // loads from.
            getCampaignValue().setMaxNumUniversalWfSessions((int) maxNumTextInteractionSessions.getValue());
        }

        @Override
        void doAddControls(JPanel pane, GridBagConstraints c) {
            c.gridx += 1;
            pane.add(new JLabel(Translator.label(Strings.TEXT_UNIVERSAL_WF_SESSIONS)), c);
            ++c.gridx;
            c.ipadx = 16;

            SpinnerNumberModel numUwfSessionsModel = new SpinnerNumberModel();
            numUwfSessionsModel.setMinimum(0);
            maxNumTextInteractionSessions = new JSpinner(numUwfSessionsModel);
            UIUtils.setSpinnerAllowsInvalidInput(maxNumTextInteractionSessions, false);
            JFormattedTextField ftField = ((JSpinner.DefaultEditor) maxNumTextInteractionSessions.getEditor()).getTextField();
            ftField.setHorizontalAlignment(SwingConstants.RIGHT);
            ftField.setColumns(PREFERRED_NUM_COLS_TO_DISPLAY);
            DefaultFormatter formatter = (DefaultFormatter) ((DefaultFormatterFactory) ftField.getFormatterFactory()).getDefaultFormatter();
            formatter.setCommitsOnValidEdit(false);
            pane.add(maxNumTextInteractionSessions, c);
            int maxNumberUniversalWfSessions = getCampaignValue().getMaxNumUniversalWfSessions();
            // As with the other counts, a negative stored value is raised to 0 before display.
            if (maxNumberUniversalWfSessions < 0) {
                maxNumberUniversalWfSessions = 0;
            }
            maxNumTextInteractionSessions.getModel().setValue(maxNumberUniversalWfSessions);

            addSmallGap(pane, c);
            addIndent(pane, c);
        }
    }
}
