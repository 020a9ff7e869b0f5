/*
 * Builds the General tab of the IVR resource dialog. The tab holds a name field, a description
 * field with a type-specific hint under it, and a content text area with buttons to export it to a
 * file or load it from one. update() copies the model into the fields, and save() copies them
 * back. The dialog calls save() before validating and applying. File chooses go through
 * doSelectFile, which remembers the last accepted directory in a persistent item. Upload only
 * replaces the text area, so the model changes only on the next save().
 */
package com.syratec.cc.ui.admin.node.ivrscripts.ivrresources;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.PersistentItemBase;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.Five9FileChooser;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * MVC tab: controller implements IVR Resourcepage logic/model and methods for allowing 
 * controller tab view to effectively operate with model data provider
 * <p>
 */
public class IvrResourceGeneralTabController extends AbstractTabController<IvrResourceDialogModel> {

	private static final Logger LOG = new Logger(IvrResourceGeneralTabController.class);

	private JTextField nameField;
	private JTextField descriptionField;
	/** Description for a IVR Resource type as it appears in the edit dialog.
	 */
	private String descriptionComment;

	private JTextArea contentField;

	/**
	 * Groups this controller's persistent values. Only loadPath is registered.
	 */
	private final PersistentItemBase<IvrResourceGeneralTabController> persistentItem;
	
	/**
	 * Starts at the first file-system root. After each approved chooser it is replaced by the
	 * directory the user ended in.
	 */
	private final IPersistentItem<String> loadPath = Persistency.createPersistentItem(
			File.listRoots()[0].toString(), "ivrResourceFilesPath");

	private final UIUtilsCallback uiCallback;


	/**
	 * Creates an IvrResourceGeneralTabController instance
	 * 
	 * @param model  tab data model
	 */
	public IvrResourceGeneralTabController(IvrResourceDialogModel model, String descriptionComment, Icon icon, UIUtilsCallback uiCallback) {
		super(UIConstants.TABPANE_GENERAL, model);
		LOG.entering("<init>", model);
		this.descriptionComment = descriptionComment;
		this.uiCallback = uiCallback;
		// The panel must exist before update(), which writes into the fields createPanel creates.
		setPanel(createPanel(icon));

		update();

		persistentItem = new PersistentItemBase<IvrResourceGeneralTabController>(this);

		persistentItem.add(loadPath);
	}

