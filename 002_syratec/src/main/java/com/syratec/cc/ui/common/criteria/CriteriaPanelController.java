/*
 * Contract for criteria panels: save returns whether input may be kept, getPanel returns the
 * panel.
 */
package com.syratec.cc.ui.common.criteria;

import javax.swing.JPanel;

interface CriteriaPanelController {
	public boolean save();

	public JPanel getPanel();
}
