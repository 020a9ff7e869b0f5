/*
 * Action that holds a message text and a long of receiver flags built with FlagsUtil, and renders
 * a readable sentence naming the chosen roles and quoting the text. It points at no named object,
 * so isObjectInUse is always false.
 */
package com.syratec.cc.workflow.actions;

import com.syratec.cc.workflow.Action;
import com.syratec.cc.workflow.ActionVisitor;
import com.syratec.inf.interfaces.NamedValue;
import com.syratec.util.FlagsUtil;

import javax.ejb.RemoveException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PopupNotification extends Action {

    /**
     * Receiver role flags. They are combined into the receivers long through FlagsUtil.
     */
    public static final int ADMIN = 1;
    public static final int SUPERVISOR = 2;


    public static final int MAX_TEXT_LENGHT = 512;

    private String messageText = "";
    /**
     * By default only the ADMIN flag is set.
     */
    private long receivers = FlagsUtil.set(0, ADMIN);


    public PopupNotification() {
    }

    public PopupNotification(String messageText, long receivers) {
        this.messageText = messageText;
        this.receivers = receivers;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public long getReceivers() {
        return receivers;
    }

    public void setReceivers(long receivers) {
        this.receivers = receivers;
    }

    @Override
    public <T extends Exception> void accept(ActionVisitor<T> visitor) throws T {
        visitor.visit(this);
    }

    @Override
    public Action getCopy() {
        return new PopupNotification(messageText, receivers);
    }

    public String getDisplayName() {
        StringBuilder sb = new StringBuilder();
        sb.append("Send following message to ");

        // Records whether a role name was already written, so the comma goes only between the two
        // names.
        boolean first = true;

        if (FlagsUtil.isSet(receivers, ADMIN)) {
            sb.append("admins");
            first = false;
        }

        if (FlagsUtil.isSet(receivers, SUPERVISOR)) {
            if (!first)
                sb.append(", ");

            sb.append("supervisors");
        }
        // Example: with both flags set and text Hi, the result is "Send following message to
        // admins, supervisors: 'Hi'". With no flag set, no role name appears before the colon.
        sb.append(": '" + messageText + "'");
        return sb.toString();
    }

    @Override
    public boolean isObjectInUse(NamedValue object) throws RemoveException {
        return false;
    }

}
