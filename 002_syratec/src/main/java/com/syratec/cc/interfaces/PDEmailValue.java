/*
 * Models one email of a disposition: the recipient as text or a CRM field id, reply-to, sender
 * prefix, subject, a flags word, a template file and attachments held in a DiffCollection. The
 * copy constructor takes every field from another email. isIdentical compares two emails by
 * content while ignoring their ids, and reduces the template and attachments to their ids.
 * Attachments are changed through add and remove and are read as an array of values or as the
 * added ones the collection reports.
 */
package com.syratec.cc.interfaces;

import com.syratec.util.DiffCollection;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * PD email value as the server and its clients exchange it.
 */
public class PDEmailValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long toCRMFieldId;
    private String to;
    private PDEmailUploadedFileValue template;
    private long flags;
    private String replyTo;
    private String fromPrefix;
    private String subject;
    private final DiffCollection<PDEmailUploadedFileValue> pdEmailAttachments = new DiffCollection<>();

    public PDEmailValue() {
    }

    /** A copy of other; collections are copied into new ones, the objects in them are shared. */
    public PDEmailValue(PDEmailValue other) {
        // A null other throws NullPointerException here, before any field is set.
        this.id = other.id;
        this.toCRMFieldId = other.toCRMFieldId;
        this.to = other.to;
        this.template = other.template;
        this.flags = other.flags;
        this.replyTo = other.replyTo;
        this.fromPrefix = other.fromPrefix;
        this.subject = other.subject;
        // set receives the other email's DiffCollection itself as its source collection.
        this.pdEmailAttachments.set(other.pdEmailAttachments);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public Long getToCRMFieldId() {
        return toCRMFieldId;
    }

    public String getTo() {
        return to;
    }

    public PDEmailUploadedFileValue getTemplate() {
        return template;
    }

    public void setTemplate(PDEmailUploadedFileValue template) {
        this.template = template;
    }

    public long getFlags() {
        return flags;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public String getFromPrefix() {
        return fromPrefix;
    }

    public String getSubject() {
        return subject;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setToCRMFieldId(Long toCRMFieldId) {
        this.toCRMFieldId = toCRMFieldId;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setFromPrefix(String fromPrefix) {
        this.fromPrefix = fromPrefix;
    }

    public void removePDEmailAttachment(PDEmailUploadedFileValue value) {
        pdEmailAttachments.remove(value);
    }

    public void addPDEmailAttachment(PDEmailUploadedFileValue value) {
        pdEmailAttachments.add(value);
    }

    public PDEmailUploadedFileValue[] getPDEmailAttachments() {
        // A new array on each call; writing into it leaves the attachments untouched.
        return pdEmailAttachments.getValues().toArray(new PDEmailUploadedFileValue[0]);
    }

    public Collection<PDEmailUploadedFileValue> getAddedPDEmailAttachments() {
        // Returns whatever DiffCollection.getAdded gives, with no copy made here.
        return pdEmailAttachments.getAdded();
    }

    /**
     * Whether other holds the same email as this one, whatever the ids: the same recipients,
     * sender, subject, flags, and the same template and attachments by id.
     */
    public boolean isIdentical(PDEmailValue other) {
        if (other == null) {
            return false;
        }
        // Neither email's id is checked. A null template and a template with a null id both map to
        // null and so compare equal.
        return Objects.equals(toCRMFieldId, other.toCRMFieldId)
                && Objects.equals(to, other.to)
                && Objects.equals(templateId(template), templateId(other.template))
                && flags == other.flags
                && Objects.equals(replyTo, other.replyTo)
                && Objects.equals(fromPrefix, other.fromPrefix)
                && Objects.equals(subject, other.subject)
                && attachmentIds(this).equals(attachmentIds(other));
    }

    private static Long templateId(PDEmailUploadedFileValue file) {
        // Null-safe id lookup shared by the template test and attachmentIds.
        return file == null ? null : file.getId();
    }

    private static Set<Long> attachmentIds(PDEmailValue email) {
        // A set, so order and repeats do not count: attachments with ids 4, 7, 7 match ones with
        // ids 7, 4. Attachments with null ids all collapse into one null entry.
        Set<Long> ids = new HashSet<>();
        for (PDEmailUploadedFileValue attachment : email.pdEmailAttachments.getValues()) {
            ids.add(templateId(attachment));
        }
        return ids;
    }
}
