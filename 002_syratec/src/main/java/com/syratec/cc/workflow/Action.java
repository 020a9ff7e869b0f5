package com.syratec.cc.workflow;

import com.syratec.inf.interfaces.NamedValue;

import javax.ejb.RemoveException;

/**
 * Abstract action used in workflow processing. One can use accept method to distinguish actions uniquely.
 *
 */
public abstract class Action {

    /**
     * Returns a copy of this action.
     */
    public abstract Action getCopy();

    /**
     * Allows to process this action uniquely depending on its runtime type.
     *
     * @param <T>
     *        the type of the exception thrown from an action methods
     * @param visitor
     *        the visitor to call visit method of.
     * @throws T if visit method throws an exception
     */
    public abstract <T extends Exception> void accept(ActionVisitor<T> visitor) throws T;

    /**
     * Returns {@code true} if {@code object} is contained inside this action
     * or its subcomponents or {@code false} otherwise.
     *
     * @param object the object to find occurrence of
     * @return {@code true} if {@code object} is contained inside this action
     *     or its subcomponents or {@code false} otherwise
     * @throws RemoveException if {@code object} can not be removed i.e. used
     *     in some essential manner in workflow.
     */
    public abstract boolean isObjectInUse(NamedValue object)
            throws RemoveException;
}
