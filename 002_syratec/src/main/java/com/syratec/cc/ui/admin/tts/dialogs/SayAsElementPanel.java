/*
 * Abstract editor panel for a say-as element. It has a text area for the spoken text, an
 * interpret-as combo, a format combo whose items depend on the interpret-as choice, and rows that
 * a subclass adds through createSpecificUI. setElement loads a node's text and attributes into the
 * controls, and only then records the element and attaches the document listener, so loading
 * writes nothing back. After that, text edits and format selections call save, which rewrites the
 * node's value and attributes and notifies the model. removeElement and setElement detach the
 * listener and drop the current element before clearing the panel, so clearing never saves into
 * the element being left.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.tts.elements.Attribute;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.FormatAsAttr;
import com.syratec.tts.elements.InterpretAsAttr;
import com.syratec.tts.elements.SayAsAttributeValue;
import com.syratec.tts.elements.SayAsElement;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel for special editing {@link SayAsElement}
 */
abstract class SayAsElementPanel extends JPanel implements ElementControl {
  private static final Logger LOG = new Logger(SayAsElementPanel.class);
  private final JLabel titleLabel;
  private final DocumentListener documentListener;
  private final JTextArea textArea;
  protected final JComboBox interpretCombo;
  private final JComboBox formatCombo;
  /**
   * Maps each attribute class to the combo that shows its value; setAttribute looks combos up by
   * exact runtime class.
   */
  private final HashMap<Class<? extends Attribute>, JComboBox> map;
  private final TTSScriptModel model;
  /**
   * The element being edited, or null when there is none; save and the format listener do nothing
   * while it is null.
   */
  private SayAsElement sayAsElement;

  /**
   * Creates SayAsElementPanel.
   *
   * @param model SriptModel to be used
   * @param title Title text
   */
  SayAsElementPanel(TTSScriptModel model, String title) {
    map = new HashMap<Class<? extends Attribute>, JComboBox>();
    setLayout(new GridBagLayout());
    setBorder(UIUtils.createPanelBorder());

    // create UI components
    this.model = model;

    textArea = UIUtils.createTextArea();
    // formatCombo must exist before createInterpretAsCombo runs, because that method selects index
    // 0 and its listener fills formatCombo.
    formatCombo = createFormatAsCombo();
    interpretCombo = createInterpretAsCombo();

    map.put(InterpretAsAttr.class, interpretCombo);
    map.put(FormatAsAttr.class, formatCombo);

    // layout UI
    GridBagConstraints c = new GridBagConstraints();

    // header
    c.fill = GridBagConstraints.NONE;
    c.insets = UIConstants.BLOCK_BEGIN_INSETS;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.anchor = GridBagConstraints.LINE_START;
    add(titleLabel = new JLabel(MessageFormat.format(GenericConstants.CON_BOLD_TEXT, title)), c);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = UIConstants.BLOCK_MEMBER_INSETS;
    ++c.gridy;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.weighty = 0.0;
    add(new JSeparator(), c);

    // Subclass rows start just below the separator; the returned row index is where the text area
    // goes.
    int n = createSpecificUI(++c.gridy);

    // main text
    c.gridy = n;
    c.fill = GridBagConstraints.BOTH;
    c.insets = UIConstants.BLOCK_END_INSETS;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.weighty = 1.0;

    JScrollPane sp = new JScrollPane(textArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    sp.setMinimumSize(new Dimension(150, 50));
    add(sp, c);

    // tune-up attributes
    ++c.gridy;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.LINE_END;
    c.insets = UIConstants.BLOCK_BEGIN_INSETS;
    c.gridx = 0;
    c.gridwidth = 1;
    c.weightx = 0.0;
    c.weighty = 0.0;
    add(new JLabel(Strings.LABEL_TTS_SAYAS), c);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 1;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.weightx = 1.0;
    c.weighty = 0.0;
    add(interpretCombo, c);

    c.gridy++;
    c.fill = GridBagConstraints.NONE;
    c.insets = UIConstants.BLOCK_BEGIN_INSETS;
    c.gridx = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 0.0;
    c.weighty = 0.0;
    add(new JLabel(com.syratec.cc.ui.i18n.common.Strings.LABEL_FORMAT), c);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 1.0;
    c.weighty = 0.0;
    add(formatCombo, c);

    // listeners
    // auto update on content change
    documentListener = new SimpleDocumentAdapter() {
      protected void update(DocumentEvent e) {
        LOG.entering("textArea.update", new Object[]{e});
        save();
      }
    };
  }

  /**
   * Reads content of the text area.
   *
   * @return String containing text in text area
   */
  public String getText() {
    return textArea.getText();
  }

  /**
   * Sets text content into text area.
   *
   * @param text Text to set
   */
  public void setText(String text) {
    LOG.entering("setText", new Object[]{text});

    // The text is trimmed before display; a null text throws because trim is called on it.
    textArea.setText(text.trim());
  }

  /**
   * Shows data from node in UI
   *
   * @param attribute Attribute to be shown
   */
  public void setAttribute(Attribute attribute) {
    LOG.entering("setAttribute", new Object[]{attribute,
      Integer.valueOf(System.identityHashCode(attribute))});

    // Only InterpretAsAttr and FormatAsAttr have combos; any other attribute class gives null
    // here, and the next line then throws.
    JComboBox comboBox = map.get(attribute.getClass());
    comboBox.setSelectedItem(attribute.getValue());
  }

  /**
   * @return Current interpret-as attribute value
   */
  public SayAsAttributeValue getInterpretAsAttrValue() {
    return (SayAsAttributeValue) interpretCombo.getSelectedItem();
  }

  /**
   * May be NA when the interpret-as value has no sub-values.
   */
  public SayAsAttributeValue getFormatAsAttrValue() {
    return (SayAsAttributeValue) formatCombo.getSelectedItem();
  }

  /**
   * Returns combobox with interpret-as values.
   *
   * @return combobox with interpret-as values
   */
  private JComboBox createInterpretAsCombo() {
    LOG.entering("createInterpretAsCombo");

    InterpretAsAttr interpretAsAttr = new InterpretAsAttr();
    List<SayAsAttributeValue> list = interpretAsAttr.getAvailableValues();
    // No default is passed, so the interpret-as items are ordered purely by translated label.
    sortList(list, null);

    final JComboBox combo =
      new JComboBox<SayAsAttributeValue>(list.toArray(new SayAsAttributeValue[list.size()]));

    UIUtils.setComboBoxDisplayStringGetter(combo, new Getter<SayAsAttributeValue, String>() {
      @Override
      public String get(SayAsAttributeValue sayAsAttributeValue) {
        return Translator.getInstance().translate(sayAsAttributeValue);
      }
    });

    // Attached only to formatCombo; it saves when a format is selected while an element is being
    // edited.
    final ItemListener formatComboListener = new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        // executed only when is set from existing selected element
        if ((sayAsElement != null) && (e.getStateChange() == ItemEvent.SELECTED)) {
          save();
        }
      }
    };

