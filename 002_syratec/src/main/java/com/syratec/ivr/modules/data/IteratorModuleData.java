/*
 * Configures a module that iterates over a data set produced by another module, in CRM-record or
 * array mode, either to the next item or to an index read from a variable. The originator module
 * is stored as a zero-or-one element list serialized by XML ID reference. validate checks the
 * index variable, the originator and, given a script, that referenced variables exist;
 * getVariablesInUse reports the index variables. Also declares the nested exception types for
 * validation and array-iteration errors.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleException;
import com.syratec.ivr.modules.Iterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class IteratorModuleData extends ModuleData{
    public static class IteratorIndexVariableNotSpecifiedException extends ModuleDataException{
        IteratorIndexVariableNotSpecifiedException(){}
    }

    public static class IteratorDataSetIsNotSpecifiedException extends ModuleDataException{
    }

    public static class ArrayIteratingException extends ModuleException{
        public ArrayIteratingException(String msg){
            super(msg);
        }

        public ArrayIteratingException(){}
    }

    public static class ArrayIsAbsentOrEmptyException extends ArrayIteratingException{
    }

    public static class ArrayIndexOutOfBoundsException extends ArrayIteratingException{
        public ArrayIndexOutOfBoundsException(String msg) {
            super(msg);
        }
    }

	/**
	 * Holds at most one module because the setter clears it before adding; the getter returns the
	 * first element or null.
	 */
	@XmlIDREF
	@XmlElement(name = "dataSetLookupCRMModule")
	private ArrayList<Module> dataSetOriginatorModule = new ArrayList<Module>();
	public Iterator.IteratorMode mode = Iterator.IteratorMode.CRM_RECORDS;
	public Iterator.IteratorOperation operation = Iterator.IteratorOperation.NEXT;
	@XmlElement(name = "variableName")
	public String indexInput;	// index of data set to iterate to
	@XmlElement(name = "variableNameToAssign")
	public String indexOutput;
	
	

    public IteratorModuleData(){
    }

    public Module getDataSetOriginatorModule() {
		return (dataSetOriginatorModule.isEmpty() ? null :
				dataSetOriginatorModule.get(0));
	}

	public void setDataSetOriginatorModule(Module module) {
		dataSetOriginatorModule.clear();
		if (module != null) {
			dataSetOriginatorModule.add(module);
		}
	}

	/**
	 * The originator list is new, but it holds the same Module reference as the source's.
	 */
	public IteratorModuleData(IteratorModuleData src){
        super(src);
        dataSetOriginatorModule.addAll(src.dataSetOriginatorModule);
        operation = src.operation;
        indexInput = src.indexInput;
        mode = src.mode;
        indexOutput = src.indexOutput;
    }

    @Override
	public void validate(IVRScript owner) throws ModuleDataException{
        // An empty string counts as missing, just like null.
        if (operation == Iterator.IteratorOperation.WITH_NUMBER_SPECIFIED &&
                (indexInput==null || indexInput.length()==0)) {
            throw new IteratorIndexVariableNotSpecifiedException();
        }
        if (this.getDataSetOriginatorModule() == null) {
            throw new IteratorDataSetIsNotSpecifiedException();
        }

        // Without an owning script, the variable-existence checks are skipped.
        if (owner != null) {
            if ((operation == Iterator.IteratorOperation.WITH_NUMBER_SPECIFIED) &&
            		!owner.hasVariable(indexInput)) {
            	throw new VariableDoesNotExistException(indexInput);
            }

            if ((mode == Iterator.IteratorMode.ARRAY) &&
            	indexOutput != null &&
				!owner.hasVariable(indexOutput)) {
				throw new VariableDoesNotExistException(indexOutput);
			}
        }
    }

    @Override
	public Collection<String> getVariablesInUse(){
        // Starts as the shared immutable empty list and is replaced by a new list only when a name
        // is added, so callers must not add to a returned empty result.
        Collection<String> result =  Collections.EMPTY_LIST;

        if ((operation == Iterator.IteratorOperation.WITH_NUMBER_SPECIFIED) &&
                indexInput != null) {
            result = new ArrayList<String>(2);
            result.add(indexInput);
        }

		if (indexOutput != null) {
			// Identity comparison detects whether the list is still the immutable empty one. For
			// example, WITH_NUMBER_SPECIFIED with indexInput "i" and indexOutput "o" yields ["i",
			// "o"], and NEXT with only "o" yields ["o"].
			if (result == Collections.EMPTY_LIST) {
				result = new ArrayList<String>(1);
			}
			result.add(indexOutput);
		}

        return result;
    }

    @Override
	public String toString(){
		StringBuilder sb = new StringBuilder();

		sb.append('{');

		sb.append("dataSetOriginatorModule=");
        // Prints the originator's log name rather than the module object itself.
        sb.append(getDataSetOriginatorModule() == null ? "null" : getDataSetOriginatorModule().getModuleLogName());

		sb.append(", mode=");
		sb.append(this.mode);

		sb.append(", operation=");
		sb.append(this.operation);

		sb.append(", indexInput=");
		sb.append(this.indexInput);

		sb.append(", indexOutput=");
		sb.append(this.indexOutput);

		sb.append('}');

		return sb.toString();
	}
}
