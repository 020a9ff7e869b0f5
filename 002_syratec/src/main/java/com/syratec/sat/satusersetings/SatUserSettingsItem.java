/*
 * Holds the values of a password-change form: the current password and two entries of the new one,
 * each checked by Hibernate Validator annotations and read or set through plain accessors.
 */
package com.syratec.sat.satusersetings;

import org.hibernate.validator.Length;
import org.hibernate.validator.Pattern;

public class SatUserSettingsItem {

    /**
     * Upper bound for both new-password fields; the current password gets no length limit.
     */
    private static final int MAX_PWD_LENGTH = 48;

    /**
     * The pattern needs at least one non-whitespace character, so "   " fails while " a " passes.
     */
    @Pattern(regex = "^.*\\S+.*$",
            message = "{0} {validator.notEmpty}")
    private String curentPassword;
    @Pattern(regex = "^.*\\S+.*$",
            message = "{0} {validator.notEmpty}")
    @Length(min = 1, max = MAX_PWD_LENGTH,
            message = "{0} {validator.length}")
    private String newPassword1;
    @Pattern(regex = "^.*\\S+.*$",
            message = "{0} {validator.notEmpty}")
    @Length(min = 1, max = MAX_PWD_LENGTH,
            message = "{0} {validator.length}")
    private String newPassword2;

    public String getCurentPassword() {
        return curentPassword;
    }

    public String getNewPassword1() {
        return newPassword1;
    }

    public String getNewPassword2() {
        return newPassword2;
    }

    public void setCurentPassword(String curentPassword) {
        this.curentPassword = curentPassword;
    }

    public void setNewPassword1(String newPassword1) {
        this.newPassword1 = newPassword1;
    }

    public void setNewPassword2(String newPassword2) {
        this.newPassword2 = newPassword2;
    }
}
