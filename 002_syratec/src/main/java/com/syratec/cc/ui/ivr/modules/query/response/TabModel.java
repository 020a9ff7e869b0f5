/*
 * Holds the Responses tab state that TabController edits. That state is two save flags, each
 * paired with the variable chosen to receive the HTTP status code or the reason phrase, plus the
 * status code ranges. It also keeps the variable list and JS function service, which are passed
 * through to the range dialog. Only the two save-flag setters and notifyController() notify
 * listeners; the variable and range setters change state without notifying.
 */
package com.syratec.cc.ui.ivr.modules.query.response;

import com.syratec.cc.ui.ivr.JSFunctionService;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;

import java.util.List;

public class TabModel extends AbstractDialogModel {

    private boolean saveStatusCode;
    private IVRVariable statusCodeVar;

    private boolean saveReasonPhrase;
    private IVRVariable reasonPhraseVar;

    private List<IVRVariable> variables;
    private JSFunctionService jsfService;

    /**
     * Null until setRanges is called; TabController keeps this same list and changes it in place.
     */
    private List<StatusCodeRange> statusCodeRanges;

    public TabModel(List<IVRVariable> vars, JSFunctionService service) {
        variables = vars;
        this.jsfService = service;
    }

    @Override
    public void save() throws ModelException {
        throw new UnsupportedOperationException();
    }

    public boolean isSaveStatusCode() {
        return saveStatusCode;
    }

    /**
     * Notifies listeners; in TabController that switches the XML layout to the ranges card.
     */
    public void setSaveStatusCode(boolean saveStatusCode) {
        this.saveStatusCode = saveStatusCode;
        notifyListeners();
    }

    public IVRVariable getStatusCodeVar() {
        return statusCodeVar;
    }

    /**
     * Unlike the flag setter, this does not notify; the controller's combo listener calls it on
     * each combo action.
     */
    public void setStatusCodeVar(IVRVariable var) {
        this.statusCodeVar = var;
    }

    /**
     * Resolves a name against the variables list using the first exact match. An unknown name
     * leaves the current variable unchanged.
     */
    public void setStatusCodeVarName(String name) {
        for (IVRVariable v : variables) {
            if (v.getName().equals(name)) {
                statusCodeVar = v;
                return;
            }
        }
    }

    public boolean isSaveReasonPhrase() {
        return saveReasonPhrase;
    }

    public void setSaveReasonPhrase(boolean saveReasonPhrase) {
        this.saveReasonPhrase = saveReasonPhrase;
        notifyListeners();
    }

    public IVRVariable getReasonPhraseVar() {
        return reasonPhraseVar;
    }

    /**
     * Same lookup as setStatusCodeVarName, applied to the reason phrase variable.
     */
    public void setReasonPhraseVarName(String name) {
        for (IVRVariable v : variables) {
            if (v.getName().equals(name)) {
                reasonPhraseVar = v;
                return;
            }
        }
    }

    public void setReasonPhraseVar(IVRVariable var) {
        this.reasonPhraseVar = var;
    }

    public List<IVRVariable> getVariables() {
        return variables;
    }

    public List<StatusCodeRange> getRanges() {
        return statusCodeRanges;
    }

    public void setRanges(List<StatusCodeRange> ranges) {
        statusCodeRanges = ranges;
    }

    public JSFunctionService getJSFunctionService() {
        return jsfService;
    }

    /**
     * Lets callers fire a listener notification without changing any field.
     */
    public void notifyController() {
        notifyListeners();
    }

}
