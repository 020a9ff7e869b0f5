/*
 * Lays out a compound prompt editor: an interruptible check box on top, and below it a voice
 * prompt table that fills the remaining space. The table edits the prompt through a
 * CompoundPromptCalbackBase, and it is registered as a listener of the given model when one is
 * supplied.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.Model;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class CompoundPromptPanel extends JPanel {

    public CompoundPromptPanel(final CompoundPrompt compoundPrompt, IVRScriptModel scriptModel) {
        this(compoundPrompt, scriptModel, null);
    }

    public CompoundPromptPanel(final CompoundPrompt compoundPrompt, IVRScriptModel scriptModel, Model model) {
        super(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = UIConstants.SMALL_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;

        final JCheckBox chbInterrupt = new JCheckBox(Strings.TEXT_INTERRUPTIBLE);
        chbInterrupt.setSelected(compoundPrompt.isInterruptible());
        // Disabled when the prompt reports that its interruptible option cannot be changed.
        chbInterrupt.setEnabled(compoundPrompt.canChangeInterruptableOption());

        add(chbInterrupt, c);
        chbInterrupt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Writes straight to the prompt, not through the callback, so callback listeners
                // are not notified of this change.
                compoundPrompt.setInterruptible(chbInterrupt.isSelected());
            }
        });

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;

        CompoundPromptCalback promptCalback = new CompoundPromptCalbackBase(compoundPrompt);
        PromptTableController controller = new PromptTableController(scriptModel, promptCalback, PromptInteractionType.VOICE);
        // The two-argument constructor passes null here, so no listener is registered in that
        // case.
        if (model != null) {
            model.addListener(controller);
        }
        add(controller.getPanel(), c);
    }
}
