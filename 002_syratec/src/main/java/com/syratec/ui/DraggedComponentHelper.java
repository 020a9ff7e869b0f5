/*
 * Registers itself with the default drag source as the gesture listener for one component. When a
 * drag gesture is recognised, it starts a drag whose transferable hands over that component object
 * under the flavors given at construction.
 */
package com.syratec.ui;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;

/**
 * Makes a component draggable: the drag carries the component itself under the given flavors.
 */
public class DraggedComponentHelper implements DragGestureListener {

    private final Component component;
    private final DataFlavor[] flavors;

    /**
     * @param actions the DnDConstants actions the drag allows
     */
    public DraggedComponentHelper(Component component, int actions, DataFlavor[] flavors) {
        this.component = component;
        // Copied so later changes to the caller's array do not change what the drag offers;
        // getTransferDataFlavors hands out a further copy.
        this.flavors = flavors.clone();
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(component, actions, this);
    }

    @Override
    public void dragGestureRecognized(DragGestureEvent dge) {
        // Uses the default move cursor whatever actions the recognizer allowed.
        dge.startDrag(DragSource.DefaultMoveDrop, new Transferable() {
            @Override
            public DataFlavor[] getTransferDataFlavors() {
                return flavors.clone();
            }

            @Override
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                for (DataFlavor f : flavors) {
                    if (f.equals(flavor)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                if (!isDataFlavorSupported(flavor)) {
                    throw new UnsupportedFlavorException(flavor);
                }
                // The component itself, not a copy, is the transfer data for every supported
                // flavor.
                return component;
            }
        });
    }
}
