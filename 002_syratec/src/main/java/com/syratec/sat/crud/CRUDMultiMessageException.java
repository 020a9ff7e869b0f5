package com.syratec.sat.crud;

import com.syratec.inf.interfaces.KnownException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A failure with several messages, each shown to the user on its own.
 */
public class CRUDMultiMessageException extends KnownException {

    private static final long serialVersionUID = 1L;

    private final List<String> messages;

    public CRUDMultiMessageException(List<String> messages) {
        // For example ["a", "b"] gives the message "a; b".
        super(String.join("; ", messages));
        // This is a copy, so later changes to the caller's list don't show. It can't be changed
        // through getMessages.
        this.messages = Collections.unmodifiableList(new ArrayList<>(messages));
    }

    public List<String> getMessages() {
        return messages;
    }
}
