/*
 * Defines errors specific to agent groups on top of DomainError, with a second visitor level.
 * accept(DomainErrorVisitor) hands a generic visitor the error as one AgentGroupDomainError case,
 * and accept(AgentGroupDomainErrorVisitor) lets a handler tell the concrete subclasses apart. The
 * nested UserHasNoAllowedRolesException reports a user who holds none of a set of roles. It is
 * built through the static factory, and its equals, hashCode and toString combine the DomainError
 * part with the user and the role set.
 */
package com.syratec.ws.admin.rest.agentgroups.domain;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import java.util.Set;

/**
 * Every concrete subclass must implement accept(AgentGroupDomainErrorVisitor) and so needs a
 * matching visit method in the visitor interface.
 */
public abstract class AgentGroupDomainError extends DomainError {

    protected AgentGroupDomainError(String s) {
        super(s);
    }

    protected AgentGroupDomainError(Throwable e) {
        super(e);
    }

    protected AgentGroupDomainError(String s, Throwable e) {
        super(s, e);
    }

    /**
     * Carries the offending user and the role set so that handlers can report both, not just the
     * message text.
     */
    public static final class UserHasNoAllowedRolesException extends AgentGroupDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        private final NamedIdObject<Long> user;
        private final Set<String> allowedRoles;

        @Override
        public void accept(AgentGroupDomainErrorVisitor visitor) {
            visitor.visit(this);
        }

        protected UserHasNoAllowedRolesException(NamedIdObject<Long> user,
                                                 Set<String> allowedRoles) {
            // user must not be null here because its name is read for the message; for a user
            // named "agent1" and roles [SUPERVISOR] the message is: User "agent1" has no
            // [SUPERVISOR] roles.
            super("User \"" + user.getName() + "\" has no " + allowedRoles + " roles.");
            this.user = user;
            this.allowedRoles = allowedRoles;
        }

        public NamedIdObject<Long> getUser() {
            return this.user;
        }

        public Set<String> getAllowedRoles() {
            return this.allowedRoles;
        }

        /**
         * Two instances are equal only if the DomainError part matches and user and allowedRoles
         * are both null or equal on each side.
         */
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof UserHasNoAllowedRolesException)) {
                return false;
            } else {
                UserHasNoAllowedRolesException other = (UserHasNoAllowedRolesException) o;
                // The class is final, so once the instanceof test has passed this check always
                // succeeds.
                if (!other.canEqual(this)) {
                    return false;
                } else if (!super.equals(o)) {
                    return false;
                } else {
                    Object thisUser = this.getUser();
                    Object otherUser = other.getUser();
                    if (thisUser == null) {
                        if (otherUser != null) {
                            return false;
                        }
                    } else if (!thisUser.equals(otherUser)) {
                        return false;
                    }

                    Object thisAllowedRoles = this.getAllowedRoles();
                    Object otherAllowedRoles = other.getAllowedRoles();
                    if (thisAllowedRoles == null) {
                        if (otherAllowedRoles != null) {
                            return false;
                        }
                    } else if (!thisAllowedRoles.equals(otherAllowedRoles)) {
                        return false;
                    }

                    return true;
                }
            }
        }

        protected boolean canEqual(Object other) {
            return other instanceof UserHasNoAllowedRolesException;
        }

        /**
         * Consistent with equals: it starts from the parent hash and folds in each field as result
         * * 59 plus the field hash, or 43 for a null field.
         */
        public int hashCode() {
            int PRIME = 59;
            int result = super.hashCode();
            Object $user = this.getUser();
            result = result * 59 + ($user == null ? 43 : $user.hashCode());
            Object $allowedRoles = this.getAllowedRoles();
            result = result * 59 + ($allowedRoles == null ? 43 : $allowedRoles.hashCode());
            return result;
        }

        public String toString() {
            return "AgentGroupDomainError.UserHasNoAllowedRolesException(super=" + super.toString() + ", user=" + this.getUser() + ", allowedRoles=" + this.getAllowedRoles() + ")";
        }
    }

    /**
     * Second dispatch level; a visitor sees the concrete subclass instead of the general
     * agent-group case.
     */
    public abstract void accept(AgentGroupDomainErrorVisitor visitor);


    /**
     * The constructor is protected, so code outside this package and hierarchy, such as
     * AgentGroupDomainValidator, creates the error through this method.
     */
    public static UserHasNoAllowedRolesException userHasNoAllowedRoles(NamedIdObject<Long> user,
                                                                       Set<String> allowedRoles) {
        return new UserHasNoAllowedRolesException(user, allowedRoles);
    }

    /**
     * this has the static type AgentGroupDomainError here, so the generic visitor gets every
     * agent-group error through one overload and can then call the other accept to narrow it.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Adding a new concrete error type means adding a visit method here, which every
     * implementation must then provide.
     */
    public interface AgentGroupDomainErrorVisitor {
        void visit(UserHasNoAllowedRolesException visitee);
    }

}
