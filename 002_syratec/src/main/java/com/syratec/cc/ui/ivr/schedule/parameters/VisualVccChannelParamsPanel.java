/*
 * A Swing panel that edits a VisualVccChannelModel: skill-transfer checkboxes, a CSS theme choice
 * with a stylesheet upload, and X-Frame-Options settings. Each control's listener writes its new
 * value straight into the model, and update() copies enabled and selected state from the model
 * back into the controls. The upload button opens a modal dialog seeded with a bundled default
 * stylesheet, or with the linked custom resource's file when a CSS id is set. The dialog's
 * callback writes the chosen bytes to a temp file, finds or creates the linked stylesheet
 * resource, uploads the file and stores the resource id in the model.
 */
package com.syratec.cc.ui.ivr.schedule.parameters;

import com.syratec.cc.interfaces.CustomResourceValue;
import com.syratec.cc.ui.admin.custresources.CustomResourcesUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.schedule.IVRScheduleController;
import com.syratec.cc.ui.ivr.schedule.css.UploadCallback;
import com.syratec.cc.ui.ivr.schedule.css.UploadDialog;
import com.syratec.cc.ui.ivr.schedule.css.UploadDialogModel;
import com.syratec.cc.ui.ivr.schedule.css.UploadModelException;
import com.syratec.i18n.Translator;
import com.syratec.ivr.scheduler.XFrameOption;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.StrUtils;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;

import javax.ejb.FinderException;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;

import org.apache.log4j.Logger;

public class VisualVccChannelParamsPanel extends JPanel {
	/**
	 * Log output is filed under the IVRScheduleController category, not this class.
	 */
	private static final Logger LOG = Logger.getLogger(IVRScheduleController.class);
	
	/**
	 * The combo box lists these strings as they stand, and the chosen one is passed to the model
	 * as its CSS theme.
	 */
	private static final String[] CSS_THEMES = {"a", "b", "c", "d"};
	
	private static final String CSS_EXTENSION = ".css";
	
	/**
	 * Classpath resource path, loaded through the class loader, so it has no leading slash.
	 */
	private static final String DEFAULT_CSS = "resources/css/jquery.mobile.theme-default.css";
	
	/**
	 * A 28 px left inset indents the first control of each option row past the 7 px left inset of
	 * its heading label.
	 */
	private static final Insets BEGIN_INSETS = new Insets(2, 28, 2, 0);
	
    private final VisualVccChannelModel data;
    
    private final CustomResourcesUtils.CustomResourceProcessor customResourceProcessor;
    
    /**
     * Owner window for the modal upload dialog.
     */
    private final Dialog parentDialog;
    
	private JCheckBox chkChat;
	private JCheckBox chkCallback;
	private JComboBox cssTheme;
	private JButton cssUpload;
	private JCheckBox chkCustomerFeedback;
	private JCheckBox chkEmail;
	private JCheckBox chkXFrame;
	private JTextField frameUrl;
	private JComboBox frameOption;
	private JCheckBox chkVideo;
	private JLabel cssThemeLabel;
	private JLabel skillTransferOptsLabel;
	private JLabel webPageSecurityLabel;

	public VisualVccChannelParamsPanel(VisualVccChannelModel data, CustomResourcesUtils.CustomResourceProcessor customResourceProcessor, Dialog parent) {
		this.data = data;
		this.customResourceProcessor = customResourceProcessor;
		this.parentDialog = parent;
		
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        // fillPanel must run before update(), because update() dereferences every control and
        // label field that fillPanel creates.
        fillPanel();

        update();
	}

