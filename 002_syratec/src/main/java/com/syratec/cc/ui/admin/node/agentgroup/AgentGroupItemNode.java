/*
 * Represents one agent group as a tree item under AgentGroupNode. It has two icons and supplies
 * the item-specific parts of rename, edit and duplicate. Renaming works on a copy of the node
 * object and saves it. Duplicating prepares a clone to be saved as a new group that has the same
 * members.
 */
package com.syratec.cc.ui.admin.node.agentgroup;

import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.ComponentNodeBase;
import com.syratec.cc.ui.admin.node.ItemNodeBase;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.util.DiffCollection;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;

import java.text.MessageFormat;

public class AgentGroupItemNode extends ItemNodeBase<AgentGroupFullValue, AgentGroupFullValue> {
    private static final Logger LOG = new Logger(AgentGroupItemNode.class);

    protected AgentGroupItemNode(AgentGroupFullValue nodeObject,
                                 ComponentNodeBase<AgentGroupFullValue, AgentGroupFullValue> parentNode,
                                 CCAdministrator administrator) {
        super(nodeObject, parentNode, administrator,
            "resources/images/nodes/AgentGroup/16.png",
            "resources/images/nodes/AgentGroup/16_lock.png");
        LOG.entering("<init>", nodeObject, parentNode);
    }

    @Override
    protected void rename(String newName) {
        LOG.entering("doRename", newName);
        // Renames a serialized copy, so the node object itself is not changed; saveItemNodeValue
        // receives the copy.
        AgentGroupFullValue value = SerializableObject.copy(getNodeObject());
        value.setName(newName);
        saveItemNodeValue(value);
    }

    @Override
    protected AgentGroupFullValue getEditNodeObject() {
        // Returns the node object itself, unlike rename, which works on a copy.
        return getNodeObject();
    }

    @Override
    protected void updateSpecificData(AgentGroupFullValue dupe) {
        LOG.entering("updateSpecificData", dupe);
        // The id -1 marks the copy as a new group, the same id that getNewItemNodeValue in
        // AgentGroupNode uses.
        dupe.setId(-1L);
        // This must run before setName below, so the description is built from the original
        // group's name rather than the copy's name.
        dupe.setDescription(
            MessageFormat.format(Strings.TEXT_COPY_OF_AGENT_GROUP, dupe.getName()));
        dupe.setName(MessageFormat.format(Strings.CAPTION_OBJECT_COPY, dupe.getName()));
        DiffCollection<Long> users = dupe.getUsers();
        // Every existing member id is recorded as added, so the new group's save carries the full
        // membership instead of an unchanged list.
        users.getAdded().addAll(users.getValues());
        users.getOnceAdded().addAll(users.getValues());
    }
}
