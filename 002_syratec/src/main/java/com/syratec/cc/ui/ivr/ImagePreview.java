/*
 * Shows a thumbnail of the file selected in a JFileChooser as a fixed-size accessory. It listens
 * to the chooser's property changes to track the selected file and drops the cached thumbnail on
 * each relevant change. It then rebuilds the thumbnail at once if the component is showing, or
 * lazily on the next paint.
 */
package com.syratec.cc.ui.ivr;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * File chooser accessory that shows the selected image, scaled down to fit.
 */
class ImagePreview extends JComponent implements PropertyChangeListener {

    private static final int SIZE = 100;
    /**
     * The box for the thumbnail is SIZE minus a MARGIN on each side, 100 - 2 * 5 = 90 pixels. A
     * 300x150 image scales to 90x45, while one of 60x40 is kept as it is.
     */
    private static final int MARGIN = 5;

    private ImageIcon thumbnail;
    private File file;

    ImagePreview(JFileChooser chooser) {
        setPreferredSize(new Dimension(SIZE, SIZE));
        chooser.addPropertyChangeListener(this);
    }

    private void loadImage() {
        if (file == null || !file.isFile()) {
            thumbnail = null;
            return;
        }
        ImageIcon icon = new ImageIcon(file.getPath());
        int max = SIZE - 2 * MARGIN;
        if (icon.getIconWidth() > max || icon.getIconHeight() > max) {
            // keep the aspect ratio: scale the longer side to the box
            if (icon.getIconWidth() >= icon.getIconHeight()) {
                icon = new ImageIcon(icon.getImage().getScaledInstance(max, -1, Image.SCALE_SMOOTH));
            } else {
                icon = new ImageIcon(icon.getImage().getScaledInstance(-1, max, Image.SCALE_SMOOTH));
            }
        }
        thumbnail = icon;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop)) {
            file = null;
        } else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop)) {
            file = (File) e.getNewValue();
        } else {
            // Other chooser properties leave both the file and the cached thumbnail untouched.
            return;
        }
        thumbnail = null;
        // When the component is hidden, loading waits for paintComponent, which rebuilds a null
        // thumbnail.
        if (isShowing()) {
            loadImage();
            repaint();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (thumbnail == null) {
            loadImage();
        }
        if (thumbnail != null) {
            // x stays at least MARGIN from the left and y at least 0. For example, a thumbnail 90
            // pixels wide in a component 100 pixels wide starts at x = 50 - 45 = 5.
            int x = Math.max(MARGIN, getWidth() / 2 - thumbnail.getIconWidth() / 2);
            int y = Math.max(0, getHeight() / 2 - thumbnail.getIconHeight() / 2);
            thumbnail.paintIcon(this, g, x, y);
        }
    }
}
