/*
 * Renders the model's element tree as a wrapping row of word labels in a panel that scrolls only
 * vertically, and lets a click on a word select the element it came from. Every model notification
 * and every resize of the scroll pane calls updateView, which drops all labels and rebuilds them
 * from the root through process. process asks VisibilityVisitor whether a child is drawn directly
 * or only through its children, and turns each drawn child into one label per word via
 * StringElementVisitor. Labels whose element or any ancestor is the selected element use the
 * italic font.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.helper.VisitorResult;
import com.syratec.util.Logger;
import com.syratec.vivr.elements.BreakElement;
import com.syratec.vivr.elements.CustomTagElement;
import com.syratec.vivr.elements.Element;
import com.syratec.vivr.elements.ElementVisitor;
import com.syratec.vivr.elements.EmElement;
import com.syratec.vivr.elements.HeadingElement;
import com.syratec.vivr.elements.ImageElement;
import com.syratec.vivr.elements.MarkElement;
import com.syratec.vivr.elements.ParagraphElement;
import com.syratec.vivr.elements.RootElement;
import com.syratec.vivr.elements.SmallElement;
import com.syratec.vivr.elements.SpanElement;
import com.syratec.vivr.elements.StrongElement;
import com.syratec.vivr.elements.SubElement;
import com.syratec.vivr.elements.SupElement;
import com.syratec.vivr.elements.TextElement;
import com.syratec.vivr.elements.VariableElement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Показывает элементы модели в виде отдельных слов, выбранная ветка выделяется курсивом.
 * Если выбранный элемент меняется - обновляется форма
 */
@SuppressWarnings("serial")
class ShowPanel extends JPanel {

    private static final Logger LOG = new Logger(ShowPanel.class);
    private static final Dimension MINIMUM_SIZE = new Dimension(300, 100);

    /**
     * Both fonts are monospaced and one point larger than the font this panel gets from the JPanel
     * constructor, which has already run when these fields are set.
     */
    private final Font generalFont = new Font("Monospaced", Font.PLAIN, getFont().getSize() + 1);
    private final Font selectedFont = new Font("Monospaced", Font.ITALIC, getFont().getSize() + 1);

    private final TextBuilderModel model;
    private final JScrollPane sp;

    private final JPanel panel;

    /**
     * Maps each element seen in the last rebuild to its labels in document order: a drawn element
     * to the labels of its own words, a container to the labels of all its descendants. It is
     * cleared and refilled on every updateView.
     */
    private final HashMap<Element, ArrayList<JLabel>> map = new HashMap<Element, ArrayList<JLabel>>();

