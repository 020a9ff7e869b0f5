/*
 * The contract for an element drawn in the script view: its child items, move listeners, popup
 * actions, geometry used for line routing, painting of its connections, an edit dialog and its
 * parent window.
 */
package com.syratec.cc.ui.ivr;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Collection;

import javax.swing.Action;

interface IVRScriptItem extends IVRScriptViewListener {
    Collection<IVRScriptItem> getItems();

    void addListener(IVRScriptItemMoveListener listener);

    void removeListener(IVRScriptItemMoveListener listener);

    Collection<Action> getActions();

    Point getLocation();

    Point getConnectionPoint();

    Rectangle getOuterRectangle();

    Color getConnectionColor();

    void paintConnections(Graphics g);

    void showDialog();

    void setParent(Window parent);
}
