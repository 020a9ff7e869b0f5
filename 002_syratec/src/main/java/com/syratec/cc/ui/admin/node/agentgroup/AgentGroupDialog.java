/*
 * Shows the edit dialog for one agent group. The constructor puts the group's name in the title
 * and wraps the value in an AgentGroupDialogModel, which also gets the administrator and the name
 * validator. It then fixes the window size and attaches WindowPersistence. createTabControllers
 * adds one general tab, which runs on that same model.
 */
package com.syratec.cc.ui.admin.node.agentgroup;

import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.dialog.ItemNodeDialog;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.Logger;

import java.awt.Dimension;
import java.text.MessageFormat;

class AgentGroupDialog extends ItemNodeDialog<AgentGroupFullValue> {
    private static final Logger LOG                = new Logger(AgentGroupDialog.class);

    private static final int    PREFERRED_WIDTH    = 600;
    private static final int    PREFERRED_HEIGHT   = 600;

    private static AgentGroupDialogModel createDialogModel(
        AgentGroupFullValue value, CCAdministrator admin, Validator<String, KnownException> nameValidator) {
        return new AgentGroupDialogModel(value, admin, nameValidator);
    }

    protected AgentGroupDialog(AgentGroupFullValue value, CCAdministrator admin,
        Validator<String, KnownException> nameValidator, ValueProcessor<AgentGroupFullValue> processor) {
        super(admin.getClientFrame(), MessageFormat.format(Strings.CAPTION_ITEM_NODE_DIALOG_TITLE, value.getName()),
            createDialogModel(value, admin, nameValidator), processor);
        // The preferred size is also used as the minimum and the initial size, so the window
        // starts at 600x600 and cannot be shrunk below that.
        setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));
        setLocationRelativeTo(getParent());
        setMinimumSize(getPreferredSize());
        setSize(getPreferredSize());
        new WindowPersistence(this, AgentGroupDialog.class);
    }

    protected void createTabControllers() {
        LOG.entering("createTabControllers");
        // The cast holds because the constructor always hands super a model built by
        // createDialogModel.
        AgentGroupDialogModel model = (AgentGroupDialogModel)getModel();
        addTabController(new GeneralTabController(model));
    }
}
