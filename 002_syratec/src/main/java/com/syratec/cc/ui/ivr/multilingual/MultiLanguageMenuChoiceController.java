/*
 * Builds the editing panel for one language's menu choice. It always shows a voice (TTS) row, and
 * shows visual and text rows only when the script model's flags allow them. Each row has a
 * disabled field and an Edit button. The button opens a modal dialog for that part of the choice.
 * On save, it builds a new choice item from the edited part plus the other parts of the current
 * item and stores it through callback.insertPromptItem, replacing the stored item, then refreshes
 * the row's field. Dialogs are offered script variables plus the choice variables of the module
 * attached to the prompt, if any.
 */
package com.syratec.cc.ui.ivr.multilingual;

import com.syratec.cc.ui.admin.tts.dialogs.MLMenuVoiceChoiceDialog;
import com.syratec.cc.ui.admin.vivr.textbuilder.MenuChoiceTextBuilder;
import com.syratec.cc.ui.admin.vivr.textbuilder.MenuChoiceTextBuilderModel;
import com.syratec.cc.ui.admin.vivr.textbuilder.SimpleTextBuilderDialog;
import com.syratec.cc.ui.admin.vivr.textbuilder.SimpleTextBuilderModel;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.PromptItemTextVisitor;
import com.syratec.cc.ui.ivr.modules.menu.ChoiceValue;
import com.syratec.cc.ui.ivr.modules.menu.MenuDialogModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.cc.ui.ivr.variable.Module_Variable;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.common.media.MultiLanguagesMenuChoiceItem;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ivr.common.media.SimpleTextPromptItem;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.ivr.common.media.VivrPrompt;
import com.syratec.ivr.modules.data.MenuModuleData;
import com.syratec.ivr.variables.Type;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.syratec.vivr.elements.Element;
import com.syratec.vivr.elements.RootElement;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MultiLanguageMenuChoiceController
{
    private static final Logger LOG = new Logger(MultiLanguageMenuChoiceController.class);

    /**
     * Source and sink for the edited item; every save goes through its insertPromptItem.
     */
    private MultiLanguageMenuChoiceCallback callback;
    private JTextField voiceValueField;
    /**
     * Created only when getPanel builds the visual row; stays null otherwise.
     */
    private JTextField vivrValueField;
    /**
     * Created only when getPanel builds the text row; stays null otherwise.
     */
    private JTextField textValueField;

    public MultiLanguageMenuChoiceController(MultiLanguageMenuChoiceCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Lays each row out in a GridBag as label in column 0, field in column 1 and Edit button in
     * column 2, moving gridy down one row per visible part.
     */
    public JPanel getPanel()
    {
        final JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = UIConstants.FIRST_INSETS;

        c.anchor = GridBagConstraints.NORTH;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0;
        c.weighty = 0;
        
        JLabel label = new JLabel(Translator.label(Strings.LABEL_VOICE));
        panel.add(label, c);
        
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;

        MultiLanguagesMenuChoiceItem item = callback.getItem();

        // A missing item or missing voice value shows as an empty field rather than the text
        // "null".
        String value = item == null || item.getVoiceValue() == null ? null : this.getStringFromPrompt(item.getVoiceValue());
        voiceValueField = new JTextField(value == null ? "" : value);
        // The field is display-only; its text changes only after a dialog save.
        voiceValueField.setEnabled(false);
        // Only the voice field gets horizontal weight, so the first column of fields takes the
        // spare width.
        c.weightx = 1.0;
        panel.add(voiceValueField, c);
        c.gridx++;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;

        JButton button;
        panel.add(button = new JButton(Strings.CMD_CAPTION_EDIT, null), c);

        button.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {

                LOG.entering("add Voice item");
                MultiLanguageMenuChoiceController.this.editVoiceChoice(panel);
            }
        });

        // The visual row and its handler exist only when this flag is set, which is why
        // editVivrChoice can rely on vivrValueField being non-null.
        if(this.callback.getScriptModel().shouldBeVivrPromptsVisible())
        {
            c.anchor = GridBagConstraints.NORTH;
            c.gridy++;
            c.gridx = 0;

            label = new JLabel(Translator.label(Strings.LABEL_VISUAL));
            panel.add(label, c);

            value = item == null || callback.getItem().getVivrValue() == null ? null : this.getStringFromPrompt(callback.getItem().getVivrValue());
            vivrValueField = new JTextField(value == null ? "" : value);
            vivrValueField.setEnabled(false);
            c.gridx++;
            panel.add(vivrValueField, c);
            c.gridx++;
            c.fill = GridBagConstraints.HORIZONTAL;

            panel.add(button = new JButton(Strings.CMD_CAPTION_EDIT, null), c);
            button.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    LOG.entering("edit VIVR Menu Choice");
                    MultiLanguageMenuChoiceController.this.editVivrChoice(panel);
                }
            });
        }

        // As with the visual row, textValueField and its handler are created only when text
        // prompts are visible.
        if(this.callback.getScriptModel().shouldBeTextPromptsVisible())
        {
            c.anchor = GridBagConstraints.NORTH;
            c.gridy++;
            c.gridx = 0;

            label = new JLabel(Translator.label(Strings.TITLE_TEXT));
            panel.add(label, c);

            value = (item == null || item.getTextPrompt() == null) ? null : this.getStringFromPrompt(item.getTextPrompt());
            textValueField = new JTextField(value == null ? "" : value);
            textValueField.setEnabled(false);
            c.gridx++;
            panel.add(textValueField, c);
            c.gridx++;
            c.fill = GridBagConstraints.HORIZONTAL;

            button = new JButton(Strings.CMD_CAPTION_EDIT, null);
            panel.add(button, c);
            button.addActionListener(new java.awt.event.ActionListener()
            {

                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    LOG.entering("edit Text Menu Choice");
                    MultiLanguageMenuChoiceController.this.editTextChoice(panel);
                }
            });
        }

        // An empty panel with weighty 1 in the last row takes the vertical slack, keeping the real
        // rows at the top.
        c.weighty = 1.0;
        c.gridy++;
        c.gridx = 0;
        panel.add(new JPanel(), c);

        return panel;
    }

    /**
     * Renders any prompt item as display text by running a PromptItemTextVisitor over it.
     */
    private String getStringFromPrompt(PromptItem promptItem)
    {
        PromptItemTextVisitor stringVisitor = new PromptItemTextVisitor();
        promptItem.accept(stringVisitor);
        return stringVisitor.getResult();
    }

    /**
     * With no stored item or no visual value, editing starts from an empty root element and a new
     * thumbnail choice. A stored item without a thumbnail also gets a new one.
     */
    private void editVivrChoice(JPanel panel)
    {
        MultiLanguagesMenuChoiceItem mlItem = callback.getItem();
        if(mlItem == null)
        {
            mlItem = new MultiLanguagesMenuChoiceItem();
        }

        VivrPrompt vivrPrompt;
        MenuModuleData.Choice thumbnail;
        if(mlItem.getVivrValue() == null)
        {
            vivrPrompt = new VivrPrompt(new RootElement());
            thumbnail = new MenuModuleData.Choice();
        }
        else
        {
            vivrPrompt = mlItem.getVivrValue();
            thumbnail = mlItem.getThumbnail();
            if(thumbnail == null)
            {
                thumbnail = new MenuModuleData.Choice();
            }
        }

        LOG.entering("editVivrChoice", vivrPrompt);

        Window window = UIUtils.getWindowForComponent(panel);
        // The dialog edits a deep copy of the element tree and a copy of the thumbnail, so
        // cancelling leaves the stored prompt untouched.
        final Element copy = vivrPrompt.getRoot().deepCopy();
        final MenuModuleData.Choice thumbCopy = thumbnail.copy();
        final MenuChoiceTextBuilderModel model = new MenuChoiceTextBuilderModel(copy, getVariables(), thumbCopy, this.callback.getScriptModel());
        final MenuChoiceTextBuilder dialog = new MenuChoiceTextBuilder((Dialog) window, model);

        // Modal, so setVisible blocks until the dialog closes and isSaved can then be read.
        dialog.setModal(true);
        dialog.setVisible(true);

        if(dialog.isSaved())
        {
            // Only on save is the edited copy installed. When a visual value already existed, this
            // replaces the root on that same VivrPrompt object.
            vivrPrompt.setRoot(copy);
            // The voice and text parts are carried over from the current item, and the edited
            // thumbnail copy replaces the old thumbnail.
            callback.insertPromptItem(0, new MultiLanguagesMenuChoiceItem(mlItem.getVoiceValue(),
                vivrPrompt,
                mlItem.getTextPrompt(),
                thumbCopy));
            vivrValueField.setText(getStringFromPrompt(vivrPrompt));
        }
    }

    /**
     * Unlike the visual edit, no copy is made: the existing TTS prompt object, or a new empty one,
     * is passed to the dialog. After a save, that same object is stored and rendered.
     */
    private void editVoiceChoice(JPanel panel)
    {
        MultiLanguagesMenuChoiceItem mlItem =  callback.getItem();
        if(mlItem == null)
        {
            mlItem = new MultiLanguagesMenuChoiceItem();
        }

        TTSPrompt ttsPrompt;
        if(mlItem.getVoiceValue() == null)
        {
            ttsPrompt = new TTSPrompt();
        }
        else
        {
            ttsPrompt = mlItem.getVoiceValue();
        }

        Window window = UIUtils.getWindowForComponent(panel);
        // The callback's language is passed so the dialog works on the language this panel belongs
        // to.
        LanguageIvrData langData = callback.getLanguage();
        final MLMenuVoiceChoiceDialog dialog = new MLMenuVoiceChoiceDialog((Dialog)window,
            ttsPrompt,
            callback.getScriptModel(),
            langData,
            getVariables());
        dialog.setModal(true);
        dialog.setVisible(true);
        if(dialog.isSaved())
        {
            callback.insertPromptItem(0, new MultiLanguagesMenuChoiceItem(ttsPrompt,
                                                                          mlItem.getVivrValue(),
                                                                          mlItem.getTextPrompt(),
                                                                          mlItem.getThumbnail()));
            voiceValueField.setText(getStringFromPrompt(ttsPrompt));
        }
    }

    /**
     * Starts from the stored text prompt, or a new empty one, and passes that object to the text
     * builder dialog.
     */
    private void editTextChoice(JPanel panel)
    {
        MultiLanguagesMenuChoiceItem mlItem = callback.getItem();
        if(mlItem == null)
        {
            mlItem = new MultiLanguagesMenuChoiceItem();
        }

        SimpleTextPromptItem textPromptItem;
        if(mlItem.getTextPrompt() == null)
        {
            textPromptItem = new SimpleTextPromptItem();
        }
        else
        {
            textPromptItem = mlItem.getTextPrompt();
        }

        LOG.entering("editTextChoice", textPromptItem);

        Window window = UIUtils.getWindowForComponent(panel);
        SimpleTextBuilderModel model = new SimpleTextBuilderModel(textPromptItem, getVariables(), true);
        SimpleTextBuilderDialog dialog = new SimpleTextBuilderDialog((Dialog)window, model);

        dialog.setModal(true);
        dialog.setVisible(true);

        if(dialog.isSaved())
        {
            callback.insertPromptItem(0, new MultiLanguagesMenuChoiceItem(mlItem.getVoiceValue(),
                 mlItem.getVivrValue(),
                 textPromptItem.isEmpty() ? null : textPromptItem,
                 mlItem.getThumbnail()));
            textValueField.setText(getStringFromPrompt(textPromptItem));
        }
    }

    /**
     * Collects script variables of any context and every type except KVLIST. When the prompt has a
     * module attached, it adds one Module_Variable per choice value of that module.
     */
    private Collection<IVRVariable> getVariables()
    {
        List<IVRVariable> variables = IVRUIUtils.getVariables(
            this.callback.getScriptModel().getVariables(),
            Context.ANY ,
            Type.allExcept(Type.KVLIST));
        Module module = this.callback.getPrompt().getModule();
        if(module != null)
        {
            for(ChoiceValue value : getChoicePairs())
            {
                variables.add(new Module_Variable(value));
            }
        }

        return variables;
    }

    /**
     * Needs a non-null module on the prompt; getVariables only calls it after checking that. The
     * visitor walks the module and yields its choice values.
     */
    private List<ChoiceValue> getChoicePairs()
    {
        MenuDialogModel.ChoicePairVisitor visitor = new MenuDialogModel.ChoicePairVisitor(this.callback.getScriptModel());
        this.callback.getPrompt().getModule().accept(visitor);
        return visitor.getResult();
    }
}
