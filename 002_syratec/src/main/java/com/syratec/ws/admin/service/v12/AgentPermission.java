/*
 * Pairs an agent permission type with a boolean flag for this API version and maps it to and from
 * the agent permission object in com.syratec.ws.permissions. Type translation goes through
 * AgentPermissionType, and the single-item convert overloads return null when no type is
 * available. The collection methods feed those overloads to CommonUtils.convertCollectionNoNulls,
 * and AgentRole calls them in both directions.
 */
package com.syratec.ws.admin.service.v12;

import com.syratec.util.FieldAppender;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

public class AgentPermission implements Validatable {

    private AgentPermissionType type;
    private boolean value;

    public AgentPermission() {
    }

    public AgentPermission(AgentPermissionType type, boolean value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Get the value of type
     *
     * @return the value of type
     */
    public AgentPermissionType getType() {
        return type;
    }

    /**
     * Set the value of type
     *
     * @param type new value of type
     */
    public void setType(AgentPermissionType type) {
        this.type = type;
    }

    /**
     * Get the value of value
     *
     * @return the value of value
     */
    public boolean getValue() {
        return value;
    }

    /**
     * Set the value of value
     *
     * @param value new value of value
     */
    public void setValue(boolean value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // type is the only required field; the primitive value always holds true or false, false
        // by default.
        CommonValidators.checkNotNull(getType(), "AgentPermission.type");
    }

    public static AgentPermission convert(com.syratec.ws.permissions.AgentPermission permission) {
        AgentPermissionType type = AgentPermissionType.convert(permission.getType());
        // If AgentPermissionType.convert returns null for the incoming type, the whole entry
        // converts to null rather than to an AgentPermission without a type.
        return type == null ? null : new AgentPermission(type, permission.getValue());
    }

    public static com.syratec.ws.permissions.AgentPermission convert(AgentPermission permission) {
        // Avoids calling convert on a null type, which occurs after the no-argument constructor or
        // after setType(null).
        if (permission.getType() == null) {
            return null;
        }
        return new com.syratec.ws.permissions.AgentPermission(permission.getType().convert(), permission.getValue());
    }

    public static Collection<AgentPermission> convertCollectionFromLatest(Collection<com.syratec.ws.permissions.AgentPermission> permissions) {
        return CommonUtils.convertCollectionNoNulls(
                permissions,
                AgentPermission::convert
        );
    }

    /**
     * Here the method reference picks the overload that takes this version's AgentPermission,
     * giving the reverse direction of convertCollectionFromLatest.
     */
    public static Collection<com.syratec.ws.permissions.AgentPermission> convertCollectionToLatest(Collection<AgentPermission> permissions) {
        return CommonUtils.convertCollectionNoNulls(
                permissions,
                AgentPermission::convert
        );
    }
}