	/**
	 * The GridBag rows are: icon plus name field, a separator, the description label plus field,
	 * the type hint under the field, and the content panel. REMAINDER ends each row.
	 */
	protected JPanel createPanel(Icon icon) {
		LOG.entering("createPanel");
		final JPanel generalPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.LINE_START;
		c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;

		final JLabel label = new JLabel();
		label.setIcon(icon);
		label.setIconTextGap(10);
		generalPanel.add(label, c);
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		nameField = new LimitedTextField(generalPanel);
		// The name is editable only while the value has no id, that is, for a resource not yet
		// stored. Renaming an existing resource goes through the tree node.
		nameField.setEditable(getModel().getValue().getId()==null);
		generalPanel.add(nameField, c);

		// now setup description
		c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
		c.weightx = 0;
		generalPanel.add(new JSeparator(), c);
		c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		generalPanel.add(new JLabel(UIConstants.LABEL_DESCRIPTION), c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		descriptionField = new LimitedTextField(generalPanel);
		descriptionField.setColumns(25);
		generalPanel.add(descriptionField, c);
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		// An empty cell in the label column lines the type hint up under the description field.
		generalPanel.add(new JLabel(), c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		generalPanel.add(new JLabel(descriptionComment), c);
		
		// With weightx and weighty set to 1 and BOTH fill, the content panel takes all extra space
		// when the dialog is resized.
		c.weightx = 1;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		c.insets = com.syratec.ui.UIConstants.BLOCK_END_INSETS;
		final JPanel contentPanel = createContentPanel();
		generalPanel.add(contentPanel, c);

		return generalPanel;
	}

	/**
	 * The text area sits in a scroll pane on a full-width stretching row. The two buttons follow
	 * on a fixed-size row.
	 */
	private JPanel createContentPanel() {
		final JPanel result = new JPanel(new GridBagLayout());
		final GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		c.insets = com.syratec.ui.UIConstants.BLOCK_END_INSETS;
		c.gridwidth = GridBagConstraints.REMAINDER;
		contentField = new JTextArea();
		UIUtils.setMinFont(contentField);
		final JScrollPane scroll = new JScrollPane(contentField);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		result.add(scroll, c);
		c.weightx = 0;
		c.weighty = 0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		final JButton saveFileBtn = new JButton(Strings.CAPTION_SAVE_FILE_AS_BUTTON);
		saveFileBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doSaveFile();
			}
		});
		result.add(saveFileBtn, c);
		final JButton uploadFileBtn = new JButton(Strings.CAPTION_UPLOAD_FILE_BUTTON);
		uploadFileBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doUploadFile();
			}
		});
		result.add(uploadFileBtn, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		// This empty label takes the horizontal weight, which keeps both buttons packed to the
		// left.
		result.add(new JLabel(), c);
		return result;
	}

	/**
	 * A cancelled chooser returns null and ends quietly. A missing file reports its absolute path.
	 * Otherwise the bytes are decoded as UTF-8 into the text area, and read errors are logged and
	 * shown.
	 */
	protected void doUploadFile() {
		final File file = doSelectFile(Strings.CAPTION_UPLOAD_FILE_DIALOG_CAPTION, false);
		if (file == null)
			return;
		if (!file.exists()) {
			uiCallback.showErrorMessage(getPanel(), MessageFormat.format(Messages.ERR_FILE_DOESNT_EXIST, file.getAbsolutePath()));
			return;
		}
		String content = null;
		try (FileInputStream fis = new FileInputStream(file)) {
			// The buffer is sized from file.length(), cast to int.
			byte[] bytes = new byte[(int)file.length()];
			fis.read(bytes);
			content = new String(bytes, Charset.forName("UTF-8"));
			contentField.setText(content);
		} catch (IOException e) {
			LOG.error(e);
			uiCallback.showErrorMessage(getPanel(), Messages.ERR_FILE_READ_FAIL);
		}
	}

	/**
	 * Writes the text area's current text, not the model's content, as UTF-8 to the chosen file,
	 * replacing any existing content.
	 */
	protected void doSaveFile() {
		final File file = doSelectFile(Strings.CAPTION_SAVE_FILE_DIALOG_CAPTION, true);
		if (file == null)
			return;
		final String content = contentField.getText();
		if (content != null) {
				try (FileOutputStream fos = new FileOutputStream(file);) {
					fos.write(content.getBytes("UTF-8"));
					fos.flush();
				} catch (IOException e) {
					LOG.error(e);
					// The message names the file and carries the exception's own message.
					uiCallback.showErrorMessage(getPanel(), MessageFormat.format(Messages.ERR_SAVING_CONTENT_TO_FILE,
							file.getName(), e.getMessage()));
				}
			}
			else {
				// A null text gets the same message with the no-data text in place of an exception
				// message.
				uiCallback.showErrorMessage(getPanel(), MessageFormat.format(Messages.ERR_SAVING_CONTENT_TO_FILE,
																file.getName(), Messages.TEXT_ERROR_NO_DATA));

			}
	}

	public ExceptionHandler[] getHandlers() {
		// The tab declares no exception handlers.
		return new ExceptionHandler[] {};
	}

	/**
	 * Copies name, description and content from the model into the fields. Any unsaved edits in
	 * the fields are overwritten.
	 */
	protected void update() {
		LOG.entering("update", getModel().getValue());
		nameField.setText(getModel().getName());
		descriptionField.setText(getModel().getDescription());
		contentField.setText(getModel().getContent());
	}

	/**
	 * Saves tab data entered.
	 * 
	 * @return result of save validation (to allow dialog continuation)
	 */
	public boolean save() {
		LOG.entering("doSave");

		// Only the name is trimmed. Description and content are stored exactly as typed.
		getModel().setName(StrUtils.trim(nameField.getText()));
		getModel().setDescription(descriptionField.getText());
		getModel().setContent(contentField.getText());
		return true;
	}

	protected File doSelectFile(String caption, boolean forSaving) {
		LOG.entering("doSelectFile");
		// The filter list stays empty when the resource type has no file extension. In that case
		// the chooser also gets null as its second argument.
		List<String> filters = new ArrayList<>();
		final Pair<String, String> defExtension = IvrResourceUtils.getResourceFileExtension(getModel().getType());
		if (defExtension != null)
			filters.add(defExtension.first);
		final Five9FileChooser chooser = new Five9FileChooser(filters.toArray(new String[] {}),
				defExtension == null ? null : defExtension.second, true);
		if (forSaving) {
			chooser.setApproveButtonText(UIConstants.BUTTON_SAVE);
			chooser.setApproveButtonToolTipText(Strings.TEXT_BUTTON_SAVE_TOOLTIP);
		}
		chooser.setDialogTitle(caption);
		chooser.setForSaving(forSaving);
		// Opens in the remembered directory, which defaults to the first file-system root.
		chooser.setCurrentDirectory(new File(loadPath.getValue()));
		chooser.setFileFilter(chooser.getChoosableFileFilters()[1]);
		// The same chooser serves both uses. forSaving picks the save dialog and the Save button
		// text.
		int result = forSaving ? 
				chooser.showSaveDialog(getPanel()) : chooser.showOpenDialog(getPanel());
		if (result == JFileChooser.APPROVE_OPTION) {
			// The directory is stored only on approval. On cancel, null is returned, which both
			// callers treat as "do nothing".
			loadPath.setValue(chooser.getCurrentDirectory().getAbsolutePath());
			return chooser.getSelectedFile();
		}
		return null;
	}

	@VisibleForTesting
	JTextField getNameField() {
		return nameField;
	}

	@VisibleForTesting
	JTextArea getContentField() {
		return contentField;
	}

}
