package com.syratec.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * A border whose title is a check box or radio button, drawn over the top edge of another border;
 * a click on the title works the button. Built around a container, it is that container's border
 * and also a panel holding the container, so it can be placed as a component or used as a border.
 */
public class ComponentTitledBorder extends JPanel implements Border {

    private static final long serialVersionUID = 1L;
    private static final int OFFSET = 5;

    private final AbstractButton titleComponent;
    private final JComponent container;
    private final Border border;
    private final CellRendererPane rendererPane = new CellRendererPane();
    private Rectangle titleBounds = new Rectangle();

    public ComponentTitledBorder(AbstractButton titleComponent, JComponent container, Border border) {
        super(new BorderLayout());
        this.titleComponent = titleComponent;
        this.container = container;
        this.border = border;
        // The renderer pane sits in the container so the title button can be drawn there without
        // being laid out.
        container.add(rendererPane);
        container.setBorder(this);
        add(container, BorderLayout.CENTER);
        container.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // titleBounds is the area last painted, so before the first paint no click hits
                // the title.
                if (ComponentTitledBorder.this.titleComponent.isEnabled() && titleBounds.contains(e.getPoint())) {
                    ComponentTitledBorder.this.titleComponent.doClick();
                    ComponentTitledBorder.this.container.repaint();
                }
            }
        });
        // The title isn't laid out as a child, so a change of its state must repaint the container
        // by hand.
        titleComponent.addItemListener(e -> container.repaint());
    }

    public AbstractButton getTitleComponent() {
        return titleComponent;
    }

    public JComponent getContainer() {
        return container;
    }

    @Override
    public boolean isBorderOpaque() {
        return true;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Insets borderInsets = border.getBorderInsets(c);
        Insets insets = getBorderInsets(c);
        // Height the title needs above the inner border. For example, a title 20 high over an
        // inner top inset of 2 gives 18, so the frame starts 9 down.
        int top = insets.top - borderInsets.top;
        // The frame starts halfway down the title so the title sits on its top edge.
        border.paintBorder(c, g, x, y + top / 2, width, height - top / 2);
        Dimension size = titleComponent.getPreferredSize();
        titleBounds = new Rectangle(x + OFFSET, y, size.width, size.height);
        g.setColor(c.getBackground());
        // Filling with the background hides the frame line under the title.
        g.fillRect(titleBounds.x, titleBounds.y, titleBounds.width, titleBounds.height);
        rendererPane.paintComponent(g, titleComponent, (java.awt.Container) c, titleBounds);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        Dimension size = titleComponent.getPreferredSize();
        Insets insets = border.getBorderInsets(c);
        // The top inset is at least the title's height, so contents start below the title.
        insets.top = Math.max(insets.top, size.height);
        return insets;
    }
}
