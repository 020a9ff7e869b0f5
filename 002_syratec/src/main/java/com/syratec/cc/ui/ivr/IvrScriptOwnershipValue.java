package com.syratec.cc.ui.ivr;

import com.syratec.inf.interfaces.NamedIdObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Holds info about the current state of script ownership.<br/>
 * {@link IvrScriptOwnershipValue#scriptId} - id of script.<br/>
 * {@link IvrScriptOwnershipValue#objectName} - name of object.<br/>
 * {@link IvrScriptOwnershipValue#userId} - id of owner user.<br/>
 * {@link IvrScriptOwnershipValue#owningState} - can be NOBODY or OWNER (if user exists) The status of the object -
 * free, or owned by user (user must always be set if state is OWNER, and be null if state is NOBODY).<br/>
 * {@link IvrScriptOwnershipValue#permissions} - set of script permissions
 * @see IvrScriptPermission
 */
public final class IvrScriptOwnershipValue implements NamedIdObject<Long> {

    private Long scriptId;
    private String objectName;
    private Long userId;
    private String userName;
    /**
     * Defaults to NOBODY so that an object made with the no-arg constructor is in a defined state.
     */
    private OwningState owningState = OwningState.NOBODY;
    private Set<IvrScriptPermission> permissions = EnumSet.noneOf(IvrScriptPermission.class);

    public IvrScriptOwnershipValue() {
    }

    public IvrScriptOwnershipValue(Long scriptId, Long userId, String userName, OwningState owningState,
                                   Collection<IvrScriptPermission> permissions) {
        // Goes through setId so objectName is set from the id as well.
        setId(scriptId);
        this.userId = userId;
        this.userName = userName;
        this.owningState = owningState;
        // EnumSet.copyOf of a plain empty collection throws, so callers must pass at least one
        // permission or an EnumSet.
        this.permissions = EnumSet.copyOf(permissions);
    }

    public IvrScriptOwnershipValue(IvrScriptOwnershipValue otherValue) {
        // setId would reset objectName, so objectName is copied explicitly afterwards.
        setId(otherValue.scriptId);
        this.userId = otherValue.userId;
        this.userName = otherValue.userName;
        this.objectName = otherValue.objectName;
        this.owningState = otherValue.owningState;
        // The set is shared with the source rather than copied; every later setPermissions
        // replaces the reference, so the copy stays independent only while no one mutates the set
        // in place.
        this.permissions = otherValue.permissions;
    }


    /**
     * @param id The scriptId to set
     */
    public void setId(Long id) {
        scriptId = id;
        // Script names are not known here; the id's text stands in as the name, e.g. id 42 gives
        // "42", and a null id gives "null".
        objectName = String.valueOf(id); // Unknown name
    }

    /**
     * @return The scriptId
     */
    @Override
    public Long getId() {
        return scriptId;
    }

    @Override
    public String getName() {
        return objectName;
    }

    /**
     * @param owningState The owningState to set
     */
    public void setOwningState( OwningState owningState) {
        this.owningState = owningState;
    }

    /**
     * @return The owningState
     */
    public OwningState getOwningState() {
        return owningState;
    }

    /**
     * Set user permissions for an object.
     * @param permissions permissions to set
     */
    public void setPermissions(Collection<IvrScriptPermission> permissions) {
        this.permissions = EnumSet.noneOf(IvrScriptPermission.class);
        this.permissions.addAll(permissions);
    }

    /**
     * Return a copy of user object permissions.
     * @return permissions
     */
    public Set<IvrScriptPermission> getPermissions() {
        // A copy is returned, so changes must go back through setPermissions.
        return EnumSet.copyOf(permissions);
    }

    /**
     * Set id of object owner
     * @param userId user id
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Return id of object owner
     * @return user id
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * Set name of object owner
     * @param userName user name
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Return name of object owner
     * @return user name
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Check whether object has the required permissions, directly or implied
     * @param permissions required permissions
     * @return boolean flag that determine possibility of using object
     * @see IvrScriptPermission
     */
    public boolean hasPermissions(IvrScriptPermission... permissions) {
        List<IvrScriptPermission> requiredPermissions = Arrays.asList(permissions);
        // Passes only if every required permission is held directly, or if each one is implied by
        // some held permission. With no arguments it always passes.
        return this.permissions.containsAll(requiredPermissions) || allPermissionsImplied(requiredPermissions);
    }

    private boolean allPermissionsImplied(Iterable<IvrScriptPermission> requiredPermissions) {
        for (IvrScriptPermission requiredPermission : requiredPermissions) {
            if (!isImplied(requiredPermission)) {
                return false;
            }
        }
        return true;
    }

    private boolean isImplied(IvrScriptPermission requiredPermission) {
        for (IvrScriptPermission existingPermission : permissions) {
            if (existingPermission.implies(requiredPermission)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "IvrScriptOwnershipValue(" +
                "scriptId=" + scriptId +
                ", objectName=" + objectName +
                ", userId=" + getUserId() +
                ", userName=" + getUserName() +
                ", owningState=" + getOwningState() +
                ", permissions=" + getPermissions() +
                ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IvrScriptOwnershipValue)) {
            return false;
        }
        IvrScriptOwnershipValue other = (IvrScriptOwnershipValue) o;
        Object thisScriptId = this.scriptId;
        Object otherScriptId = other.scriptId;
        if (thisScriptId == null ? otherScriptId != null : !thisScriptId.equals(otherScriptId)) {
            return false;
        }
        Object thisObjectName = this.objectName;
        Object otherObjectName = other.objectName;
        if (thisObjectName == null ? otherObjectName != null : !thisObjectName.equals(otherObjectName)) {
            return false;
        }
        Object thisUserId = this.getUserId();
        Object otherUserId = other.getUserId();
        if (thisUserId == null ? otherUserId != null : !thisUserId.equals(otherUserId)) {
            return false;
        }
        Object thisUserName = this.getUserName();
        Object otherUserName = other.getUserName();
        if (thisUserName == null ? otherUserName != null : !thisUserName.equals(otherUserName)) {
            return false;
        }
        Object thisOwningState = this.getOwningState();
        Object otherOwningState = other.getOwningState();
        if (thisOwningState == null ? otherOwningState != null : !thisOwningState.equals(otherOwningState)) {
            return false;
        }
        // Compared through copies, so this works by set content; a null permission set makes
        // getPermissions throw.
        Object thisPermissions = this.getPermissions();
        Object otherPermissions = other.getPermissions();
        //noinspection RedundantIfStatement
        if (thisPermissions == null ? otherPermissions != null : !thisPermissions.equals(otherPermissions)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Must use the same fields as equals so that equal values hash alike.
        final int PRIME = 59;
        int result = 1;
        Object scriptIdValue = this.scriptId;
        result = result * PRIME + (scriptIdValue == null ? 43 : scriptIdValue.hashCode());
        Object objectNameValue = this.objectName;
        result = result * PRIME + (objectNameValue == null ? 43 : objectNameValue.hashCode());
        Object userIdValue = this.getUserId();
        result = result * PRIME + (userIdValue == null ? 43 : userIdValue.hashCode());
        Object userNameValue = this.getUserName();
        result = result * PRIME + (userNameValue == null ? 43 : userNameValue.hashCode());
        Object owningStateValue = this.getOwningState();
        result = result * PRIME + (owningStateValue == null ? 43 : owningStateValue.hashCode());
        Object permissionsValue = this.getPermissions();
        result = result * PRIME + (permissionsValue == null ? 43 : permissionsValue.hashCode());
        return result;
    }

    public enum OwningState {
        NOBODY, OWNER
    }
}
