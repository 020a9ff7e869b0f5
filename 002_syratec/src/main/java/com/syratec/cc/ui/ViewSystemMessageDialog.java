/*
 * Builds a modal dialog that shows one campaign's system message read-only in a wrapping,
 * scrolling text area, with the campaign name and icon at the top left and the message time at the
 * top right. The Close button disposes the dialog and is also the root pane's default button.
 */
package com.syratec.cc.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.inf.interfaces.UserFormat;

/**
 * Shows the last system message of a campaign (for example why it stopped) and when it came.
 */
public class ViewSystemMessageDialog extends JDialog {

    public ViewSystemMessageDialog(Frame owner, Icon icon, String campaignName, String message, Long messageTime,
            UserFormat userFormat) {
        super(owner, MessageFormat.format(Strings.TITLE_CAMPAIGN_SYSTEM_MESSAGE, campaignName), true);
        JLabel header = new JLabel(campaignName, icon, JLabel.LEADING);
        // A null time leaves the label empty; with no UserFormat the number is shown as plain
        // digits (1500 shows "1500"); otherwise it is formatted with the default event time
        // format.
        String time = messageTime == null ? "" : userFormat == null ? String.valueOf(messageTime)
                : userFormat.fmt(messageTime.longValue(), UserFormatConstants.DEFAULT_EVENT_TIME_FORMAT);
        JLabel timeLabel = new JLabel(time);
        // A null message shows as empty text; 8 rows by 50 columns give the preferred size that
        // pack uses.
        JTextArea text = new JTextArea(message == null ? "" : message, 8, 50);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        JButton close = new JButton(Strings.TEXT_CLOSE);
        close.addActionListener(e -> dispose());
        JPanel top = new JPanel(new BorderLayout());
        top.add(header, BorderLayout.WEST);
        top.add(timeLabel, BorderLayout.EAST);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(close);
        JPanel contents = new JPanel(new BorderLayout(0, 8));
        contents.setBorder(new EmptyBorder(10, 10, 10, 10));
        contents.add(top, BorderLayout.NORTH);
        contents.add(new JScrollPane(text), BorderLayout.CENTER);
        contents.add(buttons, BorderLayout.SOUTH);
        setContentPane(contents);
        // As the default button, Close is pressed by Enter, so the dialog closes from the
        // keyboard.
        getRootPane().setDefaultButton(close);
        // Packing comes before positioning so that centring over the owner uses the final size.
        pack();
        setLocationRelativeTo(owner);
    }
}
