/*
 * Builds the Swing panel of channel checkboxes for one IVR schedule entry, grouped into VCC, SCC
 * and third-party rows. The Builder checks its inputs and creates two models over the same
 * ScheduleEntry. A VisualVccChannelModel backs the visual channel and its details dialog, and an
 * IVRChannelViewModel decides which channels are shown, editable and checked. The constructor lays
 * out the whole grid at once. After that, each checkbox click writes straight into the entry,
 * except the visual checkbox, which writes into the visual model. save() persists the visual model
 * and rejects an entry with no channel selected.
 */
package com.syratec.cc.ui.ivr.schedule;

import com.syratec.cc.conf.interfaces.IVRChannelConfig;
import com.syratec.cc.ui.admin.GridBagConstraintsBuilder;
import com.syratec.cc.ui.admin.custresources.CustomResourcesUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.i18n.xfiles.XStrings;
import com.syratec.cc.ui.ivr.schedule.parameters.VisualVccChannelModel;
import com.syratec.cc.ui.ivr.schedule.parameters.VisualVccChannelParamsDialog;
import com.syratec.i18n.Translator;
import com.syratec.ivr.scheduler.ScheduleEntry;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang.Validate;

public class IVRChannelPanels extends JPanel {

    private static final Logger LOG = new Logger(IVRChannelPanels.class);

    /**
     * The schedule entry edited in place; every channel listener except the visual one writes its
     * flag here.
     */
    private final ScheduleEntry entry;
    /**
     * Holds the visual channel state; it is edited by the visual checkbox and the details dialog,
     * and persisted by save().
     */
    private final VisualVccChannelModel visualVccChannelModel;
    private final IVRChannelViewModel ivrChannelViewModel;
    private final CustomResourcesUtils.CustomResourceProcessor customResourceProcessor;
    /**
     * Owner window for the details dialog; the Builder also hooks its close event to detach the
     * visual model's listener.
     */
    private final Dialog parent;

    /**
     * Insets take top, left, bottom, right, so each channel cell gets 7 pixels above and 7 to its
     * right.
     */
    private static final Insets DEFAULT_INSETS = new Insets(7, 0, 0, 7);
    /**
     * Section labels get 21 pixels on the right instead of 7, which leaves 14 extra pixels between
     * a label and its first channel.
     */
    private static final Insets LABEL_INSETS = new Insets(7, 0, 0, 21);

    /**
     * Each checkbox stays null when the view model hides its channel; each one is read only by its
     * own listener, which exists only when the box was created.
     */
    private JCheckBox visualVccChannelChk;
    private JCheckBox voiceVccChannelChk;
    private JButton visualVccChannelParamsBtn;
    /**
     * Created on the first click of the details button and reused after that.
     */
    private VisualVccChannelParamsDialog visualVccChannelParamsDlg;
    private JCheckBox chatSccChannelChk;
    private JCheckBox emailSccChannelChk;
    private JCheckBox smsSccChannelChk;
    private JCheckBox caseSccChannelChk;
    private JCheckBox chatOnline3rdPartyChannelChk;
    private JCheckBox emailOffline3rdPartyChannelChk;

