package com.syratec.ws.admin.service.v3;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Representation of agent permission.
 * 
 */
public class AgentPermission implements Validatable {
    private AgentPermissionType type;
    private boolean value;

    /**
     * Creates new instance.
     */
    public AgentPermission() {

    }

    /**
     * Creates new instance with specified type and value.
     * 
     * @param type
     * @param value
     */
    public AgentPermission(AgentPermissionType type, boolean value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Returns permission unique identifier.
     * 
     * @return permission unique identifier
     */
    public AgentPermissionType getType() {
        return type;
    }

    /**
     * Sets permission unique identifier.
     * 
     * @param type
     *            unique identifier
     */
    public void setType(AgentPermissionType type) {
        this.type = type;
    }

    /**
     * Returns <code>true</code> if permission is enabled.
     * 
     * @return <code>true</code> if permission is enabled
     */
    public boolean getValue() {
        return value;
    }

    /**
     * Sets whether this permission is enabled.
     * 
     * @param value
     *            <code>true</code> if permission is enabled
     */
    public void setValue(boolean value) {
        this.value = value;
    }

    /**
     * Builds the string from this object's fields.
     */
    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    /**
     * A permission needs a type; the value is a primitive boolean and cannot be null.
     */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNotNull(this.getType(), "AgentPermission.type");
    }
}
