/*
 * Acts as the tree folder that lists all agent groups, drawn from the agent-group storage in the
 * objects cache. It shows a name column and a description column. The base class calls these
 * hooks. Creating, saving and removing a group are delegated to CCAdministrator. Each item is
 * represented by an AgentGroupItemNode and edited in an AgentGroupDialog, and this node itself
 * serves as that dialog's name validator.
 */
package com.syratec.cc.ui.admin.node.agentgroup;

import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.UserHasNoRequiredRoleException;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.ComponentNodeBase;
import com.syratec.cc.ui.admin.node.dialog.ItemNodeDialog;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.i18n.admin.nt.Messages;
import com.syratec.ui.mvc.AbstractExceptionHandler;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.rmi.RemoteException;
import java.text.MessageFormat;

import javax.ejb.ObjectNotFoundException;

public final class AgentGroupNode
                extends ComponentNodeBase<AgentGroupFullValue, AgentGroupFullValue> {
    private static final Logger LOG = new Logger(AgentGroupNode.class);

    public AgentGroupNode(CCAdministrator admin) {
        super(Strings.TEXT_AGENT_GROUPS, admin, 67, createColumns(admin));
        LOG.entering("<init>", admin);
    }

    /**
     * @see com.syratec.cc.ui.admin.node.ComponentNodeBase#getStorage()
     */
    protected ObjectStorage<AgentGroupFullValue> getStorage() {
        return getObjectsCache().getAgentGroups();
    }

    /**
     * @see com.syratec.cc.ui.admin.node.ComponentNodeBase#createItemNodeDialog(java.lang.Object)
     */
    protected ItemNodeDialog<AgentGroupFullValue> createItemNodeDialog(
                    AgentGroupFullValue value) {
        // Passes this node as the name validator, together with the base class's value processor.
        return new AgentGroupDialog(value, getCCAdministrator(), this, getValueProcessor());
    }

    /**
     * @see com.syratec.cc.ui.admin.node.ComponentNodeBase#createItemNodeValue(java.lang.Object)
     */
    protected Long createItemNodeValue(AgentGroupFullValue value)
                    throws RemoteException, NameUniquenessException {
        // ObjectNotFoundException and UserHasNoRequiredRoleException are only logged, and then
        // null is returned in place of an id. RemoteException and NameUniquenessException
        // propagate to the caller.
        try {
            return getCCAdministrator().createAgentGroup(value);
        } catch (ObjectNotFoundException e) {
            LOG.error("", e);
        } catch (UserHasNoRequiredRoleException e) {
            LOG.error("", e);
        }
        return null;
    }

    /**
     * @see com.syratec.cc.ui.admin.node.ComponentNodeBase#getNewItemNodeValue()
     */
    protected AgentGroupFullValue getNewItemNodeValue() {
        // A new group starts with id -1 and the default name, and has no other fields set here.
        return new AgentGroupFullValue(-1L, Strings.TEXT_NEW_AGENT_GROUP);
    }

    /**
     * @see com.syratec.cc.ui.admin.node.ComponentNodeBase#getRemoveErrorMessage()
     */
    protected String getRemoveErrorMessage(AgentGroupFullValue value) {
        return MessageFormat.format(
            Messages.MSG_REMOVE_AGENT_GROUP_ERROR, value.getName());
    }

    /**
     * @see com.syratec.cc.ui.admin.node.ComponentNodeBase#getSaveErrorMessage(java.lang.Object)
     */
    protected String getSaveErrorMessage(AgentGroupFullValue value) {
        // Uses the fully qualified Messages class because the imported Messages class is a
        // different one.
        return MessageFormat.format(
            com.syratec.cc.ui.i18n.admin.Messages.MSG_AGENT_GROUP_SAVING, value.getName());
    }

    /**
     * @see com.syratec.cc.ui.admin.node.ComponentNodeBase#removeItemNode(java.lang.Object)
     */
    protected void removeItemNode(AgentGroupFullValue value)
                    throws RemoteException, ObjectNotFoundException {
        getCCAdministrator().removeAgentGroup(value);
    }

    /**
     * Maps UserHasNoRequiredRoleException to a handler that only writes it to the log.
     */
    protected ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[] {
                        new AbstractExceptionHandler(UserHasNoRequiredRoleException.class) {
                            public void handle(Exception e) {
                                LOG.error("", e);
                            }
                        }
        };
    }

    /**
     * @see com.syratec.cc.ui.admin.node.ComponentNodeBase#updateItemNodeValue(java.lang.Object)
     */
    protected void updateItemNodeValue(AgentGroupFullValue agentGroup)
                    throws RemoteException, ObjectNotFoundException,
                    NameUniquenessException, UserHasNoRequiredRoleException {
        // Unlike createItemNodeValue, this lets every declared exception, including the
        // missing-role case, reach the caller.
        getCCAdministrator().saveAgentGroup(agentGroup);
    }

    /**
     * @see com.syratec.cc.ui.admin.node.ComponentNodeBase#createItemNode(java.lang.Object)
     */
    protected AgentGroupItemNode createItemNode(AgentGroupFullValue object) {
        return new AgentGroupItemNode(object, this, getCCAdministrator());
    }

    //ACTION NAMES 
    @Override
    protected String getAddActionName() {
        return Strings.ACTION_ADD_AGENT_GROUP;
    }
    
    @Override
    protected String getRemoveActionName() {
        return Strings.ACTION_REMOVE_AGENT_GROUP;
    }

    private static ColumnDescription<AdminTreeNode>[] createColumns(CCAdministrator admin) {
        // Builds a raw array, which is an unchecked conversion. DescDesc reads AgentGroupItemNode
        // rows even though the array is typed for AdminTreeNode.
        return new ColumnDescription[] {
                new AdminTreeNode.NodeNameColumn(Strings.CAPTION_AGENT_GROUP_NAME),
                new DescDesc()
        };
    }

    private static class DescDesc extends TextColumnDescription<AgentGroupItemNode> {
        public DescDesc() {
            super(com.syratec.cc.ui.i18n.common.Strings.TEXT_DESCRIPTION,
                new Getter<AgentGroupItemNode, String>() {
                    public String get(AgentGroupItemNode obj) throws RuntimeException {
                        // Each row shows the description of its node's current object.
                        return obj.getNodeObject().getDescription();
                    }
                });
        }
    }
}
