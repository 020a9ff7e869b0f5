package com.syratec.tts.elements;

import java.util.ArrayList;
import java.util.List;

/**
 * This visitor replaces obsolete voice names in S+ tree with the default voice
 * of the same language.
 * 
 */
@SuppressWarnings("nls")
public class ElementVisitorVoicesUpdate extends ElementVisitorAdapter {

  /**
   * en-US language code
   */
  private static final String EN_US_LANGUAGE = "en-US"; //$NON-NLS-1$

  /**
   * en-US voice name that replaces obsolete ones
   */
  private static final String EN_US_DEFAULT_VOICE = "Samantha"; //$NON-NLS-1$

  /**
   * This is list of obsolete en-US voice names that should be replaced by new one
   */
  private static final List<String> EN_US_OBSOLETE_VOICES = new ArrayList<String>();
  static {
    EN_US_OBSOLETE_VOICES.add("Jennifer");
    EN_US_OBSOLETE_VOICES.add("Jill");
    EN_US_OBSOLETE_VOICES.add("Donna");
  }

  /**
   * es-MX language code
   */
  private static final String ES_MX_LANGUAGE = "es-MX"; //$NON-NLS-1$

  /**
   * es-MX voice name that replaces obsolete ones
   */
  private static final String ES_MX_DEFAULT_VOICE = "Paulina"; //$NON-NLS-1$

  /**
   * This is list of obsolete es-MX voice names that should be replaced by new one
   */
  private static final List<String> ES_MX_OBSOLETE_VOICES = new ArrayList<String>();
  static {
    ES_MX_OBSOLETE_VOICES.add("Javier");
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitorAdapter#visitSayAsElement(com.syratec
   * .tts.elements.SayAsElement)
   */
  @Override
  public void visitSayAsElement(SayAsElement sayAsElement) {
    visitCompoundElement(sayAsElement);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitorAdapter#visitSpeakElement(com.syratec
   * .tts.elements.SpeakElement)
   */
  @Override
  public void visitSpeakElement(SpeakElement speakElement) {
    visitCompoundElement(speakElement);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitorAdapter#visitParagraphElement(com.
   * five9.tts.elements.ParagraphElement)
   */
  @Override
  public void visitParagraphElement(ParagraphElement paragraphElement) {
    visitCompoundElement(paragraphElement);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitorAdapter#visitSentenceElement(com.
   * five9.tts.elements.SentenceElement)
   */
  @Override
  public void visitSentenceElement(SentenceElement sentenceElement) {
    visitCompoundElement(sentenceElement);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitorAdapter#visitEmphasisElement(com.
   * five9.tts.elements.EmphasisElement)
   */
  @Override
  public void visitEmphasisElement(EmphasisElement emphasisElement) {
    visitCompoundElement(emphasisElement);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitorAdapter#visitProsodyElement(com.syratec
   * .tts.elements.ProsodyElement)
   */
  @Override
  public void visitProsodyElement(ProsodyElement prosodyElement) {
    visitCompoundElement(prosodyElement);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitorAdapter#visitVoiceElement(com.syratec
   * .tts.elements.VoiceElement)
   */
  @Override
  public void visitVoiceElement(VoiceElement voiceElement) {
    // The casts assume these names are always held by LangAttr and VoiceNameAttr; another
    // attribute type under the same name throws ClassCastException.
    LangAttr lang = (LangAttr) voiceElement.getAttributeByName("xml:lang");
    if (lang == null) {
      // Without both a language and a name, nothing is replaced here, but children are still
      // visited.
      visitCompoundElement(voiceElement);
      return;
    }
    VoiceNameAttr voice = (VoiceNameAttr) voiceElement.getAttributeByName("name");
    if (voice == null) {
      visitCompoundElement(voiceElement);
      return;
    }

    if (EN_US_LANGUAGE.equals(lang.getValue().getValue())
        && EN_US_OBSOLETE_VOICES.contains(voice.getValue().getValue())) {
      // Remove before adding, because addAttribute skips an attribute the list already contains.
      voiceElement.removeAttribute(voice);
      voiceElement.addAttribute(new VoiceNameAttr(EN_US_DEFAULT_VOICE));
    }

    // Still compares against the original voice; after an en-US replacement the languages differ,
    // so at most one branch applies.
    if (ES_MX_LANGUAGE.equals(lang.getValue().getValue())
        && ES_MX_OBSOLETE_VOICES.contains(voice.getValue().getValue())) {
      voiceElement.removeAttribute(voice);
      voiceElement.addAttribute(new VoiceNameAttr(ES_MX_DEFAULT_VOICE));
    }

    // Children are visited after replacement, so nested voice elements are updated as well.
    visitCompoundElement(voiceElement);
  }

  /**
   * This is used for all elements that supports children
   * 
   * @param element
   *          to be visited
   */
  public void visitCompoundElement(Element element) {
    // each child is visited by a fresh visitor instance
    ElementVisitorVoicesUpdate visitor = new ElementVisitorVoicesUpdate();
    for (Element child : element.getItems()) {
      // Iterates the read-only view; a visitor that added or removed children of this element
      // during the loop would break the iteration.
      child.accept(visitor);
    }
  }

}
