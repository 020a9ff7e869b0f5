/*
 * Names a set of report objects of one WsObjectType. validate requires a non-empty name list and a
 * type, checking the names first, so a request missing both reports the name error. Individual
 * names are not checked.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.WsObjectType;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.List;

/**
 * Java representation of class ReportObjectList
 */
public class ReportObjectList implements Validatable {

    private WsObjectType objectType;
    private List<String> objectNames;

    public ReportObjectList() {
    }

    public WsObjectType getObjectType() {
        return objectType;
    }

    public void setObjectType(WsObjectType objectType) {
        this.objectType = objectType;
    }

    public List<String> getObjectNames() {
        return objectNames;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up here.
     */
    public void setObjectNames(List<String> objectNames) {
        this.objectNames = objectNames;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNotEmpty(getObjectNames(), "ReportObjectList.objectNames");
        CommonValidators.checkNotNull(getObjectType(), "ReportObjectList.objectType");
    }
}
