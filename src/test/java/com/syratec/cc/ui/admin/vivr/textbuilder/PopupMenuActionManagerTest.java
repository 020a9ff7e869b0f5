/*
 * Checks that PopupMenuActionManager's menu follows the model's selection: one top-level text
 * element gives a non-empty menu, and a selection with a nested text element before a top-level
 * one leaves getActions empty and the rebuilt menu with no items. Reusing the same menu object
 * shows that updateActionPopup removes the items of the earlier selection.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.vivr.elements.Element;
import com.syratec.vivr.elements.ParagraphElement;
import com.syratec.vivr.elements.RootElement;
import com.syratec.vivr.elements.TextElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;

/**
 * The text builder's add menu, rebuilt on each selection change.
 */
class PopupMenuActionManagerTest {

    @Test
    void selectionThatOffersNoActionsEmptiesTheMenu() {
        RootElement root = new RootElement();
        ParagraphElement para = new ParagraphElement();
        TextElement inner = new TextElement("inner");
        TextElement outer = new TextElement("outer");
        root.addItem(para);
        para.addItem(inner);
        root.addItem(outer);
        // The tree is root holding a paragraph with inner in it, then outer beside the paragraph,
        // so inner is one level deeper than outer.
        TextBuilderModel model = new TextBuilderModel(root, Collections.emptyList());
        PopupMenuActionManager manager = new PopupMenuActionManager(null, model);
        JPopupMenu menu = new JPopupMenu();

        model.setSelected(new ArrayList<Element>(Arrays.asList(outer)), false);
        manager.updateActionPopup(menu);
        assertTrue(menu.getComponentCount() > 0);

        // A deeper element before a shallower one can be neither inserted at nor wrapped.
        model.setSelected(new ArrayList<Element>(Arrays.asList(inner, outer)), false);
        assertTrue(manager.getActions().isEmpty());
        manager.updateActionPopup(menu);
        assertEquals(0, menu.getComponentCount());
    }
}
