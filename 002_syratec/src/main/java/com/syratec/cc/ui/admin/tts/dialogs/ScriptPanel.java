/*
 * Shows the script's elements as a Swing list and keeps the list selection and the model selection
 * in step in both directions. A user selection goes to the model through the selection listener.
 * Model callbacks then come back through updateView, which returns early when the two selections
 * already match. A view-mode change goes through changeView, which swaps between two strategies.
 * Each strategy supplies the list model, the renderer and the selection mode. A single
 * right-button press opens a popup that the action manager fills.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.Utils;
import com.syratec.i18n.Translator;
import com.syratec.tts.elements.BreakElement;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.EmphasisElement;
import com.syratec.tts.elements.ParagraphElement;
import com.syratec.tts.elements.ProsodyElement;
import com.syratec.tts.elements.SayAsElement;
import com.syratec.tts.elements.SentenceElement;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.tts.elements.TextElement;
import com.syratec.tts.elements.VariableElement;
import com.syratec.tts.elements.VoiceElement;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;

class ScriptPanel extends JPanel {
    private static final Logger LOG = new Logger(ScriptPanel.class);
    private static final String CLASSNAME = ScriptPanel.class.getSimpleName();
    private final TTSScriptModel model;
    private final JList list;
    /**
     * Kept in a field so updateView can detach it while it sets the selection itself, and the
     * model is not told about its own selection.
     */
    private final ListSelectionListener listSelectionListener;

    private final TTSActionManager actionManager;

    /**
     * Both strategies are built once per panel, and strategy points at the one matching the
     * model's current mode; only changeView reassigns it.
     */
    private final ScriptPanelStrategy lineStrategy;
    private final ScriptPanelStrategy advancedStrategy;
    private ScriptPanelStrategy strategy;


    /**
     * The order matters: changeView runs before any listener is attached, so its initial
     * setSelectedIndex(0) does not reach the model.
     */
    ScriptPanel(final TTSScriptModel model, TTSActionManager actionManager) {
        super(new BorderLayout());
        LOG.entering("<init>");

        setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));

        this.model = model;
        this.actionManager = actionManager;

        this.lineStrategy = new LineStrategy(model);
        this.advancedStrategy = new AdvancedStrategy(model);
        list = UIUtils.createList();
        list.setVisibleRowCount(15);

        changeView();

        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                LOG.entering("mousePressed");
                // Only the first press of a right-button click opens the popup; left clicks are
                // left to the list's own selection handling.
                if (event.getClickCount() == 1) {
                    if (SwingUtilities.isRightMouseButton(event)) {
                        showPopup();
                    }
                }
            }
        });

        this.listSelectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent listSelectionEvent) {
                LOG.entering("valueChanged");
                // Setting the model selection makes the model fire onSelectionChanged, which calls
                // updateView; there the list and model selections are equal, so the list is not
                // rebuilt under the user's click.
                model.setSelected(getSelectedElements());
                list.grabFocus();
            }
        };
        list.addListSelectionListener(listSelectionListener);

        // Selection and element changes only rebuild and reselect rows, while a view-mode change
        // also swaps the renderer and the selection mode.
        model.addListener(new TTSScriptModelListenerAdapter() {


            @Override
            public void onSelectionChanged() {
                LOG.entering("onSelectionChanged");
                updateView();
            }

            @Override
            public void onViewModeChanged() {
                LOG.entering("onViewModeChanged");
                changeView();
            }

            @Override
            public void onElementChanged(final Element element) {
                LOG.entering(Level.TRACE, "onElementChanged", element);
                updateView();
            }

        });
        add(UIUtils.createScrollPane(list), BorderLayout.CENTER);
    }

    /**
     * Check if selected nodes in script panel aren't changed. After that update the view.
     */
    public void updateView() {
        LOG.entering("updateView");
        try {
            // Returns early when the list already shows exactly the model's selection, for example
            // right after the user clicked a row, so no rebuild happens then.
            if (shouldListBeUpdated()) {
                return;
            }

            // Without detaching, the setModel and setSelectionInterval calls below would fire
            // valueChanged and write a partial or cleared selection back into the model.
            list.removeListSelectionListener(listSelectionListener);
            // A fresh list model is built from the model root on every update so that element
            // edits show up; JList.setModel also clears the old selection.
            list.setModel(strategy.getListModel());

            final ArrayList<ListElement> listElements = elements2ListElements(model.getSelectedElements());
            // The rows from the first to the last matching row are selected as one interval, which
            // the interval selection mode can hold. Opening and closing rows of a paired tag both
            // match.
            final ListModel listModel = list.getModel();
            // In advanced mode, with a prosody opening row at index 3 and closing row at index 7,
            // rows 3 to 7 are selected, including its children in between; in line mode
            // SINGLE_SELECTION makes setSelectionInterval select only the last matching row.
            int first = -1;
            int last = -1;
            for (int i = 0; i < listModel.getSize(); i++) {
                if (listElements.contains(listModel.getElementAt(i))) {
                    if (first < 0) {
                        first = i;
                    }
                    last = i;
                }
            }
            // If no row matches, for example when the selected element has no visible row in this
            // mode, the list stays unselected after setModel cleared it.
            if (first >= 0) {
                list.setSelectionInterval(first, last);
                list.ensureIndexIsVisible(first);
            }
            list.addListSelectionListener(listSelectionListener);

        } finally {
            list.repaint();
        }
    }

    /**
     * Returns true when the list's selected elements equal the model's selected elements in the
     * same order; the comparison uses List.equals, so order and duplicates count.
     */
    private boolean shouldListBeUpdated() {
        ArrayList<Element> scriptList = getSelectedElements();
        ArrayList<Element> modelList = new ArrayList<Element>(model.getSelectedElements());
        return scriptList.equals(modelList);
    }

    private void changeView() {
        LOG.entering("changeView");
        // The mode is read from the model each time, so this must run after the model's mode flag
        // has changed.
        strategy = this.model.isAdvancedMode() ? advancedStrategy : lineStrategy;
        list.setModel(strategy.getListModel());
        list.setSelectionMode(strategy.getListSelectionMode());
        list.setCellRenderer(strategy.getListCellRenderer());
        // Selecting row 0 of a non-empty list fires the selection listener once it is attached, so
        // after a mode change the first row becomes the model selection.
        if (list.getModel().getSize() > 0) {
            list.setSelectedIndex(0);
        }
    }


    /**
     * Builds a new popup each time, so the action manager can offer actions that fit the current
     * selection; an empty menu is not shown.
     */
    private void showPopup() {

        LOG.entering("showPopup");
        JPopupMenu popupMenu = new JPopupMenu();
        actionManager.updateActionPopup(popupMenu);
        if (popupMenu.getComponentCount() == 0) {
            return;
        }

        // MouseInfo gives screen coordinates, which is what JPopupMenu.setLocation expects, so the
        // menu opens at the pointer wherever the list is.
        Point point = MouseInfo.getPointerInfo().getLocation();
        popupMenu.setLocation(point.x, point.y);
        popupMenu.setInvoker(list);
        popupMenu.setVisible(true);
    }


    @SuppressWarnings({"unchecked"})
    private ArrayList<Element> getSelectedElements() {
        // getSelectedValues returns rows in list order, so the resulting elements follow document
        // order.
        return listElements2Elements(new ArrayList<ListElement>(Utils.castArray(list.getSelectedValues())));
    }

    /**
     * The opening and closing rows of a paired tag refer to the same element, so each element is
     * added only once; selecting rows "prosody>, bbb, <prosody" yields prosody and bbb.
     */
    private ArrayList<Element> listElements2Elements(final Collection<ListElement> listElMents) {
        final ArrayList<Element> result = new ArrayList<Element>();
        for (final ListElement listElement : listElMents) {
            if (!result.contains(listElement.getElement())) {
                result.add(listElement.getElement());
            }
        }
        return result;
    }

    /**
     * Walks the current list model rather than the elements, so the result is in row order and
     * holds both rows of any selected paired tag.
     */
    private ArrayList<ListElement> elements2ListElements(final Collection<Element> elements) {
        final ArrayList<ListElement> result = new ArrayList<ListElement>();
        final ListModel listModel = list.getModel();
        for (int i = 0; i < listModel.getSize(); i++) {
            final ListElement listElement = (ListElement) listModel.getElementAt(i);
            if (elements.contains(listElement.getElement())) {
                result.add(listElement);
            }
        }
        return result;
    }

    /**
     * Line mode shows one element per selected row and renders it with the model-aware
     * StringElementVisitor; the renderer is shared across list models.
     */
    private static class LineStrategy implements ScriptPanelStrategy {
        private final ListCellRenderer renderer;
        private final TTSScriptModel model;

        LineStrategy(TTSScriptModel model) {
            this.model = model;
            this.renderer = new ScriptPanelElementRenderer<StringElementVisitor>(model, new StringElementVisitor(model));
        }

        public ListModel getListModel() {
            return new ScriptPanelListModel(model);
        }

        public ListCellRenderer getListCellRenderer() {
            return renderer;
        }

        public int getListSelectionMode() {
            return ListSelectionModel.SINGLE_SELECTION;
        }
    }

    /**
     * Advanced mode shows structural tags too, indents rows by depth, and allows a contiguous
     * range of rows to be selected.
     */
    private static class AdvancedStrategy implements ScriptPanelStrategy {
        private final ListCellRenderer renderer;

        private final TTSScriptModel model;

        public AdvancedStrategy(TTSScriptModel model) {
            this.model = model;
            this.renderer = new ScriptPanelElementRenderer<AdvancedStringElementVisitor>(model, new AdvancedStringElementVisitor());
        }

        public ListModel getListModel() {
            return new ScriptPanelListModel(model);
        }

        public ListCellRenderer getListCellRenderer() {
            return renderer;
        }

        public int getListSelectionMode() {
            return ListSelectionModel.SINGLE_INTERVAL_SELECTION;
        }

        /**
         * Visitor that creates strings that will be shown in advanced mode of the script panel. There separate implementation because advanced mode has properties that may be different from in line mode.
         */
        private class AdvancedStringElementVisitor extends AbstractStringElementVisitor {

            public void visitBreakElement(final BreakElement breakElement) {
                // The break tag name goes through the Translator, while the other tag rows below
                // show the raw tag name.
                setResult(getIndent(breakElement) + Translator.tag(breakElement.getTagName()));
            }

            public void visitSayAsElement(final SayAsElement sayAsElement) {
                // Shows the value of the model's node for the say-as element instead of the
                // element's own text.
                setResult(getIndent(sayAsElement) + model.getNode(sayAsElement).getValue());
            }

            public void visitSpeakElement(final SpeakElement speakElement) {
                setResult(getIndent(speakElement) + speakElement.getTagName());
            }

            public void visitTextElement(final TextElement textElement) {
                setResult(getIndent(textElement) + textElement.getBody());
            }

            public void visitVariableElement(final VariableElement variableElement) {
                setResult(getIndent(variableElement) + "$" + variableElement.getVariableName());
            }

            public void visitParagraphElement(ParagraphElement paragraphElement) {
                setResult(getIndent(paragraphElement) + paragraphElement.getTagName());
            }

            public void visitSentenceElement(SentenceElement sentenceElement) {
                setResult(getIndent(sentenceElement) + sentenceElement.getTagName());
            }

            public void visitEmphasisElement(EmphasisElement emphasisElement) {
                setResult(getIndent(emphasisElement) + emphasisElement.getTagName());
            }

            public void visitProsodyElement(ProsodyElement prosodyElement) {
                setResult(getIndent(prosodyElement) + prosodyElement.getTagName());
            }

            public void visitVoiceElement(VoiceElement voiceElement) {
                setResult(getIndent(voiceElement) + voiceElement.getTagName());
            }

            public void visitCompoundElement(final Element element) {
                final StringElementVisitor visitor = new StringElementVisitor(model);
                final ArrayList<String> list = new ArrayList<String>();
                for (final Element child : element.getItems()) {
                    child.accept(visitor);
                    list.add(visitor.getResult());
                }
                // Each child is rendered with a line-mode StringElementVisitor, and the results
                // are joined with single spaces after this element's indent; for children rendered
                // as "a" and "b" at level 1 the row reads "  a b".
                setResult(getIndent(element) + StringUtils.join(list.toArray(new String[list.size()]), ' '));
            }

            /**
             * Two spaces per nesting level from the elements Utils.getLevel; at level 2 the prefix
             * is four spaces, and at level 0 it is empty.
             */
            private String getIndent(Element element) {
                String result = "";
                for (int i = 0; i < com.syratec.tts.elements.Utils.getLevel(element); i++) {
                    result += "  ";
                }
                return result;
            }
        }
    }
}
