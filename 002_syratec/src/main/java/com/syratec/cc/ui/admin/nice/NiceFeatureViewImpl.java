/*
 * Swing implementation of the feature view. It lays out one checkbox per feature in a vertical
 * GridBagLayout column, indents the successors, and can add an OS login label and text field at
 * the end. Checkboxes are kept in a map keyed by feature. Setters ignore features that are not in
 * the map and apply their change later on the event dispatch thread. The add methods turn checkbox
 * clicks and text edits into listener callbacks.
 */
package com.syratec.cc.ui.admin.nice;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.nice.NiceFeature;
import com.syratec.ui.UIConstants;
import com.syratec.ui.text.LimitedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class NiceFeatureViewImpl implements NiceFeatureView {

	/**
	 * Filled once in the constructor; a feature outside the constructor's collection never gets a
	 * checkbox.
	 */
	private final Map<NiceFeature, JCheckBox> map;
	private final JPanel container;
	private final JTextField osLoginField;
	private final boolean enableOsLoginField;

	public NiceFeatureViewImpl(Collection<NiceFeature> niceFeatures, boolean enableOsLoginField) {
		this.enableOsLoginField = enableOsLoginField;
		map = new HashMap<NiceFeature, JCheckBox>();
		GridBagLayout gridBag = new GridBagLayout();
		container = new JPanel(gridBag);
		GridBagConstraints c = new GridBagConstraints();

		c.anchor = GridBagConstraints.LINE_START;
		// Cloned because the loop below changes insets.left, which would otherwise alter the
		// shared constant.
		c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.fill = GridBagConstraints.NONE;
		c.weightx = 1.0; // request any extra horizontal space

		for (final NiceFeature niceFeature : niceFeatures) {
			final JCheckBox jCheckBox = new JCheckBox(NiceTranslator.translate(niceFeature));

			// A feature with a predecessor is shifted 20 pixels right, so it reads as a child of
			// an earlier row.
			c.insets.left = niceFeature.getPredecessor() == null ? UIConstants.SMALL_INSETS.left : UIConstants.SMALL_INSETS.left + 20;

			container.add(jCheckBox, c);
			map.put(niceFeature, jCheckBox);
		}

		if (enableOsLoginField) {
			osLoginField = new LimitedTextField(container);
			JLabel label = new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_OSLOGIN));
			c.insets.left = UIConstants.SMALL_INSETS.left;
			// The label takes one cell, and the field takes the rest of the row and stretches
			// horizontally.
			c.gridwidth = 1;
			c.weightx = 0;
			c.fill = GridBagConstraints.NONE;
			container.add(label, c);
			osLoginField.setColumns(25);
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			container.add(osLoginField, c);
		} else {
			osLoginField = null;
		}


		// Empty panel filling the remaining space at the end
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1.0; // request any extra vertical space
		c.insets.left = UIConstants.SMALL_INSETS.left;
		// The filler takes all extra vertical space, which keeps the rows packed at the top.
		container.add(new JPanel(), c);
	}

	public void setSelectedNiceFeature(final NiceFeature niceFeature, final boolean isSelected) {
		if (map.containsKey(niceFeature)) {
			// The change is deferred to the event dispatch thread, so an isSelected call made
			// right after may still return the old state.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					map.get(niceFeature).setSelected(isSelected);
				}
			});
		}
	}

	@Override
	public void setVisibleNiceFeature(final NiceFeature niceFeature, final boolean isVisible) {
		if (map.containsKey(niceFeature)) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					map.get(niceFeature).setVisible(isVisible);
				}
			});
		}
	}

	public void setEnabledNiceFeature(final NiceFeature niceFeature, final boolean isEnabled) {
		if (map.containsKey(niceFeature)) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					map.get(niceFeature).setEnabled(isEnabled);
				}
			});
		}
	}

	public void setOsLogin(String osLogin) {
		if (enableOsLoginField) {			
			osLoginField.setText(osLogin);
		} else {
			// Calling this on a view built without the OS login field throws.
			throw new UnsupportedOperationException();
		}
	}

	public boolean isSelected(NiceFeature niceFeature) {
		// A feature with no checkbox reads as unselected.
		return map.containsKey(niceFeature) ? map.get(niceFeature).isSelected() : false;
	}

	public String getOsLogin() {
		if (enableOsLoginField) {			
			return osLoginField.getText();
		} else {
			throw new UnsupportedOperationException();
		}
	}

	public JPanel asPanel() {
		return container;
	}

	@Override
	public void disableAllFeatures() {
		setEnabledForAllFeatures(false);
	}

	private void setEnabledForAllFeatures(final boolean isEnabled) {
		// Runs on the event dispatch thread and disables every checkbox, whatever its predecessor
		// state.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				for (final JCheckBox jCheckBox : map.values()) {
					jCheckBox.setEnabled(isEnabled);
				}
			}
		});
	}

	public void addNiceFeatureSelectionListner(final NiceFeatureSelectionListner listner) {
		for (Map.Entry<NiceFeature, JCheckBox> entry : map.entrySet()) {
			final JCheckBox checkBox = entry.getValue();
			final NiceFeature niceFeature = entry.getKey();
			// Action events fire on user clicks but not on setSelected, so programmatic updates
			// never reach the listener. The listener receives the checkbox state after the click.
			checkBox.addActionListener(new ActionListener() {
					@Override
				public void actionPerformed(ActionEvent e) {
					listner.onNiceFeatureSelected(niceFeature, checkBox.isSelected());
				}
			});
		}
	}

	public void addOsLoginChangeListner(final OsLoginChangeListner listner) {
		// Every insertion or removal reports the full current text, so the listener sees each
		// intermediate value while the user types. The view must have been built with
		// enableOsLoginField true for this field to exist.
		osLoginField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				listner.onOsLoginChanged(getOsLogin());
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				listner.onOsLoginChanged(getOsLogin());
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				listner.onOsLoginChanged(getOsLogin());
			}
		});
	}

}
