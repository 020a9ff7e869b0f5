/*
 * Pairs a branch name with the ModuleValue reached through it; both fields are final and
 * Gson-exposed.
 */
package com.syratec.ws.ivr.resources.data;

import com.google.gson.annotations.Expose;

public class Descendant {
    
    @Expose
    private final String branchName;

    @Expose
    private final ModuleValue descendant;

    public Descendant(String branchName, ModuleValue descendant) {
        this.branchName = branchName;
        this.descendant = descendant;
    }
 
}
