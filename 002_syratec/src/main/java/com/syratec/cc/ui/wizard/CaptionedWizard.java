/*
 * Wraps every wizard step in a panel that shows the step's name as a bold 13-point caption above
 * the step's own component, separated by a 14-pixel gap and padded by the shared UI insets.
 */
package com.syratec.cc.ui.wizard;

import com.syratec.i18n.Translator;
import com.syratec.ui.UIConstants;
import com.syratec.ui.wizard.Wizard;
import com.syratec.ui.wizard.WizardPanelDescriptor;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class CaptionedWizard extends Wizard {
    private static final int STEP_CAPTION_FONT_SIZE = 13;
    private static final int STEP_CAPTION_VGAP = 14;
    private static final Insets WIZARD_PANEL_INSETS = UIConstants.INSETS;

    public CaptionedWizard() {
    }

    public CaptionedWizard(Window owner) {
        super(owner);
    }

    @Override
    protected JComponent getPanelComponent(WizardPanelDescriptor panel) {
        // BorderLayout's vertical gap puts the 14 pixels between the caption and the body.
        JPanel result = new JPanel(new BorderLayout(0, STEP_CAPTION_VGAP));
        result.setBorder(new EmptyBorder(WIZARD_PANEL_INSETS));

        JLabel stepLabel = new JLabel(Translator.html(panel.getName()));
        stepLabel.setFont(stepLabel.getFont().deriveFont(Font.BOLD, STEP_CAPTION_FONT_SIZE));

        result.add(stepLabel, BorderLayout.NORTH);
        
        // The base class still builds the step body; this override only adds the caption frame
        // around it.
        JComponent wizardPanel = super.getPanelComponent(panel);
        result.add(wizardPanel, BorderLayout.CENTER);
        
        return result;
    }
}
