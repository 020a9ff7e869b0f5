/*
 * Holds the plain text shown on text channels, storing it in encoded form as UTF-8 bytes passed
 * through the Compression utility's Base64 methods. Variables are written inline between "&&"
 * markers and are read back from the text given by getRoot. Cloning copies the encoded data rather
 * than the text.
 */
package com.syratec.ivr.common.media;

import com.syratec.util.Compression;
import com.syratec.util.CompressionException;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;

/**
 * A simple text chain for the text media channel
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class SimpleTextPromptItem extends AbstractTextPrompt<String> {

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    /**
     * Opens and closes a variable name in the text, as in "Hi &&name&&".
     */
    public static final String TEXT_VAR_MARKER = "&&";

    public SimpleTextPromptItem() {
        super();
    }

    public SimpleTextPromptItem(String text) {
        super(text);
    }

    @Override
    protected String marshall(String object) throws MarshallingException {
        // Encodes as UTF-8 before compressing, so non-ASCII text round-trips with unmarshall,
        // which decodes with the same charset.
        return Compression.compressBase64(object.getBytes(UTF8_CHARSET));
    }

    @Override
    protected String unmarshall(String object) throws MarshallingException {
        try {
            return new String(Compression.decompressBase64(object), UTF8_CHARSET);
        } catch (CompressionException e) {
            // Reports a failed decompression as the MarshallingException that the base class
            // method declares.
            throw new MarshallingException(e);
        }
    }

    @Override
    String createEmptyData() {
        return "";
    }

    @Override
    public void accept(PromptItemVisitor visitor) {
        visitor.visitSimpleTextPromptItem(this);
    }

    @Override
    public Collection<String> getVariablesUsedInPrompt() {
        Set<String> vars = new HashSet<String>();
        // For "Hi &&name&&, you owe &&sum&&" this gives ["name", "sum"]; it returns null when the
        // text is null or has no complete marker pair.
        String[] arr = StringUtils.substringsBetween(getRoot(), TEXT_VAR_MARKER, TEXT_VAR_MARKER);
        if (arr != null) {
            vars.addAll(Arrays.asList(arr));
            // Drops the empty name produced by an adjacent "&&&&".
            vars.remove("");
        }
        return vars;
    }

    @Override
    public Object clone() {
        SimpleTextPromptItem textPrompt = new SimpleTextPromptItem();
        // Copies the stored encoded form, so the clone needs no re-encoding.
        textPrompt.setEncodedData(this.getEncodedData());
        return textPrompt;
    }

    @Override
    public String toString() {
        return "SimpleTextPromptItem. " + super.toString();
    }

    public boolean isEmpty() {
        // Null text and an empty string both count as empty.
        return getRoot() == null || getRoot().isEmpty();
    }
}
