/*
 * Base class for campaign dialing-option panels that supplies a voice detection level slider and
 * the level to load into it. createVoiceDetectionLevelPanel builds a slider over 20 to 100, labels
 * three points and places it in a titled panel. loadVoiceDetectionLevel reads the campaign's
 * analyze level and falls back to 45 when none is set. Subclasses must create the panel before
 * touching the slider field.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.TitledBorder;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

public abstract class DialingOptionsPanelController extends CampaignPanelControllerBase {
    private static final Logger LOG = new Logger(DialingOptionsPanelController.class);

    /**
     * Null until createVoiceDetectionLevelPanel runs; subclasses read and set it afterwards.
     */
    protected JSlider detectionSlider = null;

    protected DialingOptionsPanelController(CampaignHolder campaignHolder) {
        super(campaignHolder);
    }

    // utils -----------------------------------------------------------------

    protected JPanel createVoiceDetectionLevelPanel() {
        LOG.entering("createVoiceDetectionLevelPanel");
        // Range 20 to 100 with initial value 20; the value to show for a campaign comes from
        // loadVoiceDetectionLevel.
        detectionSlider = new JSlider(20, 100, 20);
        detectionSlider.setMinorTickSpacing(5);
        detectionSlider.setMajorTickSpacing(10);
        detectionSlider.setPaintLabels(true);
        detectionSlider.setPaintTicks(true);
        detectionSlider.setSnapToTicks(false);

// Create the label table
        Hashtable<Integer, JLabel> labels = new Hashtable<Integer, JLabel>(4);
        // Labels appear only at 20, 45 and 100, and each label's number is the slider value
        // divided by ten, e.g. 45 shows 4.5 with the normal label.
        labels.put(new Integer(20), new JLabel(MessageFormat.format(UIConstants.LABEL_FAST, new Double(2.0))));
        labels.put(new Integer(45), new JLabel(MessageFormat.format(UIConstants.LABEL_NORMAL, new Double(4.5))));
        labels.put(new Integer(100), new JLabel(MessageFormat.format(UIConstants.LABEL_ACCURATE, new Double(10))));
        detectionSlider.setLabelTable(labels);

        // build panel

        JPanel voiceDetectionLevelPanel = new JPanel();
        voiceDetectionLevelPanel.setLayout(new GridBagLayout());
        voiceDetectionLevelPanel.setBorder(
                new TitledBorder(BorderFactory.createEmptyBorder(), UIConstants.UI_VOICE_DETECTION_LEVEL));
        GridBagConstraints c = new GridBagConstraints();
        // Weight 1 with horizontal fill lets the slider stretch across the panel's width.
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 4, 0, 4);
        voiceDetectionLevelPanel.add(detectionSlider, c);
        return voiceDetectionLevelPanel;
    }

    protected int loadVoiceDetectionLevel() {
        Integer detectLevel = getCampaignValue().getAnalyzeLevel();

        // A missing or zero level becomes 45, the point labelled normal; e.g. null gives 45 while
        // 60 is returned as 60, unboxed on return.
        if ((detectLevel == null)
            || (detectLevel.intValue() == 0)) {
            detectLevel = new Integer(45);
        }
        return detectLevel;
    }
}
