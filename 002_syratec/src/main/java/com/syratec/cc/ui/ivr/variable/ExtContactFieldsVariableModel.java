/*
 * Holds the input and output flags edited in the dialog as local copies of the variable's flags.
 * Only createNewValue pushes them to the IVR script model and into the variable's attribute bits.
 * It returns the same variable object, changed in place.
 */
package com.syratec.cc.ui.ivr.variable;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.ivr.variables.Variable;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;

public class ExtContactFieldsVariableModel extends AbstractValueDialogModel<Variable> {

    private Variable variable;
    private boolean input;
    private boolean output;

    private IVRScriptModel model;

    public ExtContactFieldsVariableModel(Variable variable, IVRScriptModel model) {
        super(variable);
        this.variable = variable;
        input = variable.isInput();
        output = variable.isOutput();

        this.model = model;
    }

    public String getName() {
        return variable.getName();
    }

    public String getDescription() {
        return variable.getDescription();
    }

    public void setInput(boolean input) {
        this.input = input;
    }

    public boolean isInput() {
        return input;
    }

    public void setOutput(boolean output) {
        this.output = output;
    }

    public boolean isOutput() {
        return output;
    }

    @Override
    protected Variable createNewValue() throws ModelException {

        // The script model receives the same flags before the bits are written into the variable.
        model.setExtContactFieldsInput(input);
        model.setExtContactFieldsOutput(output);

        // 64: input attribute bit, 128: output attribute bit
        setVariableAttribute(64, input);
        setVariableAttribute(128, output);
        return variable;
    }

    /**
     * Sets or clears one bit without touching the others: with attributes 0x01, setting 64 gives
     * 0x41; with 0xC1, clearing 128 gives 0x41.
     */
    private void setVariableAttribute(int attribute, boolean set) {

        int attributes = variable.getAttributes();

        if (set) {
            variable.setAttributes(attributes | attribute);
        } else {
            variable.setAttributes(attributes & (~attribute));
        }
    }
}
