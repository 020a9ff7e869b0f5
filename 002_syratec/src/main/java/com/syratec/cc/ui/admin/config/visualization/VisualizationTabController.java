/*
 * Builds the visualization settings tab: a partner selector and a length-limited URL field above a
 * Save button. The tab is backed by a VisualizationModel that loads the current URL from the
 * callback when the controller is constructed. Pressing Save copies the field text into the model,
 * checking it as a URL unless it is empty. It then writes the URL through the model only when it
 * differs from the last saved value. Validation and save failures are logged and shown through the
 * UI callback instead of propagating.
 */
package com.syratec.cc.ui.admin.config.visualization;

import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelException;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.NetUtils;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class VisualizationTabController extends AbstractTabController<VisualizationModel> {
    private static final Logger LOG = Logger.getLogger(VisualizationTabController.class);

    @VisibleForTesting JTextField tfVisualizationUrl;
    private static final int MAX_VISUALIZATION_URL_LENGTH = 255;

    private UIUtilsCallback uiCallback;
    @VisibleForTesting JButton saveButton;

    public VisualizationTabController(VisualizationTabCallback callback, UIUtilsCallback uiCallback) {
        // The model is built first so that createPanel can fill the URL field from it.
        super(com.syratec.cc.ui.i18n.admin.Strings.CAPTION_VISUALIZATION, new VisualizationModel(callback));
        this.uiCallback = uiCallback;
        setPanel(createPanel());
    }

	/**
	 * No exception handlers are returned; save errors are caught in the Save button listener
	 * instead.
	 */
	public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    /**
     * Refreshes the field from the model, discarding any text that has not been saved.
     */
    protected void update() {
        tfVisualizationUrl.setText(getModel().getVisualizationUrl());
    }

    public JPanel createPanel() {

        // Create and init save button panel
        JPanel sbuttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));

        // Create new button
        saveButton = new JButton(com.syratec.cc.ui.i18n.common.Strings.TEXT_SAVE);
        
        saveButton.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent event) {
                try {
                    // An invalid URL stops here with an error dialog, so the model keeps its
                    // previous value and nothing is saved.
                    updateModel();
                } catch (NetUtils.InvalidURLException e) {
                    LOG.error("An attempt to save invalid URL", e);
                    uiCallback.displayError(getPanel(), com.syratec.cc.ui.i18n.admin.Strings.TEXT_VISUALIZATION_SETTINGS_SAVE, Messages.ERR_INVALID_URL, true);
                    return;
                }
                
                try {
                    // The qualified call reaches the controller's private save, which skips the
                    // write when the URL is unchanged.
                    VisualizationTabController.this.save();
                } catch (Exception e) {
                    LOG.error("Exception occured while saving Visualization Settings", e);
                    uiCallback.displayError(getPanel(), com.syratec.cc.ui.i18n.admin.Strings.TEXT_VISUALIZATION_SETTINGS_SAVE, e.getMessage(), true);
                }
            }
        });
        
        sbuttonPanel.add(saveButton);

        JPanel parametersPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.FIRST_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;

        parametersPanel.add(createVisualizationPanel(), c);

        // The button row takes all extra vertical space and anchors southeast, which pushes Save
        // to the bottom right of the tab.
        c.weighty = 1.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHEAST;
        c.insets = UIConstants.LAST_INSETS;

        parametersPanel.add(sbuttonPanel, c);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(parametersPanel, BorderLayout.CENTER);

        return panel;
    }

    private Component createVisualizationPanel() {
        JPanel result = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.SMALL_INSETS;
        c.gridwidth = 1;
        result.add(new JLabel(Translator.label(Strings.TEXT_VISUALIZATION_PARTNER)), c);

        c.gridx++;
        JComboBox<String> cbVisualizationPartner = new JComboBox<String>();
        cbVisualizationPartner.addItem(com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_CLEARVIEW_VISUALIZATION_PARTNER);
        result.add(cbVisualizationPartner, c);
        
        // Fixed width so the combo box does not grow with its items
        Dimension dimension = cbVisualizationPartner.getPreferredSize();
        dimension.width = 130;
        cbVisualizationPartner.setPreferredSize(dimension);

        c.gridy++;
        c.gridx = 0;

        result.add(new JLabel(Translator.label(Strings.TEXT_VISUALIZATION_URL)), c);
        c.gridx++;
        // LimitedTextField caps input at 255 characters; the 50 columns only set the preferred
        // width.
        tfVisualizationUrl = new LimitedTextField(getPanel(), MAX_VISUALIZATION_URL_LENGTH);
        tfVisualizationUrl.setColumns(50);
        result.add(tfVisualizationUrl, c);

        // The initial text comes from the model, which has already loaded the URL from the
        // callback.
        tfVisualizationUrl.setText(getModel().getVisualizationUrl());

        return result;
    }

    private void save() throws ModelException {
        VisualizationModel model = getModel();
        if (model.areSettingsChanged()) {
            model.save();
        }
    }

    private void updateModel() throws NetUtils.InvalidURLException {
        String visualizationUrl = tfVisualizationUrl.getText();

        LOG.info("Visualization URL:[" + visualizationUrl + "]");
        
        // An empty field skips the check, so clearing the URL is allowed and the empty text is
        // stored in the model.
        if (StrUtils.isNotEmpty(visualizationUrl)) {
            NetUtils.checkURL(visualizationUrl);
        }
        
        getModel().setVisualizationUrl(visualizationUrl);
    }

}
