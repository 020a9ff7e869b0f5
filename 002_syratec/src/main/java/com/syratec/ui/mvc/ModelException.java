package com.syratec.ui.mvc;

/**
 * Failure of a model operation, typically validation on save; keeps the model it came from so
 * handlers can tell which part of a dialog it belongs to.
 */
public class ModelException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Transient: an exception that is serialized loses its model, and getModel then returns null.
     */
    private final transient Model model;

    public ModelException() {
        this((String) null, (Model) null);
    }

    public ModelException(String message) {
        this(message, (Model) null);
    }

    public ModelException(String message, Model model) {
        super(message);
        this.model = model;
    }

    public ModelException(Throwable cause, Model model) {
        // The cause's message becomes this one's, and a null cause gives a null message.
        super(cause != null ? cause.getMessage() : null, cause);
        this.model = model;
    }

    public ModelException(String message, Throwable cause, Model model) {
        super(message, cause);
        this.model = model;
    }

    public Model getModel() {
        return model;
    }
}