    private IVRChannelPanels(Builder builder) {
        this.entry = builder.entry;
        this.visualVccChannelModel = builder.visualData;
        this.ivrChannelViewModel = builder.ivrChannelViewModel;
        this.parent = builder.parent;
        this.customResourceProcessor = builder.customResourceProcessor;

        init();
    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * Sections are added in a fixed order: VCC, then SCC, then third party. Each visible section
     * starts a new row with its label in column 0, and its channels follow in the same row.
     */
    private void init() {
        LOG.entering("init");

        // The same constraints builder is passed through every section, so each add continues from
        // the position left by the one before.
        GridBagConstraintsBuilder gbc = GridBagConstraintsBuilder.gbcBuilder(-1, -1);
        JPanel pane = new JPanel(new GridBagLayout());
        if (ivrChannelViewModel.canDisplayVccChannels()) {
            // The label overrides the default insets that startNewRow just set, so only the label
            // cell gets the wider right gap.
            pane.add(new JLabel(Translator.label(XStrings.COLUMN_FIVE9_VCC_CHANNELS)), startNewRow(gbc).setInsets(LABEL_INSETS));
            // Insets are reset to the default before the channels are added, so channel cells do
            // not inherit the label's 21-pixel gap.
            addVccChannels(pane, gbc.setInsets(DEFAULT_INSETS));
        }
        if (ivrChannelViewModel.canDisplaySccChannels()) {
            pane.add(new JLabel(Translator.label(XStrings.COLUMN_FIVE9_SCC_CHANNELS)), startNewRow(gbc).setInsets(LABEL_INSETS));
            addSccChannels(pane, gbc.setInsets(DEFAULT_INSETS));
        }
        if (ivrChannelViewModel.canDisplayThirdPartyChannels()) {
            pane.add(new JLabel(Translator.label(Strings.COLUMN_THIRD_PARTY_CHANNELS)), startNewRow(gbc).setInsets(LABEL_INSETS));
            addThirdPartyChannels(pane, gbc.setInsets(DEFAULT_INSETS));
        }

        add(pane);
    }

    /**
     * Each channel takes two grid columns: a cell for its content and a 42-pixel spacer after it.
     */
    private void addVccChannels(JPanel pane, GridBagConstraintsBuilder gbc) {
        if (ivrChannelViewModel.canDisplayVoiceChannel()) {
            JPanel voicePane = createPropertiesPane();
            voiceVccChannelChk = new JCheckBox(Strings.COLUMN_VOICE_CHANNEL);
            // The listener is attached before setSelected, but setSelected fires no ActionEvent,
            // so setting the initial state does not write back to the entry. Only user clicks do.
            voiceVccChannelChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    entry.setVoiceChannelEnabled(voiceVccChannelChk.isSelected());
                }
            });
            // Disabled for a default entry, so the box then only shows the stored state.
            voiceVccChannelChk.setEnabled(ivrChannelViewModel.isVoiceChannelEnabled());
            voiceVccChannelChk.setSelected(ivrChannelViewModel.isVoiceChannelSelected());
            voicePane.add(voiceVccChannelChk);
            pane.add(voicePane, gbc.nextColumn());
            pane.add(indentBox(), gbc.nextColumn());
        }
        if (ivrChannelViewModel.canDisplayVisualChannel()) {
            JPanel visualPane = createPropertiesPane();
            visualVccChannelChk = new JCheckBox(Strings.COLUMN_VISUAL_CHANNEL);
            visualVccChannelChk.setSelected(ivrChannelViewModel.isVisualChannelSelected());
            visualVccChannelChk.setEnabled(ivrChannelViewModel.isVisualChannelEnabled());
            visualPane.add(visualVccChannelChk);

            // The details button sits in the same flow pane as the visual checkbox, so both fill a
            // single grid cell.
            visualVccChannelParamsBtn = new JButton(Strings.COLUMN_IVR_CHANNEL_DETAILS);
            visualVccChannelParamsBtn.setMargin(UIConstants.SMALL_INSETS);
            visualVccChannelParamsBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    editVisualVccChannelParams();
                }
            });
            // Unlike the other channels, this writes into the visual model rather than the entry.
            // It also ties the details button's enabled state to the checkbox on each click.
            visualVccChannelChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    visualVccChannelModel.setVisualChannelEnabled(visualVccChannelChk.isSelected());
                    visualVccChannelParamsBtn.setEnabled(visualVccChannelChk.isSelected());
                }
            });
            visualPane.add(visualVccChannelParamsBtn);

            pane.add(visualPane, gbc.nextColumn());
            pane.add(indentBox(), gbc.nextColumn());
        }
    }

    /**
     * FlowLayout with zero gaps keeps a checkbox and any button next to it flush inside one cell.
     */
    private static JPanel createPropertiesPane() {
        return new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
    }

    /**
     * Up to four SCC checkboxes are added. Each is followed by a spacer, and each click writes its
     * flag directly into the entry.
     */
    private void addSccChannels(JPanel pane, GridBagConstraintsBuilder gbc) {
        if (ivrChannelViewModel.canDisplayChatChannel()) {
            chatSccChannelChk = new JCheckBox(Strings.COLUMN_CHAT_CHANNEL);
            chatSccChannelChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    entry.setChatChannelEnabled(chatSccChannelChk.isSelected());
                }
            });
            chatSccChannelChk.setSelected(ivrChannelViewModel.isChatChannelSelected());
            chatSccChannelChk.setEnabled(ivrChannelViewModel.isChatChannelEnabled());
            pane.add(chatSccChannelChk, gbc.nextColumn());
            pane.add(indentBox(), gbc.nextColumn());
        }
        if (ivrChannelViewModel.canDisplayEmailChannel()) {
            emailSccChannelChk = new JCheckBox(Strings.COLUMN_EMAIL_CHANNEL);
            emailSccChannelChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    entry.setEmailChannelEnabled(emailSccChannelChk.isSelected());
                }
            });
            emailSccChannelChk.setSelected(ivrChannelViewModel.isEmailChannelSelected());
            emailSccChannelChk.setEnabled(ivrChannelViewModel.isEmailChannelEnabled());
            pane.add(emailSccChannelChk, gbc.nextColumn());
            pane.add(indentBox(), gbc.nextColumn());
        }
        if (ivrChannelViewModel.canDisplaySmsChannel()) {
            smsSccChannelChk = new JCheckBox(Strings.COLUMN_SMS_CHANNEL);
            smsSccChannelChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    entry.setSmsChannelEnabled(smsSccChannelChk.isSelected());
                }
            });
            smsSccChannelChk.setSelected(ivrChannelViewModel.isSmsChannelSelected());
            smsSccChannelChk.setEnabled(ivrChannelViewModel.isSmsChannelEnabled());
            pane.add(smsSccChannelChk, gbc.nextColumn());
            pane.add(indentBox(), gbc.nextColumn());
        }
        if (ivrChannelViewModel.canDisplayCaseChannel()) {
            caseSccChannelChk = new JCheckBox(Strings.COLUMN_CASE_CHANNEL);
            caseSccChannelChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    entry.setCaseChannelEnabled(caseSccChannelChk.isSelected());
                }
            });
            caseSccChannelChk.setSelected(ivrChannelViewModel.isCaseChannelSelected());
            caseSccChannelChk.setEnabled(ivrChannelViewModel.isCaseChannelEnabled());
            pane.add(caseSccChannelChk, gbc.nextColumn());
            pane.add(indentBox(), gbc.nextColumn());
        }
    }

    /**
     * Both third-party checkboxes depend on the single third-party config switch, so they appear
     * together or not at all.
     */
    private void addThirdPartyChannels(JPanel pane, GridBagConstraintsBuilder gbc) {
        if (ivrChannelViewModel.canDisplayChatOnline3rdPartyChannel()) {
            chatOnline3rdPartyChannelChk = new JCheckBox(Strings.COLUMN_THIRD_PARTY_CHAT_ONLINE_CHANNEL);
            chatOnline3rdPartyChannelChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    entry.setChatOnline3rdPartyEnabled(chatOnline3rdPartyChannelChk.isSelected());
                }
            });
            chatOnline3rdPartyChannelChk.setSelected(ivrChannelViewModel.isChatOnline3rdPartySelected());
            chatOnline3rdPartyChannelChk.setEnabled(ivrChannelViewModel.isChatOnline3rdPartyEnabled());
            pane.add(chatOnline3rdPartyChannelChk, gbc.nextColumn());
            pane.add(indentBox(), gbc.nextColumn());
        }
        if (ivrChannelViewModel.canDisplayEmailOffline3rdPartyChannel()) {
            emailOffline3rdPartyChannelChk = new JCheckBox(Strings.COLUMN_THIRD_PARTY_EMAIL_OFFLINE_CHANNEL);
            emailOffline3rdPartyChannelChk.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    entry.setEmailOffline3rdPartyEnabled(emailOffline3rdPartyChannelChk.isSelected());
                }
            });
            emailOffline3rdPartyChannelChk.setSelected(ivrChannelViewModel.isEmailOffline3rdPartySelected());
            emailOffline3rdPartyChannelChk.setEnabled(ivrChannelViewModel.isEmailOffline3rdPartyEnabled());
            pane.add(emailOffline3rdPartyChannelChk, gbc.nextColumn());
            pane.add(indentBox(), gbc.nextColumn());
        }
    }

    /**
     * Resets fill, anchor and insets, moves down one row and returns to column 0. A section label
     * therefore always starts at the left edge, however many columns the previous section used.
     */
    private static GridBagConstraintsBuilder startNewRow(GridBagConstraintsBuilder gbc) {
        return gbc.setFill(GridBagConstraints.NONE)
                .setAnchor(GridBagConstraints.LINE_START)
                .setInsets(DEFAULT_INSETS)
                .nextRow()
                .setColIndex(0);
    }

    /**
     * A fresh fixed 42-pixel spacer is made for each call, because a component can sit in only one
     * place in a container.
     */
    private static Component indentBox() {
        return Box.createHorizontalStrut(42);
    }

    /**
     * The dialog is built once against the shared visual model. Later clicks reopen the same
     * instance, so edits made in it persist between openings.
     */
    private void editVisualVccChannelParams() {
        if (visualVccChannelParamsDlg == null) {
            visualVccChannelParamsDlg = VisualVccChannelParamsDialog.create(parent, visualVccChannelModel, customResourceProcessor);
        }
        visualVccChannelParamsDlg.setVisible(true);
        visualVccChannelParamsDlg.requestFocus();
    }

    /**
     * The visual model is saved before the check and is saved even when the check then throws. The
     * check itself reads channel flags through the view model from the entry and the config.
     */
    public void save() throws ModelException {
        LOG.entering("save");

        visualVccChannelModel.save();
        // Fails when no displayed channel is both allowed by the config and flagged on the entry.
        if (!ivrChannelViewModel.isConsistent()) {
            throw new ScheduleEntryNoChannelSelectedException();
        }
    }

    /**
     * Every with-method is package-private. If they are never called, canProcessVideo and
     * isDefaultEntry stay false, and build() rejects a missing entry, parent, resource processor
     * or channel config.
     */
    public static final class Builder {
        private ScheduleEntry entry;
        private boolean canProcessVideo;
        private CustomResourcesUtils.CustomResourceProcessor customResourceProcessor;
        private Dialog parent;
        private VisualVccChannelModel visualData;
        private IVRChannelConfig ivrChannelConfig;
        private IVRChannelViewModel ivrChannelViewModel;
        /**
         * Passed only to the view model, where true makes every channel checkbox read-only.
         */
        private boolean isDefaultEntry;

        private Builder() {
        }

        Builder withEntry(ScheduleEntry entry, boolean isDefaultEntry) {
            this.entry = entry;
            this.isDefaultEntry = isDefaultEntry;
            return this;
        }

        Builder withCanProcessVideo(boolean canProcessVideo) {
            this.canProcessVideo = canProcessVideo;
            return this;
        }

        Builder withCustomResourceProcessor(CustomResourcesUtils.CustomResourceProcessor customResourceProcessor) {
            this.customResourceProcessor = customResourceProcessor;
            return this;
        }

        Builder withParent(Dialog parent) {
            this.parent = parent;
            return this;
        }

        Builder withIVRChannelsConfig(IVRChannelConfig ivrChannelConfig) {
            this.ivrChannelConfig = ivrChannelConfig;
            return this;
        }

        public IVRChannelPanels build() {
            // Validate.notNull throws IllegalArgumentException, so a missing input stops build
            // before any model is created or any listener is registered on the parent.
            Validate.notNull(entry);
            Validate.notNull(parent);
            Validate.notNull(customResourceProcessor);
            Validate.notNull(ivrChannelConfig);

            this.visualData = new VisualVccChannelModel(entry, canProcessVideo, ivrChannelConfig);
            // Each build adds another listener to the parent. Closing the parent detaches the
            // visual model's listener, so the model does not outlive the dialog.
            parent.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    visualData.removeListener();
                }
            });
            // Built over the same entry as the visual model, so both read one set of flags.
            this.ivrChannelViewModel = new IVRChannelViewModel(entry, isDefaultEntry, ivrChannelConfig);

            return new IVRChannelPanels(this);
        }
    }
}