    ShowPanel(final TextBuilderModel model) {
        super(new BorderLayout());
        this.model = model;

        setBorder(BorderFactory.createEmptyBorder());
        setMinimumSize(MINIMUM_SIZE);

        panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBorder(BorderFactory.createEmptyBorder());

        sp = new JScrollPane(panel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // Every kind of model change, selection included, triggers a full rebuild, so labels are
        // recreated from the current tree after each notification.
        TextBuilderModelListener listener = new TextBuilderModelListener() {
            @Override
            public void onSelectionChanged() {
                updateView();
            }

            @Override
            public void onElementChanged(Element element) {
                updateView();
            }

            @Override
            public void onBeforeSave() {
                updateView();
            }

            @Override
            public void onViewModeChanged() {
                updateView();
            }

            @Override
            public void onElementAdded(Element element) {
                updateView();
            }

            @Override
            public void onElementRemoved(Element element) {
                updateView();
            }
        };
        model.addListener(listener);
        // updateView pins the preferred width to the viewport width, so a resize must rebuild the
        // view to let FlowLayout re-wrap the words at the new width.
        sp.addComponentListener(new ComponentAdapter() {
            @Override public void componentResized(ComponentEvent e) {
                updateView();
            }
        });

        add(sp, BorderLayout.CENTER);
    }

    public void updateView() {
        LOG.entering("updateView");
        panel.removeAll();
        map.clear();
        process(model.getRoot());

        // Принудительный layout, чтобы получить актуальные координаты компонент
        panel.getLayout().layoutContainer(panel);
        // Установка размера панели для scrollpane, чтобы панель не была больше или меньше вьюпорта
        int count = panel.getComponentCount();
        // With no labels, the previous preferred size is kept. Otherwise the height is the bottom
        // edge of the last label plus a 10-pixel margin: a last label at y=40 with height 16 gives
        // 66. The width equals the viewport's, so the words wrap at the visible width.
        if (count != 0) {
            Component last = panel.getComponent(count - 1);
            int width = sp.getViewport().getWidth();
            int height = (last.getY() + last.getHeight()) + 10;
            panel.setPreferredSize(new Dimension(width, height));
            LOG.trace("panel.setPreferredSize: " + new Dimension(width, height));
        }

        panel.repaint();
    }

    /**
     * Handles only the children of element, never element itself, so the root gets no label. It
     * recurses into every child that is not drawn directly, then stores under element the labels
     * of all its children in order.
     */
    private void process(Element element) {
        LOG.entering("process", element);
        ArrayList<JLabel> list = new ArrayList<JLabel>();

        // Both visitors are shared by all children of this call; each accept overwrites the
        // previous result before it is read.
        VisibilityVisitor visibilityVisitor = new VisibilityVisitor();
        StringElementVisitor stringVisitor = new StringElementVisitor();
        for (final Element child : element.getItems()) {
            child.accept(visibilityVisitor);
            if (visibilityVisitor.getResult()) {
                ArrayList<JLabel> labelList = map.get(child);
                if (labelList == null) {
                    map.put(child, labelList = new ArrayList<JLabel>());
                }

                child.accept(stringVisitor);
                String text = stringVisitor.getResult();
                // Splits on runs of whitespace. Trailing whitespace yields no label, but leading
                // whitespace yields an empty first word, which still becomes a label. For example,
                // 'Hello  dear caller' gives three labels.
                String[] words = text.split("\\s+");

                for (int i = 0; i < words.length; i++) {
                    final JLabel label = new JLabel(words[i]);
                    // Italic when this child or one of its ancestors is selected, so selecting a
                    // paragraph italicises every word beneath it.
                    label.setFont(isBranchSelected(child) ? selectedFont : generalFont);
                    label.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                            // Selects the drawn element itself, meaning the text, variable, break
                            // or image, never its container.
                            model.setSelected(child);
                        }
                    });
                    labelList.add(label);
                    panel.add(label);
                }
            } else {
                // Containers get no labels of their own; this recursive call fills map for the
                // child before the next line reads it.
                process(child);
            }

            list.addAll(map.get(child));
        }

        map.put(element, list);
    }

    /**
     * Walks up through getParentElement until it meets the selected element (true) or passes the
     * top of the tree (false). Elements are compared by identity.
     */
    private boolean isBranchSelected(Element element) {
        if (model.getSelected() == element) {
            return true;
        }

        element = element.getParentElement();
        if (element == null) {
            return false;
        }
        return isBranchSelected(element);
    }

    /**
     * True for text, break, variable and image elements, which become labels; false for every
     * container type and the root, which are expanded through their children instead.
     */
    private static class VisibilityVisitor extends VisitorResult<Boolean> implements ElementVisitor {
        @Override public void visitBreakElement(BreakElement breakElement) {
            setResult(true);
        }

        @Override public void visitTextElement(TextElement textElement) {
            setResult(true);
        }

        @Override public void visitVariableElement(VariableElement variableElement) {
            setResult(true);
        }

        @Override public void visitParagraphElement(ParagraphElement paragraphElement) {
            setResult(false);
        }

        @Override public void visitHeadingElement(HeadingElement element)
        {
            setResult(false);
        }

        @Override public void visitSpanElement(SpanElement element)
        {
            setResult(false);
        }

        @Override public void visitEmElement(EmElement element)
        {
            setResult(false);
        }

        @Override public void visitSmallElement(SmallElement element)
        {
            setResult(false);
        }

        @Override public void visitStrongElement(StrongElement element)
        {
            setResult(false);
        }

        @Override public void visitSubElement(SubElement element)
        {
            setResult(false);
        }

        @Override public void visitSupElement(SupElement element)
        {
            setResult(false);
        }

        @Override public void visitMarkElement(MarkElement element)
        {
            setResult(false);
        }

        @Override public void visitRootElement(RootElement element) {
            setResult(false);
        }

        @Override public void visitCustomTagElement(CustomTagElement element) {
            setResult(false);
        }

        @Override
        public void visitImageElement(ImageElement imageElement) {
            setResult(true);
        }
    }
}
