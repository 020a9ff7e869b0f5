/*
 * Shows one editor card at a time for the element selected in the text builder model. Each
 * ElementControl is added to a CardLayout under its own constraint. The shown card is the first
 * control in the list whose controlled classes contain the selected element's exact class, and the
 * root card is the fallback. A model listener re-picks the card when the selection or view mode
 * changes. Add, remove, change and before-save events go to every control, not only to the visible
 * one.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.util.Logger;
import com.syratec.vivr.elements.Element;
import com.syratec.vivr.elements.EmElement;
import com.syratec.vivr.elements.ImageElement;
import com.syratec.vivr.elements.MarkElement;
import com.syratec.vivr.elements.RootElement;
import com.syratec.vivr.elements.SmallElement;
import com.syratec.vivr.elements.StrongElement;
import com.syratec.vivr.elements.SubElement;
import com.syratec.vivr.elements.SupElement;
import com.syratec.vivr.elements.TextElement;

import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JPanel;

class ElementPanel extends JPanel {

    private static final Logger LOG = new Logger(ElementPanel.class);

    public static final String HEADING_TITLE = "Heading";
    public static final String PARAGRAPH_TITLE = "Paragraph (&lt p &gt)";
    public static final String SMALL_TITLE = "Smaller text (&lt small &gt)";
    public static final String SPAN_TITLE = "&lt span &gt";
    public static final String EM_TITLE = "Emphasized text (&lt em &gt)";
    public static final String IMPORTANT_TITLE = "Important text (&lt strong &gt)";
    public static final String SUB_TITLE = "Subscripted text (&lt sub &gt)";
    public static final String SUP_TITLE = "Superscripted text (&lt sup &gt)";
    public static final String MARK_TITLE = "Marked/highlighted text(&lt mark &gt)";

    public static final String ROOT_TITLE = "Html";
    public static final String TEXT_TITLE = "Text";
    public static final String IMAGE_TITLE = "Image";
    public static final String BREAK_TITLE = "Break";
    public static final String CUSTOM_TAG_TITLE = "Custom Tag";

    /**
     * Applied at the end of the constructor, after all cards have been added.
     */
    private static final Dimension MINIMUM_SIZE = new Dimension(260, 250);
    /**
     * Order matters: showElementPanel takes the first control that claims a class, so if two
     * controls list the same class, the earlier one always wins. The same list is walked for every
     * broadcast event.
     */
    private final ArrayList<ElementControl> panels = new ArrayList<ElementControl>();
    /**
     * Root card: it is shown when nothing is selected or no control claims the selected element's
     * class.
     */
    private final ElementControl defaultControl;
    private ElementControl currentControl;

    ElementPanel(final TextBuilderModel model, Dialog parent) {
        super(new CardLayout());
        model.addListener(new TextBuilderModelAdapter() {

            @Override
            public void onSelectionChanged() {
                LOG.entering("onModelChanged");
                update();
            }

            @Override
            public void onViewModeChanged() {
                LOG.entering("onViewModeChanged");
                update();
            }

            // Every control saves, including hidden ones; ElementPanelBase.save returns early for
            // a control that has no element bound.
            @Override
            public void onBeforeSave() {
                LOG.entering("onBeforeSave");
                for (ElementControl elementControl : panels) {
                    elementControl.save();
                }
            }

            @Override
            public void onElementAdded(Element element) {
                LOG.entering("onElementAdded", element);
                for (ElementControl elementControl : panels) {
                    elementControl.addElement(element);
                }
            }

            @Override
            public void onElementRemoved(Element element) {
                LOG.entering("onElementRemoved", element);
                for (ElementControl elementControl : panels) {
                    elementControl.removeElement(element);
                }
            }

            @Override
            public void onElementChanged(Element element) {
                LOG.entering("onElementChanged", element);
                for (ElementControl elementControl : panels) {
                    elementControl.updateElement(element);
                }
            }

            private void update() {
                showElementPanel(model.getSelected());
            }
        });
        // The chained assignment makes the root card both the fallback and the initial current
        // card before any selection is shown.
        panels.add(defaultControl = currentControl = new EmptyElementPanel(model, ROOT_TITLE, RootElement.class));
        panels.add(new TextElementPanel(model, TEXT_TITLE, TextElement.class));
        // Image elements reuse the text editor class but get their own title, and so their own
        // card key.
        panels.add(new TextElementPanel(model, IMAGE_TITLE, ImageElement.class));
        panels.add(new BreakElementPanel(model, BREAK_TITLE));

        panels.add(CommonElementPanel.createHeading(model));
        panels.add(CommonElementPanel.createParagraph(model));
        panels.add(CommonElementPanel.createSpan(model));
        panels.add(new EmptyElementPanel(model, EM_TITLE, EmElement.class));
        panels.add(new EmptyElementPanel(model, SMALL_TITLE, SmallElement.class));
        panels.add(new EmptyElementPanel(model, IMPORTANT_TITLE, StrongElement.class));
        panels.add(new EmptyElementPanel(model, SUB_TITLE, SubElement.class));
        panels.add(new EmptyElementPanel(model, SUP_TITLE, SupElement.class));
        panels.add(new EmptyElementPanel(model, MARK_TITLE, MarkElement.class));
        panels.add(new CustomTagElementPanel(model, CUSTOM_TAG_TITLE, parent));
        
        panels.add(new VarElementPanel(model));

        // The constraint each control returns becomes its CardLayout name, which showElementPanel
        // later passes to show().
        for (ElementControl elementControl : panels) {
            add(elementControl.getComponent(), elementControl.getConstraint());
        }

        // The card is picked for whatever is already selected, so a model opened with a selection
        // does not start on the root card.
        showElementPanel(model.getSelected());
        setMinimumSize(MINIMUM_SIZE);
    }

    /**
     * Matching uses element.getClass() with contains, so only exact classes match. For example, a
     * subclass of EmElement would not match the card at the EmElement entry, because that card
     * lists only EmElement.class; it would fall back to the root card.
     */
    private void showElementPanel(Element element) {
        LOG.error("showElementPanel" + element + System.identityHashCode(element));
        CardLayout cl = (CardLayout) getLayout();
        currentControl = defaultControl;
        if (element != null) {
            for (ElementControl elementControl : panels) {
                if (elementControl.getControlledElementClasses().contains(element.getClass())) {
                    currentControl = elementControl;
                    break;
                }
            }
        }
        // The control is bound before its card is shown, so the card is filled when it appears. A
        // null selection is passed to the root card as null.
        currentControl.setElement(element);
        cl.show(this, currentControl.getConstraint());
    }
}
