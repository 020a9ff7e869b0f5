/*
 * A session-scoped component that builds a UserInfo from the Seam identity and the transaction
 * manager, then answers every user and permission question from it. Every getter goes through
 * userInfo(). That method rebuilds the UserInfo whenever the transient field is null, for example
 * after the session has been serialised.
 */
package com.syratec.sat.seam;

import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.SATSpecialPermission;
import com.syratec.sat.TransactionManager;

import java.io.Serializable;
import java.util.Set;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.security.Identity;

/**
 * The system user of the session, read once when the session starts, with the permissions of
 * the user's roles.
 */
@Name("loggedInUser")
@Scope(ScopeType.SESSION)
@AutoCreate
public class LoggedInUser implements Serializable {

    private static final long serialVersionUID = 1L;

    @In("org.jboss.seam.security.identity")
    private Identity identity;

    @In
    private TransactionManager transactionManager;

    /**
     * Transient, so it is left out when the session is serialised; userInfo() recreates it on the
     * next use.
     */
    private transient UserInfo info;

    @Create
    public void create() {
        info = new UserInfo(identity, transactionManager, new EJBFindersProvider());
    }

    private UserInfo userInfo() {
        // The @Create callback sets the field when the component starts. This check covers the
        // case where the field was lost later, as in a restored session.
        if (info == null) {
            create();
        }
        return info;
    }

    public UserMainLocal getUser() {
        return userInfo().getUser();
    }

    public Long getUserId() {
        return userInfo().getUserId();
    }

    public String getUserName() {
        return userInfo().getUserName();
    }

    public Set<String> getRoles() {
        return userInfo().getRoles();
    }

    public boolean hasPermission(SatPermissionTarget target, SatPermissionAction action) {
        // The permission map keys a set of allowed actions by target.
        Set<SatPermissionAction> actions = userInfo().getPermissions().get(target);
        // A target with no entry means no permission rather than an error. A target whose set
        // lacks the action also gives false.
        return actions != null && actions.contains(action);
    }

    public boolean hasSpecialPermission(SATSpecialPermission permission) {
        return userInfo().getSpecialPermissions().contains(permission);
    }
}
