/*
 * Combo box of function signatures that shows each signature through IVRTranslator and keeps its
 * items sorted with FunctionSignatureComparator.
 */
package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.ivr.variables.Signature;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.functions.JSSignature;
import com.syratec.ui.UIUtils;
import com.syratec.util.Getter;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JComboBox;

public class FunctionSignatureComboBox extends JComboBox {

	// Public Methods
	
	public FunctionSignatureComboBox() {
		UIUtils.setComboBoxDisplayStringGetter(this, new Getter<Signature, String>() {
		    public String get(Signature signature) {
		    	return IVRTranslator.translateFunctionSignature(signature);
		    }
		});
	}

	public void setItems(Collection<Signature> functions) {
    	// Replaces the items with the given signatures, sorted by the comparator below.
    	UIUtils.setComboBoxItemsSorted(this, functions, new FunctionSignatureComparator());
	}

	// Local classes

    private static class FunctionSignatureComparator implements Comparator<Signature> {
    	/**
    	 * The order is: non-JS before JS, then translated name, then argument types pairwise, then
    	 * argument count. Two JS signatures skip the first test and are compared by name like any
    	 * others.
    	 */
    	public int compare(Signature f1, Signature f2) {
    		// JS signatures are always sorted last
    		if (f1 instanceof JSSignature && !(f2 instanceof JSSignature)) {
    			return 1;
    		} else if (f2 instanceof JSSignature && !(f1 instanceof JSSignature)) {
    			return -1;
    		}
    		
    	    String funName1 = IVRTranslator.translateFunctionName(f1);
    	    String funName2 = IVRTranslator.translateFunctionName(f2);
    	    int functionNameComparison = funName1.compareTo(funName2);
    	    if (functionNameComparison != 0) {
    	    	return functionNameComparison;
    	    }
    	    
    	    // Argument types are compared position by position up to the shorter list. The first
    	    // difference decides the order.
    	    Iterator<Type> argIterator1 = f1.getArguments().iterator();
    	    Iterator<Type> argIterator2 = f2.getArguments().iterator();
    	    while (argIterator1.hasNext() && argIterator2.hasNext()) {
    	    	int argComparison = argIterator1.next().compareTo(argIterator2.next());
    	    	if (argComparison != 0) {
    	    		return argComparison;
    	    	}
    	    }
    	    
    	    // If one argument list is a prefix of the other, the shorter one sorts first. For
    	    // example, f(A) against f(A, B) gives 1 − 2 = −1.
    	    return f1.getArguments().size() - f2.getArguments().size();
    	}
    }
}
