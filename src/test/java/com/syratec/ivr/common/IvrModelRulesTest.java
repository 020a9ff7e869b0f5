/*
 * Exercises IVR model rules directly: the variables a Condition reports, which card types the
 * built-in card grammar accepts, how its type list treats a repeated selection, how a TTS prompt
 * flattens to text, and what a KV list keeps as a map.
 */
package com.syratec.ivr.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.ivr.common.speechreco.BuiltinGrammar;
import com.syratec.ivr.common.speechreco.DtmfParseException;
import com.syratec.ivr.common.speechreco.MultiListProperty;
import com.syratec.ivr.variables.KVListValue;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.tts.elements.BreakElement;
import com.syratec.tts.elements.SentenceElement;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.tts.elements.TTSSerializer;
import com.syratec.tts.elements.TextElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

/**
 * Rules of the IVR script model: conditions, prompts and built-in grammars.
 */
class IvrModelRulesTest {

    @Test
    void conditionReportsTheVariablesOfBothOperands() {
        Condition condition = new Condition(new ValueHolder("amount"), new ValueHolder("limit"),
                Condition.ComparisonType.MORE_THAN, null);

        // The variables must come back in operand order, left operand first, so the iteration
        // order of getVariablesInUse matters.
        assertEquals(Arrays.asList("amount", "limit"), new ArrayList<String>(condition.getVariablesInUse()));
    }

    @Test
    void creditcardGrammarAcceptsOnlyAllowedCardTypes() throws Exception {
        BuiltinGrammar grammar = BuiltinGrammar.creditcad();
        ((MultiListProperty<String>) grammar.getProperty(BuiltinGrammar.PropertyType.TYPESALLOWED)).setSelected("Visa", false);

        // With Visa deselected, a number the grammar types as Visa must raise DtmfParseException
        // instead of returning a value.
        assertThrows(DtmfParseException.class,
                () -> grammar.parseDtmfInput(SecureValue.create(false, "4111111111111111"), null));
        // An accepted number comes back as its digits followed by ";CARDTYPE=" and the lower-case
        // type name, wrapped in a SecureValue that extract unwraps.
        assertEquals("5555555555554444;CARDTYPE=mastercard",
                SecureValue.extract(grammar.parseDtmfInput(SecureValue.create(false, "5555555555554444"), null)));
    }

    @Test
    void selectingAnAlreadySelectedCardTypeKeepsItOnce() {
        MultiListProperty<String> types = (MultiListProperty<String>) BuiltinGrammar.creditcad()
                .getProperty(BuiltinGrammar.PropertyType.TYPESALLOWED);
        // Amex is treated as already selected, so selecting it again must not add a second entry.
        types.setSelected("Amex", true);

        assertEquals("Amex, Dinersclub, Discover, Mastercard, Private, Visa", types.join(", "));
        types.setSelected("Amex", false);
        // One deselect clears Amex, which would fail if the earlier select had stored it twice.
        assertFalse(types.isSelected("Amex"));
    }

    @Test
    void ttsPromptTextSkipsABreakAfterText() throws Exception {
        SentenceElement sentence = new SentenceElement();
        sentence.addItem(new TextElement("Hello"));
        sentence.addItem(new BreakElement());
        sentence.addItem(new TextElement("world"));
        SpeakElement speak = new SpeakElement();
        speak.addItem(sentence);

        TTSPrompt prompt = new TTSPrompt(TTSSerializer.getInstance().marshall(speak));
        // The expected text has two spaces between the words and nothing for the break itself; the
        // empty map gives the prompt no variables to substitute.
        assertEquals("Hello  world", prompt.buildTTSString(new HashMap<String, Value>()));
    }

    @Test
    void kvListMapSkipsAKeyWithANestedValue() throws Exception {
        KVListValue kvList = new KVListValue();
        // The JSON mixes a plain string with a nested object, an empty array and a null, and
        // getMap is expected to keep only the plain string.
        kvList.assign(false, "{\"name\":\"Ann\",\"address\":{\"city\":\"Paris\"},\"tags\":[],\"note\":null}");

        assertEquals(Collections.singletonMap("name", "Ann"), KVListValue.getMap(kvList));
    }
}
