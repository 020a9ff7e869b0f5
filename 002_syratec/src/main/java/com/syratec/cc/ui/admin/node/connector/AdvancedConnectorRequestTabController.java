/*
 * Keeps an AdvancedConnectorModel and the request tab's AdvancedConnectorRequestTabView in step
 * for a connector dialog. The constructor builds the view, copies model values into it, wires view
 * listeners and then derives whether the body is text or form parameters from the content type.
 * save copies view values back into the model, and validateWellFormed sends the model's advanced
 * settings through a ValidationCallback, showing errors as dialogs and warnings as a yes/no
 * prompt. A listener on the auth profile storage keeps the profile list current until unsubscribe
 * removes it, and a model listener refreshes the variable highlight overlay of the body. The
 * folder last used for a body import is kept in user preferences.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.ConnectorConfigurationException;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.PersistentItemBase;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.GenericConstants;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.highlightj.HighlightJ;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Logger;
import com.syratec.util.Pair;
import com.syratec.util.UnicodeReader;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Scanner;
import java.util.prefs.Preferences;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Default implementation of the controller for the Request tab of the connector.
 */
public class AdvancedConnectorRequestTabController extends AbstractTabController<AdvancedConnectorModel> {
	private static final Logger LOG = new Logger(AdvancedConnectorRequestTabController.class);

	/**
	 * 50 * 1024 = 51200 bytes, the largest body file doImportFile accepts; the text shown to the
	 * user is the separate constant below, so changing one means changing the other.
	 */
	private static final int MAX_FILE_SIZE = 50 * 1024;
	@VisibleForTesting
	static final String MAX_FILE_SIZE_HUMAN_READABLE = "50 KiB";
	private final ObjectStorage<AuthProfileValue> authProfilesStorage;
	/**
	 * Kept in a field so that unsubscribe can pass the same proxy instance to removeWeakListener
	 * that the constructor registered.
	 */
	private final ObjectStorageChangeListener<AuthProfileValue> authProfileUpdateListener;
	@VisibleForTesting
	final AdvancedConnectorRequestTabView view;
	private final Dialog parent;
	private UIUtilsCallback uiCallback;

	private final Preferences prefs = Preferences.userNodeForPackage(AdvancedConnectorRequestTabController.class);
	private final PersistentItemBase<AdvancedConnectorRequestTabController> persistentItem;
	/**
	 * Defaults to the string form of the first filesystem root, such as "/" on Unix; the
	 * constructor's load from prefs replaces it with the stored folder when one exists.
	 */
	private final IPersistentItem<String> loadPath = Persistency.createPersistentItem(File.listRoots()[0].toString(),
			"loadConnectorBodyPath");

	/**
	 * Constructor.
	 * 
	 * @param parent        the dialog to which the tab belongs
	 * @param model         the model
	 * @param cavStorage    the storage of dictionaries and variables
	 * @param authProfiles  the storage of known auth profiles
	 * @param uiCallback    defines a way to interact with UI modal windows and
	 *                      progress
	 * @param highlightJEnv the bridge for SyntaxHighlighter or null if it is not
	 *                      active
	 */
	@SuppressWarnings("unchecked")
	public AdvancedConnectorRequestTabController(Dialog parent, AdvancedConnectorModel model,
			ObjectStorage<CAVFullValue> cavStorage, ObjectStorage<AuthProfileValue> authProfiles,
			UIUtilsCallback uiCallback, HighlightJ highlightJEnv) {
		super(Strings.CAPTION_REQUEST, model);
		LOG.entering("<init>", model);
		this.parent = parent;
		authProfilesStorage = authProfiles;
		this.uiCallback = uiCallback;
		// The view must exist before its panel is set and before updateContainers fills it from
		// the model; update runs last so the body mode follows the content type just placed in the
		// view.
		view = new AdvancedConnectorRequestTabView(parent, model, cavStorage, highlightJEnv, uiCallback);
		setPanel(view.createPanel());
		updateContainers();
		addListenersToView();
		update();
		authProfileUpdateListener = SwingInvokerProxy
				.createProxy(new ObjectStorageChangeListener<AuthProfileValue>() {

					@Override
					public void onObjectStorageChanged(ObjectStorageChangeEvent<AuthProfileValue> e) {
						LOG.entering("authProfileUpdateListener.onObjectStorageChanged", e);
						// UPDATE only rebuilds the list; REMOVE also clears the selected profile
						// in both model and view when its id is among the removed ids, so no stale
						// id is left behind; other actions are ignored.
						if (e.getAction() == ObjectStorageChangeEvent.Action.UPDATE) {
							rebuildAuthProfilesList();
						}
						if (e.getAction() == ObjectStorageChangeEvent.Action.REMOVE) {
							if (e.getIds().contains(getModel().getAuthProfileId())) {
								getModel().setAuthProfileId(null);
								view.setAuthProfile(null);
							}
							rebuildAuthProfilesList();
						}
					}

				});
		authProfilesStorage.addWeakListener(authProfileUpdateListener);
		// Any change to the storage variables rebuilds the highlight pattern for the body text.
		model.addStorageModelListener(new ModelListener() {

			@Override
			public void changed() {
				applyStorageVariablesForBody();
			}

		});
		// loadPath is added before load, so the stored folder, if any, overrides the root default.
		persistentItem = new PersistentItemBase<>(this);
		persistentItem.add(loadPath);
		persistentItem.load(prefs);
	}

