package com.syratec.sat.seam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The messages of the current request: handed to JSF when a faces request is running, and kept
 * here for the page (and for callers outside a faces request) to read.
 */
@Name("jsfMessages")
@Scope(ScopeType.EVENT)
@AutoCreate
public class FacesMessagesImpl implements IFacesMessages {

    /**
     * Messages are kept here as well as in the JSF context, so messages added outside a faces
     * request survive and the page can read them in the order they were added.
     */
    private final List<FacesMessage> messages = new ArrayList<>();

    @Override
    public void addError(Exception e) {
        String message = e.getMessage();
        // Falls back to the class name, so an exception without a message still gives a non-null
        // text.
        add(FacesMessage.SEVERITY_ERROR, message == null ? e.getClass().getName() : message);
    }

    @Override
    public void addError(String message, Object... args) {
        add(FacesMessage.SEVERITY_ERROR, format(message, args));
    }

    @Override
    public void addWarn(String message, Object... args) {
        add(FacesMessage.SEVERITY_WARN, format(message, args));
    }

    @Override
    public void addInfo(String message, Object... args) {
        add(FacesMessage.SEVERITY_INFO, format(message, args));
    }

    /** The messages added in this request, oldest first. */
    public List<FacesMessage> getMessages() {
        return Collections.unmodifiableList(messages);
    }

    private void add(FacesMessage.Severity severity, String text) {
        FacesMessage message = new FacesMessage(severity, text, null);
        messages.add(message);
        FacesContext context = FacesContext.getCurrentInstance();
        // Outside a faces request there is no context, and the message then exists only in the
        // list.
        if (context != null) {
            // A null client id makes this a global message, not bound to a component.
            context.addMessage(null, message);
        }
    }

    private static String format(String message, Object... args) {
        // Without arguments the text is not formatted, so a literal % needs no escaping. With
        // arguments, %d and 5 give "5".
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
