/*
 * Builds the voice prompt tab of a module dialog: a prompt table in the centre, with optional
 * check boxes above and below it, all writing straight into a CompoundPromptCalback. A check box
 * exists only when the model reports that the module supports exiting on prompt exceptions or
 * interruptible prompts, so update must tolerate null fields. The constructor assigns the
 * callback, builds the panel and then calls update, so the check boxes start from the callback's
 * current values.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Log;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class PromptTabController
    extends AbstractTabController<ModuleDialogModel<?,?>>
{

    private static final Logger         LOG       = Logger.getLogger(PromptTabController.class);

    private static final String         CLASSNAME = PromptTabController.class.getSimpleName();

    /**
     * Receives every edit made on this tab; both the table and the check box listeners write to
     * it.
     */
    private final CompoundPromptCalback promptCalback;

    private JCheckBox                   chkInterruptible = null;

    private JCheckBox                   chbExitOnPromptException = null;


    public PromptTabController(ModuleDialogModel<?, ?> model)
    {
        // Uses the model's own compound prompt callback; the second constructor lets a caller
        // supply a different one.
        this(model, model.getCompoundPromptCallback());
    }

    public PromptTabController(ModuleDialogModel<?, ?> model,
        CompoundPromptCalback promptCalback)
    {
        super(UIConstants.LIST_PROMPTS, model);
        Log.entering(LOG, CLASSNAME, "<init>", new Object[] { model });

        // Must be assigned before createPanel, whose listeners and table controller use it.
        this.promptCalback = promptCalback;

        setPanel(createPanel());
        update();
    }

    public ExceptionHandler[] getHandlers()
    {
        // This tab registers no exception handlers and returns null.
        return null;
    }

    protected void update()
    {
        Log.entering(LOG, CLASSNAME, "update");

        if(chbExitOnPromptException != null) {
            // If the value differs from the box state, setSelected fires the item listener, which
            // writes the same value back to the callback.
            chbExitOnPromptException.setSelected(promptCalback.isExitOnPromptException());
        }
        // Added check for chkInterruptible should be updated or not
        if (chkInterruptible != null) {
            chkInterruptible.setSelected(promptCalback.isPromptInterruptible());
        }
        
    }

    private JPanel createPanel()
    {
        Log.entering(LOG, CLASSNAME, "createPanel");

        final JPanel panel = new JPanel(new BorderLayout());
        // one border for all contents
        panel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));

        if (getModel().canExitOnPromptException()) {
            chbExitOnPromptException = new JCheckBox(Strings.TEXT_EXIT_IN_CASE_PROMPT_EXCEPTION);
            chbExitOnPromptException.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    promptCalback.setExitOnPromptException(chbExitOnPromptException.isSelected());
                }
            });
            panel.add(chbExitOnPromptException, BorderLayout.NORTH);
        }

        final PromptTableController promptController =
            new PromptTableController(getModel().getScriptModel(), promptCalback, PromptInteractionType.VOICE);

        panel.add(promptController.getPanel(), BorderLayout.CENTER);
        if (getModel().canPromptBeInterruptible()) {
            chkInterruptible = new JCheckBox(Strings.TEXT_INTERRUPTIBLE);
            chkInterruptible.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    promptCalback.setPromptInterruptible(chkInterruptible
                            .isSelected());
                }
            });
            chkInterruptible.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));

            panel.add(chkInterruptible, BorderLayout.SOUTH);
        }

        return panel;
    }
    
}
