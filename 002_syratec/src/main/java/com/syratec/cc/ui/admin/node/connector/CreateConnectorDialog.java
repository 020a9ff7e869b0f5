/*
 * Non-modal dialog that shows the new connector's name and lets the user choose a classic or
 * advanced type before creation. Subclasses supply createConnector, which the Create button runs
 * later on the event thread, and isAdvancedConnectorsEnabled, which decides whether the advanced
 * choice can be picked; isAdvancedConnectorsSelected reports the choice. Cancel and the window
 * close button only dispose the dialog, so nothing is created unless Create is triggered.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.UIUtils;
import com.google.common.annotations.VisibleForTesting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public abstract class CreateConnectorDialog extends JDialog {

	/**
	 * Assigned in createButtonPanel and made the root pane's default button when the dialog is
	 * shown, so Enter triggers creation.
	 */
	@VisibleForTesting
    JButton defaultButton;
	/**
	 * Assigned in createGeneralPanel during construction; isAdvancedConnectorsSelected reads it.
	 */
	@VisibleForTesting
    JRadioButton advancedConnector;

    public CreateConnectorDialog(final JFrame parent, final String connectorName) {
        super(parent);
		// Non-modal, so setVisible(true) returns at once and the caller does not wait for the
		// user's choice.
		setModal(false);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(UIConstants.TITLE_SELECT_CONNECTOR_TYPE);

        final JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(UIUtils.createEmptyDialogBorder());

        // The constructor builds the panels by calling overridable methods, so
        // isAdvancedConnectorsEnabled runs before any subclass field is assigned.
        panel.add(createTabPane(connectorName));
        panel.add(createButtonPanel(), BorderLayout.SOUTH);

        panel.setPreferredSize(new Dimension(350, 250));
        getContentPane().add(panel);
		pack();
        setLocationRelativeTo(getParent());
    }

    @Override
    public void setVisible(boolean b) {
        if (b) {
            // Queued before the dialog is shown and run later on the event thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    getRootPane().setDefaultButton(defaultButton); //Set Default button after component i displayed..
                }
            });
        }
        super.setVisible(b);

    }

    protected JTabbedPane createTabPane(final String connectorName) {
        JTabbedPane tabPane = new JTabbedPane();
        tabPane.add(UIConstants.TABPANE_SELECT_TYPE, createGeneralPanel(connectorName));
        return tabPane;
    }

    protected JPanel createGeneralPanel(final String connectorName) {
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        JPanel panel = new JPanel(gridBag);

        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.gridwidth = 2;
        c.insets = com.syratec.ui.UIConstants.INSETS;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        final JLabel descriptionLabel = new JLabel(connectorName);
        descriptionLabel.setIcon(CCImageCache.getSingleton().getIcon("resources/images/nodes/Connector/connector-big.png"));
        descriptionLabel.setIconTextGap(10);
        gridBag.setConstraints(descriptionLabel, c);
        panel.add(descriptionLabel);

        c.gridy++;
        c.fill = GridBagConstraints.HORIZONTAL;
        final JSeparator sep = new JSeparator();
        sep.setForeground(Color.DARK_GRAY);
        gridBag.setConstraints(sep, c);
        panel.add(sep);

        c.gridy++;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        final JRadioButton classicConnector = new JRadioButton(Strings.CAPTION_CLASSIC_CONNECTOR);
        gridBag.setConstraints(classicConnector, c);
        panel.add(classicConnector);

        c.gridy++;
        c.insets = com.syratec.ui.UIConstants.LAST_INSETS;
        advancedConnector = new JRadioButton(Strings.CAPTION_ADVANCED_CONNECTOR);
        gridBag.setConstraints(advancedConnector, c);
        // When the advanced choice is disabled, classic, which is selected by default below, is
        // the only option.
        advancedConnector.setEnabled(isAdvancedConnectorsEnabled());
        panel.add(advancedConnector);

        // The group makes the two radio buttons mutually exclusive.
        final ButtonGroup group = new ButtonGroup();
        group.add(classicConnector);
        group.add(advancedConnector);
        classicConnector.setSelected(true);

        return panel;
    }

    protected JPanel createButtonPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        defaultButton = new JButton( UIConstants.BUTTON_CREATE_CONNECTOR );
        defaultButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Queued rather than called directly, so creation runs after the click's event has
                // finished; this class does not dispose the dialog after creation, and the shown
                // subclass does that itself.
                SwingUtilities.invokeLater(new CreateConnector());
            }
        });
        panel.add(defaultButton);

        JButton button = new JButton( UIConstants.BUTTON_CANCEL );
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        panel.add(button);

        return panel;
    }

	public abstract void createConnector();

	public abstract boolean isAdvancedConnectorsEnabled();

	public boolean isAdvancedConnectorsSelected() {
		return advancedConnector.isSelected();
	}

    /**
     * Runnable adapter so the abstract createConnector can be posted to the event queue.
     */
    class CreateConnector implements Runnable {

        @Override
        public void run() {
            createConnector();
        }
    }
}
