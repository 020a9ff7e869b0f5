package com.syratec.cc.interfaces.phoenix;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: phoenix domain info.
 */
public class PhoenixDomainInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean migrating;
    private boolean migrated;
    private boolean pwdPolicyManagementDisabledInClassicAdmin;

    public PhoenixDomainInfo() {
    }

    public boolean isMigrating() {
        return migrating;
    }

    public boolean isMigrated() {
        return migrated;
    }

    public boolean isPwdPolicyManagementDisabledInClassicAdmin() {
        return pwdPolicyManagementDisabledInClassicAdmin;
    }

    public static Object builder() {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
