/*
 * Provides an editing dialog for one prompt: its description, a choice among its default and
 * per-language variants, a player for the variant's audio, saving that audio to a local file, and
 * adding or removing language variants. The dialog edits a private copy of the prompt and finds
 * changes by comparing it with the cached original, plus the fileUpdated flag and the description
 * field. Choosing a language or opening the window starts a background download whose finished
 * file is handed to the player; loadFile then decides, through the langChanged flag, whether the
 * new file counts as a user edit. Saving either sends the prompt directly or, when a file changed,
 * uploads it and blocks on a latch until the upload listener reports back.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.interfaces.LanguagePromptValue;
import com.syratec.cc.interfaces.PlainPromptValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.FileUploader;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ObjectEventListener;
import com.syratec.cc.ui.admin.notificator.ObjectEventListenerAdapter;
import com.syratec.cc.ui.admin.prompt.AddLanguagePromptModel;
import com.syratec.cc.ui.admin.prompt.AddPromptDialog;
import com.syratec.cc.ui.admin.prompt.PromptUtils;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.MessageConstants;
import com.syratec.helper.CheckedFunction;
import com.syratec.helper.CheckedSupplier;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.Five9FileChooser;
import com.syratec.ui.Player;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.FileUtils;
import com.syratec.util.Logger;
import com.syratec.util.Reference;
import com.syratec.util.SerializableObject;
import com.google.common.annotations.VisibleForTesting;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class PromptDialogBase extends ItemDialog {
	private static final Logger LOG = new Logger(PromptDialogBase.class);
	
	/**
	 * Passed to the download as the interval at which progress is requested.
	 */
	private static final long PROGRESS_UPDATE_TO = 100;  // 100 ms
	/**
	 * Delay after the download starts before the progress card may replace the player.
	 */
	private static final int DECIDE_TO_POPUP_TO = 1000;  // 1 sec
	/**
	 * Progress at or above this percentage never switches to the progress card, because the
	 * download is expected to finish soon.
	 */
	private static final int MIN_PERCENT_TO_SKIP_PROGRESS_SHOW = 50;  // 50%
	
    private static final String PROGRESS_CONSTRANT="ProgressView";
    private static final String PLAYER_CONSTRANT="PlayerView";

	/**
	 * Last directory used for saving a prompt file, persisted with the window and starting at the
	 * first file-system root.
	 */
	private final IPersistentItem<String> savePath = Persistency.createPersistentItem(File.listRoots()[0].toString(), "savePath");
	/**
	 * Working copy that edits go into; the cached original is looked up again whenever a
	 * comparison or a reset is needed.
	 */
	private PromptValue promptValue;

	private JTextField descriptionField = null;
	private JComboBox languageField;
	private final Player player;
	/**
	 * Audio file currently loaded into the player; null until the first download finishes.
	 */
	private File file;
	/**
	 * Most recently started download; done() compares itself with this field so that a late, older
	 * download is ignored.
	 */
	private SwingWorker<java.io.File, Object> loadWorker;

	/**
	 * Set when a newly loaded file replaces an earlier one outside a language switch; it makes the
	 * next save go through an upload instead of a plain save.
	 */
	private boolean fileUpdated = false;
	/**
	 * Marks that the next file load comes from a language change or a reset, so it must not count
	 * as a file edit.
	 */
	private boolean langChanged = false;

    private UIAction saveAction;
    private UIAction addNewLangAction;
    private UIAction deleteCurrentLangAction;
    private ObjectEventListener objectEventListener;
    private JPanel playerPanel;
    private JProgressBar progressBar;
    /**
     * One UI part per prompt type; each is added as a card in specificPanel and switched by the
     * type of the selected language.
     */
    private final HashMap<PromptValue.Type, SpecificPromptDialogPart> specificPromptDialogParts = new HashMap<PromptValue.Type, SpecificPromptDialogPart>();
    /**
     * Text of the selected combo entry, set in update(); it stays null until the user first
     * changes the selection.
     */
    private String currentLanguage;
    private JPanel generalPanel;
    private JPanel specificPanel;

    protected PromptDialogBase(final PromptValue promptValue, CCAdministrator admin) {
		super(promptValue, admin);
		LOG.entering("<init>", promptValue, admin);
		// The dialog works on a copy, so edits don't reach the cached prompt until they are saved.
		this.promptValue = SerializableObject.copy(promptValue);
		player = new Player();

        // The parts must exist before init(), since building the general panel reads them for the
        // icon and the specific cards.
        specificPromptDialogParts.put(
                PromptValue.Type.TTS,
                new PromptTtsDialogPart(this, promptValue.isMultilanguage() ? "resources/images/nodes/Prompts/48_multilang.png" : "resources/images/nodes/Prompts/48_tts.png"));
        specificPromptDialogParts.put(
                PromptValue.Type.FILE,
                new PromptFileDialogPart(this, promptValue.isMultilanguage() ? "resources/images/nodes/Prompts/48_multilang.png" : "resources/images/nodes/Prompts/48_file.png"));
        
		init();
		setVals();
		notificatorSubscription();

        // Minimum width grows with the look-and-feel gap so the fixed layout still fits under
        // wider themes.
        final Dimension SIZE = new Dimension(655 + 4 * UIUtils.LAF_DEPENDENT_WIDTH_GAP, 490);
        setMinimumSize(SIZE);
        new WindowPersistence(this, "savePath", new IPersistentItem[] {savePath});
	}

	protected void init() {
		LOG.entering("init");
		super.init();
		
		// The first download waits until the window is open, so the progress card and any error
		// dialog have a visible parent.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				loadFileToPlayer();
			}
		});
		
        // languageField is created in createGeneralPanel, so it exists only once super.init() has
        // built the panels.
        languageField.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // Pending edits belong to the old language, so they are saved or dropped
                    // before switching; langChanged is set afterwards so the file loaded for the
                    // new language is not taken as an edit.
                    if (isPromptChanged()) {
                        if (JOptionPane.showConfirmDialog(getCCAdministrator().getClientFrame(), 
                                                          Messages.MSG_PROMPT_CHANGED, 
                                                          UIConstants.TITLE_CONFIRM,
                                                          JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                            applyChanges();
                        } else {
                            rejectChanges();
                        }
                    }

                    langChanged = true;
                    update();
                }
            }
        });
	}
	
	private void notificatorSubscription() {
		objectEventListener = new ObjectEventListenerAdapter() {

		    @Override
			public void onObjectUpdated(ObjectType type, Long id) {
		        LOG.entering("onObjectUpdated", type, id);
		        
				// Only updates to this dialog's prompt matter; the working copy is replaced by the
				// fresh cached value, dropping local edits.
				if (promptValue.getId().equals(id)) {
					promptValue	= SerializableObject.copy(getOriginalPromptValue());
					// The notification may arrive off the event thread, so the fields are
					// refreshed through invokeLater.
					SwingUtilities.invokeLater(new Runnable(){

						public void run() {
							setVals();
						}
					});
				}
			}
		};
		Notificator.getObjectEventListeners().addListener(ObjectType.PROMPT, objectEventListener);
	}
	
    @Override
    protected void onClosed() {
        // Unregistered on close so a closed dialog no longer reacts to prompt updates.
        Notificator.getObjectEventListeners().removeListener(ObjectType.PROMPT, objectEventListener);
        super.onClosed();
    }

    @Override
    public void dispose() {
        LOG.entering("dispose");
        // Resets the player before the window's resources are released.
        player.reset();
        super.dispose();
    }

    @Override
    public void setVisible(boolean b) {
        // Queued so the focus request runs after the window has become visible.
        SwingUtilities.invokeLater(new Runnable() {
            
            @Override
            public void run() {
                descriptionField.requestFocus();
            }
        });
		super.setVisible(b);
	}

	protected PromptValue getOriginalPromptValue() {
	    // Reads the current cached version by id; change detection and resets compare against this
	    // value, not against the constructor argument.
	    return getCCAdministrator().getObjectsCache().getPrompts().findById(promptValue.getId());
    }
    
    protected PromptValue getPromptValue() {
        return promptValue;
    }
    
    public PlainPromptValue getSelectedPrompt() {
        // Returns the variant for the current language, whatever getPromptForLanguage resolves for
        // a null or default selection.
        return promptValue.getPromptForLanguage(currentLanguage);
    }
    
	@Override
	protected boolean beforeApply() {
        // Copies the field into the working copy before doApply compares it with the original.
        promptValue.setDescription(descriptionField.getText());
		
		return true;
	}
	
    @Override
	protected boolean doApply() {
	    LOG.entering("doApply");
		// With nothing changed the apply counts as successful without contacting the server.
		return !isPromptChanged() || savePrompt();
	}

	private boolean savePrompt() {
        LOG.entering("savePrompt");
	    try {
            // A changed audio file must be uploaded; otherwise only the prompt attributes are
            // saved.
            if (isFileUpdated()) {
                tryUpdate();
            } else {
                getCCAdministrator().savePrompt(promptValue);
            }
            
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are shown to the user and reported as a false return, so callers such as
            // applyChanges can keep the file marked as changed.
            showErrorOnSave(e);
        }
        
        return false;
    }

    private void tryUpdate() throws Exception {
        // Binds the real administrator lookup and uploader; the two-argument form accepts other
        // suppliers.
        tryUpdate(getCCAdministratorSupplier(), promptUploader());
    }

    @VisibleForTesting
    void showErrorOnSave(Exception e) {
        UIUtils.displayError(getCCAdministrator().getClientFrame(),
                             MessageFormat.format(MessageConstants.MSG_SAVEPROMPT, promptValue.getName()), 
                             e, false);
    }

    @VisibleForTesting
    boolean isFileUpdated() {
        return fileUpdated;
    }

    @VisibleForTesting
    CheckedSupplier<CCAdministratorSPIImpl, Exception> getCCAdministratorSupplier() {
        return new CheckedSupplier<CCAdministratorSPIImpl, Exception>() {
            @Override
            public CCAdministratorSPIImpl get() throws Exception {
                return CCAdministratorSPIImpl.getInstance();
            }
        };
    }
    
    @VisibleForTesting
    CheckedFunction<UploadListener, Boolean, Exception> promptUploader() {
        return new CheckedFunction<UploadListener, Boolean, Exception>() {
            @Override
            public Boolean apply(UploadListener uploadListener) throws Exception {
                return PromptUtils.updateFilePrompt(PromptDialogBase.this, 
                                                    promptValue, 
                                                    file,
                                                    uploadListener,
                                                    currentLanguage);
            }
        };
    }

    /**
     * Blocks the calling thread until the listener counts the latch down. A false return from the
     * uploader means the upload never started, so it fails at once instead of waiting. An error
     * stored by the listener is rethrown here, which is how savePrompt learns of failures raised
     * on the upload's own callback.
     */
    @VisibleForTesting
    void tryUpdate(CheckedSupplier<CCAdministratorSPIImpl, Exception> adminSupplier,
                   CheckedFunction<UploadListener, Boolean, Exception> uploader) throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        Reference<Exception> errorRef = new Reference<Exception>();
        if (!uploader.apply(new UploadListener(latch, errorRef, adminSupplier))) {
            throw new Exception(Messages.ERR_PROMPT_UPLOAD_FAIL);
        }
        latch.await();
        if (errorRef.get() != null) {
            throw errorRef.get();
        }
    }

    @VisibleForTesting
    class UploadListener implements FileUploader.Listener {
        private final CountDownLatch uploadDone;
        private final Reference<Exception> errorRef;
        private final CheckedSupplier<CCAdministratorSPIImpl, Exception> adminSupplier;
        
        private UploadListener(CountDownLatch uploadDone, Reference<Exception> errorRef, CheckedSupplier<CCAdministratorSPIImpl, Exception> adminSupplier) {
            this.uploadDone = uploadDone;
            this.errorRef = errorRef;
            this.adminSupplier = adminSupplier;
        }

        public void completed() {
            try {
                // After a successful upload the working copy is replaced by the attributes the
                // server now holds, so later comparisons see the uploaded state.
                promptValue = SerializableObject.copy((adminSupplier.get()).getPromptAttributes(promptValue));
            } catch (Exception e) {
                errorRef.set(e);
            } finally {
                uploadDone.countDown();
            }
        }

        /**
         * Cancelling releases the waiter without an error, so tryUpdate returns normally.
         */
        public void cancelled() {
            uploadDone.countDown();
        }

        public void failed() {
            errorRef.set(new Exception(Messages.ERR_PROMPT_UPLOAD_FAIL));
            uploadDone.countDown();
        }
    }


	protected void setVals() {
	    LOG.entering("setVals");
		// An overridden prompt shows fixed text instead of its description; the field is also
		// disabled for it in createGeneralPanel.
		if (promptValue.isOverridden()) {
			descriptionField.setText(Strings.TEXT_OVERRIDDEN_DESCRIPTION);
		} else {
			// A null description is shown as an empty field.
			descriptionField.setText(promptValue.getDescription() != null ? promptValue.getDescription() : UserFormatConstants.EMPTY_STRING);
		}
		// Lets the type-specific part, chosen by the current language, refresh its own fields.
		getSpecificPromptDialogPart().setVals();
	}

	@Override
	protected JTabbedPane createTabbedPane() {
	    LOG.entering("createTabbedPane");
		JTabbedPane tabPane = new JTabbedPane();
		generalPanel = createGeneralPanel();
		tabPane.add(UIConstants.TABPANE_GENERAL, generalPanel);

		return tabPane;
	}
    
	/**
	 * Downloads the current language's audio in the background and loads it into the player when
	 * done; each call replaces loadWorker, so only the newest download is used.
	 */
	private void loadFileToPlayer() {
	    LOG.entering("loadFileToPlayer");
	    SwingWorker<java.io.File, Object> worker = new SwingWorker<java.io.File, Object>() {

			@Override
			public File doInBackground() {
				try {
				    // The progress card may only appear once this moment has passed.
				    long checkTime = System.currentTimeMillis() + DECIDE_TO_POPUP_TO;
                    java.io.File file = PromptUtils.loadFile(promptValue, currentLanguage, new PromptUtils.ProgressUpdateListener(){

                        public long getProgressRequestTimeout() {
                            return PROGRESS_UPDATE_TO;
                        }

                        // Called during the download, off the event thread, hence the invokeLater
                        // around the Swing updates.
                        public void onProgressChanged(final int value) {
                            long interval = System.currentTimeMillis() - checkTime;
                            LOG.entering("loadFileToPlayer:onProgressChanged", value, interval);
                            SwingUtilities.invokeLater(new Runnable(){

                                public void run() {
                                    progressBar.setString(
                                        MessageFormat.format(Strings.TEXT_PROMPT_DOWNLOADING, value));
                                    progressBar.setValue(value);
                                    // Example: started at time 0, so checkTime is 1000 ms; a 30%
                                    // report at 1200 ms gives an interval of 200 and 30 < 50, so
                                    // the progress card is shown; a report at 500 ms gives -500
                                    // and the player stays visible.
                                    if(interval >= 0 &&
                                       value < MIN_PERCENT_TO_SKIP_PROGRESS_SHOW) {
                                            CardLayout layout = (CardLayout) playerPanel.getLayout();
                                            layout.show(playerPanel,PROGRESS_CONSTRANT);
                                        }
                                }});
                        }});
                    // Errors below are reported on the event thread and the method falls through
                    // to return null, which done() treats as no file.
                    return file;
                } catch (FileNotFoundException e) {
                    LOG.error("Prompt downloading operation failed: no such file or directory", e);
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run() {
                            UIUtils.showErrorMessage(PromptDialogBase.this, 
                                                     Messages.ERR_PROMPT_FILE_DOWNLOAD_FAILED);
                        }});
				} catch (final Exception e) {
				    LOG.error("Prompt downloading operation failed", e);
				    SwingUtilities.invokeLater(new Runnable(){
				        public void run() {
				            UIUtils.displayError(
								PromptDialogBase.this,
								com.syratec.constants.client.admin.MessageConstants.MSG_DOWNLOADING_PROMPT,
								e,
								false);
				        }});
				}
				return null;
			}

			@Override
			public void done() {
			    File file;
                try {
					// doInBackground catches its own exceptions, so get() would fail only through
					// interruption or cancellation; that is rethrown unchecked.
					file = get();
			    } catch (Exception e) {
			        throw new RuntimeException(e);
			    }
			    // Only the most recently started download may load its file; an older one that
			    // finishes later belongs to a previous language.
			    if(file != null && this == loadWorker){
					loadFile(file);
				}
				// The player card is restored in every case, including a failed or superseded
				// download.
				CardLayout layout = (CardLayout) playerPanel.getLayout();
				layout.show(playerPanel,PLAYER_CONSTRANT);
			}
		};

		loadWorker = worker;
		worker.execute();
	}
	
	protected boolean loadFile(File file) {
	    LOG.entering("loadFile", file);
		try {
		    // On failure the current file and flags stay unchanged and the save action keeps its
		    // state.
		    player.load(file, false);
        } catch (Exception e) {
            LOG.error("Prompt downloading operation failed", e);
            UIUtils.displayError(this,
        						 com.syratec.constants.client.admin.MessageConstants.MSG_DOWNLOADING_PROMPT, 
        						 e,
        						 false);
            return false;
        }
		// The very first load only fills the player; a later load outside a language change or
		// reset marks the file as edited, and langChanged is used up either way.
		if (this.file != null) {
			if (!langChanged) {
				fileUpdated = true;
			}
			langChanged = false;
		}
	    this.file = file;
		// Saving to disk needs a loaded file, so the action is enabled only here.
		saveAction.setEnabled(true);
		
		return true;
	}

    protected ImageIcon getIcon() {
        return getSpecificPromptDialogPart().getIcon();
    }

	protected void drawSpecificPart(JPanel panel, GridBagConstraints c) {
        // Holds one card per prompt type, keyed by the type's string form, so update() can switch
        // cards by type.
        specificPanel = new JPanel(new CardLayout());
        for (Map.Entry<PromptValue.Type, SpecificPromptDialogPart> part : specificPromptDialogParts.entrySet()) {
            specificPanel.add(part.getValue().getSpecificPanel(), part.getKey().toString());
        }
        panel.add(specificPanel, c);
        ((CardLayout)specificPanel.getLayout()).show(specificPanel, getPromptType(currentLanguage).toString()); 
	}

	protected JPanel createGeneralPanel() {
	    LOG.entering("createGeneralPanel");
		GridBagConstraints c = new GridBagConstraints();
        JPanel generalPanel = new JPanel(new GridBagLayout());
        // The header icon comes from the part that matches the prompt type at construction.
        createGeneralHeader(c, generalPanel, getIcon());
        
		c.fill = GridBagConstraints.HORIZONTAL; // horizontal expand, only
		generalPanel.add(new JSeparator(), c);

		c.weightx = 0.0;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE; // no expand
		generalPanel.add(new JLabel(UIConstants.LABEL_DESCRIPTION), c);
		
		c.weightx = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.fill = GridBagConstraints.HORIZONTAL; // horizontal expand, only
		descriptionField = new LimitedTextField(this, 80);
		descriptionField.setColumns(25);
		// Overridden prompts cannot have their description edited.
		descriptionField.setEnabled(!promptValue.isOverridden());
		generalPanel.add(descriptionField, c);

		c.weightx = 0.0;
		c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE; // no expand
        generalPanel.add(new JLabel(UIConstants.LABEL_LANGUAGE), c);

        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER; 
        c.fill = GridBagConstraints.HORIZONTAL; // horizontal expand, only
        // No language is passed, so the combo starts on the default entry at index 0.
        languageField = new JComboBox(createLanguageComboModel(null));
        languageField.setSelectedIndex(0);
        generalPanel.add(languageField, c);

	    drawSpecificPart(generalPanel, c);

	    c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL; // horizontal expand, only
        // The player panel switches between a progress card and the player card; the player card
        // is shown until a slow download replaces it.
        CardLayout cardLayout = new CardLayout();
        this.playerPanel = new JPanel(cardLayout);
        JPanel progressPanel = new JPanel(new BorderLayout());
        
        // The black selection colours are put in the look-and-feel defaults only while this
        // progress bar is constructed, since its UI delegate reads them at creation; restoring
        // them keeps other progress bars unchanged.
        Color tempSelectionForeground = UIManager.getLookAndFeelDefaults().getColor("ProgressBar.selectionForeground");
        Color tempSelectionBackground = UIManager.getLookAndFeelDefaults().getColor("ProgressBar.selectionBackground");
        UIManager.getLookAndFeelDefaults().put("ProgressBar.selectionForeground", Color.BLACK);
        UIManager.getLookAndFeelDefaults().put("ProgressBar.selectionBackground", Color.BLACK);
        this.progressBar = new JProgressBar(0, 100);
        UIManager.getLookAndFeelDefaults().put("ProgressBar.selectionForeground", tempSelectionForeground);
        UIManager.getLookAndFeelDefaults().put("ProgressBar.selectionBackground", tempSelectionBackground);
        
        this.progressBar.setStringPainted(true);
        progressPanel.add(this.progressBar, BorderLayout.NORTH);
        this.playerPanel.add(progressPanel, PROGRESS_CONSTRANT);
        this.playerPanel.add(player, PLAYER_CONSTRANT);
        cardLayout.show(this.playerPanel, PLAYER_CONSTRANT);
        generalPanel.add(this.playerPanel, c);

		generalPanel.add(new JSeparator(), c);

		c.insets = new Insets(0, 0, 0, 0);
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH; // horizontal expand, vertical expand
		generalPanel.add(new JPanel(), c); // blank space
		
		c.weighty = 0.0;
		c.weightx = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL; // horizontal expand, only
		generalPanel.add(createActionsPanel(), c);
		
		return generalPanel;
	}

	private JPanel createActionsPanel() {
		JPanel actionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		saveAction = new UIAction("cmdSavePrompt", Strings.ACTION_SAVE_PROMPT) {
			public void actionPerformed(ActionEvent e) {
				savePromptFile();
			}
		};
		// Stays disabled until loadFile has a file to save.
		saveAction.setEnabled(false);
		actionsPanel.add(new JButton(saveAction));
		
        addNewLangAction = new UIAction("cmdAddNewLanguagePrompt", Strings.ACTION_ADD_LANGUAGE) {
            public void actionPerformed(ActionEvent e) {
                // Pending edits must be settled first: Yes saves them, No drops them and reloads
                // the current language, and Cancel or closing the prompt stops the action.
                if (isPromptChanged()) {
                    int confirm = JOptionPane.showConfirmDialog(getCCAdministrator().getClientFrame(), 
                                                  getConfirmSaveMessage(), 
                                                  UIConstants.TITLE_CONFIRM,
                                                  JOptionPane.YES_NO_CANCEL_OPTION);
                    if (confirm == JOptionPane.YES_OPTION) {
                        applyChanges();
                    } else if (confirm == JOptionPane.NO_OPTION) {
                        rejectChanges();
                        update();
                    } else {
                        return;
                    }
                }
                createLangPrompt();
            }
        };
        // Adding a language is available from the start, unlike the save and delete actions.
        addNewLangAction.setEnabled(true);
        actionsPanel.add(new JButton(addNewLangAction));
        
		deleteCurrentLangAction = new UIAction("cmdDeleteCurrentLanguagePrompt", Strings.ACTION_DELETE_LANGUAGE) {
			public void actionPerformed(ActionEvent e) {
                if (isPromptChanged()) {
                    int confirm = JOptionPane.showConfirmDialog(getCCAdministrator().getClientFrame(), 
                                                  getConfirmSaveMessage(), 
                                                  UIConstants.TITLE_CONFIRM,
                                                  JOptionPane.YES_NO_CANCEL_OPTION);
                    if (confirm == JOptionPane.YES_OPTION) {
                        applyChanges();
                    } else if (confirm == JOptionPane.NO_OPTION) {
                        rejectChanges();
                        update();
                    } else {
                        return;
                    }
                }
                askAndRemoveLangPrompt();
			}
		};
		// Enabled by update() only while a language other than the default entry is selected.
		deleteCurrentLangAction.setEnabled(false);
		actionsPanel.add(new JButton(deleteCurrentLangAction));

		return actionsPanel;
	}
	
    @Override
    protected void createGeneralHeader(GridBagConstraints c, JPanel generalPanel, ImageIcon headerIcon) {
        super.createGeneralHeader(c, generalPanel, headerIcon);
        // The name is shown as read-only text that blends into the panel.
        nameField.setEditable(false);
        nameField.setBorder(new EmptyBorder(0, 0, 0, 0));
        UIUtils.setComponentDefaultBackground(nameField);
    }

	public DefaultComboBoxModel createLanguageComboModel(String language) {
		// Builds the combo list as the default entry followed by the language keys sorted; for
		// keys {fr, de} the list is [default, de, fr]. The given language is preselected only when
		// present, else the model's own first-item selection applies.
		TreeSet<String> sorted = new TreeSet<String>(promptValue.getLanguagePrompts().keySet());
		List<String> list = new ArrayList<String>(sorted);
	    list.add(0, Strings.TEXT_DEFAULT_LANGUAGE);
		String[] values = new String[list.size()];
		DefaultComboBoxModel combo = new DefaultComboBoxModel(list.toArray(values));
		if (promptValue != null && list.contains(language)) {
		    combo.setSelectedItem(language);
		}
		return combo;
	}
	
    private void savePromptFile() {
        LOG.entering("savePromptFile");
        if (file == null) {
            return;
        }
        // The chooser is limited to the loaded file's extension without its dot, and that
        // extension is added to the chosen name when missing.
        String extension = FileUtils.getExtension(file).replace(".", ""); 
        Five9FileChooser chooser = new Five9FileChooser(new String[] {extension}, Strings.TEXT_PROMPT_FILES, false);
        chooser.setCurrentDirectory(new java.io.File(this.savePath.getValue()));
        chooser.setSelectedFile(new java.io.File(this.savePath.getValue(), promptValue.getName()));
        if (chooser.showSaveDialog(PromptDialogBase.this) != JFileChooser.APPROVE_OPTION) {
            return;
        }

        // The chosen directory is remembered even if the copy below fails.
        this.savePath.setValue(chooser.getCurrentDirectory().getAbsolutePath());

        java.io.File to = FileUtils.garanteeFileExtension(chooser.getSelectedFile(), extension);
        try {
            FileUtils.copyFile(file, to);
        } catch (IOException e) {
            LOG.error("Save prompt file operation failed", e);
            UIUtils.displayError(this, 
                    MessageFormat.format(MessageConstants.MSG_SAVEPROMPT, promptValue.getName()), 
                    e, 
                    false);
        }
    }
    
    private String getRemoveMessage() {
        return MessageFormat.format(Strings.CONFIRM_REMOVE_PROMPT, currentLanguage, promptValue.getName());
    }
    
    private String getConfirmSaveMessage() {
        // A null current language, as before the first selection, is shown as the default-language
        // text.
        String language = Strings.TEXT_DEFAULT_LANGUAGE;
        if (currentLanguage != null) {
            language = currentLanguage;
        }
        
        return MessageFormat.format(Strings.CONFIRM_SAVE_PROMPT_CHANGES, language);
    }

    public Action getApplyAction() {
        // Looks up the controller's apply action by its command name.
        return getController().getAction("cmdApply");
    }

    public Action getSaveAction() {
        return getController().getAction("cmdSave");
    }

    private SpecificPromptDialogPart getSpecificPromptDialogPart() {
        return specificPromptDialogParts.get(getPromptType(currentLanguage));
    }

    /**
     * A variant's own TTS XML decides its type; without a variant under that key the prompt's own
     * TTS XML is used, and a null XML means a file-based prompt.
     */
    private PromptValue.Type getPromptType(String language) {
        final String tts;
        
        LanguagePromptValue lvalue = promptValue.getLanguagePrompts().get(language);
        if (lvalue != null) {
            tts = lvalue.getTtsXml();
        } else {
            tts = promptValue.getTtsXml();
        }
        if (tts == null) {
            return PromptValue.Type.FILE;
        }
        return PromptValue.Type.TTS;
    }

    private void update() {
        // For the default entry this is the default-language text, which is then used as the key
        // for variant lookups.
        this.currentLanguage = languageField.getSelectedItem().toString();
        deleteCurrentLangAction.setEnabled(languageField.getSelectedIndex() != 0);
        PromptValue.Type currentType = getPromptType(currentLanguage);
        
        ((CardLayout)specificPanel.getLayout()).show(specificPanel, currentType.toString());
        loadFileToPlayer();
        setVals();
    }

    private void removeLanguagePrompt() {
        try {
            // The server removal runs first; if it throws, the local map keeps the variant so it
            // stays in sync.
            getCCAdministrator().removePrompt(promptValue, currentLanguage);
            promptValue.getLanguagePrompts().remove(currentLanguage);
        } catch (Exception e) {
            Utils.displayError(getCCAdministrator().getClientFrame(), 
                               MessageFormat.format(MessageConstants.MSG_REMOVEPROMPT, promptValue.getName()), 
                               e, 
                               false);
        }
    }

    private boolean isPromptChanged() {
        // Any of three differences counts: the working copy against the cached original, a
        // replaced audio file, or an edited description.
        return !promptValue.equals(getOriginalPromptValue())
               || fileUpdated
               || isDescriptionChanged();
    }

    private boolean isDescriptionChanged() {
        // Treats null and an empty string as equal and ignores overridden prompts. Example: a null
        // stored description and an empty field give false, while "a" stored and "b" typed give
        // true.
        return !promptValue.isOverridden() 
               && (descriptionField.getText() != null
                   && !descriptionField.getText().equals("")
                   || promptValue.getDescription() != null
                   && !promptValue.getDescription().equals(""))
               && !descriptionField.getText().equals(promptValue.getDescription());
    }
    
    private void askAndRemoveLangPrompt() {
    if (JOptionPane.showConfirmDialog(getCCAdministrator().getClientFrame(), 
                                      getRemoveMessage(), 
                                      UIConstants.TITLE_CONFIRM,
                                      JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // After removal the combo is rebuilt without the variant and reset to the default
            // entry; langChanged keeps the following load from counting as a file edit.
            removeLanguagePrompt();
            languageField.setModel(createLanguageComboModel(null));
            languageField.setSelectedIndex(0);
            langChanged = true;
            update();
        }
    }

    private void createLangPrompt() {
        Frame frame = getCCAdministrator().getClientFrame();

        AddPromptDialog promptDialog =
            new AddPromptDialog(frame,
                                new Five9DialogAdapter(),
                                new AddLanguagePromptModel(frame, promptValue, 
                                                           new AddLanguagePromptModel.LanguagePromptUploadListener(){

                                                            @Override
                                                            public void completed(String language) {
                                                                languageField.setModel(createLanguageComboModel(language));
                                                                langChanged = true;
                                                                update();
                                                            }
                                                           }));
        
        // Modal, so this call returns only after the add dialog is closed.
        promptDialog.setModal(true);
        promptDialog.setVisible(true);
    }

    private void applyChanges() {
        promptValue.setDescription(descriptionField.getText());
        // The file stays marked as changed only if the save failed.
        fileUpdated = !savePrompt();
    }

    private void rejectChanges() {
        // Drops local edits by recopying the cached original; langChanged makes the next load not
        // count as a file edit.
        promptValue = SerializableObject.copy(getOriginalPromptValue());
        langChanged = true;
        fileUpdated = false;
    }
}
