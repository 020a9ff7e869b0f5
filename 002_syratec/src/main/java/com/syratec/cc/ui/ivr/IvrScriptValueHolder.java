/*
 * Wraps either a full or a light IVR script value behind one abstract type, so callers can read
 * and edit id, name, description and attributes without knowing which kind they hold. The two
 * static factories pick the private subclass, and each subclass forwards every accessor straight
 * to its wrapped value. Only the full-value holder overrides tryGetFullScriptValue, so
 * getFullScriptValue succeeds for it and throws ModelException for a light holder.
 * getDescriptionAsPlainText runs the translated description through the Swing HTML parser to strip
 * markup.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.interfaces.IvrScriptLightValue;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.StrUtils;

import java.io.IOException;
import java.io.StringReader;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import lombok.EqualsAndHashCode;
import lombok.ToString;

public abstract class IvrScriptValueHolder implements NamedIdObject<Long> {

    public static IvrScriptValueHolder createFromFullValue(
            IvrScriptValue scriptValue) {
        return new FullScriptValueHolder(scriptValue);
    }

    public static IvrScriptValueHolder createFromLightValue(
            IvrScriptLightValue scriptValue) {
        return new LightScriptValueHolder(scriptValue);
    }

    /**
     * The base version returns null, which is what light holders inherit; callers that can do
     * without the full value should test for null here rather than catch the exception from
     * getFullScriptValue.
     */
    public IvrScriptValue tryGetFullScriptValue() {
        return null;
    }

    /**
     * Turns the null from tryGetFullScriptValue into a ModelException whose message carries the
     * script name.
     */
    public IvrScriptValue getFullScriptValue() throws ModelException {
        IvrScriptValue fullScriptValue = tryGetFullScriptValue();
        if (fullScriptValue == null) {
            throw new ModelException("Cannot access full IVR script value for "
                    + getName());
        }
        return fullScriptValue;
    }

    public abstract void setId(Long id);

    @Override
    public abstract Long getId();

    @Override
    public abstract String getName();

    public abstract String getDescription();

    public abstract void setDescription(String description);

    /**
     * Takes the description as IVRTranslator renders it for this holder, not the raw
     * getDescription value, and reduces it to plain text.
     */
    public String getDescriptionAsPlainText() {
        return htmlToPlainText(IVRTranslator
                .translateIvrScriptDescription(this));
    }

    public abstract void setName(String name);

    public abstract void setAttribute(String key, Object value);

    public abstract Object getAttribute(String key);

    /**
     * Equality and hash code come only from the wrapped value, with callSuper false since the base
     * class holds no state.
     */
    @EqualsAndHashCode(callSuper = false)
    @ToString
    private static final class FullScriptValueHolder extends
            IvrScriptValueHolder {
        private final IvrScriptValue fullScriptValue;

        private FullScriptValueHolder(IvrScriptValue fullScriptValue) {
            this.fullScriptValue = fullScriptValue;
        }

        @Override
        public IvrScriptValue tryGetFullScriptValue() {
            return fullScriptValue;
        }

        @Override
        public void setId(Long scriptId) {
            fullScriptValue.setId(scriptId);
        }

        @Override
        public Long getId() {
            return fullScriptValue.getId();
        }

        @Override
        public String getName() {
            return fullScriptValue.getName();
        }

        @Override
        public String getDescription() {
            return fullScriptValue.getDescription();
        }

        @Override
        public void setDescription(String description) {
            fullScriptValue.setDescription(description);
        }

        @Override
        public void setName(String name) {
            fullScriptValue.setName(name);
        }

        @Override
        public void setAttribute(String key, Object value) {
            fullScriptValue.setAttribute(key, value);
        }

        @Override
        public Object getAttribute(String key) {
            return fullScriptValue.getAttribute(key);
        }
    }

    /**
     * Same forwarding as the full holder, but it inherits the null from tryGetFullScriptValue, so
     * getFullScriptValue always throws for it.
     */
    @EqualsAndHashCode(callSuper = false)
    @ToString
    private static final class LightScriptValueHolder extends
            IvrScriptValueHolder {
        private final IvrScriptLightValue lightScriptValue;

        private LightScriptValueHolder(IvrScriptLightValue lightScriptValue) {
            this.lightScriptValue = lightScriptValue;
        }

        @Override
        public void setId(Long scriptId) {
            lightScriptValue.setId(scriptId);
        }

        @Override
        public Long getId() {
            return lightScriptValue.getId();
        }

        @Override
        public String getName() {
            return lightScriptValue.getName();
        }

        @Override
        public String getDescription() {
            return lightScriptValue.getDescription();
        }

        @Override
        public void setDescription(String description) {
            lightScriptValue.setDescription(description);
        }

        @Override
        public void setName(String name) {
            lightScriptValue.setName(name);
        }

        @Override
        public void setAttribute(String key, Object value) {
            lightScriptValue.setAttribute(key, value);
        }

        @Override
        public Object getAttribute(String key) {
            return lightScriptValue.getAttribute(key);
        }
    }

    private static String htmlToPlainText(String htmlText) {
        // Blank input, as StrUtils judges it, is returned unchanged without running the parser.
        if (StrUtils.isBlank(htmlText)) {
            return htmlText;
        }

        final StringBuilder text = new StringBuilder();
        HTMLEditorKit.ParserCallback callback = new HTMLEditorKit.ParserCallback() {
            // Set only after some text has been appended, so leading block tags and runs of
            // consecutive block tags add at most one newline.
            private boolean readyForNewline;

            @Override
            public void handleText(char[] data, int position) {
                String s = new String(data);
                text.append(s.trim());
                readyForNewline = true;
            }

            @Override
            public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes,
                    int position) {
                // <div>, <p>, <br> etc. should be displayed on new line.
                if (readyForNewline && tag.breaksFlow()) {
                    // Example: for "<p>Hello</p><p>World</p>" the first p adds nothing, "Hello"
                    // sets the flag, the second p adds a newline, giving "Hello\nWorld".
                    text.append("\n");
                    readyForNewline = false;
                }
            }

            @Override
            public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attributes,
                    int position) {
                // Simple tags such as br go through the same rule as start tags, so a br after
                // text also breaks the line.
                handleStartTag(tag, attributes, position);
            }
        };
        try {
            new ParserDelegator().parse(new StringReader(htmlText), callback, false);
        } catch (IOException e) {
            // If parsing fails, the original HTML is returned rather than a partial text.
            return htmlText;
        }
        return text.toString();
    }
}
