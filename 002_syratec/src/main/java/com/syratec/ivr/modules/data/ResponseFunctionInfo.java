/*
 * Describes how a response is handed to a function: the variable name, either a JSFunction
 * referenced by XML ID or a bare Signature, and a list of argument holders. Lombok generates the
 * accessors and equality, and getCopy produces an independent copy.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.variables.Signature;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ivr.variables.functions.JSFunction;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
@Data
public class ResponseFunctionInfo {

	@XmlIDREF
	private JSFunction function;

	private Signature signature;

	private String variable;

	private List<ValueHolder> functionArgs = new ArrayList<ValueHolder>();

	/**
	 * Creates instance with 'function' set;
	 */
	public ResponseFunctionInfo(String variable, JSFunction function) {
		this.function = function;
		this.variable = variable;
	}

	/**
	 * creates instance with 'signature' set;
	 */
	public ResponseFunctionInfo(String variable, Signature signature) {
		this.variable = variable;
		this.signature = signature;
	}

	public ResponseFunctionInfo() {}

	public ResponseFunctionInfo getCopy() {
		ResponseFunctionInfo copy = new ResponseFunctionInfo();
		copy.variable = variable;
		// The function is copied through its own getCopy. The signature is rebuilt with a fresh
		// argument list. The functionArgs list is new, but its ValueHolder elements are the same
		// objects as in the original.
		copy.function = function == null ? null : function.getCopy();
		if (signature != null) {
			copy.signature = new Signature(signature.getReturnType(), signature.getName(),
			        new ArrayList(signature.getArguments()));
		}
		if (!functionArgs.isEmpty()) {
			copy.functionArgs.addAll(functionArgs);
		}
		return copy;
	}

	/**
	 * @return function signature.
	 */
	public Signature getResponseFunctionSignature() {
		// A function, when set, takes precedence, and its signature is derived from it; otherwise
		// the stored signature is returned, which may be null.
		if (getFunction() == null) {
			return getSignature();
		}
		return getFunction().toSignature();
	}

}
