/*
 * Sorts dispositions into one of two admin-tree groups, set by the nonSystem flag, and runs their
 * add, save and remove flows. Both groups read the same disposition storage. objectUpdated,
 * objectRemoved and createItemList filter that storage so each group deals only with its own kind.
 * The edit dialog built in createItemNodeDialog and DispositionItemNode.rename both save through
 * saveItemNodeValue. The system group refuses add and remove and has no popup menu, so only the
 * custom group can create or delete entries.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.cc.interfaces.IVRScriptNotFoundException;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PromptNotFoundException;
import com.syratec.cc.interfaces.SystemDispositionAttributes;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.ObjectNameValidator;
import com.syratec.cc.ui.admin.dispositions.DispositionUtils;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.ComponentNode;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ui.UIUtils;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Window;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.JList;
import javax.swing.JPopupMenu;

import org.apache.commons.lang.StringUtils;

class DispositionGroupNode extends ComponentNode<PDDispositionFullValue, PDDispositionFullValue> {

    private static final Logger LOG = new Logger(DispositionGroupNode.class);

    /**
     * True for the custom group and false for the system group, as DispositionNode creates them.
     * Each filter below compares it with DispositionUtils.isSystemDisposition.
     */
    private final boolean nonSystem;

    /**
     * Shared by every instance: a name column, and a description column filled by
     * DispositionDescriptionTranslator.
     */
    static private final NodeColumnDescription columns[] = {
            new NodeNameColumn(UIConstants.COLUMN_DESPOSITION_NAME),
            new NodeColumnDescription(UIConstants.COLUMN_DESCRIPTION, new DispositionDescriptionTranslator())
    };

    DispositionGroupNode(String name, CCAdministrator admin, boolean nonSystem) {
        super(name, admin, columns);
        // Three values go to the library validator, which the admin-side ObjectNameValidator then
        // wraps: the pattern, the CCAdministrator.isUnicodeAllowed() setting and a space-separated
        // character list. Both groups get the same validator, since nothing here reads nonSystem.
        ObjectNameValidator validator = new ObjectNameValidator(
                new com.syratec.validators.ObjectNameValidator(
                        "([\\w\\@\\$\\.\\[\\]\\,\\:\\-\\ ])+",
                        CCAdministrator.isUnicodeAllowed(),
                        "* ' ` ~ & % #  ! | \" ( ) ^ / \\ < > ; ?{ } + ="
                ));
        setObjectNameValidator(validator);
        this.nonSystem = nonSystem;
    }

    @Override
    protected ObjectStorage<PDDispositionFullValue> getStorage() {
        // One storage holds both system and custom dispositions, so the split into groups comes
        // from filtering and not from separate stores.
        return getObjectsCache().getDispositions();
    }

    @Override
    protected Window createItemNodeDialog(final PDDispositionFullValue initialValue) {
        // The processor ties the dialog back to this node. getValue returns the captured
        // initialValue, and save goes through saveItemNodeValue, so dialog saves and tree renames
        // share one path. The dialog is non-modal and always allows renaming.
        return new DispositionDialog(new DispositionDialog.EditDispositionProcessor() {

            @Override
            public CCAdministrator getCCAdministrator() {
                return DispositionGroupNode.this.getCCAdministrator();
            }

            @Override
            public AdminObjectsCache getObjectsCache() {
                return DispositionGroupNode.this.getObjectsCache();
            }

            @Override
            public PDDispositionFullValue getValue() {
                return initialValue;
            }

            @Override
            public boolean save(PDDispositionFullValue value) {
                return saveItemNodeValue(value);
            }

            @Override
            public boolean validateName(String name, PDDispositionFullValue value) {
                // The typed name is trimmed first, so " Callback " is checked as "Callback". A new
                // disposition (null id) is checked with an empty exclusion list. An existing one
                // passes its own current name as the only exclusion.
                Collection<String> exclude = value.getId() == null ? Collections.<String>emptyList() : Collections.singleton(value.getName());
                return DispositionGroupNode.this.validateName(StringUtils.trim(name), getUI(), exclude);
            }

            @Override
            public boolean allowRenaming() {
                return true;
            }

            @Override
            public boolean isModal() {
                return false;
            }

            @Override
            public String getTitle(PDDispositionFullValue value) {
                return MessageFormat.format(com.syratec.constants.client.UIConstants.TITLE_PROPERTIES, value.getName());
            }
        });
    }

    @Override
    protected boolean saveItemNodeValue(PDDispositionFullValue disposition) {
        LOG.entering("saveItemNodeValue", new Object[]{disposition});
        try {
            // A null id marks a disposition not yet on the server. It is first created by name
            // alone. The returned id and system result are then copied in and stamped on every CCF
            // entry, so the full save below refers to the new record. With a non-null id only
            // saveDisposition runs.
            if (disposition.getId() == null) {
                PDDispositionFullValue added = getCCAdministrator().addDisposition(disposition.getName());
                disposition.setId(added.getId());
                disposition.setSystemResult(added.getSystemResult());
                for (DispositionCCFFullValue value : disposition.getCCFFulls()) {
                    value.setDispositionId(disposition.getId());
                }
            }
            // This line runs for both new and existing dispositions. True is returned only after
            // it completes, so any failure lands in a catch and the method ends with false.
            getCCAdministrator().saveDisposition(disposition);
            return true;
        } catch (IVRScriptNotFoundException e) {
            Getter<Throwable, String> ivrNotFoundGetter = new Getter<Throwable, String>() {
                @Override
                public String get(Throwable t) throws RuntimeException {
                    String msg = MessageFormat.format(MessageConstants.MSG_IVR_NOT_FOUND, ((IVRScriptNotFoundException) t).getName());
                    return msg;
                }
            };
            String msg = MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_SAVEDISPOSITION, disposition.getName());
            LOG.error(msg, e);
            UIUtils.displayError(getCCAdministrator().getClientFrame(), msg, e, ivrNotFoundGetter, false, false);
        } catch (PromptNotFoundException e) {
            Getter<Throwable, String> promtNotFoundGetter = new Getter<Throwable, String>() {
                @Override
                public String get(Throwable t) throws RuntimeException {
                    String msg = MessageFormat.format(MessageConstants.MSG_PROMPT_NOT_FOUND, ((PromptNotFoundException) t).getName());
                    return msg;
                }
            };
            String msg = MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_SAVEDISPOSITION, disposition.getName());
            LOG.error(msg, e);
            UIUtils.displayError(getCCAdministrator().getClientFrame(), msg, e, promtNotFoundGetter, false, false);
        } catch (ScriptException e) {
            Getter<Throwable, String> wrongIvrScriptGetter = new Getter<Throwable, String>() {
                @Override
                public String get(Throwable t) throws RuntimeException {
                    String msg = MessageFormat.format(MessageConstants.MSG_WRONG_IVR, ((ScriptException) t).getScriptName());
                    return msg;
                }
            };
            String msg = MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_SAVEDISPOSITION, disposition.getName());
            LOG.error(msg, e);
            UIUtils.displayError(getCCAdministrator().getClientFrame(), msg, e, wrongIvrScriptGetter, false, false);
        } catch (Exception e) {
            String msg = MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_SAVEDISPOSITION, disposition.getName());
            LOG.error(msg, e);
            UIUtils.displayError(getCCAdministrator().getClientFrame(), msg, e, false);
        }
        return false;
    }

    @Override
    protected int getManagableUserFlag() {
        return 79;
    }

    /**
     * Drops entries that belong to the other group before the base class updates child nodes. The
     * custom group keeps non-system dispositions. The system group keeps a system disposition only
     * when SystemDispositionAttributes.isDispositionEditable accepts its id.
     */
    public void objectUpdated(Collection<PDDispositionFullValue> objects) {
        LOG.entering("objectUpdated", new Object[]{getStorage().getObjectType(), objects});
        Collection<PDDispositionFullValue> filtered = new ArrayList<PDDispositionFullValue>();
        for (PDDispositionFullValue pddv : objects) {
            if ((DispositionUtils.isSystemDisposition(pddv) == !nonSystem) && (nonSystem || SystemDispositionAttributes.isDispositionEditable(pddv.getId()))) {
                filtered.add(pddv);
            }
        }
        super.objectUpdated(filtered);
    }

    /**
     * Filters by group only. There is no editability check here, unlike objectUpdated, so removing
     * any system disposition reaches the system group's base handler.
     */
    public void objectRemoved(Collection<PDDispositionFullValue> objects) {
        LOG.entering("objectRemoved", new Object[]{getStorage().getObjectType(), objects});
        Collection<PDDispositionFullValue> filtered = new ArrayList<PDDispositionFullValue>();
        for (PDDispositionFullValue pddv : objects) {
            if ((DispositionUtils.isSystemDisposition(pddv) == !nonSystem)) {
                filtered.add(pddv);
            }
        }
        super.objectRemoved(filtered);
    }

    @Override
    protected DispositionItemNode createItemNode(PDDispositionFullValue object) {
        return new DispositionItemNode(object, getCCAdministrator());
    }

    @Override
    protected String getAddActionName() {
        return UIConstants.MENUITEM_ADD_DISPOSITION;
    }

    @Override
    protected String getRemoveActionName() {
        return UIConstants.MENUITEM_REMOVE_DISPOSITION;
    }

    /**
     * Only the custom group offers a context menu; the system group returns null.
     */
    @Override
    public JPopupMenu createPopupMenu() {
        return nonSystem ? super.createPopupMenu() : null;
    }

    @Override
    protected Collection<String> getChildNames() {
        // Returns the union of the current children's names and every system disposition name. The
        // HashSet keeps a name found in both sets only once.
        HashSet<String> childNames = new HashSet<String>(super.getChildNames());
        childNames.addAll(CollectionDecorator.create(DispositionUtils.getSystemDispositions(), NameGetter.create()));
        return childNames;
    }

    @Override
    public String addObject() {
        // The system group cannot add. For the custom group, the base class supplies a name. A
        // non-null name is created on the server and the node is expanded; a failure shows
        // MSG_ADDDISPOSITION. Every path returns null.
        if (!nonSystem) {
            return null;
        }
        String name = super.addObject();
        if (name != null) {
            try {
                getCCAdministrator().addDisposition(name);
            } catch (Exception e) {
                UIUtils.displayError(getCCAdministrator().getClientFrame(), com.syratec.constants.client.admin.nt.MessageConstants.MSG_ADDDISPOSITION, e, false);
                return null;
            }
            expand();
        }
        return null;
    }

    @Override
    public void removeObjects() {
        // Removal is blocked for the system group; the custom group uses the base behaviour.
        if (!nonSystem) {
            return;
        }
        super.removeObjects();
    }

    /**
     * Collects the dispositions of the opposite group. isSystemDisposition == nonSystem holds for
     * system dispositions when this is the custom group, and for custom ones when this is the
     * system group.
     */
    private Collection<PDDispositionFullValue> getNonSlefDispos() {
        ArrayList<PDDispositionFullValue> dispos = new ArrayList<PDDispositionFullValue>();
        for (PDDispositionFullValue pddv : getStorage().getValues()) {
            if ((DispositionUtils.isSystemDisposition(pddv) == nonSystem)) {
                dispos.add(pddv);
            }
        }
        return dispos;
    }

    /**
     * Merges the caller's exclusions with the other group's dispositions before delegating. For
     * the custom group, for example, every system disposition is passed along with exceptThese.
     */
    public JList createItemList(Collection<? extends NamedIdObject<Long>> exceptThese) {
        ArrayList<NamedIdObject<Long>> et = new ArrayList<NamedIdObject<Long>>();
        et.addAll(exceptThese);
        et.addAll(getNonSlefDispos());
        return super.createItemList(et);
    }

    /**
     * Finds the disposition behind a child row by id in the parent group's storage. The parent
     * must be a DispositionGroupNode or the cast fails. An id that isn't found gives an empty
     * description.
     */
    private static class DispositionDescriptionTranslator implements AdminTreeNodeTranslator {

        public String translate(AdminTreeNode value) {
            ItemNode childNode = (ItemNode) value;
            DispositionGroupNode node = (DispositionGroupNode) childNode.getParentNode();
            PDDispositionFullValue dv = node.getStorage().findById(childNode.getId());
            return dv != null ? AdminTranslator.translateDispositionDescription(dv) : "";
        }
    }

    public String getDescription() {
        return nonSystem ? Strings.TEXT_CUSTOM_DISPOSITIONS_NODE_DESCRIPTION : Strings.TEXT_SYSTEM_DISPOSITIONS_NODE_DESCRIPTION;
    }
}
