/*
 * Represents one disposition as a leaf of the admin tree and runs its per-item actions through
 * CCAdministrator. Editing and renaming both go to the parent DispositionGroupNode, which builds
 * the dialog and does the save, so the parent must be of that type. System dispositions can be
 * neither renamed nor removed. updateSpecificData prepares a duplicate as a new disposition by
 * clearing ids and marking its child collections as added.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDEmailValue;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.EjbValueUtils;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.nt.MessageConstants;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.ui.UIUtils;
import com.syratec.util.DiffCollection;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;

import java.awt.Window;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.Icon;

import org.apache.commons.collections15.Closure;
import org.apache.commons.collections15.CollectionUtils;

public class DispositionItemNode extends ItemNode<PDDispositionFullValue, PDDispositionFullValue> {

    private static final Logger LOG = new Logger(DispositionItemNode.class);

    public DispositionItemNode(PDDispositionFullValue lwtAction, CCAdministrator admin) {
        super(lwtAction, ObjectType.DISPOSITION, admin);
    }

    @Override
    public Icon getIcon(boolean extended) {
        // The icon depends on the disposition and the node's lock state, always at the small size.
        return CCImageCache.getSingleton().getIcon(EjbValueUtils.getIconResource(getNodeObject(), CCImageCache.Size.SMALL, isLocked()));
    }

    @Override
    protected PDDispositionFullValue getEditNodeObject() {
        // Returns the node object itself; no separate edit object is made here.
        return getNodeObject();
    }

    @Override
    protected Window doCreateDialog() {
        LOG.entering("doCreateDialog", new Object[0]);
        // The cast assumes the parent is a DispositionGroupNode, which owns dialog creation.
        return ((DispositionGroupNode)getParentNode()).createItemNodeDialog(getNodeObject());
    }

    @Override
    protected PDDispositionFullValue doNodeObjectReloading() throws Exception {
        LOG.entering("doNodeObjectReloading", new Object[0]);
        try {
            return getCCAdministrator().getDispositionAttributes(getNodeObject());
        } catch (Exception e) {
            // Shows the error to the user and still rethrows, so the caller's reload logic also
            // sees the failure.
            UIUtils.displayError(getCCAdministrator().getClientFrame(), MessageFormat.format(MessageConstants.MSG_GETDISPOSITIONATTR, getName()), e, false);
            throw e;
        }
    }

    @Override
    public boolean remove() {
        LOG.entering("remove", new Object[0]);
        try {
            // Returns true only once the server accepts the removal. An in-use rejection is shown
            // with AdminTranslator's text for it, and any other failure is shown generically; both
            // cases return false.
            getCCAdministrator().removeDisposition(getNodeObject());
            return true;
        } catch (RemovingObjectIsInUseException e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(), MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVEDISPOSITION, getName()), AdminTranslator.translateException(e));
        } catch (Exception e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(), MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVEDISPOSITION, getName()), e, false);
        }
        return false;
    }

    @Override
    protected void rename(String newName) {
        LOG.entering("rename", new Object[]{newName});
        // The new name is set on the result of SerializableObject.copy, not on the node object.
        // The save goes through the parent's saveItemNodeValue, which reports its own errors; its
        // return value is not used here.
        PDDispositionFullValue value = SerializableObject.copy(getNodeObject());
        value.setName(newName);
        ((DispositionGroupNode)getParentNode()).saveItemNodeValue(value);
    }

    @Override
    protected boolean canBeRenamed() {
        // System dispositions are never renamable or removable, whatever the base class allows.
        return !isSystemNodeObject() && super.canBeRenamed();
    }

    @Override
    public boolean canBeRemoved() {
        return !isSystemNodeObject() && super.canBeRemoved();
    }

    @Override
    protected void updateSpecificData(PDDispositionFullValue dupe) {
        LOG.entering("updateSpecificData", new Object[]{dupe});
        // A null id makes saveItemNodeValue treat the duplicate as new and create it on the server
        // first.
        dupe.setId(null);
        // The description is formatted before the name changes, so both use the original name.
        // Duplicating "Callback", for example, gives TEXT_COPY_OF_DISPOSITION and
        // CAPTION_OBJECT_COPY each formatted with "Callback".
        dupe.setDescription(MessageFormat.format(Strings.TEXT_COPY_OF_DISPOSITION, dupe.getName()));
        dupe.setName(MessageFormat.format(Strings.CAPTION_OBJECT_COPY, dupe.getName()));
        FTCredentials ftCredentials = dupe.getFtCredentials();
        // The credentials and each of their user keys lose their database ids, like the
        // disposition itself.
        if (ftCredentials != null) {
            ftCredentials.setId(null);

            CollectionUtils.forAllDo(ftCredentials.getUserKeys(), new Closure<FTCredentials.Key>() {
                public void execute(FTCredentials.Key key) {
                    key.setDbId(null);
                }
            });
        }

        // The same list is recorded as both the added and the once-added user keys.
        List<UserKeyValue> users = Arrays.asList(dupe.getUserKeys());
        dupe.setAddedUserKeys(users);
        dupe.setOnceAddedUserKeys(users);

        DiffCollection<DispositionCCFFullValue> ccfFulls = dupe.getCCFFulls();
        Collection<DispositionCCFFullValue> newValues = new ArrayList<DispositionCCFFullValue>(ccfFulls.size());
        // Keeps only CCF entries whose destination CAV is found in the cache and is not applied to
        // all dispositions. Each kept entry gets id -1 and a null disposition id, and is added
        // back to ccfFulls. Entries with a missing or all-dispositions CAV are left out of
        // newValues.
        for (DispositionCCFFullValue value : ccfFulls.getValues()) {
            CAVFullValue cv = getCCAdministrator().getObjectsCache().getCavs().findById(value.getDestinationCavId());
            if (cv != null && !cv.getApplyToAllDispositions()) {
                value.setId(-1L);
                value.setDispositionId(null);
                newValues.add(value);
            }
        }
        ccfFulls.addAll(newValues);

        // Each email loses its id, and the list is recorded as both added and once-added, as with
        // the user keys.
        List<PDEmailValue> emails = Arrays.asList(dupe.getPDEmails());
        for (PDEmailValue pdEmailValue : emails) {
            pdEmailValue.setId(null);
        }
        dupe.setAddedPDEmails(emails);
        dupe.setOnceAddedPDEmails(emails);
        dupe.setFlags(FlagsUtil.unset(dupe.getFlags(), 37));
    }

}
