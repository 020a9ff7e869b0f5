/*
 * Builds the General tab of the hangup module dialog and keeps its widgets in step with a
 * HangupDialogModel. fillPanel creates two checkboxes, a caption and two labelled value editors
 * whose sub-controllers are bound to the model's error code and error description models. Each
 * checkbox and the error code combo box write changes back to the model through listeners.
 * specificUpdate copies the two flags back into the checkboxes. getSpecificHandlers and
 * specificUpdate both use fields that only fillPanel assigns, so the panel has to be filled first.
 */
package com.syratec.cc.ui.ivr.modules.hangup;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.common.valueholder.IvrErrorDescriptionController;
import com.syratec.cc.ui.ivr.common.valueholder.TypeValueHolderPanelController;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.IvrModuleError;
import com.syratec.ivr.modules.data.HangupModuleData;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang.ArrayUtils;

class GeneralTabController extends BaseGeneralTabController<HangupDialogModel> {
    private static final Logger LOG = new Logger(GeneralTabController.class);

    private JCheckBox chkOverwriteDisposition;
    private JCheckBox chkReturnToCallingModule;
    private TypeValueHolderPanelController errCodeController;
    private IvrErrorDescriptionController errDescriptionController;

    public GeneralTabController(HangupDialogModel model)
    {
        super(model);
        LOG.entering("<init>", new Object[] {model});
    }

    @Override
    public ExceptionHandler[] getSpecificHandlers()
    {
        // An out-of-range error code from the module data is reported against the error code
        // constant component. The result lists this handler first, then the error code
        // controller's handlers, then the description controller's.
        ExceptionHandler[] handlers = new ExceptionHandler[] {
                new ModuleDataCausedExceptionHandler(
                        HangupModuleData.ErrCodeOutOfRangeException.class,
                        errCodeController.getConstantComponent()
                )
        };
        ExceptionHandler[] exceptionHandlers = (ExceptionHandler[]) ArrayUtils.addAll(handlers, errCodeController.getHandlers());
        return (ExceptionHandler[])ArrayUtils.addAll(exceptionHandlers, errDescriptionController.getHandlers());
    }

    @Override
    protected void specificUpdate()
    {
        LOG.entering("specificUpdate", new Object[0]);
        // setSelected fires the item listener only when the state actually changes, and the model
        // setters ignore unchanged values, so syncing from the model does not loop back into
        // another notification.
        chkOverwriteDisposition.setSelected(getModel().isOverwriteDisposition());
        chkReturnToCallingModule.setSelected(getModel().isReturnToCallingModule());
    }

    @Override
    protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c)
    {
        LOG.entering("fillPanel", new Object[] {panel, gridBag, c});
        // Each component takes its own full-width row, because REMAINDER ends the row after every
        // add.
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;

        // overwrite disposition
        c.insets = UIConstants.INSETS;
        chkOverwriteDisposition = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_OVERWRITE_LAST_MODULES_DISPOSITION);
        chkOverwriteDisposition.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                getModel().setOverwriteDisposition(chkOverwriteDisposition.isSelected());
            }
        });
        panel.add(chkOverwriteDisposition, c);

        // caption if called from other script
        c.insets = UIConstants.INSETS;
        panel.add(TitledLinePane.createHighlighted(Strings.CAPTION_IF_CALLED_FROM_OTHER_SCRIPT), c);

        // need to return to calling module
        c.insets = (Insets) UIConstants.LAST_INSETS.clone();
        // The shared LAST_INSETS is cloned before its left margin is widened by 21, so the
        // constant itself is not changed; the extra margin indents the rows under the caption.
        c.insets.left += 21;
        chkReturnToCallingModule = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_RETURN_TO_CALLING_SCRIPT);
        chkReturnToCallingModule.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                getModel().setReturnToCallingModule(chkReturnToCallingModule.isSelected());
            }
        });
        panel.add(chkReturnToCallingModule, c);

        // set variable err code to
        c.insets = (Insets) UIConstants.LAST_INSETS.clone();
        c.insets.left += 21;
        // The label text is built by inserting the translated name of the system error code
        // variable into the shared "set variable to" pattern.
        String setErrCodeToText = MessageFormat.format(Strings.TEXT_SET_VARIABLE_TO,
                IVRTranslator.translateVariableName(IVRScript.SYSTEM_VARIABLE_ERR_CODE));
        panel.add(new JLabel(setErrCodeToText), c);
        // The sub-controller draws its editors into this same panel. Its constant component is
        // then looked up, both for the listener below and for the handler in getSpecificHandlers.
        errCodeController = new TypeValueHolderPanelController(getModel().getErrCodeModel());
        errCodeController.fillPanel(panel, 42);
        // The cast assumes the constant component is a combo box holding IvrModuleError values.
        final JComboBox<IvrModuleError> constantComponent = (JComboBox<IvrModuleError>) errCodeController.getConstantComponent();
        constantComponent.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Selections are forwarded only while the combo box is enabled, so changes made
                // while the editor is disabled do not alter whether the description editor is
                // enabled.
                if (constantComponent.isEnabled())
                {
                    getModel().onErrCodeModelChanged((IvrModuleError) constantComponent.getSelectedItem());
                }
            }
        });

        // set variable err description to
        c.insets = (Insets) UIConstants.LAST_INSETS.clone();
        c.insets.left += 21;
        String setErrDescriptionToText = MessageFormat.format(
                Strings.TEXT_SET_VARIABLE_TO,
                IVRTranslator.translateVariableName(IVRScript.SYSTEM_VARIABLE_ERR_DETAILS));
        panel.add(new JLabel(setErrDescriptionToText), c);
        // The description controller comes from a factory and is laid out with the same arguments
        // as the error code editor.
        errDescriptionController = IvrErrorDescriptionController.create(getModel().getErrDescriptionModel());
        errDescriptionController.fillPanel(panel, 42);
    }
}
