/*
 * Holds email notification settings: a target address, a maximum attachment size and a new-user
 * flag, all as nullable wrappers. validate checks nothing, so any combination, including all
 * nulls, passes.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class EmailNotifications implements Validatable {
    private String emailAddress;
    private Integer maxAttachmentSize;
    private Boolean newUserNotification;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public Integer getMaxAttachmentSize() {
        return maxAttachmentSize;
    }

    public void setMaxAttachmentSize(Integer maxAttachmentSize) {
        this.maxAttachmentSize = maxAttachmentSize;
    }

    public Boolean isNewUserNotification() {
        return newUserNotification;
    }

    /**
     * The parameter name emailNewUsers differs from the property name the accessors expose.
     */
    public void setNewUserNotification(Boolean emailNewUsers) {
        this.newUserNotification = emailNewUsers;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
    }
}
