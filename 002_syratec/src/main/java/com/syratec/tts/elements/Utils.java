package com.syratec.tts.elements;

import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.VariableException;
import com.syratec.ivr.variables.Variables;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Helpers over S+ element trees: language codes, SSML output with variable values and voices,
 * tests of the tree content, and moving elements between parents.
 */
public final class Utils {

    private Utils() {
    }

    // *********** LANGUAGES *************

    /**
     * "en-US" (or "en_US") to the locale en_US; a code without country gives a language-only
     * locale.
     */
    public static Locale langCode2Locale(String langCode) {
        if (langCode == null) {
            return null;
        }
        // Limit 2 splits only at the first separator: "en-US" gives en / US, "zh-Hant-TW" gives zh
        // / Hant-TW.
        String[] parts = langCode.split("[-_]", 2);
        return parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /**
     * The locale en_US to "en-US".
     */
    public static String locale2LangCode(Locale locale) {
        if (locale == null) {
            return null;
        }
        // Drops the dash for a language-only locale: new Locale("de") gives "de", Locale.US gives
        // "en-US"; variants are left out.
        return locale.getCountry().length() == 0 ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * The language of the element: that of its own xml:lang attribute or of the nearest ancestor
     * having one; the default language when none has.
     */
    public static Locale getElementLocale(Element element) {
        for (Element e = element; e != null; e = e.getParentElement()) {
            // An attribute of this name that is not a LangAttr is passed over, and the search goes
            // on upward.
            Attribute attribute = e.getAttributeByName(LangAttr.NAME);
            if (attribute instanceof LangAttr) {
                return ((LangAttr) attribute).getLocale();
            }
        }
        return LangAttr.DEFAULT_LOCALE;
    }

    /**
     * Puts the domain's default voice of each language into the collection.
     */
    public static void setDefaultTtsVoices(VoicesCollection voices, Map<String, TtsVoiceValue> defaultDomainTtsVoices) {
        for (Map.Entry<String, TtsVoiceValue> entry : defaultDomainTtsVoices.entrySet()) {
            // A null voice in the map throws NullPointerException here.
            voices.setVoice(langCode2Locale(entry.getKey()), entry.getValue().getName());
        }
    }

    // *********** XML *************

    /**
     * The S+ XML of a speak element holding the given text.
     */
    public static String textToXml(String text) throws JAXBException {
        SpeakElement root = new SpeakElement();
        root.addItem(new TextElement(text));
        return TTSSerializer.getInstance().marshall(root);
    }

    /**
     * SSML of the element, the domain's default voice of its language being used.
     */
    public static SecureValue elementToXml(Element element, Map<String, TtsVoiceValue> defaultDomainTtsVoices) {
        // No variables and an empty property map, so every variable element is written empty.
        return elementToXml(element, null, new HashMap<String, String>(), null, defaultDomainTtsVoices);
    }

    /**
     * SSML of the element; variables take their values from the properties.
     */
    public static SecureValue elementToXml(Element element, HashMap<String, String> properties) {
        // No voice source is given, so no voice element is added.
        return elementToXml(element, null, properties, null, null);
    }

    /**
     * SSML of the speak element, spoken with the default voice of its language.
     *
     * @param defaultVoice default voices by language, as written by VoicesCollection
     */
    public static SecureValue elementToXml(SpeakElement element, String defaultVoice,
                                           Map<String, TtsVoiceValue> defaultDomainTtsVoices) {
        return elementToXml(element, null, new HashMap<String, String>(), defaultVoice, defaultDomainTtsVoices);
    }

    /**
     * SSML of the element. Variable elements are filled with their values, taken from the
     * variables or else from the properties (unknown ones stay empty); the result is secure when
     * any value used is. The content is spoken with the voice that defaultVoice names for the
     * element's language, or else with the domain's default voice of that language.
     */
    public static SecureValue elementToXml(Element element, Variables variables, Map<String, String> properties,
                                           String defaultVoice, Map<String, TtsVoiceValue> defaultDomainTtsVoices) {
        Element copy;
        try {
            // Works on a copy, so filling in variables leaves the caller's tree unchanged.
            copy = element.createDeepCopy();
        } catch (JAXBException e) {
            // Rethrown unchecked, so callers need not handle JAXBException.
            throw new IllegalStateException("Cannot copy TTS element", e);
        }
        boolean secure = fillVariables(copy, variables, properties);
        // Taken from the original element, so an xml:lang set on its ancestors counts.
        Locale locale = getElementLocale(element);
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Node root = copy.createDOMNode(document, locale);
            document.appendChild(root);
            String voice = findVoice(locale, defaultVoice, defaultDomainTtsVoices);
            // Wraps only a speak root, and only when none of its direct items is a voice; a voice
            // deeper down does not prevent it.
            if (voice != null && copy instanceof SpeakElement && !hasVoiceChild(copy)) {
                org.w3c.dom.Element voiceNode = document.createElement("voice");
                voiceNode.setAttribute(VoiceNameAttr.NAME, voice);
                // appendChild detaches each node from the root, so this moves all children in
                // order and the loop ends.
                while (root.getFirstChild() != null) {
                    voiceNode.appendChild(root.getFirstChild());
                }
                root.appendChild(voiceNode);
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The writer receives characters; the encoding only sets the XML declaration.
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(out));
            // Secure when any variable used held a secure value.
            return SecureValue.create(secure, out.toString());
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException("Cannot create SSML document", e);
        } catch (TransformerException e) {
            throw new IllegalStateException("Cannot write SSML document", e);
        }
    }

    private static boolean hasVoiceChild(Element element) {
        for (Element item : element.getItems()) {
            if (item instanceof VoiceElement) {
                return true;
            }
        }
        return false;
    }

    private static String findVoice(Locale locale, String defaultVoice, Map<String, TtsVoiceValue> defaultDomainTtsVoices) {
        if (defaultVoice != null) {
            // defaultVoice is the text form written by VoicesCollection; an empty name for the
            // language counts as none.
            String voice = new VoicesCollection(defaultVoice).getVoice(locale);
            if (voice != null && voice.length() > 0) {
                return voice;
            }
        }
        if (defaultDomainTtsVoices != null) {
            // Keyed by language code, e.g. "en-US" for Locale.US.
            TtsVoiceValue voice = defaultDomainTtsVoices.get(locale2LangCode(locale));
            if (voice != null) {
                return voice.getName();
            }
        }
        return null;
    }

    /**
     * Replaces the content of each variable element by its value; returns whether a secure value
     * was used.
     */
    private static boolean fillVariables(Element element, Variables variables, Map<String, String> properties) {
        boolean secure = false;
        if (element instanceof VariableElement) {
            VariableElement variable = (VariableElement) element;
            // Variables win: properties are read only when the variables gave no value.
            String text = null;
            if (variables != null) {
                try {
                    Value value = variables.getValue(variable.getVariableName());
                    if (value != null) {
                        text = value.convertToString();
                        secure = value.isSecure();
                    }
                } catch (VariableException e) {
                    // A variable that cannot be read counts as unset, so the properties are tried.
                    text = null;
                }
            }
            if (text == null && properties != null) {
                text = properties.get(variable.getVariableName());
            }
            // Former content is dropped for one text element, empty when no value was found.
            variable.removeAllItems();
            variable.addItem(new TextElement(SecureValue.create(secure, text == null ? "" : text)));
            // Does not descend into a variable element's children.
            return secure;
        }
        for (Element item : new ArrayList<Element>(element.getItems())) {
            // One secure variable at any depth makes the whole result secure.
            secure |= fillVariables(item, variables, properties);
        }
        return secure;
    }

    // *********** CONTENT *************

    /**
     * The text of the elements and all their children; variables are shown by name in braces.
     */
    public static String getTTSText(Collection<Element> elements) {
        StringBuilder sb = new StringBuilder();
        for (Element element : elements) {
            appendText(element, sb);
        }
        return sb.toString();
    }

    /**
     * The text of the speech on one line, as shown in prompt lists.
     */
    public static String getSimpleView(SpeakElement root) {
        // Whitespace runs, line breaks included, collapse to one space: "Hello\n  {name}" gives
        // "Hello {name}".
        return root == null ? "" : getTTSText(root.getItems()).replaceAll("\\s+", " ").trim();
    }

    /**
     * How deep the element lies in its tree: 0 for the root.
     */
    public static int getLevel(Element element) {
        int level = 0;
        // Counts ancestors: a direct child of the root gives 1.
        for (Element e = element.getParentElement(); e != null; e = e.getParentElement()) {
            level++;
        }
        return level;
    }

    private static void appendText(Element element, StringBuilder sb) {
        if (element instanceof TextElement) {
            String body = ((TextElement) element).getBody();
            if (body != null) {
                sb.append(body);
            }
        } else if (element instanceof VariableElement) {
            // Written as {name}; no value is looked up.
            sb.append('{').append(((VariableElement) element).getVariableName()).append('}');
        } else {
            // Other elements add only their children's text; their attributes are left out.
            for (Element item : element.getItems()) {
                appendText(item, sb);
            }
        }
    }

    /**
     * Whether the element holds no text and no variable at any depth.
     */
    public static boolean isElementEmpty(Element element) {
        if (element instanceof TextElement) {
            String body = ((TextElement) element).getBody();
            // Whitespace-only text counts as empty.
            return body == null || body.trim().length() == 0;
        }
        if (element instanceof VariableElement) {
            // A variable counts as content whatever value it gets later.
            return false;
        }
        // A tag with no items counts as empty.
        for (Element item : element.getItems()) {
            if (!isElementEmpty(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the element is a tag that can hold other elements (not text and not a variable).
     */
    public static boolean isElementTag(Element element) {
        return !(element instanceof TextElement) && !(element instanceof VariableElement)
                && !element.getAvailableItemClasses().isEmpty();
    }

    /**
     * Whether the speak element holds anything but text and variables, which only the advanced
     * editor can show.
     */
    public static boolean hasElementTagsInside(SpeakElement root) {
        for (Element item : root.getItems()) {
            // Checks direct items only; any other type at the top level counts.
            if (!(item instanceof TextElement) && !(item instanceof VariableElement)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the element uses no variable, so that its speech never changes.
     */
    public static boolean isElementStatic(Element element) {
        // Only variables make speech vary; text and tags at any depth are static.
        if (element instanceof VariableElement) {
            return false;
        }
        for (Element item : element.getItems()) {
            if (!isElementStatic(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the element uses one of the variables of a TTS enumeration (see TTSPrompt).
     */
    public static boolean isElementEnumeration(Element element) {
        if (element instanceof VariableElement && TTSPrompt.isVariableTtsEnumeration((VariableElement) element)) {
            return true;
        }
        for (Element item : element.getItems()) {
            if (isElementEnumeration(item)) {
                return true;
            }
        }
        return false;
    }

    // *********** MOVING *************

    /**
     * Whether the items have one common parent, so they can be wrapped together.
     */
    public static boolean canItemsBeMoved(Collection<Element> items) {
        if (items.isEmpty()) {
            return false;
        }
        // Items without a parent, such as the root, cannot be moved.
        Element parent = items.iterator().next().getParentElement();
        if (parent == null) {
            return false;
        }
        for (Element item : items) {
            // Same parent by identity, not by equals.
            if (item.getParentElement() != parent) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether all items can be moved into the new parent: it accepts them and is none of them nor
     * inside one of them.
     */
    public static boolean canMoveItems(Element newParent, Collection<Element> items) {
        for (Element item : items) {
            if (!newParent.canAppendItem(item)) {
                return false;
            }
            // Rejects a new parent that is the item itself or lies inside it, which would cut the
            // subtree off into a cycle.
            for (Element e = newParent; e != null; e = e.getParentElement()) {
                if (e == item) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Moves the items, in order, to the end of the new parent; returns false, moving nothing,
     * when they cannot all be moved.
     */
    public static boolean moveItems(Element newParent, Collection<Element> items) {
        if (!canMoveItems(newParent, items)) {
            return false;
        }
        // Works on a copy, since moving may change the collection passed in, e.g. when it is a
        // parent's item list.
        for (Element item : new ArrayList<Element>(items)) {
            Element parent = item.getParentElement();
            if (parent != null) {
                // Each item goes to the end of newParent, so the given order is kept.
                parent.moveItem(item, newParent);
            } else {
                newParent.addItem(item);
            }
        }
        return true;
    }

    /**
     * Moves the items, in order, into the new parent starting at the index.
     */
    public static void moveItems(Element newParent, Collection<Element> items, int index) {
        List<Element> list = new ArrayList<Element>(items);
        // Nothing is checked first, unlike the other moveItems. Item i goes to index + i: index 2
        // puts three items at 2, 3 and 4.
        for (int i = 0; i < list.size(); i++) {
            Element item = list.get(i);
            Element parent = item.getParentElement();
            if (parent != null) {
                parent.moveItem(item, newParent, index + i);
            } else {
                newParent.addItem(item, index + i);
            }
        }
    }
}
