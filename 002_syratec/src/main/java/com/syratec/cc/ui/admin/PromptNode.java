/*
 * Acts as the Prompts folder of the admin tree: it lists prompts from the object cache, decides
 * which updated prompts stay visible, adds an action to override a system prompt, and opens the
 * add or override dialog. Name checks test a candidate against system prompts before the inherited
 * check runs. Column translators look up each row's prompt in storage to show its additional
 * languages and its description.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.ComponentNode;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.admin.prompt.AddPromptDialog;
import com.syratec.cc.ui.admin.prompt.AddPromptModel;
import com.syratec.cc.ui.admin.prompt.OverrideSystemPromptModel;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.GenericConstants;
import com.syratec.helper.Supplier;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.UIAction;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.util.Logger;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;

public class PromptNode extends ComponentNode<PromptValue, PromptValue> {

    private static final Logger LOG = new Logger(PromptNode.class);

    private static final String OVERRIDE_ACTION_COMMAND = "CMD_OVERRIDE_PROMPT_NODE";

    /**
     * Name, additional languages and description columns; both translators look the row's prompt
     * up in storage by the child node's id.
     */
    @SuppressWarnings("rawtypes") private static final AdminTreeTableNode.NodeColumnDescription[] columns = {
            new AdminTreeNode.NodeNameColumn(UIConstants.COLUMN_PROMPT_NAME),
            new AdminTreeTableNode.NodeColumnDescription(UIConstants.COLUMN_ADDITIONAL_LANGUAGES, new AdditionalLanguagesTranslator()),
            new AdminTreeTableNode.NodeColumnDescription(UIConstants.COLUMN_DESCRIPTION, new PromptDescriptionTranslator())};

    public PromptNode(CCAdministrator admin) {
        super(UIConstants.UI_PROMPTS, admin, columns);
    }

    @Override
    protected ObjectStorage<PromptValue> getStorage() {
        // Prompts are read from the shared objects cache.
        return getObjectsCache().getPrompts();
    }

    @Override
    protected int getManagableUserFlag() {
        return 80;
    }

    @Override
    public void objectUpdated(Collection<PromptValue> objects) {
        // Splits the update: a prompt with a negative id that is not overridden leaves the tree,
        // all others are updated. Example: id -3 not overridden is removed, id -3 overridden
        // stays, id 12 is updated.
        Collection<PromptValue> filtered = new ArrayList<PromptValue>();
        Collection<PromptValue> toRemove = new ArrayList<PromptValue>();
        for (PromptValue pv : objects) {
            if (pv.getId() < 0 && !pv.isOverridden()) {
                toRemove.add(pv);
            } else {
                filtered.add(pv);
            }
        }
        // Removals are applied before the remaining updates.
        super.objectRemoved(toRemove);
        super.objectUpdated(filtered);
    };

    @Override
    protected void createActions() {
        super.createActions();
        // The override action is enabled only while the node is manageable and administrator
        // activity is not banned.
        Supplier<Boolean> enabledStateSupplier = new Supplier<Boolean>() {

            @Override
            public Boolean get() {
                return isManagable() && !getCCAdministrator().isActivityBanned();
            }
        };
        String overridePrompt = UIConstants.MENUITEM_OVERRIDE_SYSTEM_PROMPT;
        Action addAction = new UIAction(OVERRIDE_ACTION_COMMAND, overridePrompt) {
            public void actionPerformed(ActionEvent e) {
                overrideSystemPrompt();
            }
        };
        getActionManager().putAction(addAction, enabledStateSupplier);
    }

    private void overrideSystemPrompt() {
        WindowSingletonManager.getInstance().show(this, new AbstractWindowHandler() {

            @Override
            public Window create() {
                // Uses the same dialog as adding a prompt, but with the override model in place of
                // the add model.
                AddPromptDialog promptDialog = new AddPromptDialog(getCCAdministrator().getClientFrame(), new Five9DialogAdapter() {

                    @Override
                    public void onSave() {
                        // Expansion and repaint are deferred to the event queue so they run after
                        // the save handling returns, making the saved prompt visible.
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                PromptNode.this.expand();
                                PromptNode.this.getCCAdministrator().getTree().repaint();
                            }
                        });
                    }
                }, new OverrideSystemPromptModel(getCCAdministrator().getClientFrame(), PromptNode.this));

                promptDialog.setVisible(true);
                return promptDialog;
            }
        });
    }

    @Override
    protected PromptItemNode createItemNode(PromptValue object) {
        return new PromptItemNode(object, getCCAdministrator());
    }

    @Override
    protected String getAddActionName() {
        return UIConstants.MENUITEM_ADD_PROMPT;
    }

    @Override
    protected String getRemoveActionName() {
        return UIConstants.MENUITEM_REMOVE_PROMPT;
    }

    @Override
    public void checkName(String objectName, Collection<String> excludeList) throws KnownException {
        // Maps each candidate prompt's name to its id for the validator.
        Map<String, Long> childs = new HashMap<String, Long>();
        for (PromptValue value : getStorage().getValues()) {
            // only system prompts (negative ids) are collected here; real prompts are checked by super.checkName
            if (excludeList != null && excludeList.contains(value.getName()) || value.getId() >= 0) {
                continue;
            }
            childs.put(value.getName(), value.getId());
        }
        // System prompt names are checked first; super.checkName then applies the inherited name
        // check.
        DuplicateSystemPromptNameValidator.validate(objectName, childs);
        super.checkName(objectName, excludeList);
    }

    @Override
    public String addObject() {
        LOG.entering("addObject", new Object[] {});
        WindowSingletonManager.getInstance().show(this, new AbstractWindowHandler() {

            @Override
            public Window create() {
                AddPromptDialog promptDialog = new AddPromptDialog(getCCAdministrator().getClientFrame(), new Five9DialogAdapter() {

                    @Override
                    public void onSave() {
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                PromptNode.this.expand();
                                PromptNode.this.getCCAdministrator().getTree().repaint();
                            }
                        });
                    }
                }, new AddPromptModel(getCCAdministrator().getClientFrame(), PromptNode.this));

                promptDialog.setVisible(true);
                return promptDialog;
            }

        });
        // Always returns null; the prompt is created through the dialog's model, not by this
        // method.
        return null;
    }

    private static class PromptDescriptionTranslator implements AdminTreeTableNode.AdminTreeNodeTranslator {

        @Override
        public String translate(AdminTreeNode value) {
            // Assumes each row is an item node whose parent is a prompt node; a row whose prompt
            // has left storage shows nothing.
            ItemNode childNode = (ItemNode) value;
            PromptNode node = (PromptNode) childNode.getParentNode();
            PromptValue pv = node.getStorage().findById(childNode.getId());
            if (pv != null) {
                // An overridden prompt shows a fixed text in place of its own description.
                if (pv.isOverridden()) {
                    return Strings.TEXT_OVERRIDDEN_DESCRIPTION;
                } else {
                    return pv.getDescription();
                }
            }
            return null;
        }
    }

    private static class AdditionalLanguagesTranslator implements AdminTreeTableNode.AdminTreeNodeTranslator {

        @SuppressWarnings("unchecked")
        @Override
        public String translate(AdminTreeNode value) {
            ItemNode childNode = (ItemNode) value;
            PromptNode node = (PromptNode) childNode.getParentNode();
            PromptValue pv = node.getStorage().findById(childNode.getId());
            // As in the description column, a row whose prompt has left storage shows nothing.
            if (pv == null) {
                return null;
            }
            // The keys of the prompt's language map are joined with the separator constant; an
            // empty map gives an empty cell.
            Collection<String> langs = pv.getLanguagePrompts().keySet();
            if (langs.isEmpty()) {
                return "";
            }
            return StringUtils.join(langs, GenericConstants.CON_COMMA_SPACE);
        }
    }
}
