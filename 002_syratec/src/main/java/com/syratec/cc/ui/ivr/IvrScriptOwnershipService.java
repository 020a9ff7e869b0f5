package com.syratec.cc.ui.ivr;

import java.util.Collection;

/**
 * Service for getting data about IVR ownership.
 */
public interface IvrScriptOwnershipService {

    /**
     * Method returns existing ownership info for given ivr and user.
     * @param scriptId id of script
     * @param userId logged in user id
     * @return <li>null - if ownership is undefined, <li>or object with user permissions.
     * @see IvrScriptPermission
     */
    IvrScriptOwnershipValue getUserScriptOwnership(Long userId, Long scriptId);

    /**
     * Return ownership info for given ivr id.
     * @param scriptId id of script
     * @return <li>null - if ownership is undefined, <li>or object with script permission info
     */
    IvrScriptOwnershipValue getScriptOwnership(Long scriptId);

    /**
     * Check permissions for a given user.
     * @param scriptId script id
     * @param userId user id
     * @param permissions list of permissions to check
     * @return true if user has all needed not-exclusive permissions
     */
    boolean isUserHasPermissions(Long scriptId, Long userId, IvrScriptPermission... permissions);

    /**
     * Return list of scripts owned by given user.
     * @param userId user id
     * @return list of scripts owned by given user.
     */
    Collection<IvrScriptValueHolder> getScriptsOwnedByUser(Long userId);

    /**
     * Check is ownership orphan.
     * @param ownershipInfo ownership info
     * @return true if ownership is orphan
     */
    boolean isOrphanOwnership(IvrScriptOwnershipValue ownershipInfo);
}
