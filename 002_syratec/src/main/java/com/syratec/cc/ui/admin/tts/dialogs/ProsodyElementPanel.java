/*
 * Edits the rate and volume attributes of a prosody element, with a checkbox, a value combo and a
 * factor spinner for each attribute. doCreatePanel builds the controls in two GridBag rows and
 * wires the listeners. A checkbox enables its combo, and a checkbox or combo change runs
 * verifyRateFactor or verifyVolumeFactor, which shows the spinner only for the DEFAULT value;
 * every one of these paths ends in save(). doSave rebuilds the element's attributes from the
 * controls, and updateUI copies an element's attributes back into them. clearPanel resets both
 * rows to unchecked with MEDIUM selected.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.ProsodyElement;
import com.syratec.tts.elements.AttributeValue;
import com.syratec.tts.elements.RateAttr;
import com.syratec.tts.elements.RateAttributeValue;
import com.syratec.tts.elements.RateFactorAttr;
import com.syratec.tts.elements.VolumeAttr;
import com.syratec.tts.elements.VolumeAttributeValue;
import com.syratec.tts.elements.VolumeFactorAttr;
import com.syratec.ui.UIConstants;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * Panel for special editing {@link ProsodyElement}
 */
class ProsodyElementPanel extends ElementPanelBase<ProsodyElement> {
  private static final Logger LOG = Logger.getLogger(ProsodyElementPanel.class);
  private static final String CLASSNAME = ProsodyElementPanel.class.getSimpleName();

  /**
   * The only element class this panel handles; it is filled once in the static block and handed
   * out only as a read-only view.
   */
  private static final Collection<Class<? extends Element>> LIST
    = new ArrayList<Class<? extends Element>>();

  static {
    LIST.add(ProsodyElement.class);
  }

  /**
   * Rate row: the checkbox includes the attribute, the combo picks its value, and the spinner
   * holds a multiplier that is used only when the combo shows DEFAULT.
   */
  private JCheckBox chRate;
  private JComboBox cbRate;
  private JLabel lblRateMulti;
  private JSpinner spRate;
  private SpinnerNumberModel rateNumberModel;

  /**
   * Volume row works like the rate row, but its spinner holds an integer percentage shown with a
   * trailing "%" label.
   */
  private JCheckBox chVolume;
  private JComboBox cbVolume;
  private JLabel lblVolumeMulti;
  private JLabel lblVolumeMultiPercent;
  private JSpinner spVolume;
  private SpinnerNumberModel volumeNumberModel;

  /**
   * Creates ProsodyElementPanel.
   *
   * @param model ScriptModel to be used
   */
  ProsodyElementPanel(TTSScriptModel model) {
    super(model, Strings.CAPTION_PROSODY);
  }

  /**
   * Creates UI components and layout.
   */
  @Override
  protected void doCreatePanel(GridBagConstraints c) {
    Log.entering(LOG, CLASSNAME, "doCreatePanel");

    // creating components
    chRate = new JCheckBox(com.syratec.i18n.Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_RATE));
    cbRate = createRateCombo();
    cbRate.setEnabled(false);
    // The rate multiplier starts at 1.0 and runs from 0.1 to 200.0 in steps of 0.1; the combo
    // starts disabled because its checkbox starts unchecked.
    rateNumberModel = new SpinnerNumberModel(1.0d, 0.1d, 200.0d, 0.1d);

