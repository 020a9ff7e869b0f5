/*
 * Holds one card for each element editor in a CardLayout and shows the card that matches the
 * model's selected element. A model listener redraws on selection or view-mode changes, asks every
 * card to save before the model saves, and passes element additions, removals and changes to every
 * card. When no editor claims the selected element's exact class, the placeholder card is shown.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.tts.elements.Element;
import com.syratec.util.Logger;

import java.awt.CardLayout;
import java.util.ArrayList;

import javax.swing.JPanel;

@SuppressWarnings("serial")
class ElementPanel extends JPanel {

    private static final Logger LOG = new Logger(ElementPanel.class);

    /**
     * The order matters: showElementPanel takes the first control whose classes contain the
     * element's class, so an earlier control wins any overlap.
     */
    private final ArrayList<ElementControl> panels = new ArrayList<ElementControl>();

    /**
     * The placeholder card, used when nothing is selected or no control matches.
     */
    private final ElementControl defaultControl;

    private ElementControl currentControl;


    ElementPanel(final TTSScriptModel model, final IVRScriptModel scriptModel) {
        super(new CardLayout());
        // The listener is registered before the cards are built, so a model event fired during
        // construction would see an incomplete list.
        model.addListener(new TTSScriptModelListenerAdapter() {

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

            // Every card saves, not only the visible one, so each card commits its pending edits
            // before the model saves.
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

        // The placeholder is both the default and the initial current control; its empty class
        // list means the search loop never picks it.
        panels.add(defaultControl = currentControl = new EmptyElementPanel());
        panels.add(new TextElementPanel(model));
        panels.add(new BreakElementPanel(model));
        // Without a script model no VarElementPanel card is added.
        if (scriptModel != null) {
            panels.add(new VarElementPanel(model, scriptModel));
        }
        panels.add(new SpeakElementPanel(model));
        panels.add(new SentenceElementPanel(model));
        panels.add(new ParagraphElementPanel(model));
        panels.add(new VoiceElementPanel(model));
        panels.add(new ProsodyElementPanel(model));
        panels.add(new EmphasisElementPanel(model));

        // Each card is registered under its own getConstraint name, which cl.show later uses to
        // bring it forward.
        for (ElementControl elementControl : panels) {
            add(elementControl.getComponent(), elementControl.getConstraint());
        }

        // The first selection is shown explicitly because no selection event has been received
        // yet.
        showElementPanel(model.getSelected());
    }

    private void showElementPanel(Element element) {
        LOG.entering("showElementPanel", element, System.identityHashCode(element));
        CardLayout cl = (CardLayout)getLayout();
        currentControl = defaultControl;
        if (element != null) {
            for (ElementControl elementControl : panels) {
                // The match uses the element's exact runtime class, so an element of a subclass
                // falls back to the placeholder.
                if (elementControl.getControlledElementClasses().contains(element.getClass())) {
                    currentControl = elementControl;
                    break;
                }
            }
        }
        // setElement runs before the card is shown, so the card is already filled when it appears.
        currentControl.setElement(element);

        cl.show(this, currentControl.getConstraint());
    }


}
