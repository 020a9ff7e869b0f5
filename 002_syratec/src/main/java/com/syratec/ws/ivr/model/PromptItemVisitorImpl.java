/*
 * Gathers PromptEntry objects from visited prompt items into a list returned by getResult. A
 * multi-language prompt sets the language field to each language in turn and passes that
 * language's items back to this same visitor, so entries built in the item visits carry that
 * language. Outside that loop the language is null. TTS speech and vivr pages are converted by
 * element visitors, images and simple text are built directly, and file, pause and menu-choice
 * items add nothing.
 */
package com.syratec.ws.ivr.model;

import com.syratec.ivr.common.media.FilePrompt;
import com.syratec.ivr.common.media.ImagePrompt;
import com.syratec.ivr.common.media.MultiLanguagesMenuChoiceItem;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptItem;
import com.syratec.ivr.common.media.PausePrompt;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ivr.common.media.PromptItemVisitor;
import com.syratec.ivr.common.media.SimpleTextPromptItem;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.ivr.common.media.VivrPrompt;
import com.syratec.ws.ivr.resources.data.PromptType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Visitor that converts PromptItems to PromptEntries
 *
 *
 */
public class PromptItemVisitorImpl implements PromptItemVisitor{
  private static final Logger LOG = LoggerFactory.getLogger(PromptItemVisitorImpl.class);
  private final List<PromptEntry> prompts  = new ArrayList<PromptEntry>();
  private String language;
  /**
   * Fixed at construction; it only decides which visitor handles vivr pages.
   */
  private boolean isTextOnly;

  public PromptItemVisitorImpl(boolean isTextOnly){
    this.isTextOnly=isTextOnly;
  }

  public List<PromptEntry> getResult() {
    return prompts;
  }


  @Override
  public void visitFilePrompt(FilePrompt filePrompt) {
    return;
  }

  @Override
  public void visitPausePrompt(PausePrompt pausePrompt) {
    return;
  }

  @Override
  public void visitTTSPrompt(TTSPrompt ttsPrompt) {
    // If the speech cannot be read, a warning is logged and no entry is added for this prompt.
    // Entries already collected are kept.
    try {
      TtsElementVisitor visitor = new TtsElementVisitor(language);
      ttsPrompt.getSpeech().accept(visitor);
      prompts.add(visitor.getResult());
    } catch (JAXBException e) {
      LOG.warn("Failed to create vivr prompt from TTSPrompt:" + e.getMessage());
    }
  }

  @Override
  public void visitVivrPrompt(VivrPrompt vivrPrompt) {
    PageElementVisitor visitor;
    if (isTextOnly) {
      visitor = new TextOnlyPageElementVisitor(language);
    } else {
      visitor = new PageElementVisitor(language);
    }

    vivrPrompt.getRoot().accept(visitor);
    prompts.add(visitor.getResult());
  }

  @Override
  public void visitImagePrompt(ImagePrompt imagePrompt) {
    // An IMAGE entry holds one element, either a variable name or a literal URL.
    // PromptEntry.generate joins these into plain text instead of marked-up values.
    PromptEntry item = new PromptEntry(PromptType.IMAGE, language);
    if (imagePrompt.isVariableSelected()) {
      item.add(new PromptElement(PromptElementType.VARIABLE, imagePrompt.getVariableName()));
    } else {
      item.add(new PromptElement(PromptElementType.VALUE, imagePrompt.getImageURL()));
    }
    prompts.add(item);

  }

  @Override
  public void visitMultiLanguagePrompt(MultiLanguagesPromptItem mlPrompt) {
    handleMultiLanguagesPrompt(mlPrompt.getPromptData());
  }

  @Override
  public void visitMultiLanguageMenuItem(MultiLanguagesMenuChoiceItem menuItem) {
    return;
  }

  @Override
  public void visitSimpleTextPromptItem(SimpleTextPromptItem simpleTextPromptItem) {
    PromptEntry item = new PromptEntry(PromptType.TEXT, language);

    List<PromptElement> elements = parseSimpleTextPromptItem(simpleTextPromptItem);
    item.getElements().addAll(elements);

    prompts.add(item);
  }

  private void handleMultiLanguagesPrompt(MultiLanguagesPrompt promptData) {

    for (String lang : promptData.getAllLanguages()) {
      // Set before the items are visited so every entry built for them is tagged with this
      // language.
      language = lang;
      for (PromptItem item : promptData.getPrompts(lang)) {
        item.accept(this);
      }
      // Cleared after each language, so items visited outside a multi-language prompt get a null
      // language.
      language = null;
    }
  }

  /**
   * Method parses SimpleTextPromptItem to list of PromptElements.
   * In SimpleTextItem variables are enclosed between two "&&" markers.
   * We look for these symbols in {@link #getVarsPositions(java.util.Collection, java.lang.String)}
   * @param simpleTextPromptItem
   * @return list of PromptElements
   */
  private List<PromptElement> parseSimpleTextPromptItem(SimpleTextPromptItem simpleTextPromptItem) {
    List<PromptElement> result = new ArrayList<PromptElement>();
    Collection<String> vars = simpleTextPromptItem.getVariablesUsedInPrompt();
    // The prompt is split around each variable marker. For "Hi &&name&&!" with variables ["name"],
    // the positions map is {3: "name"}. That gives VALUE "Hi ", then VARIABLE "name", then
    // startPosition = 3 + 4 + 4 = 11, and a trailing VALUE "!". Empty text between markers is not
    // added.
    String compositeString = simpleTextPromptItem.getRoot();

    TreeMap<Integer, String> varIndexes = getVarsPositions(vars, compositeString);

    int startPosition = 0;
    for (Map.Entry<Integer, String> entry : varIndexes.entrySet()) {
      String value = compositeString.substring(startPosition, entry.getKey());
      if (!value.isEmpty()) {
        result.add(new PromptElement(PromptElementType.VALUE, value));
      }
      String varName = entry.getValue();
      result.add(new PromptElement(PromptElementType.VARIABLE, varName));
      // Skips the variable name plus both surrounding "&&" markers, so the next text starts right
      // after the closing marker.
      startPosition = entry.getKey() + varName.length() + 2 * "&&".length();
    }
    String value = compositeString.substring(startPosition);
    if (!value.isEmpty()) {
      result.add(new PromptElement(PromptElementType.VALUE, value));
    }
    return result;
  }

  /**
   * Method returns Map of variables positions in String. Key contains variable position, value variable name.
   * Variables are in String enclosed by "&&" characters
   * @param vars
   * @param compositeString
   * @return Map of positions of variables and its names sorted
   */
  private TreeMap<Integer, String> getVarsPositions(Collection<String> vars, String compositeString) {
    // A TreeMap keeps positions in ascending order, so variables come out in text order whatever
    // the order of vars. If two variable names match at the same position, the one iterated later
    // replaces the earlier.
    TreeMap<Integer, String> varIndexes = new TreeMap<Integer, String>();
    for (String var : vars) {
      String text = "&&" + var + "&&";
      int i = 0;
      while ((i = compositeString.indexOf(text, i)) >= 0) {
        varIndexes.put(i, var);
        // The search resumes after the whole match, so each occurrence of a variable is recorded
        // once. For example, "&&a&&&&a&&" gives positions 0 and 5.
        i += text.length();
      }

    }
    return varIndexes;
  }
}
