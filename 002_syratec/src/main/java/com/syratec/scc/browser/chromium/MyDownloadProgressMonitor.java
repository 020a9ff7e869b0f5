/*
 * Shows a small fixed-size dialog with a progress bar and a text line for one download. Each
 * public method only queues work on the Swing event thread. Those tasks run in submission order,
 * so a caller that calls init before update and dispose gets the dialog created before it is
 * filled in or closed. Within this class the Swing fields are written and read only inside those
 * queued tasks, while destination is set directly by init.
 */
package com.syratec.scc.browser.chromium;

import com.syratec.ui.Strings;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

class MyDownloadProgressMonitor {
JDialog dialog;
JProgressBar progressBar;
JLabel note;
File destination;

	public MyDownloadProgressMonitor() {
	}

	public void init(
			final Frame parentFrame,
			final Browser parentBrowser,
			final BrowserView parentBrowserView,
			final File destination) {
		this.destination = destination;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				createDownloadProgressMonitorDialog(parentFrame, parentBrowser, parentBrowserView);
			}
		});
	}

	public void update(final int percent) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// These null checks cover an update task that runs while no dialog has been
				// created.
				if (progressBar != null) {
					progressBar.setValue(percent);
				}
				if (note != null) {
					note.setText(MessageFormat.format(Strings.TEXT_DOWNLOADING_PROGRESS_IN_PRCNTS, destination.getName(), percent));
				}
			}
		});
	}

	public void dispose() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				new DisposeWindowTask(dialog).run();
			}
		});
	}

	private void createDownloadProgressMonitorDialog(
			Frame parentFrame,
			Browser parentBrowser,
			BrowserView parentBrowserView) {
		// Uses the given frame when it is showing, or when there is no parent browser view to fall
		// back on. Otherwise, for example after the download listener has hidden that frame, it
		// uses the frame that holds the parent browser view.
		Frame actualParentFrame =
				((parentFrame != null && parentFrame.isVisible()) || parentBrowser == null || parentBrowserView == null)
				? parentFrame
				: JOptionPane.getFrameForComponent(parentBrowserView);
		this.dialog = new JDialog(actualParentFrame, Strings.TEXT_DOWNLOAD_PROGRESS);

		progressBar = new JProgressBar(0, 100);
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		// Widens the bar by 256 pixels beyond its preferred width; the label below resets this
		// padding to zero.
		c.ipadx = 256;
		c.insets = new Insets(24, 8, 8, 8);
		panel.add(progressBar, c);

		c.anchor = GridBagConstraints.LINE_START;
		c.weightx = 0;
		c.ipadx = 0;
		c.insets = new Insets(0, 9, 24, 8);
		panel.add(note = new JLabel(), c);

		dialog.setContentPane(panel);
		dialog.pack();
		// Pinning the minimum and maximum to the packed size keeps the dialog at the size the
		// layout chose.
		dialog.setMinimumSize(dialog.getPreferredSize());
		dialog.setMaximumSize(dialog.getPreferredSize());
		dialog.setResizable(false);
		dialog.setLocationRelativeTo(dialog.getParent());
		dialog.setVisible(true);
	}
}
