/*
 * Swing dialog that edits one language entry: the language choice, its DTMF key, the visual-mode
 * flag and an optional thumbnail given either as a literal value or as an IVR variable. Each
 * widget listener writes straight into LangItemDialogModel through setChoice, setDtmf,
 * setVisualMode or the thumbnail save methods, and update() copies the model's state back into the
 * widgets. The thumbnail checkbox sits in the thumbnail panel's border; toggling it, or picking a
 * radio button, goes through updateThumbnail, which enables the panel and chooses which model
 * setter to call. update reads widget fields that createContentsPanel creates, so those must exist
 * before it runs.
 */
package com.syratec.cc.ui.ivr.modules.language;

import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.CheckBoxTitledBorder;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.DTMF;
import com.syratec.ivr.modules.data.LanguageModuleData;
import com.syratec.ivr.modules.data.MenuModuleData;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

class LangItemDialog extends AbstractValueDialog<LanguageModuleData.LangItem, LangItemDialogModel> {
    private static final Logger LOG = new Logger(LangItemDialog.class);

    private JComboBox cbChoice;
    private JComboBox cbDTMF;
    private JCheckBox chkShowInVivr;
    private JCheckBox chkThumbnailEnabled;
    private JRadioButton rbThumbnailValue;
    private JTextField tfThumbnailValue;
    private JRadioButton rbThumbnailVariable;
    private IVRVariableComboBox cbThumbnailVar;
    /**
     * Parent of the two thumbnail radio buttons, the text field and, when variables exist, the
     * variable combo; setThumbnailPanelEnabled walks its children.
     */
    private JPanel thumbnailPanel;

    protected LangItemDialog(final Dialog parent, final LangItemDialogModel model) {
        super(parent, Strings.CAPTION_MM_MENU_CHOICE, model);
        LOG.entering("<init>", new Object[]{parent, model});
        init();
        setLocationRelativeTo(getParent());
        // The sizes are taken only after init has built the contents, because the preferred size
        // depends on them.
        setMinimumSize(getPreferredSize());
        setSize(getPreferredSize());
        new WindowPersistence(this, LangItemDialog.class);
    }

    /**
     * Pushes model state into the widgets. While the thumbnail is disabled both flags stay false,
     * so the text field and the variable combo are greyed out whatever the thumbnail type is.
     */
    protected void update() {
        boolean isValue = false;
        boolean isVariable = false;
        if (getModel().isThumbnailEnabled()) {
            final MenuModuleData.Choice thumbnail = getModel().getThumbnail();
          switch (thumbnail.type) {
              case VALUE:
                // setText fires the document listener, which calls saveThumbnailValue back into
                // the model, so the field is rewritten only when it differs. For example, model
                // "a" and field "a" skip the write, while a null model value with any field text
                // writes null.
                if (thumbnail.value != null && !thumbnail.value.equals(tfThumbnailValue.getText())
                    || thumbnail.value == null && tfThumbnailValue.getText() != null) {
                  tfThumbnailValue.setText(thumbnail.value);
                }
                // The assignment inside the call sets the flag and selects the radio button in one
                // step.
                rbThumbnailValue.setSelected(isValue = true);
                break;
              case VARIABLE:
                final IVRVariable variable = getModel().findVariable(thumbnail.varName);
                cbThumbnailVar.setSelectedItem(variable);
                rbThumbnailVariable.setSelected(isVariable = true);
                // An unknown variable name is logged and replaced by an empty literal value, which
                // setThumbnailValue stores as type VALUE. The early return leaves the enable
                // states, visual mode, DTMF and choice unrefreshed on this pass.
                if (variable == null) {
                  LOG.error("Unknown IVRVariable: " + thumbnail.varName);
                  getModel().setThumbnailValue("");
                  return;
                }
                break;
              default:
                throw new IllegalArgumentException("Unsupported ThumbnailType:" + thumbnail.type);
          }
        }
        tfThumbnailValue.setEnabled(isValue);
        cbThumbnailVar.setEnabled(isVariable);
        chkShowInVivr.setSelected(getModel().isVisualMode());
        cbDTMF.setSelectedItem(getModel().getDtmf());
        cbChoice.setSelectedItem(getModel().getChoiceValue());
    }

