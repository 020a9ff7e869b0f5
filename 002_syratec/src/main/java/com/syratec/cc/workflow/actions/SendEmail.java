/*
 * Action describing an e-mail: a recipient list, a reply-to address, a subject, and a body that is
 * either entered text or the event description. validate checks the fields in a fixed order and
 * throws a plain Exception with a readable message at the first problem. It points at no named
 * object, so isObjectInUse is always false.
 */
package com.syratec.cc.workflow.actions;

import com.syratec.cc.workflow.Action;
import com.syratec.cc.workflow.ActionVisitor;
import com.syratec.inf.interfaces.NamedValue;
import com.syratec.util.NetUtils;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.RemoveException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class SendEmail extends Action {

    /**
     * Chooses the body source. validate requires non-blank text only for TEXT.
     */
    public enum Content {
        TEXT, EVENT_DESC
    }

    public static final int MAX_TEXT_LEN = 5000;

    private List<String> toAddresses = new ArrayList<String>();
    private String subject = "";
    private String text = "";
    private String fromAddress = "";
    /**
     * EVENT_DESC is the default, so an empty text passes validation unless TEXT is chosen.
     */
    private Content content = Content.EVENT_DESC;

    public SendEmail() {
    }

    public SendEmail(List<String> addresses, String subject, String text, String fromAddress, Content content) {
        // Goes through the setters, and the list is stored as given, not copied.
        setAddresses(addresses);
        setSubject(subject);
        setText(text);
        setFromAddress(fromAddress);
        setContent(content);
    }

    public List<String> getAddresses() {
        return toAddresses;
    }

    public void setAddresses(List<String> addresses) {
        // Keeps the caller's list itself, so later changes to it show in this action. Null is
        // accepted here and rejected only by validate.
        this.toAddresses = addresses;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String from) {
        this.fromAddress = from;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void validate() throws Exception {
        // Blank text fails only when TEXT is chosen. The length limit below applies to either
        // content.
        if (content == Content.TEXT && StrUtils.isBlank(text))
            throw new Exception("Text option selected but no text entered");

        // Example: 5001 characters fails and 5000 passes. Null text skips this check.
        if (text != null && text.length() > MAX_TEXT_LEN)
            throw new Exception("Maximum " + MAX_TEXT_LEN + " allowed in Text field");

        // Blank is tested before format, so an empty address reports that it is missing rather
        // than that it is invalid.
        if (StrUtils.isBlank(fromAddress)) {
            throw new Exception("Reply To address must be specified");
        } else if (!NetUtils.isEMailValid(fromAddress)) {
            throw new Exception("Reply To address is invalid: " + fromAddress);
        }

        // A null or empty list fails here, before any address format is checked.
        if (toAddresses == null || toAddresses.isEmpty()) {
            throw new Exception("At least one recipient must be specified");
        }

        // Stops at the first bad recipient, so later bad addresses are not reported in the same
        // call.
        for (String toAddr : toAddresses) {
            if (!NetUtils.isEMailValid(toAddr)) {
                throw new Exception("Address is invalid: " + toAddr);
            }
        }
    }

    @Override
    public <T extends Exception> void accept(ActionVisitor<T> visitor) throws T {
        visitor.visit(this);
    }

    @Override
    public Action getCopy() {
        // The copy holds the same recipient list object as this action.
        return new SendEmail(toAddresses, subject, text, fromAddress, content);
    }

    @Override
    public boolean isObjectInUse(NamedValue object) throws RemoveException {
        return false;
    }

}
