/*
 * Builds a fixed, non-resizable About window: an optional logo and window icon loaded from the
 * classpath, a seven-row text panel of product, version and build lines filled in through
 * MessageFormat, and a button that only hides the window. The constructor does all layout and
 * sizing, and centerLocation places the window using the size the constructor set.
 */
package com.syratec.ws.agent.ui;

import com.syratec.cc.ui.i18n.agent.MessageConstants;
import com.syratec.integrations.client.bridge.Messages;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

/**
 * Диалог отображения информации о версии приложения
 */
public class AboutDialog extends JFrame {
    private static final String LOGO_RESOURCE = "resources/icon/Five9_product_logo_100_52.png";
    private static final String ICON_RESOURCE = "resources/icon/bridge.png";
    private static final String FIVE9_VCC_NAME = "{0} {1}";
    private static final Logger LOG = Logger.getLogger(AboutDialog.class);

    public AboutDialog() {
        super(Messages.ABOUT_DIALOG_TITLE);
        LOG.trace("AboutDialog::AboutDialog()");
        setResizable(false);

        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // REMAINDER puts each component added with c on its own row, and HORIZONTAL stretches the
        // description panel across the width; the logo label is added without c, so it gets
        // default constraints.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;

        // A missing resource gives a null URL and is skipped, while a runtime failure while
        // loading is logged so the dialog is still built without images.
        try {
            final URL logoUrl = AboutDialog.class.getClassLoader().getResource(LOGO_RESOURCE);
            if (logoUrl != null) {
                final ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(logoUrl));
                add(new JLabel(icon));
            }


            final URL iconUrl = LogSettingsDialog.class.getClassLoader().getResource(ICON_RESOURCE);
            if (iconUrl != null) {
                setIconImage(Toolkit.getDefaultToolkit().createImage(iconUrl));
            }
        } catch (RuntimeException e) {
            LOG.error("Error loading icon", e);
        }


        // The seven rows match the seven labels added below, two of them blank spacers, so change
        // both together.
        final JPanel panelDescription = new JPanel(new GridLayout(7, 1));
        panelDescription.setBorder(new EmptyBorder(5, 15, 5, 5));
        panelDescription.add(new Label(Messages.FIVE9_AGENT_BRIDGE_NAME));
        panelDescription.add(new Label(""));
        // The "{0} {1}" pattern joins its two arguments with one space.
        panelDescription.add(new Label(MessageFormat.format(FIVE9_VCC_NAME, "Examplecorp", "Service Edition")));
        panelDescription.add(new Label(MessageFormat.format(MessageConstants.MSG_ABOUT_AGENT_VERSION_ID, "13.0.2")));
        panelDescription.add(new Label(MessageFormat.format(MessageConstants.MSG_ABOUT_AGENT_BUILD_ID, "WEBAGENT", "20211208", "0914")));
        panelDescription.add(new Label(""));
        panelDescription.add(new Label("Copyright (c) 2001-2021 Examplecorp Inc. All Rights Reserved."));
        add(panelDescription, c);

        final JPanel buttonPanel = new JPanel(new GridLayout(1, 1));
        // Hiding instead of disposing keeps this instance ready to be shown again.
        final JButton okButton = new JButton(new AbstractAction(Messages.LOGGING_OK_BUTTON) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                AboutDialog.this.setVisible(false);
            }
        });
        buttonPanel.add(okButton);

        // NONE and LINE_END keep the button at its preferred size at the trailing edge of its own
        // row.
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.LINE_END;
        add(okButton, c);

        pack();

        // Padding is added after pack, so a packed 300x200 window becomes 330x220.
        Dimension curSize = getSize();
        setSize(curSize.width + 30, curSize.height + 20);
    }

    /**
     * Метод для отображения окошка по центру экрана
     */
    public void centerLocation() {
        final Toolkit toolkit = Toolkit.getDefaultToolkit();
        final Dimension screenSize = toolkit.getScreenSize();
        // For a 1920x1080 screen and a 330x220 window this gives x = 795 and y = 430; a window
        // larger than the screen gets negative coordinates.
        final int x = (screenSize.width - getWidth()) / 2;
        final int y = (screenSize.height - getHeight()) / 2;
        setLocation(x, y);
    }
}
