package com.syratec.cc.ui.common.pwdpolicy;

/**
 * Why a password is being changed: an administrator sets it, the user changes it, or it has
 * expired.
 */
public enum PwdChangeCause {
    /**
     * ADMIN makes the dialog say "set password"; the other causes say "change password".
     */
    ADMIN,
    USER,
    EXPIRED
}
