/*
 * Shows a preview dialog that lays out a collection of component descriptors in a vertically
 * scrolling panel above a trailing Close button. The constructor builds the dialog with only the
 * button row in place, forces a minimum size, packs, centers it on its parent and attaches window
 * persistence. Each later call to update swaps the previous center component for a freshly built
 * scroll pane and re-packs while keeping the size the dialog has on screen.
 */
package com.syratec.cc.ui.admin.fieldview;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.common.Layouter;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.EscapeDialog;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

final class FieldViewPreviewDialog extends EscapeDialog {

  private static final Logger LOG = new Logger(FieldViewPreviewDialog.class);

  /**
   * Minimum width is 400 plus seven look-and-feel dependent gaps, so it grows with the current
   * look and feel, while the height stays fixed at 400.
   */
  private static final int DIALOG_MIN_WIDTH = 400 + 7 * UIUtils.LAF_DEPENDENT_WIDTH_GAP;
  private static final int DIALOG_MIN_HEIGHT = 400;

  private final JPanel panel;
  /**
   * Center component from the last update, null before the first; kept so the next update removes
   * it from the panel instead of leaving it there as a stale child.
   */
  private Component fields;

  public FieldViewPreviewDialog(Dialog owner) {
    super(owner, Strings.ACTION_PREVIEW);
    LOG.entering("FieldViewPreviewDialog", new Object[0]);

    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    panel = new JPanel(new BorderLayout());
    panel.setBorder(UIUtils.createEmptyDialogBorder());
    panel.add(createButtonPanel(), BorderLayout.SOUTH);
    getContentPane().add(panel);

    // Preferred size is raised to the minimum before pack, so the first pack yields at least 400
    // pixels of height even though only the button row exists yet.
    UIUtils.makePreferredWidthAtLeast(this, DIALOG_MIN_WIDTH);
    UIUtils.makePreferredHeightAtLeast(this, DIALOG_MIN_HEIGHT);
    setMinimumSize(new Dimension(DIALOG_MIN_WIDTH, DIALOG_MIN_HEIGHT));
    pack();
    setLocationRelativeTo(getParent());
    new WindowPersistence(this, FieldViewPreviewDialog.class, new IPersistentItem[0]);
  }

  public void update(Collection<Layouter.ComponentDescriptor> componentDescriptors) {
    LOG.entering("update", componentDescriptors);
    if (fields != null) {
      LOG.debug("remove previous fields: " + fields);
      panel.remove(fields);
    }
    panel.add(fields = createContentsComponent(componentDescriptors), BorderLayout.CENTER);
    // Pinning the preferred size to the current size makes pack keep the dialog's present
    // dimensions instead of resizing it to the new contents.
    setPreferredSize(getSize());
    pack();
  }

  private Component createContentsComponent(Collection<Layouter.ComponentDescriptor> componentDescriptors) {
    // Horizontal scrolling is disabled, so the laid-out panel is squeezed to the viewport width
    // and only vertical overflow scrolls.
    return new JScrollPane(Layouter.createPanel(componentDescriptors),
        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
  }

  private Component createButtonPanel() {
    final JPanel panel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
    final JButton button = new JButton(new AbstractAction(com.syratec.cc.ui.i18n.common.Strings.ACTION_CLOSE) {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Closing through the button disposes the dialog, which matches the window's
        // DISPOSE_ON_CLOSE behaviour.
        dispose();
      }
    });
    panel.add(button);
    return panel;
  }
}
