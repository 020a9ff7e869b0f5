/*
 * Builds the form for adding a prompt: user edits are pushed into an AddPromptModel, and whenever
 * the model reports a change the controls are redrawn from it by applyModel. The constructor loads
 * the remembered chooser folder and builds the combo boxes. Then tune wires the listeners and
 * creates the actions and radio buttons, and init lays them out on a grid and ends with one
 * applyModel call, so tune must run first. When the model does not use a free-text name it is
 * treated as an OverrideSystemPromptModel: a combo of system prompt names replaces the name field,
 * and a third "copy" source joins the file and TTS sources.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.PersistentItemBase;
import com.syratec.cc.ui.admin.tts.dialogs.TTSBuilder;
import com.syratec.cc.ui.common.AudioFileFilter;
import com.syratec.cc.ui.common.FileUtils;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.languages.Utils;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.tts.elements.SayAsElement;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.tts.elements.TextElement;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.filechooser.FileFilter;

@SuppressWarnings("serial")
class AddPromptPanel extends JPanel
{
	private static final Logger LOG = new Logger(AddPromptPanel.class);

	/**
	 * Preferences node holding the last folder used in the file chooser; it is read in the
	 * constructor and written only after a file passes every check in selectFile.
	 */
	private static final Preferences PREFS = Preferences.userNodeForPackage(AddPromptPanel.class);

	private final PersistentItemBase<AddPromptPanel> persistentItem;

	/**
	 * Starts at the first file-system root; the value is the folder the chooser opens in.
	 */
	private final IPersistentItem<String> promptPath = Persistency.createPersistentItem(File.listRoots()[0].toString(), "promptPath");

	private final AddPromptModel model;

	private final JTextField nameField = new LimitedTextField(this);
	/**
	 * Not final because it is only created when the model has no free-text name; otherwise it
	 * stays null and is never laid out.
	 */
	private JComboBox systemNamesField;

	/**
	 * The 80 here matches the 80-character cut applyModel uses when it fills the description from
	 * the TTS text.
	 */
	private final JTextField descField = new LimitedTextField(this, 80);
	private final JTextField langTextField = new LimitedTextField(this);
	private final JComboBox langField;
	private final JTextField fileField = new JTextField();
	private final JTextField ttsField = new JTextField();

	/**
	 * Created in tune rather than here, because the radio actions and applyModel toggle their
	 * enabled state to match the chosen prompt source.
	 */
	private Action fileSearchAction;
	private Action ttsBuilderAction;

	private JRadioButton fileRadioButton;
	private JRadioButton ttsRadioButton;
	private JRadioButton copyRadioButton;

	AddPromptPanel(AddPromptModel model)
	{
		this.model = model;

		persistentItem = new PersistentItemBase<AddPromptPanel>(this);

		persistentItem.add(new IPersistentItem<?>[]{promptPath});

		persistentItem.load(PREFS);

		// Built before tune, which attaches its listener and may read its selection.
		langField = new JComboBox(model.getAvailableLangs().toArray());
		if (!model.isNameTextField())
		{
			// The cast relies on every model without a free-text name being an
			// OverrideSystemPromptModel; any other model throws ClassCastException here.
			systemNamesField = new JComboBox(((OverrideSystemPromptModel) model).getAvailableSystemPromptNames().toArray());
		}

		// Order matters: init adds the actions and radio buttons that tune creates, and its
		// closing applyModel call uses them.
		tune();

		init();
	}

	/**
	 * Pairs each validation exception type with the field it concerns, so the error can point at
	 * that field. Upload failures use the plain handler, so the name field is not marked invalid
	 * for them.
	 */
	ExceptionHandler[] getHandlers()
	{
		return new ExceptionHandler[]{new TextFieldException(InvalidPromptNameException.class, nameField),
				new TextFieldException(EmptyPromptDescriptionException.class, descField),
				new TextFieldException(EmptyPromptFileNameException.class, fileField),
				new TextFieldException(EmptyPromptTTSException.class, ttsField),
				new SimpleExceptionHandler(PromptFileUploadException.class, nameField)};
	}

	/**
	 * Handler that also marks its field invalid after the base handling; the mark stays until the
	 * next applyModel clears it.
	 */
	private static class TextFieldException extends SimpleExceptionHandler
	{
		public TextFieldException(Class<? extends Exception> cls, JTextField textField)
		{
			super(cls, textField);
		}

		@Override
		public void handle(Exception e)
		{
			super.handle(e);
			UIUtils.markTextFieldValidity((JTextField) getComponent(), false);
		}
	}

	protected void tune()
	{
		LOG.entering("tune");

		// The name source depends on the mode. Typed text updates the model on every document
		// change. In override mode only a combo selection sets the name, and the description is
		// locked.
		if (model.isNameTextField())
		{
			nameField.getDocument().addDocumentListener(new SimpleDocumentAdapter()
			{
				protected void update(DocumentEvent e)
				{
					model.setName(nameField.getText());
				}
			});
		}
		else
		{
			systemNamesField.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					// A selection change fires DESELECTED for the old item as well as SELECTED for
					// the new one; only the new item is taken.
					if (e.getStateChange() == ItemEvent.SELECTED)
					{
						model.setName(e.getItem().toString());
					}
				}
			});
			descField.setEnabled(false);
		}

		descField.getDocument().addDocumentListener(new SimpleDocumentAdapter()
		{
			protected void update(DocumentEvent e)
			{
				model.setDesc(descField.getText());
			}
		});


		// Actions behind the two "..." buttons; only the one that matches the current source
		// should be enabled.
		fileSearchAction = new UIAction("cmdSelectFile", "...")
		{
			public void actionPerformed(ActionEvent e)
			{
				selectFile();
			}
		};

		ttsBuilderAction = new UIAction("cmdBuildTTS", "...")
		{
			public void actionPerformed(ActionEvent e)
			{
				buildTTS();
			}
		};

		// Each source action records its prepare type and enables only the button that source
		// needs. Copy needs neither button.
		UIAction fileAction = new UIAction("cmdFile", Messages.MSG_PROPT_FILE_FORMAT)
		{
			public void actionPerformed(ActionEvent e)
			{
				model.setPrepareType(AddPromptModel.PrepareType.FILE);
				fileSearchAction.setEnabled(true);
				ttsBuilderAction.setEnabled(false);
			}
		};

		UIAction ttsAction = new UIAction("cmdTTS", Strings.TEXT_PREPARE_USING_TTS)
		{
			public void actionPerformed(ActionEvent e)
			{
				model.setPrepareType(AddPromptModel.PrepareType.TTS);
				fileSearchAction.setEnabled(false);
				ttsBuilderAction.setEnabled(true);
			}
		};

		UIAction copyAction = new UIAction("cmdCopy", Strings.TEXT_PREPARE_USING_COPY)
		{
			public void actionPerformed(ActionEvent e)
			{
				model.setPrepareType(AddPromptModel.PrepareType.COPY);
				fileSearchAction.setEnabled(false);
				ttsBuilderAction.setEnabled(false);
			}
		};

		langField.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					model.setLanguage(e.getItem().toString());
				}
			}
		});

		fileRadioButton = new JRadioButton(fileAction);
		ttsRadioButton = new JRadioButton(ttsAction);
		copyRadioButton = new JRadioButton(copyAction);

		// Read-only because their text comes only from the model in applyModel: a chosen file path
		// or the TTS text.
		fileField.setEditable(false);
		ttsField.setEditable(false);

		nameField.setText(model.getName());
		descField.setText(model.getDesc());
		langTextField.setText(Strings.TEXT_DEFAULT_LANGUAGE);
		langTextField.setEnabled(false);

		// In new-language mode the language combo is live and the name and description are locked.
		// The current selection is pushed into the model now because the item listener only
		// reports later changes. This relies on the combo holding at least one language.
		if (model.isAddingNewLanguage())
		{
			langField.setEnabled(true);
			langField.setRenderer(Utils.createLanguageRenderer());
			model.setLanguage(langField.getSelectedItem().toString());
			nameField.setEnabled(false);
			descField.setEnabled(false);
		}

		// Registered after the initial setText calls, so any change notice those calls cause
		// cannot reach applyModel before init has built the layout.
		model.addListener(new ModelListener()
		{
			public void changed()
			{
				applyModel();
			}
		});
	}

	/**
	 * Redraws from the model. Both "..." actions are disabled first, then only the current
	 * source's radio button is selected and its action enabled, so a type change never leaves two
	 * buttons active.
	 */
	private void applyModel()
	{
		LOG.entering("applyModel");

		fileSearchAction.setEnabled(false);
		ttsBuilderAction.setEnabled(false);

		switch (model.getPrepareType())
		{
			case FILE:
				fileRadioButton.setSelected(true);
				fileSearchAction.setEnabled(true);
				break;
			case TTS:
				ttsRadioButton.setSelected(true);
				ttsBuilderAction.setEnabled(true);
				break;
			case COPY:
				copyRadioButton.setSelected(true);
				break;
		}

		fileField.setText(model.getFileName());

		// The TTS field shows a plain-text rendering of the model's speak element.
		String statement = com.syratec.tts.elements.Utils.getSimpleView(model.getSpeakElement());

		ttsField.setText(statement);

		// Fills the description only while it is empty, so text the user typed is never replaced.
		// A 100-character statement is cut to characters 0 through 79. Setting the text also
		// reaches model.setDesc through the document listener.
		if ("".equals(descField.getText()))
		{
			if (statement.length() <= 80)
			{
				descField.setText(statement);
			}
			else
			{
				descField.setText(statement.substring(0, 80));
			}
		}

		// Any model change clears the invalid marks that the TextFieldException handlers set.
		UIUtils.markTextFieldValidity(nameField, true);
		UIUtils.markTextFieldValidity(descField, true);
		UIUtils.markTextFieldValidity(fileField, true);
		UIUtils.markTextFieldValidity(ttsField, true);
	}

	/**
	 * Lays out a four-column grid: the icon in column 0, labels in column 1, fields in columns
	 * 2–3, and the "..." buttons in column 3. gridy advances once per row. The single constraints
	 * object is reused, so every field is set again before each add.
	 */
	private void init()
	{
		LOG.entering("init");

		setLayout(new GridBagLayout());

		setBorder(UIUtils.createPanelBorder());

		int gridy = 0;

		GridBagConstraints c = new GridBagConstraints();

		c.fill = GridBagConstraints.NONE;
		c.insets = UIConstants.BLOCK_BEGIN_INSETS;
		c.gridx = 0;
		c.gridy = gridy;
		c.gridwidth = 1;
		// The icon spans the name and description rows.
		c.gridheight = 2;
		c.weightx = 0.0d;
		c.weighty = 0.0d;
		c.anchor = GridBagConstraints.LINE_START;
		add(new JLabel(CCImageCache.getSingleton().getIcon("resources/images/nodes/Prompts/48_file.png")), c);

		c.fill = GridBagConstraints.NONE;
		c.insets = UIConstants.BLOCK_BEGIN_INSETS;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0d;
		c.weighty = 0.0d;
		c.anchor = GridBagConstraints.LINE_START;
		add(new JLabel(com.syratec.constants.client.UIConstants.LABEL_NAME), c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = UIConstants.BLOCK_BEGIN_INSETS;
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 0.0d;
		c.weighty = 0.0d;
		c.anchor = GridBagConstraints.LINE_START;

		if (model.isNameTextField())
		{
			add(nameField, c);
		}
		else
		{
			add(systemNamesField, c);
			// No system prompt is preselected. The user's first pick fires the SELECTED event that
			// sets the model name.
			systemNamesField.setSelectedIndex(-1);
		}

		c.fill = GridBagConstraints.NONE;
		c.insets = UIConstants.BLOCK_END_INSETS;
		c.gridx = 1;
		c.gridy = ++gridy;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0d;
		c.weighty = 0.0d;
		c.anchor = GridBagConstraints.LINE_START;
		add(new JLabel(com.syratec.cc.ui.i18n.common.Strings.LABEL_DESCRIPTION), c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = UIConstants.BLOCK_END_INSETS;
		c.gridx = 2;
		c.gridy = gridy;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 0.0d;
		c.weighty = 0.0d;
		c.anchor = GridBagConstraints.LINE_START;
		add(descField, c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = UIConstants.BLOCK_END_INSETS;
		c.gridx = 0;
		c.gridy = ++gridy;
		c.gridwidth = 4;
		c.gridheight = 1;
		c.weightx = 0.0d;
		c.weighty = 0.0d;
		c.anchor = GridBagConstraints.LINE_START;
		add(new JSeparator(), c);

		c.fill = GridBagConstraints.NONE;
		c.insets = UIConstants.BLOCK_END_INSETS;
		c.gridx = 0;
		c.gridy = ++gridy;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0d;
		c.weighty = 0.0d;
		c.anchor = GridBagConstraints.LINE_START;
		add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_LANGUAGE), c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = UIConstants.BLOCK_END_INSETS;
		c.gridx = 2;
		c.gridy = gridy;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 0.0d;
		c.weighty = 0.0d;
		c.anchor = GridBagConstraints.LINE_START;

		// A language can only be chosen when adding a new language; otherwise a disabled field
		// shows the default language.
		if (model.isAddingNewLanguage())
		{
			add(langField, c);
		}
		else
		{
			add(langTextField, c);
		}

		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = UIConstants.BLOCK_BEGIN_INSETS;
		c.gridx = 0;
		c.gridy = ++gridy;
		c.gridwidth = 4;
		c.gridheight = 1;
		c.weightx = 0.0d;
		c.weighty = 0.0d;
		// Each source radio button takes a full-width row, and its field and button sit on the row
		// below, starting at column 1.
		add(fileRadioButton, c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = UIConstants.BLOCK_END_INSETS;
		c.gridx = 1;
		c.gridy = ++gridy;
		c.gridwidth = 2;
		c.gridheight = 1;
		// Only the file and TTS fields have horizontal weight, so extra width goes to them.
		c.weightx = 1.0d;
		c.weighty = 0.0d;
		add(fileField, c);

		c.fill = GridBagConstraints.NONE;
		c.insets = UIConstants.BLOCK_END_INSETS;
		c.gridx = 3;
		c.gridy = gridy;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0d;
		c.weighty = 0.0d;
		add(new JButton(fileSearchAction), c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = UIConstants.BLOCK_BEGIN_INSETS;
		c.gridx = 0;
		c.gridy = ++gridy;
		c.gridwidth = 4;
		c.gridheight = 1;
		c.weightx = 0.0d;
		c.weighty = 0.0d;
		add(ttsRadioButton, c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = UIConstants.BLOCK_END_INSETS;
		c.gridx = 1;
		c.gridy = ++gridy;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 1.0d;
		c.weighty = 0.0d;
		add(ttsField, c);

		c.fill = GridBagConstraints.NONE;
		c.insets = UIConstants.BLOCK_END_INSETS;
		c.gridx = 3;
		c.gridy = gridy;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0d;
		c.weighty = 0.0d;
		add(new JButton(ttsBuilderAction), c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = UIConstants.BLOCK_BEGIN_INSETS;
		c.gridx = 0;
		c.gridy = ++gridy;
		c.gridwidth = 4;
		c.gridheight = 1;
		c.weightx = 0.0d;
		c.weighty = 0.0d;

		// The copy option is laid out only in override mode. The row is still counted, so the
		// filler lands below it either way.
		if (!model.isNameTextField())
		{
			add(copyRadioButton, c);
		}

		// The filler's vertical weight absorbs leftover height and keeps the rows packed at the
		// top.
		c.fill = GridBagConstraints.VERTICAL;
		c.insets = new Insets(0, 0, 0, 0);
		c.gridx = 1;
		c.gridy = ++gridy;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0d;
		c.weighty = 1.0d;
		add(new JPanel(), c); // filler

		// The group makes the sources mutually exclusive. Copy joins it only when it is shown.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(fileRadioButton);
		buttonGroup.add(ttsRadioButton);
		if (!model.isNameTextField())
		{
			buttonGroup.add(copyRadioButton);
		}

		applyModel();
	}

	/**
	 * Opens the chooser at the remembered folder with an audio filter. The chosen file must first
	 * exist, then pass the filter (a typed name bypasses the list filtering), then pass
	 * FileUtils.validateWavFile. Only a file passing all three is stored in the model, and only
	 * then is the folder saved.
	 */
	private void selectFile()
	{
		LOG.entering("selectFile");

		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(com.syratec.constants.client.admin.UIConstants.TITLE_SELECT_FILE_FOR_PROMPT);
		fileChooser.setCurrentDirectory(new File(promptPath.getValue()));

		FileFilter filter = new AudioFileFilter();
		fileChooser.setFileFilter(filter);

		if (fileChooser.showDialog(AddPromptPanel.this, com.syratec.constants.client.admin.UIConstants.UI_SELECT) == JFileChooser.APPROVE_OPTION)
		{
			File f = fileChooser.getSelectedFile();

			if (!f.exists())
			{
				Five9OptionPane.showWarningDialog(AddPromptPanel.this, MessageFormat.format(com.syratec.cc.ui.i18n.common.Messages.DOESNT_EXIST,
						f.toString()));
			}
			else if (!filter.accept(f))
			{
				Five9OptionPane.showWarningDialog(AddPromptPanel.this, MessageFormat.format(com.syratec.cc.ui.i18n.common.Messages.MUST_BE_VALID_WAV,
						f.toString()));
			}
			else if (FileUtils.validateWavFile(f, this))
			{
				model.setFileName(f.getAbsolutePath());
				// Stores the chooser's current folder, not the file's parent, as the next starting
				// point.
				promptPath.setValue(fileChooser.getCurrentDirectory().toString());
				persistentItem.save(PREFS);
			}
		}
	}

	/**
	 * Opens the TTS builder on a TTSPrompt made from the model's speech XML. An empty speak
	 * element is first seeded with a say-as element holding the description text, so the builder
	 * starts from that text. Save writes the edited XML back; cancel removes the seed, so the
	 * speak element ends up empty again.
	 */
	private void buildTTS()
	{
		LOG.entering("buildTTS");

		final SpeakElement speakElement = model.getSpeakElement();
		// Captured before seeding; onCancel uses it to undo only a seed this call added.
		final boolean isEmptySpeakElement = speakElement.getItems().isEmpty();

		if (isEmptySpeakElement)
		{
			SayAsElement sayAsElement = new SayAsElement();
			sayAsElement.addItem(new TextElement(descField.getText()));
			speakElement.addItem(sayAsElement);
			model.setSpeakElement(speakElement);
		}

		final TTSPrompt prompt = new TTSPrompt(model.getSpeechXml());
		Window window = UIUtils.getWindowForComponent(AddPromptPanel.this);
		// The cast requires the panel's window to be a Dialog.
		TTSBuilder ttsBuilder = new TTSBuilder((Dialog) window, prompt);

		ttsBuilder.setFive9DialogListener(new Five9DialogAdapter()
		{
			public void onSave()
			{
				LOG.entering("buildTTS.onSave");
				model.setSpeechXml(prompt.getXml());
			}

			public void onCancel()
			{
				LOG.entering("buildTTS.onCancel");
				if (isEmptySpeakElement)
				{
					speakElement.removeAllItems();
					model.setSpeakElement(speakElement);
				}
			}
		});

		ttsBuilder.setVisible(true);
	}
}
