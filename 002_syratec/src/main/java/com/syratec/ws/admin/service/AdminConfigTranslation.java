/*
 * Mutable bean naming one translated value by object type, object field and object id, with an
 * optional comment. It performs no validation.
 */
package com.syratec.ws.admin.service;

/**
 * One translated field of a configuration object (e.g. the name of a skill).
 */
public class AdminConfigTranslation {

    /**
     * Together, type, field and id say which field of which configuration object the value belongs
     * to.
     */
    private I18nObjectType objectType;
    private I18nObjectField objectField;
    /**
     * A Long wrapper, so it may be null.
     */
    private Long objectId;
    private String value;
    private String comment;

    public AdminConfigTranslation() {
    }

    public I18nObjectType getObjectType() {
        return objectType;
    }

    public void setObjectType(I18nObjectType objectType) {
        this.objectType = objectType;
    }

    public I18nObjectField getObjectField() {
        return objectField;
    }

    public void setObjectField(I18nObjectField objectField) {
        this.objectField = objectField;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
