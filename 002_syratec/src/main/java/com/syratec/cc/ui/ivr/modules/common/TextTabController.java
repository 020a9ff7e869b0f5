/*
 * Builds the text prompt tab of a module dialog: a check box to reuse the VIVR prompt settings, a
 * text-only check box beneath it, and a text prompt table below. The check boxes write straight to
 * the dialog model, while table edits go to the model's text prompt callback. update ties their
 * enabled state to the use-VIVR flag, and because it dereferences the controls directly,
 * createPanel must run before it, as the constructor does.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class TextTabController extends AbstractTabController<ModuleDialogModel<?, ?>> {

    private static final Logger LOG = Logger.getLogger(TextTabController.class);

    private static final String CLASSNAME = TextTabController.class.getSimpleName();

    private final CompoundPromptCalback textCallback;
    private JCheckBox chkUseVivrSettings = null;
    private JCheckBox chkTextOnly = null;
    
    private PromptTableController textController;
    
    public TextTabController(ModuleDialogModel<?, ?> model) {
        super(Strings.TITLE_TEXT, model);
        Log.entering(LOG, CLASSNAME, "<init>", new Object[] { model });

        this.textCallback = model.getTextPromptCallback();

        setPanel(createPanel());
        update();
    }

    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[] {
        };
    }

    protected void update() {
        Log.entering(LOG, CLASSNAME, "update");

        // The text-only box is enabled only while VIVR settings are used, and the table only while
        // they are not; for example, a true flag enables the check box and disables the whole
        // table panel with its children.
        chkTextOnly.setEnabled(getModel().getShouldUseVivrPrompts().booleanValue());
        UIUtils.enableWithChildren(textController.getPanel(), !getModel().getShouldUseVivrPrompts().booleanValue());

    }

    private JPanel createPanel() {
        Log.entering(LOG, CLASSNAME, "createPanel");

        final JPanel panel = new JPanel(new GridBagLayout());
        final GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 0;
        // REMAINDER puts each added component on its own row, and weighty 0 keeps the check box
        // rows at their natural height.
        c.gridwidth = GridBagConstraints.REMAINDER;
        // one border for all contents
        panel.setBorder(new EmptyBorder(UIConstants.INSETS));

        textController = new PromptTableController(getModel().getScriptModel(), textCallback, PromptInteractionType.TEXT);

        chkUseVivrSettings = new JCheckBox(Strings.USE_VIVR_SETTING, getModel().getShouldUseVivrPrompts().booleanValue());
        chkUseVivrSettings.setBorder(new EmptyBorder(UIConstants.BLOCK_MEMBER_INSETS));
        chkUseVivrSettings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // An ActionListener fires on user clicks, not on programmatic setSelected, so
                // refreshing the box does not write back to the model.
                getModel().setShouldUseVivrPrompts(chkUseVivrSettings.isSelected());
            }
        });
        panel.add(chkUseVivrSettings, c);

        chkTextOnly = new JCheckBox(Strings.TEXT_ONLY_LABEL, getModel().getUseTextOnly().booleanValue());
        chkTextOnly.setBorder(new EmptyBorder(UIConstants.INDENTED_LAST_INSETS));
        chkTextOnly.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getModel().setUseTextOnly(chkTextOnly.isSelected());
            }
        });
        panel.add(chkTextOnly, c);
        
        c.insets = UIConstants.BLOCK_MEMBER_INSETS;
        // Only the table row takes extra vertical space.
        c.weighty = 1;
        panel.add(textController.getPanel(), c);

        return panel;
    }

}
