/*
 * Holds six counters (active and queued counts for social, chat and email). They are read-only
 * outside this package and use value equality, so two totals with the same numbers compare and
 * hash alike.
 */
package com.syratec.scc.response;

public class SccActiveInteractionsTotalsResponseValue {
    /**
     * Counts for each channel, paired with the queued counts below. Nothing checks them, so
     * negative numbers are kept as given.
     */
    private int social;
    private int chat;
    private int email;
    private int queuedSocial;
    private int queuedChat;
    private int queuedEmail;

    /**
     * This package-private no-argument constructor leaves every count at zero, so code outside the
     * package must use the six-argument constructor.
     */
    SccActiveInteractionsTotalsResponseValue() {
    }

    public SccActiveInteractionsTotalsResponseValue(int social, int chat, int email, int queuedSocial, int queuedChat,
            int queuedEmail) {
        this.social = social;
        this.chat = chat;
        this.email = email;
        this.queuedSocial = queuedSocial;
        this.queuedChat = queuedChat;
        this.queuedEmail = queuedEmail;
    }

    public int getSocial() {
        return social;
    }

    public int getChat() {
        return chat;
    }

    public int getEmail() {
        return email;
    }

    public int getQueuedSocial() {
        return queuedSocial;
    }

    public int getQueuedChat() {
        return queuedChat;
    }

    public int getQueuedEmail() {
        return queuedEmail;
    }

    @Override
    public String toString() {
        return "SccActiveInteractionsTotalsResponseValue [social=" + social + ", chat=" + chat + ", email=" + email
                + ", queuedSocial=" + queuedSocial + ", queuedChat=" + queuedChat + ", queuedEmail=" + queuedEmail
                + "]";
    }

    @Override
    public int hashCode() {
        // Folds the six counts in a fixed order with multiplier 31, starting at 1. For example,
        // chat=1 with all others 0 gives 32*31^5, and int overflow simply wraps.
        final int prime = 31;
        int result = 1;
        result = prime * result + chat;
        result = prime * result + email;
        result = prime * result + queuedChat;
        result = prime * result + queuedEmail;
        result = prime * result + queuedSocial;
        result = prime * result + social;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses an exact class match rather than instanceof, so a subclass instance never equals a
        // plain value even when its counts are equal.
        if (getClass() != obj.getClass())
            return false;
        SccActiveInteractionsTotalsResponseValue other = (SccActiveInteractionsTotalsResponseValue) obj;
        if (chat != other.chat)
            return false;
        if (email != other.email)
            return false;
        if (queuedChat != other.queuedChat)
            return false;
        if (queuedEmail != other.queuedEmail)
            return false;
        if (queuedSocial != other.queuedSocial)
            return false;
        if (social != other.social)
            return false;
        return true;
    }

}