    /**
     * Enabling turns on only the radio buttons. The text field and the variable combo stay off
     * until update enables the one that matches the thumbnail type.
     */
    private void setThumbnailPanelEnabled(boolean isEnabled) {
      for (Component component : thumbnailPanel.getComponents()) {
        // enabling only re-enables the radio buttons; disabling disables everything
        if (isEnabled && component instanceof JRadioButton
            || !isEnabled) {
          component.setEnabled(isEnabled);
        }
      }
    }

    @Override
    protected JPanel createContentsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        // One constraints object is reused for every row: gridy is bumped per row, the label gets
        // weightx 0 and the editor weightx 1, so only the editors stretch.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;

        c.gridy = 0;
        c.weightx = 0.0;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_CHOICE)), c);
        c.weightx = 1.0;
        // Offers the free languages plus the item's own current one; see getFreeLangs in the
        // model.
        cbChoice = new JComboBox(getModel().getFreeLangs());
        panel.add(cbChoice, c);

        cbChoice.addItemListener(
                new ItemListener() {
                    public void itemStateChanged(final ItemEvent e) {
                        // Only SELECTED is handled, so the DESELECTED event for the previous entry
                        // does not cause a second model write.
                        if (e.getStateChange() == ItemEvent.SELECTED) {
                            setChoice();
                        }
                    }
                });

        c.gridy++;
        c.weightx = 0.0;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_DTMF)), c);
        c.weightx = 1.0;
        final Collection<DTMF> dtmfs = getModel().getFreeDTMFs();
        // Items come from the model's sorted list, which always includes the item's current key.
        cbDTMF = new JComboBox(dtmfs.toArray(new DTMF[dtmfs.size()]));
        cbDTMF.setRenderer(new DtmfComboBoxRenderer());
        panel.add(cbDTMF, c);

        cbDTMF.addItemListener(new ItemListener() {
            public void itemStateChanged(final ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    setDtmf();
                }
            }
        });

        c.gridy++;
        c.weightx = 0.0;
        // From here on every row spans the full width, since gridwidth is never reset in this
        // method.
        c.gridwidth = GridBagConstraints.REMAINDER;
        chkShowInVivr = new JCheckBox(com.syratec.constants.client.UIConstants.COLUMN_VISUAL_MODE);
        panel.add(chkShowInVivr, c);
        chkShowInVivr.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                setVisualMode();
            }
        });

        c.gridy++;
        c.weightx = 1.0;
        panel.add(createThumbnailPanel(), c);
        
        // An empty filler with weighty 1 takes up the extra vertical space, so the rows stay at
        // the top when the dialog grows.
        c.fill = GridBagConstraints.BOTH;
        c.gridy++;
        c.weighty = 1.0;
        panel.add(new JPanel(), c);

        return panel;
    }

    void setChoice() {
        getModel().setChoiceValue((String) cbChoice.getSelectedItem());
    }

    void setDtmf() {
        getModel().setDtmf((DTMF) cbDTMF.getSelectedItem());
    }

    void setVisualMode() {
        getModel().setVisualMode(chkShowInVivr.isSelected());
    }

    /**
     * Disabling stores an empty literal value, which the model constructor reads as "thumbnail
     * off" the next time the dialog opens. With neither radio button selected, for example on the
     * first enable of an item without a thumbnail, value mode is chosen by default.
     */
    void updateThumbnail() {
        boolean isThumbnailEnabled = chkThumbnailEnabled.isSelected();
        setThumbnailPanelEnabled(isThumbnailEnabled);
        if (!isThumbnailEnabled) {
            disableThumbnailValue();
        } else if (rbThumbnailValue.isSelected()) {
            saveThumbnailValue();
        } else if (rbThumbnailVariable.isSelected()) {
            saveThumbnailVariable();
        } else {
            // Selecting the radio button fires its item listener, which re-enters this method and
            // saves the value. The save on the next line then finds an equal value and notifies no
            // one.
            rbThumbnailValue.setSelected(true);
            saveThumbnailValue();
        }
        // The enabled flag is written after the thumbnail data; the model notifies only if the
        // flag actually changed.
        getModel().setThumbnailEnabled(isThumbnailEnabled);
    }

    private JPanel createThumbnailPanel() {
        // The variable radio button and combo are always created, so other methods can use them
        // without null checks. They are added and grouped only when variables exist; otherwise
        // value mode is the only option.
        final boolean hasVars = !getModel().getVariables().isEmpty();

        ButtonGroup group = new ButtonGroup();

        thumbnailPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0;
        rbThumbnailValue = new JRadioButton(com.syratec.cc.ui.i18n.common.Strings.TEXT_VALUE);
        thumbnailPanel.add(rbThumbnailValue, c);
        group.add(rbThumbnailValue);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        tfThumbnailValue = new JTextField(30);
        thumbnailPanel.add(tfThumbnailValue, c);

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0;
        rbThumbnailVariable = new JRadioButton(com.syratec.cc.ui.i18n.common.Strings.TITLE_VARIABLE);
        if (hasVars) {
            thumbnailPanel.add(rbThumbnailVariable, c);
            group.add(rbThumbnailVariable);
        }
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        cbThumbnailVar = new IVRVariableComboBox();
        if (hasVars) {
            cbThumbnailVar.setVariables(getModel().getVariables());
            thumbnailPanel.add(cbThumbnailVar, c);
        }

        // One listener is shared by both radio buttons; it reacts only to the newly selected
        // button.
        ItemListener thumbnailListener = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    updateThumbnail();
                }
            }
        };
        rbThumbnailValue.addItemListener(thumbnailListener);
        rbThumbnailVariable.addItemListener(thumbnailListener);

        // Every edit is saved at once, so the model always holds the field's current text while
        // value mode is active.
        tfThumbnailValue.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                saveThumbnailValue();
            }
        });

        cbThumbnailVar.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    saveThumbnailVariable();
                }
            }
        });

        thumbnailPanel.setBorder(BorderFactory.createTitledBorder(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_THUMBNAIL_URL)));
        CheckBoxTitledBorder checkboxtBorder = new CheckBoxTitledBorder(
                createThumbnailCheckbox(),
                thumbnailPanel,
                BorderFactory.createTitledBorder(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_THUMBNAIL_URL)));


        thumbnailPanel.setBorder(checkboxtBorder);
        boolean isChkThumbnailEnabled = getModel().isThumbnailEnabled();
        // setSelected fires no ActionEvent, so this initial state does not run updateThumbnail or
        // change the model.
        chkThumbnailEnabled.setSelected(isChkThumbnailEnabled);
        setThumbnailPanelEnabled(isChkThumbnailEnabled);
        return thumbnailPanel;
    }

    private JCheckBox createThumbnailCheckbox() {
        this.chkThumbnailEnabled = new JCheckBox(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_THUMBNAIL_URL));
        // An ActionListener is used so that only user clicks, and not programmatic setSelected
        // calls, reach updateThumbnail.
        chkThumbnailEnabled.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updateThumbnail();
                }
            });
        return chkThumbnailEnabled;
    }

    void saveThumbnailValue() {
        getModel().setThumbnailValue(tfThumbnailValue.getText());
    }

    private void disableThumbnailValue() {
        getModel().setThumbnailValue("");
    }

    /**
     * A null selection is ignored. A selected item that is not an IVRVariable is stepped over by
     * selecting the next index, which fires SELECTED again and re-enters this method with that
     * item.
     */
    void saveThumbnailVariable() {
        final Object selected = cbThumbnailVar.getSelectedItem();
        if (selected == null) {
            return;
        }
        if (!(selected instanceof IVRVariable)) {
            // a non-variable entry was selected: move on to the next item
            int selectedIndex = cbThumbnailVar.getSelectedIndex();
            cbThumbnailVar.setSelectedIndex(++selectedIndex);
        } else {
            getModel().setThumbnailVariable(((IVRVariable) selected).getName());
        }
    }
    
    @Override
    protected ExceptionHandler[] getHandlers() {
        // An empty array: no exception handlers are registered for this dialog.
        return new ExceptionHandler[0];
    }
    
    /**
     * Shows each key as its IVRTranslator text rather than the DTMF's own string form. The cast
     * assumes every combo item is a DTMF.
     */
    private static class DtmfComboBoxRenderer extends BasicComboBoxRenderer {
        DtmfComboBoxRenderer() {
        }

        public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            DTMF dtmf = (DTMF) value;
            return super.getListCellRendererComponent(list, IVRTranslator.translate(dtmf), index, isSelected, cellHasFocus);
        }
    }

}
