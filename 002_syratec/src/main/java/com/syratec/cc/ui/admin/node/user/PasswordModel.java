/*
 * Holds an edited password together with the value it started from, so callers can tell whether it
 * changed. Only setPassword notifies listeners, and isChanged uses Objects.equals, so two nulls
 * count as unchanged.
 */
package com.syratec.cc.ui.admin.node.user;

import com.syratec.inf.SecureValue;
import com.syratec.ui.mvc.AbstractModel;

import java.util.Objects;

public class PasswordModel extends AbstractModel {

    private SecureValue oldPassword;
    private SecureValue password;

    public void initialize( SecureValue password ) {
        this.password = this.oldPassword = password;
    }

    public SecureValue getPassword() {
        return password;
    }

    public void setPassword( SecureValue password ) {
        this.password = password;
        notifyListeners();
    }
    
    public boolean isChanged() {
        return !Objects.equals( oldPassword, password);
    }
}
