package com.syratec.ws.ivr.model;

import com.syratec.ws.ivr.resources.data.PromptContainer;
import com.syratec.ws.ivr.resources.data.PromptType;
import com.syratec.ws.ivr.resources.data.PromptValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class representing PromptEntry containing TextElements and TTS elements
 *
 *
 */
public class PromptEntry {
  protected PromptType type;
  protected final List<PromptElement> elements = new ArrayList<PromptElement>();
  protected String language;

  public PromptEntry(PromptType type, String language) {
    this.type = type;
    this.language = language;
  }

  public void add(PromptElement element) {
    elements.add(element);
  }

  /**
   * Method generate PromptContainer from PromptEntry
   * @param vars variables values
   * @return PromptContainer
   */
  public PromptContainer generate(Map<String, String> vars) {
    // Image entries are flattened to one string by concatenating element values; all other types
    // keep structured values.
    if (type.equals(PromptType.IMAGE)) {
      StringBuilder text = new StringBuilder();
      for (PromptElement p : elements) {
        text.append(p.generate(vars));
      }
      return new PromptContainer(type.getName(), language, text.toString(), null);
    }
    ArrayList<PromptValue> values = new ArrayList<PromptValue>();
    for (PromptElement element : elements) {
      values.add(element.generateMarkedUp(vars));
    }
    return new PromptContainer(type.getName(), language, null, values);
  }
  /**
   * Method returns true if array of elements is empty
   * @return true if there are no elements
   */
  public boolean isEmpty() {
    // elements is final and initialised, so in practice this reduces to an empty-list check.
    return null == elements || elements.isEmpty();

  }

  public List<PromptElement> getElements() {
    return elements;
  }
}
