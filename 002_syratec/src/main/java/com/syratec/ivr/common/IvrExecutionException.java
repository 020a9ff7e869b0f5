/*
 * Unchecked exception carrying an IvrModuleError and an optional branch name, alongside the usual
 * message and cause. Constructors without a branch parameter leave it null, and the three-argument
 * message-and-cause form delegates to the four-argument one. Handlers read the error through
 * getIvrModuleError and the branch through getBranch.
 */
package com.syratec.ivr.common;

public class IvrExecutionException extends RuntimeException {
	
	private IvrModuleError error;
    private final String branch;
	
	public IvrExecutionException(IvrModuleError error){
		this.error = error;
        this.branch = null;
	}

	public IvrExecutionException(IvrModuleError error, String message, Throwable cause) {
		this(error, message, cause, null);
	}

    public IvrExecutionException(IvrModuleError error, String message, Throwable cause, String branch) {
        super(message, cause);
        this.error = error;
        this.branch = branch;
    }

	public IvrExecutionException(IvrModuleError error, String message) {
		super(message);
		this.error = error;
        this.branch = null;
	}

    public IvrExecutionException(IvrModuleError error, String message, String branch) {
        super(message);
        this.error = error;
        this.branch = branch;
    }

	public IvrExecutionException(IvrModuleError error, Throwable cause) {
		super(cause);
		this.error = error;
        this.branch = null;
	}
	
	public IvrModuleError getIvrModuleError(){
		return error;
	}

    public String getBranch() {
        return branch;
    }
}