	private void fillPanel() {
        JPanel mainPanel = new JPanel(new BorderLayout());

        // One column, top to bottom: skill-transfer heading, its checkboxes, the CSS row, the
        // web-page-security heading and the X-Frame row.
        JPanel gridPane = new JPanel();
        gridPane.setLayout(new GridBagLayout());
        
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = new Insets(2, 7, 0, 0);
        c.gridx = 0;
        c.gridy = 0;
        
        skillTransferOptsLabel = new JLabel(Translator.label(Strings.TEXT_SKILL_TRANSFER_OPTIONS));
        gridPane.add(skillTransferOptsLabel, c);
        c.fill = GridBagConstraints.NONE;
        c.gridy++;
        gridPane.add(createSkillTransferOptionsPanel(), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy++;
        gridPane.add(createCSSPanel(), c);

        c.fill = GridBagConstraints.NONE;
        c.gridy++;

        webPageSecurityLabel = new JLabel(Translator.label(Strings.TEXT_WEB_PAGE_SECURITY));
        gridPane.add(webPageSecurityLabel, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy++;
        gridPane.add(createXFrameOptionsPanel(), c);

        // WEST inside a panel placed NORTH keeps the grid at its preferred size in the top-left
        // corner instead of stretching it across the panel.
        mainPanel.add(gridPane, BorderLayout.WEST);

        add(mainPanel, BorderLayout.NORTH);
    }

	private JPanel createCSSPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 35, 2, 0);
        c.anchor = GridBagConstraints.LINE_START;
		c.gridx = GridBagConstraints.RELATIVE;
		c.fill = GridBagConstraints.HORIZONTAL;
		
		// Left inset of 35 px for this label, against 28 px for the checkbox rows.
		cssThemeLabel = new JLabel(Strings.LABEL_CSS_THEME);
		panel.add(cssThemeLabel, c);
		
		// The combo box takes all extra row width, and the button after it goes back to weight 0
		// at its preferred size.
		c.weightx = 1.0;
		// Cloned because the next line changes right; without the copy the shared UIConstants
		// instance would change for every user.
		c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
		c.insets.right = 0;
		
		cssTheme = new JComboBox(CSS_THEMES);
        cssTheme.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				data.setCssTheme(cssTheme.getSelectedItem().toString());
			}        	
        });
		panel.add(cssTheme, c);

		c.weightx = 0;
		// Shared insets are safe here because nothing in this method changes them after this
		// point.
		c.insets = UIConstants.SMALL_INSETS;
		c.fill = GridBagConstraints.NONE;
		cssUpload = new JButton(Strings.TITLE_CSS_UPLOAD);
		panel.add(cssUpload, c);
		cssUpload.addActionListener(new ActionListenerImpl());
		
        return panel;
	}

	private JPanel createSkillTransferOptionsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
		c.insets = BEGIN_INSETS;
        c.anchor = GridBagConstraints.LINE_START;
		c.gridx = GridBagConstraints.RELATIVE;
		c.fill = GridBagConstraints.HORIZONTAL;
		
		// These checkboxes use the client UIConstants class, not the com.syratec.ui one imported
		// above.
		chkCallback = new JCheckBox(com.syratec.constants.client.UIConstants.UI_CALLBACK);
		chkCallback.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each checkbox listener pushes only its own flag; ActionListeners fire on user
				// clicks, not on setSelected calls from update().
				data.setCallback(chkCallback.isSelected());
			}
		});
		panel.add(chkCallback, c);

		chkChat = new JCheckBox(com.syratec.constants.client.UIConstants.COLUMN_CHAT);
		chkChat.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				data.setChat(chkChat.isSelected());
			}
		});
		panel.add(chkChat, c);

		chkVideo = new JCheckBox(Strings.TEXT_VIDEO);
		chkVideo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				data.setVideo(chkVideo.isSelected());
			}
		});
		panel.add(chkVideo, c);

		chkCustomerFeedback = new JCheckBox(Strings.TEXT_CUSTOMER_SENTIMENT_FEEDBACK);
		chkCustomerFeedback.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				data.setCustomerFeedback(chkCustomerFeedback.isSelected());
			}
		});
		panel.add(chkCustomerFeedback, c);

		chkEmail = new JCheckBox(Strings.TEXT_MEDIA_EMAIL);
		chkEmail.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				data.setEmail(chkEmail.isSelected());
			}
		});
		panel.add(chkEmail, c);
		
        return panel;
	}

	private JPanel createXFrameOptionsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
		c.insets = BEGIN_INSETS;
        c.anchor = GridBagConstraints.LINE_START;
		c.gridx = GridBagConstraints.RELATIVE;
		c.fill = GridBagConstraints.HORIZONTAL;
		
		chkXFrame = new JCheckBox(Strings.TEXT_X_FRAME_OPTIONS_HEADER);
		chkXFrame.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				data.setxFrameOptions(chkXFrame.isSelected());
			}
		});
		panel.add(chkXFrame, c);

		c.insets = UIConstants.SMALL_INSETS;
		// The items are XFrameOption constants, so the cast in the listener always matches.
		frameOption = new JComboBox(XFrameOption.values());
		frameOption.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				data.setxFrameOption((XFrameOption)frameOption.getSelectedItem());
			}
		});
		panel.add(frameOption, c);

		// Only the URL field stretches, so the checkbox and option box keep their preferred
		// widths.
		c.weightx = 1.0;
		frameUrl = new JTextField();
		frameUrl.getDocument().addDocumentListener(new SimpleDocumentAdapter() {

			@Override
			protected void update(DocumentEvent e) {
				// Fires on every document change, including those caused by setText in update(),
				// so the model always holds the field's current text.
				data.setxFrameOptionUrl(frameUrl.getText());
			}
		});
		panel.add(frameUrl, c);
         
        return panel;
	}

	// Syncs enabled and selected state of all controls from the model.
	void update() {
		// Enabled state comes from the model's per-feature flags; the CSS combo and the upload
		// button share one flag.
		chkCallback.setEnabled(data.isCallbackEnabled());
		chkChat.setEnabled(data.isChatEnabled());
		chkVideo.setEnabled(data.isVideoEnabled());
		chkEmail.setEnabled(data.isEmailEnabled());
		chkCustomerFeedback.setEnabled(data.isCustomerFeedbackEnabled());
		cssTheme.setEnabled(data.isCssThemeEnabled());
		cssUpload.setEnabled(data.isCssThemeEnabled());
		chkXFrame.setEnabled(data.isXFrameEnabled());
		frameOption.setEnabled(data.isXFrameOptionEnabled());
		frameUrl.setEnabled(data.isXFrameUrlEnabled());
		// The three section labels all follow the single visual-channel flag, not the flags of the
		// controls below them.
		webPageSecurityLabel.setEnabled(data.isVisualChannelEnabled());
		cssThemeLabel.setEnabled(data.isVisualChannelEnabled());
		skillTransferOptsLabel.setEnabled(data.isVisualChannelEnabled());
		
		chkCallback.setSelected(data.isCallbackSelected());
		chkChat.setSelected(data.isChatSelected());
		chkVideo.setSelected(data.isVideoSelected());
		chkEmail.setSelected(data.isEmailSelected());
		chkCustomerFeedback.setSelected(data.isCustomerFeedbackSelected());
		// Selecting an item the combo box does not list leaves the current selection unchanged. If
		// the selection does change, the combo box's listener writes the theme back to the model.
		cssTheme.setSelectedItem(data.getCssTheme());
		chkXFrame.setSelected(data.isXFrameSelected());
		frameOption.setSelectedItem(data.getxFrameOption());
		frameUrl.setText(data.getxFrameOptionUrl());
	}
	
	// Stores the uploaded stylesheet in the linked custom resource, creating it if missing.
	private class UploadCallbackImpl implements UploadCallback {
		
		@Override
		public void save(byte[] buffer) throws UploadModelException {
			LOG.info("Save custome css theme, size=:"+buffer.length);
			try {
	            File tempFile;
				// The temp file gets the .css extension, and its name becomes the resource
				// filename when none is set.
				tempFile = CustomResourcesUtils.createTempCustomResourceFile(CSS_EXTENSION);
	            FileOutputStream out = null;
	            // The stream is closed in finally, so the file handle is released even if the
	            // write fails.
	            try {
	                out = new FileOutputStream(tempFile);
	                out.write(buffer);
	                out.flush();
	            } finally {
	                if (out != null) {
	                    out.close();
	                }
	            }
	            CustomResourceValue currentCRValue = null;
	            try {
	                // A FinderException means no linked resource exists; currentCRValue then stays
	                // null and a new resource is created below.
	                try {
						currentCRValue = customResourceProcessor.getLinkedCustomResourceValue();
						// An existing resource keeps its stored filename; only an empty one is
						// replaced by the temp file's name.
						if (StrUtils.isEmpty(currentCRValue.getFilename())) {
	                    	currentCRValue.setFilename(tempFile.getName());
	                    }
					} catch (FinderException e1) {
						LOG.info("Custom resource not found: " + customResourceProcessor.getLinkedCustomResourceName());
					}
	                if (currentCRValue == null) {
	                    LOG.info("Creating new custom resource: " + customResourceProcessor.getLinkedCustomResourceName());
	                    // The new resource gets the linked name, the STYLESHEET type, the temp
	                    // filename and 0L as its final argument, and the first and third arguments
	                    // are null.
	                    currentCRValue = customResourceProcessor.createCustomResource(new CustomResourceValue(
	                        null, 
	                        customResourceProcessor.getLinkedCustomResourceName(), 
	                        null,
	                        tempFile.getName(), 
	                        CustomResourceValue.Type.STYLESHEET, 
	                        0L));
	                }
	                
	                // The CSS id is recorded only after a successful upload, so a failed upload
	                // leaves the model pointing at its earlier stylesheet.
	                if (CustomResourcesUtils.updateFileCustomResource(VisualVccChannelParamsPanel.this, currentCRValue, tempFile)) {
	                	data.setCssId(currentCRValue.getId());
	                } else {
	                    UIUtils.showErrorMessage(VisualVccChannelParamsPanel.this, MessageFormat.format(
	                        Strings.TEXT_ERROR_UPLOADING_CUSTOM_RESOURCE_FILE,
	                        Strings.TEXT_STYLESHEET));
	                }

	            } catch (Exception e) {
	                LOG.error("", e);
	                UIUtils.showErrorMessage(VisualVccChannelParamsPanel.this, MessageFormat.format(
	                    Strings.TEXT_ERROR_UPLOADING_CUSTOM_RESOURCE_FILE,
	                    Strings.TEXT_STYLESHEET));
	            }
			} catch (IOException e1) {
				throw new UploadModelException(e1.getMessage());
			}
	        
		}
	}

	// Opens the CSS upload dialog, preloaded with the current stylesheet if one is linked.
	private class ActionListenerImpl implements ActionListener {
		

		@Override
		public void actionPerformed(ActionEvent event) {
			final UploadCallback callback = new UploadCallbackImpl();
			// The bundled default stylesheet is always loaded and passed to the model, whether or
			// not a custom one exists.
			byte[] defaultCss = UploadDialogModel.getBytesFromSreamAndClose(getClass().getClassLoader().getResourceAsStream(DEFAULT_CSS));
			final UploadDialogModel model = new UploadDialogModel(defaultCss, callback);
			// A CSS id of 0 means no stylesheet has been uploaded, so the dialog opens with just
			// the default.
			if (data.getCssId() != 0) {
	    		try {
					
	    			CustomResourceValue currentCRValue = customResourceProcessor.getLinkedCustomResourceValue();
	    			File loadedFile = CustomResourcesUtils.loadFile(currentCRValue);
	    			model.setSelectedFile(loadedFile);
	    			// The downloaded copy is deleted right after it is handed to the model, and a
	    			// failed delete is only logged.
	    			boolean fileDeleted = loadedFile.delete();
	    			if (!fileDeleted) {
	    				LOG.info("Loaded file '" + loadedFile.getName() + "' was not deleted.");
	    			}
				} catch (FinderException e) {
					LOG.info("Custom resource for " + customResourceProcessor.getLinkedCustomResourceName() + " not found.");
				} catch (Exception e) {
					LOG.error("Problems while getting linked custom resource for " + customResourceProcessor.getLinkedCustomResourceName() + e.getMessage());
	                UIUtils.showErrorMessage(VisualVccChannelParamsPanel.this, MessageFormat.format(
		                    Strings.TEXT_ERROR_DOWNLOADING_CUSTOM_RESOURCE_FILE,
		                    Strings.TEXT_STYLESHEET));
				}
			}
			UploadDialog dialog = UploadDialog.createCssUploadDialog(parentDialog, model);
			// Modal, so setVisible blocks this listener until the dialog closes.
			dialog.setModal(true);
			dialog.setVisible(true);
		}
	}
}
