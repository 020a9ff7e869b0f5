/*
 * Builds the general tab of the Foreign Script dialog around a combo box of callable scripts,
 * whose selections go straight to the model's setScriptValue. The label and combo box are placed
 * on the panel only when no script is chosen or the chosen one has no large icon. The combo box is
 * created in every case, because specificUpdate and the exception handler refer to it. The base
 * class's rows are added after these.
 */
package com.syratec.cc.ui.ivr.modules.foreignscript;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IVRModuleMeta;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.cc.ui.ivr.common.IvrScriptValueComboBox;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.data.ForeignScriptModuleData;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * General tab controller of the 'Foreign Script' module dialog.
 */
class GeneralTabController extends BaseGeneralTabController<ForeignScriptDialogModel> {
    private static final Logger LOG = new Logger(GeneralTabController.class);
    private IvrScriptValueComboBox cbScript;

    public GeneralTabController(ForeignScriptDialogModel model) {
        super(model);
        LOG.entering("<init>", model);
    }

    public ExceptionHandler[] getSpecificHandlers() {
        // Routes a missing-script error to cbScript, so this must be called after fillPanel has
        // created it.
        return new ExceptionHandler[]{
                new ModuleDataCausedExceptionHandler(ForeignScriptModuleData.ScriptNotSpecifiedException.class, cbScript)
        };
    }

    protected void specificUpdate() {
        LOG.entering("specificUpdate");

        // Setting the model's selection can fire the action listener; setScriptValue ignores a
        // holder it already has, so this does not reset the panel models.
        cbScript.getModel().setSelectedItem(getModel().getScriptValue());
    }

    protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
        LOG.entering("fillPanel", panel, gridBag, c);

        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = UIConstants.INSETS;

        c.gridwidth = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        // Checked once while the panel is built, so picking another script later neither adds nor
        // removes the row.
        if (isForeignScriptWithoutIcons())
            panel.add(new JLabel(Translator.label(Strings.TEXT_CALLED_SCRIPT)), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        cbScript = new IvrScriptValueComboBox();
        cbScript.setScriptValues(getModel().getAvailableScriptValues());
        cbScript.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setScriptValue(cbScript.getSelectedScriptValue());
            }
        });
        if (isForeignScriptWithoutIcons())
            panel.add(cbScript, c);

        // Only the width is fixed, at 200; the computed preferred height is kept.
        Dimension preferredSize = cbScript.getPreferredSize();
        preferredSize.width = 200;
        cbScript.setPreferredSize(preferredSize);

        super.fillPanel(panel, gridBag, c);
    }

    private boolean isForeignScriptWithoutIcons() {
        IvrScriptValueHolder ivrScript = getModel().getScriptValue();
        return null == ivrScript ||
                null == getModel().getScriptModel().getIconForIvrScript(ivrScript.getId(), IVRModuleMeta.ImageSize.LARGE);
    }
}
