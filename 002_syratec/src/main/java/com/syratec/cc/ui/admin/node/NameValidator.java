/*
 * Checks a proposed name for a named object, rejecting it with InvalidNameException.
 */
package com.syratec.cc.ui.admin.node;

import com.syratec.inf.interfaces.NamedIdObject;

import javax.naming.InvalidNameException;

public interface NameValidator {

    void validate(String name, NamedIdObject<Long> caller) throws InvalidNameException;
}
