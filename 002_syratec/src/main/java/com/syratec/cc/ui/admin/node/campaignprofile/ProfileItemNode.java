/*
 * Represents one dial (campaign) profile in the admin tree. Reloading fetches the full profile
 * value from the administrator and caches it in editProfileValue, and the edit dialog is then
 * built from that cached copy by the parent ProfileNode. Renaming and saving also go through the
 * parent node, while removal and duplicate preparation are handled here. Errors are mostly
 * reported to the user in dialogs instead of being propagated.
 */
package com.syratec.cc.ui.admin.node.campaignprofile;

import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.FieldViewFullValue;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.nt.MessageConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.DiffCollection;
import com.syratec.util.Logger;

import java.awt.Window;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ejb.ObjectNotFoundException;
import javax.swing.Icon;

public class ProfileItemNode extends ItemNode<DialProfileValue, DialProfileFullValue> {
    private static final Logger LOG = new Logger(ProfileItemNode.class);

    /**
     * last loaded campaign profile value
     */
    private DialProfileFullValue editProfileValue;

    /**
     * Creates an item node for the given campaign profile value
     *
     * @param profile profile value
     */
    public ProfileItemNode(DialProfileValue profile, CCAdministrator admin) {
        super(profile, ObjectType.PROFILE, admin);
        LOG.entering("<init>", profile);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Icon getIcon(boolean selected) {
        // The locked state picks a different icon, so a locked profile can be told apart in the
        // tree.
        return CCImageCache.getSingleton().getIcon(isLocked() ? "resources/images/dialprofile-locked.png" : "resources/images/dialprofile.png");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Window doCreateDialog() {
        LOG.entering("doCreateDialog");

        ProfileNode parentNode = (ProfileNode) getParentNode();
        // Passes the cached full value, so the dialog reflects the last doNodeObjectReloading
        // result; before the first successful reload this is null.
        return parentNode.createItemNodeDialog(getEditNodeObject());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected DialProfileFullValue getEditNodeObject() {
        return editProfileValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected DialProfileFullValue doNodeObjectReloading() throws Exception {
        LOG.entering("doNodeObjectReloading");

        try {
            editProfileValue = getCCAdministrator().getDialProfileFullValue(getId());
            return editProfileValue;
        } catch (Exception e) {
            // The error is shown to the user and then rethrown, so the caller also learns that
            // reloading failed.
            Utils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(MessageConstants.MSG_GETPROFILEATTRIBUTES, this.getName()), e, false);
            throw e;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void rename(String newName) {
        try {
            ProfileNode parentNode = (ProfileNode) getParentNode();
            // Renaming starts from a freshly fetched value, not the cached edit copy. Only the
            // name changes, and the parent's save path reports its own errors.
            DialProfileFullValue val = getCCAdministrator().getDialProfileFullValue(getId());
            val.setName(newName);
            parentNode.saveItemNodeValue(val);
        } catch (RemoteException e) {
            LOG.error("", e);
        } catch (ObjectNotFoundException e) {
            LOG.error("", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean remove() {
        LOG.entering("remove");

        try {
            getCCAdministrator().removeProfile(getNodeObject());
            return true;
        }  catch (RemovingObjectIsInUseException e) {
            // An in-use profile gets the translated server reason; any other failure is shown with
            // the exception details. Both fall through to false, so the node stays.
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVEPROFILE,
                            getName()), AdminTranslator.translateException(e));
        }
        catch (Exception e) {
            Utils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVEPROFILE, getNodeObject().getName()),
                    e, false);
        }

        return false;
    }

    /**
     * Returns the cached disposition IDs in ascending order, minus those in notAvailable; null
     * means nothing is excluded. contains and remove compare with equals, so only Long entries
     * match. For example, IDs {9, 2, 5} with notAvailable [2L] give [5, 9], while an Integer 2
     * removes nothing.
     */
    protected Object[] getAvailableDispositions(List<?> notAvailable) {
        List<Long> dispos = new ArrayList<Long>(getCCAdministrator().getObjectsCache().getDispositions().getIDs());
        Collections.sort(dispos);
        if (notAvailable != null) {
            for (int i = 0; i < notAvailable.size(); i++) {
                Object check =  notAvailable.get(i);
                if (dispos.contains(check)) {
                    dispos.remove(check);
                }
            }
        }
        return dispos.toArray();
    }


    @Override
    protected void updateSpecificData(DialProfileFullValue dupe) {
        LOG.entering("updateSpecificData", dupe);
        // A null ID makes ProfileNode.saveItemNodeValue treat the copy as new and create it on the
        // server before saving.
        dupe.setId(null);

        // The description is built before the name is replaced, so it refers to the original
        // profile's name.
        dupe.setDescription(MessageFormat.format(Strings.TEXT_COPY_OF_CAMPAIGN_PROFILE,
                dupe.getName()));

        dupe.setName(MessageFormat.format(Strings.CAPTION_OBJECT_COPY, dupe.getName()));

        DiffCollection<FieldViewFullValue> fieldViews = dupe.getFieldViews();

        // Each field view of the copy is marked as added, so saving the copy sends them as new
        // entries for the new profile.
        fieldViews.getAdded().addAll(fieldViews.getValues());
        fieldViews.getOnceAdded().addAll(fieldViews.getValues());
    }
}
