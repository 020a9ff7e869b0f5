package com.syratec.inf.interfaces;

import com.syratec.cc.interfaces.ReasonCodeLightValue;

/**
 * The built-in reason codes, which every domain has and nobody can change.
 */
public final class ReasonCodes {

    /** The built-in codes, all of them read-only. */
    public static final ReasonCodeLightValue[] READONLY_VALUES = {
        builtIn(-1L, "Not Ready", ReasonCodeType.NOT_READY),
        builtIn(-2L, "Logout", ReasonCodeType.LOGOUT)
    };

    /** The built-in codes that the administrator sees among the domain's codes. */
    public static final ReasonCodeLightValue[] ADMIN_VISIBLE_READONLY_VALUES = READONLY_VALUES.clone();

    private ReasonCodes() {
    }

    /**
     * Every built-in code is enabled and does not count as paid time.
     */
    private static ReasonCodeLightValue builtIn(Long id, String name, ReasonCodeType type) {
        ReasonCodeLightValue value = new ReasonCodeLightValue();
        value.setId(id);
        value.setName(name);
        value.setType(type);
        value.setEnabled(true);
        value.setPaidTime(false);
        return value;
    }

    /** Whether the code with this id may be changed, that is whether it is not built in. */
    public static boolean isEditable(Long id) {
        // A null id matches no built-in code, so it counts as editable.
        if (id == null) {
            return true;
        }
        // The built-in ids are -1 and -2; any other id is editable.
        for (ReasonCodeLightValue code : READONLY_VALUES) {
            if (id.equals(code.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null code is not editable, unlike a code whose id is null.
     */
    public static boolean isEditable(ReasonCodeLightValue code) {
        return code != null && isEditable(code.getId());
    }
}