    chVolume = new JCheckBox(com.syratec.i18n.Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_VOLUME));
    cbVolume = createVolumeCombo();
    cbVolume.setEnabled(false);
    // Volume is an integer percentage from 1 to 100, starting at 100.
    volumeNumberModel = new SpinnerNumberModel(100, 1, 100, 1);

    // layout to UI
    c.gridwidth = 1;
    c.weighty = 0.0;
    c.weightx = 0.0;
    c.anchor = GridBagConstraints.LINE_START;
    c.fill = GridBagConstraints.NONE;
    c.insets = UIConstants.BLOCK_BEGIN_INSETS;
    add(chRate, c);

    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    add(cbRate, c);

    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    add(lblRateMulti = new JLabel("x"), c);

    c.weightx = 0.5;
    c.fill = GridBagConstraints.HORIZONTAL;
    spRate = new JSpinner(rateNumberModel);
    spRate.setEnabled(false);
    add(spRate, c);

    // An empty label with REMAINDER closes the rate row, so the volume controls start on a new
    // line.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    add(new JLabel(), c);


    c.gridwidth = 1;
    c.weighty = 0.0;
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    c.insets = UIConstants.BLOCK_BEGIN_INSETS;
    add(chVolume, c);

    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    add(cbVolume, c);

    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    add(lblVolumeMulti = new JLabel("x"), c);

    c.weightx = 0.5;
    c.fill = GridBagConstraints.HORIZONTAL;
    spVolume = new JSpinner(volumeNumberModel);
    spVolume.setEnabled(false);
    add(spVolume, c);
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    add(lblVolumeMultiPercent = new JLabel("%"), c);

    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    add(new JLabel(), c);

    // Run once before the listeners exist, so both spinners and their labels start hidden while
    // both checkboxes are unchecked.
    verifyRateFactor();
    verifyVolumeFactor();

    // setup listeners
    chRate.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        cbRate.setEnabled(chRate.isSelected());
        verifyRateFactor();
      }
    });

    cbRate.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        // Only SELECTED is handled; reacting to the DESELECTED event of the previous item as well
        // would run the check twice per change.
        if (e.getStateChange()
          == ItemEvent.SELECTED) {
          verifyRateFactor();
        }
      }
    });

    // Spinner edits don't pass through a verify method, so they save directly.
    rateNumberModel.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        // call save to track user input into spinner
        save();
      }
    });

    chVolume.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        cbVolume.setEnabled(chVolume.isSelected());
        verifyVolumeFactor();
      }
    });

    cbVolume.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange()
          == ItemEvent.SELECTED) {
          verifyVolumeFactor();
        }
      }
    });

    volumeNumberModel.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        // call save to track user input into spinner
        save();
      }
    });
  }

  /**
   * Verifies if rate factor spinner must be enabled and shown
   */
  private void verifyRateFactor() {
    // Example: with the box checked and DEFAULT in the combo, isEnabled is true and the spinner
    // and its "x" label appear; any other value, or an unchecked box, hides them, and doSave then
    // ignores the spinner.
    RateAttributeValue rateAttributeValue = (RateAttributeValue) cbRate.getSelectedItem();

    boolean isEnabled = chRate.isSelected()
      && (rateAttributeValue == RateAttributeValue.DEFAULT);

    spRate.setEnabled(isEnabled);
    spRate.setVisible(isEnabled);
    lblRateMulti.setVisible(isEnabled);

    save();
  }

  /**
   * Verifies if volume factor spinner must be enabled and shown
   */
  private void verifyVolumeFactor() {
    VolumeAttributeValue volumeAttributeValue =
      (VolumeAttributeValue) cbVolume.getSelectedItem();

    boolean isEnabled = chVolume.isSelected()
      && (volumeAttributeValue == VolumeAttributeValue.DEFAULT);

    spVolume.setEnabled(isEnabled);
    spVolume.setVisible(isEnabled);
    lblVolumeMulti.setVisible(isEnabled);
    lblVolumeMultiPercent.setVisible(isEnabled);

    save();
  }

  /**
   * Returns element classes list controlled by panel
   *
   * @return Element classes list
   */
  @Override
  public Collection<Class<? extends Element>> getControlledElementClasses() {
    return Collections.unmodifiableCollection(LIST);
  }

  /**
   * Saves data from UI into current element
   *
   * @return true if saved successfully
   */
  @Override
  public boolean doSave() {
    Log.entering(LOG, CLASSNAME, "save");

    // All attributes are dropped first so that an unchecked row leaves no stale attribute; the
    // element is rebuilt from scratch on every save.
    getElement().removeAllAttributes();
    // rate
    if (chRate.isSelected()) {
      RateAttr rateAttr = new RateAttr();
      RateAttributeValue rateAttributeValue = (RateAttributeValue) cbRate.getSelectedItem();
      rateAttr.setValue(rateAttributeValue);

      // if special rate value is selected save the selected multiplier
      if (rateAttributeValue
        == RateAttributeValue.DEFAULT) {
        // Example: DEFAULT with the spinner at 1.5 stores a RateAttr of DEFAULT whose linked
        // factor is 1.5.
        double d = rateNumberModel.getNumber().doubleValue();
        RateFactorAttr rateFactorAttr = rateAttr.getLinkedAttribute();
        rateFactorAttr.setValue(d);
      }

      getElement().addAttribute(rateAttr);
    }

    // volume
    if (chVolume.isSelected()) {
      VolumeAttr volumeAttr = new VolumeAttr();
      VolumeAttributeValue volumeAttributeValue =
        (VolumeAttributeValue) cbVolume.getSelectedItem();

      volumeAttr.setValue(volumeAttributeValue);

      // if special volume value is selected save the selected volume
      if (volumeAttributeValue == VolumeAttributeValue.DEFAULT) {
        // Volume is stored as an int; DEFAULT with the spinner at 80 gives a linked volume factor
        // of 80.
        int i = volumeNumberModel.getNumber().intValue();
        VolumeFactorAttr volumeFactorAttr = volumeAttr.getLinkedAttribute();
        volumeFactorAttr.setValue(i);
      }

      getElement().addAttribute(volumeAttr);
    }

    // Always reports success; no combination of inputs is rejected.
    return true;
  }

  /**
   * Clears content of controlled panel
   */
  @Override
  protected void clearPanel() {
    // If a box was checked, unchecking it fires its listener, which disables the combo and re-runs
    // the verify step.
    chRate.setSelected(false);
    cbRate.setSelectedItem(RateAttributeValue.MEDIUM);

    chVolume.setSelected(false);
    cbVolume.setSelectedItem(VolumeAttributeValue.MEDIUM);
  }

  /**
   * Updates UI with element data
   *
   * @param element Element to be added to UI
   */
  @Override
  protected void updateUI(Element element) {
    Log.entering(LOG, CLASSNAME, "updateUI", new Object[]{element});

    // rate
    RateAttr rateAttr = (RateAttr) (element.getAttributeByName("rate"));
    // A missing attribute only unchecks the row; the combo and spinner keep their previous values.
    chRate.setSelected(rateAttr
      != null);
    if (rateAttr != null) {
      // Each setter here fires the listeners set up in doCreatePanel, so the verify step and save
      // run again as the controls change.
      cbRate.setSelectedItem(rateAttr.getValue());

      // additionally verify linked attribute
      RateFactorAttr rateFactorAttr = rateAttr.getLinkedAttribute();
      if (rateFactorAttr != null) {
        // The spinner is only updated when a linked factor exists; otherwise it keeps its last
        // value.
        rateNumberModel.setValue(rateFactorAttr.getFactor());
      }

    }

    // volume
    VolumeAttr volumeAttr =
      (VolumeAttr) (element.getAttributeByName("volume"));
    chVolume.setSelected(volumeAttr
      != null);
    if (volumeAttr != null) {
      cbVolume.setSelectedItem(volumeAttr.getValue());

      // additionally verify linked attribute
      VolumeFactorAttr volumeFactorAttr = volumeAttr.getLinkedAttribute();
      if (volumeFactorAttr != null) {
        volumeNumberModel.setValue(volumeFactorAttr.getFactor());
      }
    }
  }

  /**
   * Returns combobox with rate values.
   *
   * @return combobox with rate values
   */
  private JComboBox createRateCombo() {
    // A fresh RateAttr serves only as the source of the selectable values.
    RateAttr rateAttr = new RateAttr();
    Collection<AttributeValue> values = rateAttr.getAvailableValues();
    JComboBox cb = createAttributeValueCombo(values);

    return cb;
  }

  /**
   * Returns combobox with volume values.
   *
   * @return combobox with volume values
   */
  private JComboBox createVolumeCombo() {
    VolumeAttr volumeAttr = new VolumeAttr();
    Collection<AttributeValue> values = volumeAttr.getAvailableValues();
    JComboBox cb = createAttributeValueCombo(values);

    return cb;
  }

}
