/*
 * Extends the recognition event tab with spinners for the maximum time to enter, the no-input
 * timeout and the confidence threshold. createPanel wraps the base panel and adds these spinners
 * below it only when advanced speech server parameters are unused or speech recognition is
 * disabled. Each spinner writes its value into the model through a change listener, and update
 * copies the model values back into the spinners under the same condition. The spinners exist only
 * after createPanel has run with that condition true, so update depends on that order.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IVRScriptMeta;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ExtRecognitionEventTabController extends RecognitionEventTabController {

    private JSpinner spMaxEnterTime;
    private JSpinner spNoInputTimeout;
    private JSpinner spThreshold;

    public ExtRecognitionEventTabController(final ExtRecognitionModel model) {
        super(model);
    }

    /**
     * The base panel goes in the centre and the optional timeouts panel in the south, with one
     * outer border around both.
     */
    protected JPanel createPanel() {

        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());

        JPanel srp = super.createPanel();
        // The base border is cleared so that only the outer INSETS border set below applies.
        srp.setBorder(new EmptyBorder(0, 0, 0, 0));
        p.add(srp, BorderLayout.CENTER);

        // With advanced parameters unused, the panel includes the threshold row. With them used
        // but recognition disabled, it omits that row. With both used and enabled, no panel is
        // added and the spinners are never created.
        if (!getModel().isAdvancedSpeechServerConfigParamsUsed()) {
            p.add(createTimeoutsPanel(true), BorderLayout.SOUTH);
        } else if (!IVRScriptMeta.isSpeechRecognitionEnabled()) {
            p.add(createTimeoutsPanel(false), BorderLayout.SOUTH);
        }

        p.setBorder(new EmptyBorder(UIConstants.INSETS));

        return p;
    }

    /**
     * Enabled state comes straight from the model rather than from the Swing component state.
     */
    public boolean isEnabled() {
        return getModel().isEnabled();
    }

    /**
     * Rows are laid out as label and spinner pairs, where REMAINDER ends each row after the
     * spinner. showThreshold only controls whether the threshold row is added and listened to.
     */
    private JPanel createTimeoutsPanel(final boolean showThreshold) {

        JPanel p = new JPanel();
        p.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        c.anchor = GridBagConstraints.LINE_START;

        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        p.add(new JLabel(Translator.label(Strings.TEXT_IM_MAX_TIME_TO_ENTER)), c);

        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Accepts whole values from 1 up to Integer.MAX_VALUE, so zero or negative timeouts cannot
        // be entered here.
        spMaxEnterTime = UIUtils.createIntegerSpinner(1, Integer.MAX_VALUE);
        UIUtils.setSpinnerEditable(spMaxEnterTime, true);
        p.add(spMaxEnterTime, c);

        c.insets = UIConstants.BLOCK_MEMBER_INSETS;

        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        p.add(new JLabel(Translator.label(Strings.TEXT_IM_CONF_DIALOG_NO_INPUT)), c);

        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        spNoInputTimeout = UIUtils.createIntegerSpinner(1, Integer.MAX_VALUE);
        UIUtils.setSpinnerEditable(spNoInputTimeout, true);
        p.add(spNoInputTimeout, c);

        // The constraints for the last row are set even when its label and spinner are skipped.
        c.insets = UIConstants.BLOCK_END_INSETS;

        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.gridwidth = 1;
        if (showThreshold) {
            p.add(new JLabel(Translator.label(Strings.TEXT_IM_RECOGNITION_THRESHOLD)), c);
        }

        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The threshold spinner is always created, even when hidden, so update can still call
        // setValue on it. Its range is 1 to 100.
        spThreshold = UIUtils.createIntegerSpinner(1, 100);
        UIUtils.setSpinnerEditable(spThreshold, true);
        if (showThreshold) {
            p.add(spThreshold, c);
            // The listener is attached only when the spinner is shown, so a hidden threshold never
            // writes to the model.
            spThreshold.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    getModel().setConfidenceTreshold((Integer) spThreshold.getValue());
                }
            });
        }

        // getModel is cast to ExtRecognitionModel, which the constructor guarantees, to reach the
        // extended setters.
        spMaxEnterTime.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                ((ExtRecognitionModel) getModel()).setMaxTimeToEnter((Integer) spMaxEnterTime.getValue());
            }
        });

        spNoInputTimeout.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                ((ExtRecognitionModel) getModel()).setEventNoInputTimeout((Integer) spNoInputTimeout.getValue());
            }
        });

        return p;
    }

    /**
     * The condition matches the two cases in createPanel that build the spinners. Setting values
     * here also fires the change listeners, which write the same values back to the model.
     */
    protected void update() {
        if (!getModel().isAdvancedSpeechServerConfigParamsUsed() ||
                !IVRScriptMeta.isSpeechRecognitionEnabled()) {
            spThreshold.setValue(Integer.valueOf(getModel().getConfidenceTreshold()));
            spMaxEnterTime.setValue(Integer.valueOf(((ExtRecognitionModel) getModel()).getMaxTimeToEnter()));
            spNoInputTimeout.setValue(Integer.valueOf(((ExtRecognitionModel) getModel()).getEventNoInputTimeout()));
        }
    }

}
