/*
 * Checked exception that records the position of the function argument that failed validation; the
 * nested subclasses name the kind of failure by their type alone and carry no message.
 */
package com.syratec.ivr.variables;

public class FunctionArgsException extends Exception {
    /**
     * Index of the offending argument exactly as the thrower passed it, read back through
     * getArgIndex.
     */
    private int argIndex;
    
    public FunctionArgsException(int argIndex) {
    	this.argIndex = argIndex;
    }

    public FunctionArgsException(int argIndex, String msg) {
        super(msg);
    	this.argIndex = argIndex;
    }

    public int getArgIndex() {
        return argIndex;
    }

    public static class NullArgsException extends FunctionArgsException {
        public NullArgsException(int argIndex) {
        	super(argIndex);
        }
    }

    public static class NegativeArgException extends FunctionArgsException {
        public NegativeArgException(int argIndex) {
        	super(argIndex);
        }
    }
    
    public static class EmptyStringArgException extends FunctionArgsException {
        public EmptyStringArgException(int argIndex) {
        	super(argIndex);
        }
    }

    public static class UnsupportedHashAlgorithmException extends FunctionArgsException {
        public UnsupportedHashAlgorithmException(int argIndex) {
        	super(argIndex);
        }
    }
}