	/**
	 * Constructor for scenarios when SyntaxHighlighter will not be used.
	 * 
	 * @param parent       the dialog to which the tab belongs
	 * @param model        the model
	 * @param cavStorage   the storage of dictionaries and variables
	 * @param authProfiles the storage of known auth profiles
	 * @param uiCallback   defines a way to interact with UI modal windows and
	 *                     progress
	 */
	public AdvancedConnectorRequestTabController(Dialog parent, AdvancedConnectorModel model,
			ObjectStorage<CAVFullValue> cavStorage, ObjectStorage<AuthProfileValue> authProfiles,
			UIUtilsCallback uiCallback) {
		// Passes null for highlightJEnv.
		this(parent, model, cavStorage, authProfiles, uiCallback, null);
	}

	private void addListenersToView() {
		view.addImportButtonActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				importFile();
			}

		});
		view.addContentTypeComboboxListener(new Runnable() {

			@Override
			public void run() {
				updateBodyFormatView();
			}

		});
	}

	/**
	 * Opens a file import dialog. The imported document will be validated.
	 */
	protected void importFile() {
		LOG.entering("importFile");
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(com.syratec.cc.ui.i18n.admin.Strings.TEXT_IMPORT_BODY_TEXT);
		fileChooser.setCurrentDirectory(new File(loadPath.getValue()));
		int result = fileChooser.showDialog(getPanel(), GenericConstants.CON_IMPORT);
		if (result != JFileChooser.APPROVE_OPTION) {
			return;
		}
		// Stores the chooser's directory, not the chosen file, so the next import opens in the
		// same folder.
		loadPath.setValue(fileChooser.getCurrentDirectory().getAbsolutePath());
		doImportFile(fileChooser.getSelectedFile());
	}

	/**
	 * Imports the file.
	 * 
	 * @param f the file to import
	 */
	protected void doImportFile(File f) {
		LOG.entering("doImportFile", f);
		// The checks run in order: missing file, empty file, then too large; for example a
		// 60000-byte file fails the third check because 60000 > 51200. The empty check also keeps
		// Scanner.next from meeting empty input, where it would throw NoSuchElementException,
		// which the catch below does not handle.
		if (!f.exists()) {
			uiCallback.showErrorMessage(parent, MessageFormat.format(MessageConstants.MSG_NOT_VALID_FILE, f));
			return;
		}
		if (f.length() == 0) {
			uiCallback.showErrorMessage(parent, Messages.MSG_SELECTED_FILE_IS_EMPTY);
			return;
		}
		if (f.length() > MAX_FILE_SIZE) {
			uiCallback.showErrorMessage(parent,
					MessageFormat.format(Messages.MSG_SELECTED_FILE_IS_LONG, MAX_FILE_SIZE_HUMAN_READABLE));
			return;
		}
		try (FileInputStream fis = new FileInputStream(f);
				UnicodeReader reader = new UnicodeReader(fis, "UTF-8");
				Scanner scanner = new Scanner(reader);) {
			// The "\A" delimiter matches only at the start of input, so next returns the whole
			// file as one token; the text is put into both the model and the view.
			String content = scanner.useDelimiter("\\A").next();
			getModel().setBodyText(content);
			view.setBodyText(content);
		} catch (IOException e) {
			LOG.error("", e);
			uiCallback.showErrorMessage(parent,
					MessageFormat.format(MessageConstants.MSG_ERROR_LOADING_FILE, f.getName(), e.getMessage()));
		}
	}

	/**
	 * Builds a regex alternation of every known variable wrapped in @ signs, each name quoted so
	 * its characters match literally; for names "a.b" and "x" the result is "@\Qa.b\E@|@\Qx\E@".
	 * With no variables the overlay pattern is the empty string.
	 */
	private void applyStorageVariablesForBody() {
		LOG.entering("applyStorageVariables");
		StringBuilder knownVars = new StringBuilder();
		Iterator<String> varName = getModel().getVariablesNamesForBody().iterator();
		if (varName.hasNext()) {
			knownVars.append('@').append(Pattern.quote(varName.next())).append('@');
			while (varName.hasNext()) {
				knownVars.append("|@").append(Pattern.quote(varName.next())).append('@');
			}
		}
		view.setBodyTextOverlay(knownVars.toString());
	}

	/**
	 * Returns an empty array, so this tab registers no exception handlers.
	 */
	public ExceptionHandler[] getHandlers() {
		return new ExceptionHandler[] {};
	}

	/**
	 * Initializes containers of the view.
	 */
	@VisibleForTesting
	void updateContainers() {
		LOG.entering("updateContainers");
		// The profile list is filled first so the selection set below can be found in it.
		rebuildAuthProfilesList();
		view.setFetchTimeout(getModel().getFetchTimeout());
		view.setHttpMethod(getModel().getHttpMethod());
		// Any RuntimeException from the lookup leaves the view with no profile selected instead of
		// aborting initialization.
		try {
			view.setAuthProfile(authProfilesStorage.findById(getModel().getAuthProfileId()));
		} catch (RuntimeException unused) {
			view.setAuthProfile(null);
		}
		view.setUrl(getModel().getUrl());
		view.setBodyText(getModel().getBodyText());
		view.setAddWorksheet(getModel().isAddWorksheet(), getModel().isAddWorksheetEnabled());
		view.setContentType(getModel().getContentType());
		applyStorageVariablesForBody();
	}

	/**
	 * Initializes/updates visual elements depending on the state of the model.
	 */
	protected void update() {
		LOG.entering("update");

		// Order matters: updateBodyFormatView recomputes isTextBody from the content type, and
		// switchBodyFormat then reads that value.
		updateBodyFormatView();
		view.switchBodyFormat(getModel().isTextBody());
		view.setAddWorksheet(getModel().isAddWorksheet(), getModel().isAddWorksheetEnabled());
	}

	/**
	 * Updates the model with data from view.
	 * 
	 * @return always true
	 */
	public boolean save() {
		LOG.entering("doSave");
		// Notifications stay off while the setters run so model listeners do not react to a
		// half-updated model; the finally block turns them back on even if a setter throws.
		getModel().disableNotifications();
		try {
			getModel().setFetchTimeout(view.getFetchTimeout());
			getModel().setHttpMethod(view.getHttpMethod());
			getModel().setUrl(view.getUrl());
			AuthProfileValue selectedAuthProfile = view.getAuthProfile();
			getModel().setAuthProfileId(selectedAuthProfile == null ? null : selectedAuthProfile.getId());
			getModel().setContentType(view.getContentType());
			// Only one body form is kept: a text body drops the body parameters, a form body drops
			// the text and stores the add-worksheet flag instead.
			if (getModel().isTextBody()) {
				getModel().setBodyText(view.getBodyText());
				getModel().removeBodyParameters();
			} else {
				getModel().removeBodyText();
				getModel().setAddWorksheet(view.isAddWorksheet());
			}
		} finally {
			getModel().enableNotifications();
		}
		return true;
	}

	/**
	 * Validates advanced connector settings on server.
	 * 
	 * @param validationCallback the callback which performs the validation
	 * 
	 * @return true if settings were validated
	 */
	@SuppressWarnings("unchecked")
	public boolean validateWellFormed(ValidationCallback validationCallback) {
		LOG.entering("validateWellFormed");
		try {
			validationCallback.checkWellFormOfAdvancedConnectorSettings(getModel().getAdvancedSettings());
		} catch (RemoteException e) {
			LOG.error(e);
			uiCallback.displayError(parent,
					MessageFormat.format(com.syratec.cc.ui.i18n.admin.Strings.TEXT_OPER_CONNECTOR_SAVING, getModel().getName()),
					Messages.ERR_CONNECTOR_CANT_VALIDATE, true);
		} catch (ConnectorConfigurationException e) {
			LOG.error(e);
			// A non-warning exception shows an error and returns false; a warning asks the user
			// and returns true only on YES.
			if (!e.isWarning()) {
				uiCallback.displayError(parent,
						MessageFormat.format(com.syratec.cc.ui.i18n.admin.Strings.TEXT_OPER_CONNECTOR_SAVING, getModel().getName()),
						AdminTranslator.translate(e), true);
				return false;
			} else {
				boolean requestResult = uiCallback.showConfirmDialog(parent,
						MessageFormat.format(Messages.WARN_CONNECTOR_HAS_INVALID_VALUES, AdminTranslator.translate(e)),
						MessageFormat.format(com.syratec.cc.ui.i18n.admin.Strings.TEXT_OPER_CONNECTOR_SAVING, getModel().getName()),
						JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
				// For a bad entity format in a text body, the exception attribute holds two
				// positions; the view moves to them only when both are at least 1, so (3, 7) is
				// applied while (0, 5) is ignored. This happens whatever the user answered.
				if (e.getType() == ConnectorConfigurationException.Type.BAD_ENTITY_FORMAT && getModel().isTextBody()) {
					Pair<Long, Long> position = (Pair<Long, Long>) e.getAttribute();
					if ((position != null) && (position.first.intValue() >= 1)
							&& (position.second.intValue() >= 1)) {
						view.setTextPosition(position.first.intValue(), position.second.intValue());
					}
				}
				return requestResult;
			}
		}
		return true;
	}

	private void rebuildAuthProfilesList() {
		LOG.entering("rebuildAuthProfilesList");
		// Replaces the view's whole list with the storage's current values.
		view.setAuthProfiles(authProfilesStorage.getValues());
	}

	protected void updateBodyFormatView() {
		// Parameters after the first semicolon are cut off before the check, so
		// "multipart/form-data; boundary=x" is tested as "multipart/form-data"; any type that
		// isFormDataType rejects makes the body text.
		String value = view.getContentType().trim();
		LOG.entering("updateBodyFormatView", value);
		int semicolonPosition = value.indexOf(';');
		if (semicolonPosition >= 0) {
			value = value.substring(0, semicolonPosition);
		}
		getModel().setIsTextBody(!ConnectorsHttpContentType.isFormDataType(value));
	}

	/**
	 * Call when the tab is disposed; afterwards storage changes no longer reach this controller's
	 * view.
	 */
	public void unsubscribe() {
		LOG.entering("unsubscribe");
		authProfilesStorage.removeWeakListener(authProfileUpdateListener);
		view.unsubscribe();
	}

	/**
	 * Validates the advanced connector settings.
	 */
	public static interface ValidationCallback {

		/**
		 * Validates the connector settings.
		 * @param advancedSettings the connector settings
		 * @throws RemoteException                if the connection to the server failed
		 * @throws ConnectorConfigurationException if the connection settings are
		 *                                        invalid
		 */
		void checkWellFormOfAdvancedConnectorSettings(String advancedSettings) throws RemoteException, ConnectorConfigurationException;
	}
}