    combo.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
          return;
        }

        SayAsAttributeValue interpretValue = (SayAsAttributeValue) combo.getSelectedItem();
        if (interpretValue == null) {
          return;
        }

        LOG.entering("InterpretAsCombo.itemStateChanged", new Object[]{interpretValue});

        List<SayAsAttributeValue> list = interpretValue.getSubAttributeValues();
        // Example: an interpret value with no sub-values yields a list of just NA, so the format
        // combo holds only NA and is disabled below.
        if (list.isEmpty()) {
          list.add(SayAsAttributeValue.NA);
        }

        // With several sub-values the default one is pinned to the top, so selecting index 0 below
        // picks it.
        if (list.size() > 1) {
          sortList(list, interpretValue.getDefaultSubValue());
        }

        DefaultComboBoxModel model =
          new DefaultComboBoxModel(list.toArray(new SayAsAttributeValue[list.size()]));

        // The format listener is detached while the model is swapped and the selection cleared, so
        // these interim changes don't save.
        formatCombo.removeItemListener(formatComboListener);

        formatCombo.setEnabled(false);
        formatCombo.setModel(model);
        formatCombo.setEnabled(model.getSize() > 1);
        // Clearing the selection makes the setSelectedIndex(0) below fire SELECTED even if the new
        // model already had item 0 selected. With the listener back on, that event triggers save,
        // which is how an interpret-as change reaches the node.
        formatCombo.setSelectedIndex(-1);

        formatCombo.addItemListener(formatComboListener);

        formatCombo.setSelectedIndex(0);
      }
    });

    // Selecting the first item runs the listener above once and fills formatCombo for the initial
    // interpret value; no save happens, because no element is set yet.
    combo.setSelectedIndex(0);

    return combo;
  }

  /**
   * Sorts in place: the given default sub-value comes first, and the rest follow in the
   * case-sensitive String.compareTo order of their translated labels. Example: labels "b", "A" and
   * "c" with "c" as the default sort as c, A, b.
   */
  private static void sortList(List<SayAsAttributeValue> list,
    final SayAsAttributeValue defaultSubValue) {
    Collections.sort(list, new Comparator<SayAsAttributeValue>() {
      @Override
      public int compare(SayAsAttributeValue o1, SayAsAttributeValue o2) {
        if (o1 == defaultSubValue) {
          return -1;
        }

        if (o2 == defaultSubValue) {
          return 1;
        }

        String str1 = Translator.getInstance().translate(o1);
        String str2 = Translator.getInstance().translate(o2);
        return str1.compareTo(str2);
      }
    });
  }

  private JComboBox createFormatAsCombo() {
    // Starts empty; the interpret-as listener supplies its model.
    JComboBox combo = new JComboBox();
    UIUtils.setComboBoxDisplayStringGetter(combo, new Getter<SayAsAttributeValue, String>() {
      @Override
      public String get(SayAsAttributeValue value) {
        return Translator.getInstance().translate(value);
      }
    });

    return combo;
  }

  /**
   * Panel may be embedded into other panel
   *
   * @return Component that represents the panel
   */
  @Override
  public Component getComponent() {
    return this;
  }

  /**
   * Saves element content into model.
   */
  @Override
  public void save() {
    LOG.entering("save");

    if (sayAsElement == null) {
      return;
    }

    // copy data to TTS node from UI
    TTSNode node = model.getNode(sayAsElement);
    // Without a node there is nothing to save, and the model is not notified in that case.
    if (node == null) {
      return;
    }

    node.setValue(getText());
    // The node's attributes are cleared on each save and rebuilt from the combos.
    node.clearAttributes();

    try {
      SayAsAttributeValue value = getInterpretAsAttrValue();
      // DEFAULT means no interpret-as attribute at all, so the node keeps only its text; the
      // finally block still notifies the model.
      if (value == SayAsAttributeValue.DEFAULT) {
        return;
      }

      InterpretAsAttr interpretAsAttr = new InterpretAsAttr();
      interpretAsAttr.setValue(value);
      node.addAttribute(interpretAsAttr);

      value = getFormatAsAttrValue();
      // With NA no format is stored, and the interpret-as attribute already added stays on the
      // node.
      if (value == SayAsAttributeValue.NA) {
        return;
      }

      // The format is written into the interpret-as attribute's linked attribute, not added to the
      // node on its own, which matches how setElement reads it back.
      FormatAsAttr formatAsAttr = interpretAsAttr.getLinkedAttribute();
      formatAsAttr.setValue(value);
    } finally { // always updates node
      model.elementUpdated(sayAsElement);
    }
  }

  /**
   * Registers editing of current element.
   *
   * @param element Element to be set as editing
   */
  @Override
  public void setElement(Element element) {
    LOG.entering("setElement", new Object[]{element, Integer.valueOf(System.identityHashCode(
      element))});

    // Detaching the listener and dropping the element before clearPanel keeps the cleared text and
    // the reset combos from being saved into the previous element.
    if (sayAsElement != null) {
      textArea.getDocument().removeDocumentListener(documentListener);

      sayAsElement = null;
    }

    clearPanel();

    // Subclass hook; it runs after the panel is cleared and before node data is copied in.
    doSetElement(element);

    // copy data from TTS node into UI
    TTSNode node = model.getNode(element);
    // The element must have a node in the model and must be a SayAsElement for the cast below;
    // unlike save, neither is checked here.
    setText(node.getValue());

    // Only the first attribute is read, as the interpret-as value, and its linked format is shown
    // unless it is NA; this mirrors the layout that save produces.
    if (!node.getAttributes().isEmpty()) {
      Attribute attribute = node.getAttributes().get(0);
      setAttribute(attribute);
      if (attribute.hasLinkedAttribute()) {
        attribute = attribute.getLinkedAttribute();
        if (attribute.getValue() != SayAsAttributeValue.NA) {
          setAttribute(attribute);
        }
      }
    }

    // Set only after the UI is filled, so the selection events fired above found no element and
    // did not save.
    sayAsElement = (SayAsElement) element;

    // Refreshes the title label from the node now that this element is current.
    updateElement(element);

    textArea.getDocument().addDocumentListener(documentListener);
  }

  /**
   * Subclasses add their rows starting at gridY and return the first free row; this runs inside
   * the base constructor, before subclass field initializers.
   */
  protected abstract int createSpecificUI(int gridY);

  protected void doSetElement(Element element) {
  }

  /**
   * Registers new element.
   *
   * @param element Element to be added
   */
  @Override
  public void addElement(Element element) {
    LOG.entering("addElement", new Object[]{element,
      Integer.valueOf(System.identityHashCode(element))});

    // Focus is requested through the event queue, so it happens after the current event finishes.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        textArea.grabFocus();
      }
    });
  }

  /**
   * Unregister existing element.
   *
   * @param element Element to be removed
   */
  @Override
  public void removeElement(Element element) {
    LOG.entering("removeElement", new Object[]{element});

    // Ignored unless the removed element is the one being edited; the listener and the element are
    // dropped before clearPanel, so clearing does not save.
    if (sayAsElement == element) {
      textArea.getDocument().removeDocumentListener(documentListener);
      sayAsElement = null;
      clearPanel();
    }
  }

  /**
   * Updates existing element.
   *
   * @param element Element to be updated
   */
  @Override
  public void updateElement(Element element) {
    LOG.entering("updateElement", new Object[]{element, Integer.valueOf(System.identityHashCode(
      element))});

    if (sayAsElement == element) {
      // Only the element being edited updates the title label.
      TTSUtils.tuneElementLabel(titleLabel, model.getNode(sayAsElement));
    }
  }

  /**
   * Clears content of controlled panel
   */
  private void clearPanel() {
    textArea.setText("");

    // A throwaway attribute routes DEFAULT through setAttribute, which selects it in the interpret
    // combo and, through that combo's listener, refills the format combo.
    InterpretAsAttr interpretAsAttr = new InterpretAsAttr();
    interpretAsAttr.setValue(SayAsAttributeValue.DEFAULT);

    setAttribute(interpretAsAttr);
  }
}
