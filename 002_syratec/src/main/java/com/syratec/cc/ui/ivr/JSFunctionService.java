/*
 * Declares a service that reads, replaces and removes JSFunction definitions by name, and finds
 * the modules using a named function.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.variables.functions.JSFunction;

import java.util.Collection;

public interface JSFunctionService {
    public Collection<String> findModulesUsingFunction( String name );

    public Collection<JSFunction> getJSFunctions();

    public void setJSFunctions( Collection<JSFunction> functions );

    public JSFunction getJSFunction( String name );

    public void removeJSFunction( String name );

}
