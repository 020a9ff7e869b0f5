/*
 * Module problem that records which named branch has no descendant; ModuleException receives the
 * module name.
 */
package com.syratec.ivr.common;

public class BranchNotConnectedException extends ModuleException {
    private final String branchName;

    public BranchNotConnectedException(String moduleName, String branchName) {
        super(moduleName);
        this.branchName = branchName;
    }

    public String getBranchName() {
        return branchName;
    }
}
