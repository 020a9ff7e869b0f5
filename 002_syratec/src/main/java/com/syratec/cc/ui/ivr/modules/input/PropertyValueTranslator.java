/*
 * Turns a grammar property into display text by visiting its concrete type and storing the text as
 * the visitor result, which callers read with getResult after accept.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.helper.VisitorResult;
import com.syratec.ivr.common.speechreco.DoubleProperty;
import com.syratec.ivr.common.speechreco.IntProperty;
import com.syratec.ivr.common.speechreco.ListProperty;
import com.syratec.ivr.common.speechreco.MultiListProperty;
import com.syratec.ivr.common.speechreco.PropertyVisitor;
import com.syratec.ivr.common.speechreco.StringProperty;

class PropertyValueTranslator extends VisitorResult<String> implements PropertyVisitor{
    @Override
    public void visit(final DoubleProperty property) {
        setResult(property.getValue().toString());
    }
    
    @Override
    public void visit(final IntProperty property) {
        // Single-valued kinds use their value's toString, so an int value of 5 becomes "5".
        setResult(property.getValue().toString());
    }
    
    @Override
    public void visit(final StringProperty property) {
        setResult(property.getValue().toString());
    }

    @Override
    public void visit(final ListProperty property) {
        setResult(property.getValue().toString());
    }
    
    @Override
    public void visit(final MultiListProperty property) {
        // Multi-list values are joined with a comma and a space, so entries a and b become "a, b".
        setResult(property.join(", "));
    }
}
