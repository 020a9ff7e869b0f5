/*
 * Holds a speech prompt as an XML string and parses it into an element tree only when first
 * needed, caching that tree along with whether the prompt is static and whether it is an
 * enumeration. Every query goes through getSpeech, including the static and enumeration checks,
 * variable collection, XML rendering and buildTTSString. buildTTSString walks the tree with the
 * nested visitor, which joins text and variable values with single spaces. setXml does not clear
 * the cached tree or flags, so the XML has to be set before the first query.
 */
package com.syratec.ivr.common.media;

import com.syratec.helper.VisitorResult;
import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.Variables;
import com.syratec.tts.elements.BreakElement;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.ElementVisitor;
import com.syratec.tts.elements.EmphasisElement;
import com.syratec.tts.elements.ParagraphElement;
import com.syratec.tts.elements.ProsodyElement;
import com.syratec.tts.elements.SayAsElement;
import com.syratec.tts.elements.SentenceElement;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.tts.elements.TTSSerializer;
import com.syratec.tts.elements.TextElement;
import com.syratec.tts.elements.Utils;
import com.syratec.tts.elements.VariableElement;
import com.syratec.tts.elements.VoiceElement;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.lang.StringUtils;

/**
 * This class contains textual prompt made from short samples combined to message
 * or just text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class TTSPrompt extends PromptItem {
	
	/**
	 * Used only by the nested visitor, when a variable value cannot be read.
	 */
	private static final Logger LOG = new Logger(TTSPrompt.class);
	/**
	 * Only this string and promptTTSEnumed are written by JAXB, because the parsed tree and the
	 * cached flags are transient.
	 */
	private String xml;

	/**
	 * The parsed form of xml. It stays null until getSpeech parses it or setSpeech assigns it.
	 */
	@XmlTransient
	private Element speech;

	/**
	 * A three-state cache for isStatic, so the tree is inspected only once.
	 */
	protected enum Type {
		STATIC,
		DYNAMIC,
		NOT_DETERMINED_YET
	}

	@XmlTransient
	protected Type type = Type.NOT_DETERMINED_YET;

	/**
	 * Null means not computed yet.
	 */
	@XmlTransient
	private volatile Boolean enumeration;

	//Flag to indicate if publisher supports parsing TTS enumration prompts
	private boolean promptTTSEnumed = false;

	public TTSPrompt() {
	}

	public TTSPrompt(String xml) {
		this(xml, false);
	}

	public TTSPrompt(boolean promptTTSEnumed) {
		this(null, promptTTSEnumed);
	}

	public TTSPrompt(String xml, boolean promptTTSEnumed) {
		setXml(xml);
		this.promptTTSEnumed = promptTTSEnumed;
	}

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}
	
	public boolean isPromptTTSEnumed() {
		return promptTTSEnumed;
	}

	@Override
	public void accept(PromptItemVisitor visitor) {
		visitor.visitTTSPrompt(this);
	}

	/** Static means what it don`t need look for variables */
	public boolean isStatic() throws JAXBException {
		// Decided only once. An enumeration prompt is always DYNAMIC, even when its tree is
		// otherwise static.
		if (type == Type.NOT_DETERMINED_YET) {
			if (!isEnumeration() && Utils.isElementStatic(getSpeech())) {
				type = Type.STATIC;
			} else {
				type = Type.DYNAMIC;
			}
		}
		switch (type) {
		case STATIC: return true;
		case DYNAMIC: return false;
		// Not reached after the block above, because type has been set to STATIC or DYNAMIC by
		// then.
		default:	return false;			
		}
	}

	public boolean isEnumeration() throws JAXBException {
		if (enumeration == null) {
			enumeration = Utils.isElementEnumeration(getSpeech());
		}
		return enumeration;
	}

	public static boolean isVariableTtsEnumeration(VariableElement e) {
		return "__dtmf".equals(e.getVariableName()) || "__prompt".equals(e.getVariableName());
	}

	/** Lazily unmarshalls the speech element from the xml. */
	public Element getSpeech() throws JAXBException {
		// Parses the XML held at the time of the first call and keeps that result. A JAXBException
		// from the serializer propagates to the caller.
		if (speech == null) {
			speech = TTSSerializer.getInstance().unmarshall(xml);
		}
		return speech;
	}

	public void setSpeech(Element speech) {
		this.speech = speech;
	}

	/**
	 * Walks the tree depth-first into the given set, so a name used twice is kept once. For
	 * example, text, x, text, x yields {x}.
	 */
	private static Collection<String> recursiveGetVariablesUsedInElement(Element element, Set<String> set) {
		if (element instanceof VariableElement) {
			set.add(((VariableElement) element).getVariableName()); 
		}
		for (Element child : element.getItems()) {
			recursiveGetVariablesUsedInElement(child, set);
		}
		return set;
	}

	@Override
	public Collection<String> getVariablesUsedInPrompt() {
		try {
			Element root = getSpeech();
			return recursiveGetVariablesUsedInElement(root, new HashSet<String>());
		} catch (JAXBException e) {
			// With assertions disabled, a parse failure returns null to the caller instead of a
			// collection.
			assert false;
			return null;
		}
	}

	@Override
	public Object clone() {
		// Copies only the XML and the flag. The copy parses its own tree when first queried, so a
		// tree assigned with setSpeech is not carried over.
		return new TTSPrompt(xml, promptTTSEnumed);
	}

	/**
	 * Reports only the XML length, not its content.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("TTSPrompt. XML is ");
		if (xml == null) {
			sb.append("null");
		} else {
			sb.append(xml.length());
			sb.append(" symbols length");
		}
		sb.append(", type=").append(type);
		if (speech == null) {
			sb.append(", speech is null");
		} else {
			sb.append(", speech is not null");			
		}
		sb.append(", enumeration=" + enumeration);
		sb.append(", promptTTSEnumed=").append(promptTTSEnumed);
		return sb.toString();
	}

	public static TTSPrompt buildTtsPrompt(String msg) {
		return buildTtsPrompt(msg, false);
	}
	
	/**
	 * Wraps plain text into speech XML, and rethrows a serializer failure as an unchecked
	 * exception.
	 */
	public static TTSPrompt buildTtsPrompt(String msg, boolean ttsEnumSupported) {
		try {
			return new TTSPrompt(Utils.textToXml(msg), ttsEnumSupported);
		} catch (JAXBException e) {
			throw new IllegalStateException("Can not create TTS prompt: " + msg, e);
		}
	}
	
	public SecureValue getSpeechXml(Variables variables, Map<String, String> properties, String defaultVoice, 
            Map<String, TtsVoiceValue> defaultDomainTtsVoices) throws JAXBException {
		return Utils.elementToXml(getSpeech(), variables, properties, defaultVoice, defaultDomainTtsVoices);
	}

	/**
	 * Example: a speak element holding the text "Hello" and a variable named name, with name
	 * mapped to Bob, yields "Hello Bob".
	 */
	public String buildTTSString(Map<String,  Value> map) {		
		ValueTTSVisitor visitor = new ValueTTSVisitor(map);

		try {
			getSpeech().accept(visitor);
		} catch (JAXBException e) {
			throw new IllegalStateException("Can not create String from prompt: "
					+ toString(), e);
		}

		return visitor.getResult();
	}

	/**
	 * Each visit stores the text of the visited node as the result. Compound nodes build their
	 * result from the results of their children.
	 */
	public static class ValueTTSVisitor extends VisitorResult<String> implements ElementVisitor {

		private Map<String,  Value> mapVariables;

		public ValueTTSVisitor( Map<String,  Value> map ) {
			this.mapVariables = map;
		}

		@Override
		public void visitBreakElement(BreakElement breakElement) {
			// A break contributes an empty string, which still takes part in the join, so two
			// spaces can appear around it.
			setResult("");
		}

		@Override
		public void visitSayAsElement(SayAsElement sayAsElement) {
			visitCompoundElement(sayAsElement);
		}

		@Override
		public void visitSpeakElement(SpeakElement speakElement) {
			visitCompoundElement(speakElement);
		}

		@Override
		public void visitTextElement(TextElement textElement) {
			setResult(textElement.getBody());
		}

		@Override
		public void visitVariableElement(VariableElement variableElement) {
			try {
				// A name missing from the map raises a NullPointerException here, which is caught,
				// so that variable becomes an empty string.
				setResult(mapVariables.get(variableElement.getVariableName()).convertToString());
			} catch(Exception ve) {
				LOG.debug("Exception was thrown while find variableElement.getVariableName()", ve);
				setResult("");
			}
		}

		@Override
		public void visitParagraphElement(ParagraphElement paragraphElement) {
			visitCompoundElement(paragraphElement);
		}

		@Override
		public void visitSentenceElement(SentenceElement sentenceElement) {
			visitCompoundElement(sentenceElement);
		}

		@Override
		public void visitEmphasisElement(EmphasisElement emphasisElement) {
			visitCompoundElement(emphasisElement);
		}

		@Override
		public void visitProsodyElement(ProsodyElement prosodyElement) {
			visitCompoundElement(prosodyElement);
		}

		@Override
		public void visitVoiceElement(VoiceElement voiceElement) {
			visitCompoundElement(voiceElement);
		}

		public void visitCompoundElement(Element element) {
			// One child visitor is reused for every child. Each accept overwrites its result
			// before that result is read.
			ValueTTSVisitor visitor = new ValueTTSVisitor(mapVariables);
			ArrayList<String> arrayString = new ArrayList<String>();

			for (Element child : element.getItems()) {
				child.accept(visitor);
				arrayString.add(visitor.getResult());
			}
			
			// Children are joined with one space. An element with no children gives an empty
			// string.
			setResult(StringUtils.join(arrayString.toArray(new String[arrayString.size()]), ' '));
		}

	}
}
