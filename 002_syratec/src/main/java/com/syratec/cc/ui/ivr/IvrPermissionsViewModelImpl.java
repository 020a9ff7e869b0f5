/*
 * Answers the permission questions for one script and user by asking IvrScriptOwnershipService on
 * every call, with nothing cached. Contents need CAN_READ, editing needs CAN_WRITE and removal
 * needs CAN_REMOVE.
 */
package com.syratec.cc.ui.ivr;

public class IvrPermissionsViewModelImpl implements IvrPermissionsViewModel {
    private final Long scriptId;
    private final Long userId;
    private final IvrScriptOwnershipService ivrScriptOwnershipService;

    public IvrPermissionsViewModelImpl(Long scriptId, Long userId, IvrScriptOwnershipService ivrScriptOwnershipService) {
        super();
        this.scriptId = scriptId;
        this.userId = userId;
        this.ivrScriptOwnershipService = ivrScriptOwnershipService;
    }
    
    @Override
    public boolean canPropertiesBeViewed() {
        // Properties stay viewable whatever the user's permissions, unlike the contents.
        return true;
    }

    @Override
    public boolean canContentsBeViewed() {
        return ivrScriptOwnershipService.isUserHasPermissions(scriptId, userId, IvrScriptPermission.CAN_READ);
    }

    @Override
    public boolean canBeEdited() {
        return ivrScriptOwnershipService.isUserHasPermissions(scriptId, userId, IvrScriptPermission.CAN_WRITE);
    }

    @Override
    public boolean canBeRemoved() {
        return ivrScriptOwnershipService.isUserHasPermissions(scriptId, userId, IvrScriptPermission.CAN_REMOVE);
    }

}
