/*
 * Keeps a prompt's structured content in two forms: the object itself, which JAXB skips, and its
 * text encoding, which is written as the xml element. Subclasses supply marshall, unmarshall and
 * an empty default. The constructor and setRoot encode at once, and getRoot decodes lazily when
 * only the encoding is present, as after deserialization.
 */
package com.syratec.ivr.common.media;

import com.syratec.util.Logger;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public abstract class AbstractTextPrompt<T extends Serializable> extends PromptItem implements Serializable {
    private static final Logger LOG = new Logger(AbstractTextPrompt.class);

    @XmlTransient
    private T root = null;

    @XmlElement(name = "xml")
    private String encodedData;

    public AbstractTextPrompt() {
    }

    public AbstractTextPrompt(T root) {
        this.root = root;
        try {
            // On failure the error is only logged and encodedData stays null.
            encodedData = marshall(root);
        } catch (MarshallingException e) {
            LOG.error("AbstractTextPrompt(), root=" + root, e);
        }
    }

    protected abstract String marshall(T root) throws MarshallingException;

    protected abstract T unmarshall(String encoded) throws MarshallingException;

    abstract T createEmptyData();

    public T getRoot() {
        // A missing or undecodable encoding falls back to createEmptyData instead of leaving root
        // unset.
        if (root == null) {
            if (encodedData != null) {
                try {
                    root = unmarshall(encodedData);
                } catch (MarshallingException e) {
                    LOG.error("getRoot(), root=" + root, e);
                    root = createEmptyData();
                }
            } else {
                root = createEmptyData();
            }
        } else {
            try {
                // Re-encoding on each read captures changes made to the returned object since it
                // was last encoded.
                encodedData = marshall(root);
            } catch (MarshallingException e) {
                LOG.error("getRoot(), root=" + root, e);
            }
        }

        return root;
    }

    public void setRoot(T root) {
        this.root = root;
        try {
            encodedData = marshall(root);
        } catch (MarshallingException e) {
            LOG.error("setRoot(), root=" + root, e);
        }
    }

    public String getEncodedData() {
        return encodedData;
    }

    /**
     * A root already loaded is kept, and the next getRoot call re-encodes it over this value.
     */
    public void setEncodedData(String encodedData) {
        this.encodedData = encodedData;
    }

    public String toString() {
        if (root == null) {
            return "root is null";
        } else {
            return "root is not null";
        }
    }

    public static class MarshallingException extends Exception {
        public MarshallingException(Throwable thr) {
            super(thr);
        }
    }

}
