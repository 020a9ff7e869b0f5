/*
 * Builds and shows the non-modal window that lists a campaign's scheduled strategies. The
 * formatted title is passed to WindowSingletonManager as the key, together with a handler. The
 * handler's create method picks an owner for the dialog from the given component. It then places
 * the list controller's panel in the centre and a button row made from the controller's actions at
 * the bottom, and finally sizes and positions the dialog.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.WindowSingletonManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class CampaignStrategiesDialog {

	public static void createAndShowDialog(final Component c, String campaignName,
	                                       final CampaignStrategiesListController.Callback callback) {
		final String title = MessageFormat.format(Strings.CAPTION_SCHEDULED_STRATEGIES, campaignName);
		WindowSingletonManager.getInstance().show(title, new AbstractWindowHandler() {
			@Override
			public Window create() {
				Window window = UIUtils.getWindowForComponent(c);
				JDialog dialog;
				// With no enclosing window, the shared JOptionPane root frame owns the dialog.
				// Otherwise the owner is used as a Dialog, and any window that is not a Dialog is
				// cast to Frame.
				if (window == null) {
					dialog = new JDialog(JOptionPane.getRootFrame());
				} else if (window instanceof Dialog) {
					dialog = new JDialog((Dialog) window);
				} else {
					dialog = new JDialog((Frame) window);
				}
				dialog.setModal(false);
				CampaignStrategiesListController controller = new CampaignStrategiesListController(dialog, callback);
				
				JPanel panel = new JPanel(new BorderLayout());
				panel.add(controller.getPanel());
				panel.add(createButtonPanel(dialog, controller.getActions()), "South");
				panel.setBorder(UIUtils.createEmptyBorder());
				
				dialog.setTitle(title);
				dialog.getContentPane().add(panel);
				dialog.pack();
				// This is set after pack; Window enlarges itself to the minimum when the packed
				// size is smaller than 700 by 400.
				dialog.setMinimumSize(new Dimension(700, 400));
				dialog.setLocationRelativeTo(window);
				return dialog;
			}

			// Adds one button per action, in the collection's order, each followed by a separator.
			// Any action flagged default becomes the root pane's default button, and if several
			// are flagged the last one wins. Under the Aqua look and feel the flow layout has zero
			// gaps. All the buttons are then passed together to
			// UIUtils.justifyComponentsDimensions.
			private Component createButtonPanel(final JDialog dialog, Collection<UIAction> actions) {
				JPanel buttonPanel =
					new JPanel(UIUtils.isAQUA_LAF ? new FlowLayout(FlowLayout.TRAILING, 0, 0) : new FlowLayout(
						FlowLayout.TRAILING));
				Collection<Component> buttons = new ArrayList<Component>(actions.size());
				for (UIAction action : actions) {
					JButton button = new JButton(action);
					buttons.add(button);
					buttonPanel.add(button);
					buttonPanel.add(new JSeparator());
					if (action.isDefault()) {
						dialog.getRootPane().setDefaultButton(button);
					}
				}
				UIUtils.justifyComponentsDimensions(buttons.toArray(new Component[buttons.size()]));
				return buttonPanel;
			}
		});
	}
	
	
}
