/*
 * A tab panel that shows a supplied table panel with a Save button under it, aligned to the
 * trailing edge. The Save button's clicks go to the given ActionListener.
 */
package com.syratec.cc.ui.admin.config.toolkit.view;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ui.UIConstants;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class DesktopToolkitTabView extends JPanel
{

	private static final long				serialVersionUID	= 1L;

	private static final Logger				 LOG			= new Logger(DesktopToolkitTabView.class);
	
	public DesktopToolkitTabView(final JPanel tablePanel, final ActionListener saveActionListener)
	{
		super(new BorderLayout());

		LOG.entering("DesktopToolkitTabView");

		// A width of -1 leaves the width to the layout, which fills the table horizontally, while
		// its height is fixed at 270.
		tablePanel.setPreferredSize(new Dimension(-1, 270));

		// save button aligned to the trailing edge below the table
		JPanel	sbuttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		JButton	button = new JButton(Strings.TEXT_SAVE);
		button.addActionListener(saveActionListener);
		sbuttonPanel.add(button);

		final JPanel		innerPanel = new JPanel(new GridBagLayout());
		final GridBagConstraints	c = new GridBagConstraints();
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = UIConstants.FIRST_INSETS;
		c.gridwidth = GridBagConstraints.REMAINDER;
		innerPanel.add(tablePanel, c);
		// From here the constraints describe the button row. Weight 1 gives it all the spare
		// vertical space, and the SOUTHEAST anchor keeps the button at the bottom-right corner.
		c.weighty = 1;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.insets = UIConstants.LAST_INSETS;
		innerPanel.add(sbuttonPanel, c);
		this.add(innerPanel, BorderLayout.CENTER);
	}
}
