package com.syratec.ws.admin.service.v11;

/**
 * The user roles of the v11 API; the constants match those of the current UserRoleType.
 */
public enum UserRoleType {
    DomainAdmin,
    Agent,
    Supervisor,
    Reporting,
    CrmManager;

    /**
     * Maps by constant name. valueOf throws IllegalArgumentException if the service enum has no
     * constant of that name, so both enums must keep the same names.
     */
    public com.syratec.ws.admin.service.UserRoleType convert() {
        return com.syratec.ws.admin.service.UserRoleType.valueOf(name());
    }

    /**
     * A null type maps to null.
     */
    public static UserRoleType convert(com.syratec.ws.admin.service.UserRoleType type) {
        return type == null ? null : valueOf(type.name());
    }
}
