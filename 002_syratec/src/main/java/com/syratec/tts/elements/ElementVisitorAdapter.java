package com.syratec.tts.elements;

/**
 * This is empty implementation of element visitor interface to reduce
 * dependability between ElementVisitor interface and implementation classes. If
 * you add new method into ElementVisitor, you don't need to modify all other
 * visitors.
 */
public class ElementVisitorAdapter implements ElementVisitor {

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitor#visitSpeakElement(com.syratec.tts.elements.SpeakElement)
   */
  @Override
  public void visitSpeakElement(SpeakElement speakElement) {
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitor#visitTextElement(com.syratec.tts.elements.TextElement)
   */
  @Override
  public void visitTextElement(TextElement textElement) {
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitor#visitVariableElement(com.syratec.tts.elements.VariableElement)
   */
  @Override
  public void visitVariableElement(VariableElement variableElement) {
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitor#visitSayAsElement(com.syratec.tts.elements.SayAsElement)
   */
  @Override
  public void visitSayAsElement(SayAsElement sayAsElement) {
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitor#visitBreakElement(com.syratec.tts.elements.BreakElement)
   */
  @Override
  public void visitBreakElement(BreakElement breakElement) {
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitor#visitSentenceElement(com.syratec.tts.elements.SentenceElement)
   */
  @Override
  public void visitSentenceElement(SentenceElement sentenceElement) {
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitor#visitParagraphElement(com.syratec.tts.elements.ParagraphElement)
   */
  @Override
  public void visitParagraphElement(ParagraphElement paragraphElement) {
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitor#visitProsodyElement(com.syratec.tts.elements.ProsodyElement)
   */
  @Override
  public void visitProsodyElement(ProsodyElement prosodyElement) {
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitor#visitEmphasisElement(com.syratec.tts.elements.EmphasisElement)
   */
  @Override
  public void visitEmphasisElement(EmphasisElement emphasisElement) {
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.ElementVisitor#visitVoiceElement(com.syratec.tts.elements.VoiceElement)
   */
  @Override
  public void visitVoiceElement(VoiceElement voiceElement) {
  }

}
