/*
 * Builds a vertical GridBagLayout panel with an optional header label, a scroll pane around the
 * subclass's component, and a row of buttons made from actions. A subclass supplies getComponent
 * and calls initPanel, which creates and adds all three rows. Buttons can be looked up later by
 * their action. A resize listener on the button row recomputes its preferred height so wrapped
 * FlowLayout rows get room.
 */
package com.syratec.ui;

import com.google.common.annotations.VisibleForTesting;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

public abstract class ActionablePanelBase extends JPanel
{
	/**
	 * The header row has no top gap and the button row has no bottom gap; a row between them gets
	 * 3 pixels above and below.
	 */
	private static final Insets FIRST_INSETS = new Insets(0, 0, 3, 0);
	private static final Insets INSETS = new Insets(3, 0, 3, 0);
	private static final Insets LAST_INSETS = new Insets(3, 0, 0, 0);
	private final JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
	/**
	 * Filled by createButtonsPanel; a null action becomes a separator and has no entry here.
	 */
	private final Map<Action, JButton> buttons = new HashMap<Action, JButton>();
	@VisibleForTesting
	private JLabel headerLable;

	public JPanel getButtonsPanel()
	{
		return buttonsPanel;
	}

	public void setButtonJustify(int align)
	{
		// The cast holds because buttonsPanel is built with a FlowLayout; align takes FlowLayout
		// constants such as FlowLayout.LEADING.
		FlowLayout layout = (FlowLayout) buttonsPanel.getLayout();
		layout.setAlignment(align);
	}

	public JButton getButton(Action action)
	{
		return buttons.get(action);
	}

	protected abstract Component getComponent();

	protected final void initPanel(String headerText, Action... actions)
	{
		initPanel(headerText, false, actions);
	}

	public void updateHeader(String header)
	{
		// headerLable stays null until initPanel runs with a non-null header, so this call does
		// nothing before then.
		if (headerLable != null)
		{
			headerLable.setText(header);
		}
	}
	
	protected final void initPanel(String headerText, boolean useCompPrefSize, Action... actions)
	{
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		// GridBagLayout copies the constraints on each add, so later changes to c affect only
		// later rows; REMAINDER ends each row, stacking the rows in one column.
		c.gridwidth = GridBagConstraints.REMAINDER;

		if (headerText != null)
		{
			c.insets = FIRST_INSETS;
			c.fill = GridBagConstraints.NONE;
			headerLable = new JLabel(headerText);
			add(headerLable, c);
			c.insets = INSETS;
		}

		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;

		// Called from inside initPanel, so the subclass must be able to return its component at
		// that point.
		Component component = getComponent();
		JScrollPane scrollPane = new JScrollPane(component);
		scrollPane.setMinimumSize(new Dimension(100, 100));
		
		if (useCompPrefSize)
		{
			Dimension dimension = component.getPreferredSize();
			// Adds 7 pixels to each dimension for the border, so a 200x50 component gives a 207x57
			// scroll pane.
			dimension.height += 7; //scrollpane border
			dimension.width += 7;
			scrollPane.setPreferredSize(dimension);
		}
		else
			scrollPane.setPreferredSize(new Dimension(100, 100));
		
		UIUtils.setScrollPaneDefaultBackground(scrollPane);

		add(scrollPane, c);
		createButtonsPanel(actions);

		// buttons panel
		c.insets = LAST_INSETS;
		// Zero weights keep the button row at its preferred size, so all extra space goes to the
		// scroll pane.
		c.weighty = 0;
		c.weightx = 0;

		add(buttonsPanel, c);
	}

	private void createButtonsPanel(Action... actions)
	{
		for (Action action : actions)
		{
			if (action == null)
			{
				buttonsPanel.add(new JSeparator());
			}
			else
			{
				JButton button = new JButton(action);
				buttonsPanel.add(button);
				buttons.put(action, button);
			}
		}

		// With no buttons, the gaps are removed so the empty row takes up almost no space.
		if (buttons.size() == 0)
		{
			FlowLayout layout = (FlowLayout) buttonsPanel.getLayout();
			layout.setVgap(0);
			layout.setHgap(0);
		}

		UIUtils.justifyComponentsDimensions(buttons.values().toArray(new Component[buttons.values().size()]));

		final Container target = buttonsPanel;
		buttonsPanel.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				FlowLayout layout = (FlowLayout) target.getLayout();
				int vgap = layout.getVgap();
				int nmembers = target.getComponentCount();

				int height = 0;

				// The lowest bottom edge among the children is the height that the wrapped rows
				// actually use.
				for (int i = 0; i < nmembers; i++)
				{
					Component member = target.getComponent(i);
					height = Math.max(height, member.getY() + member.getHeight());
				}

				final int fheight = height;

				// Deferred to a later event; the new height is that bottom plus a gap above and
				// below, e.g. bottom 60 with vgap 5 gives 70, while the width stays the current
				// width.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						target.setPreferredSize(new Dimension(target.getSize().width, fheight + (vgap << 1)));
						target.getParent().doLayout();
					}
				});
			}
		});
	}

	/**
	 * @return the headerLabel
	 */
	public JLabel getHeaderLable()
	{
		return headerLable;
	}
}
