/*
 * Carries the settings for an email tied to a disposition: recipient and reply-to addresses, a
 * subject with a custom-subject flag, a template file with a custom-template flag, attachment
 * files, and flags for which call data to include. It is a plain holder with no validation, so
 * every field may be null, and each setter stores the given value as is. Files are described by
 * EmailUploadedFile, once as the template and as a collection for attachments.
 */
package com.syratec.ws.admin.service;

import java.util.Collection;

public class DispositionEmail {
    private String to;          
    private String replyTo;    
    private String subject;
    /**
     * Boolean wrappers keep "unset" as null; unboxing a null from the matching is-getter into a
     * boolean throws NullPointerException.
     */
    private Boolean useCustomSubject;
    private Boolean useCustomTemplate;
    private Boolean includeCustomerDetails;
    private Boolean includeCallComments;
    private Boolean includeCallDetails;
    private Boolean includeWorksheet;

    /**
     * One template file, held apart from the attachments collection.
     */
    private EmailUploadedFile template; 
    private Collection<EmailUploadedFile> attachments;       

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public EmailUploadedFile getTemplate() {
        return template;
    }

    public void setTemplate(EmailUploadedFile template) {
        this.template = template;
    }

    public Collection<EmailUploadedFile> getAttachments() {
        return attachments;
    }

    /**
     * Keeps the caller's collection reference, so later changes to that collection show through
     * getAttachments.
     */
    public void setAttachments(Collection<EmailUploadedFile> attachments) {
        this.attachments = attachments;
    }

    public void setUseCustomSubject(Boolean useCustomSubject) {
        this.useCustomSubject = useCustomSubject;
    }

    /**
     * Returns Boolean rather than boolean; under the JavaBeans rules the "is" prefix marks a
     * getter only for primitive boolean, so bean tools may not see these flags as properties.
     */
    public Boolean isUseCustomSubject() {
        return useCustomSubject;
    }

    public void setUseCustomTemplate(Boolean useCustomTemplate) {
        this.useCustomTemplate = useCustomTemplate;
    }

    public Boolean isUseCustomTemplate() {
        return useCustomTemplate;
    }

    public void setIncludeCustomerDetails(Boolean includeCustomerDetails) {
        this.includeCustomerDetails = includeCustomerDetails;
    }

    public Boolean isIncludeCustomerDetails() {
        return includeCustomerDetails;
    }

    public void setIncludeCallComments(Boolean includeCallComments) {
        this.includeCallComments = includeCallComments;
    }

    public Boolean isIncludeCallComments() {
        return includeCallComments;
    }

    public void setIncludeCallDetails(Boolean includeCallDetails) {
        this.includeCallDetails = includeCallDetails;
    }

    public Boolean isIncludeCallDetails() {
        return includeCallDetails;
    }

    public void setIncludeWorksheet(Boolean includeWorksheet) {
        this.includeWorksheet = includeWorksheet;
    }

    public Boolean isIncludeWorksheet() {
        return includeWorksheet;
    }
}
