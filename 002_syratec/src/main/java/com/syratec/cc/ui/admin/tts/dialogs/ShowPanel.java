/*
 * Renders the whole script as word-wrapped labels in a left-aligned flow. Each visible element
 * (break, say-as, variable) is split into one label per word. Labels are rebuilt from the model
 * root on every selection or element change. Clicking a word selects its element, and words whose
 * element or any ancestor is selected use an italic font. After layout, the panel's preferred
 * height is set from the last label so the vertical scroll bar covers every wrapped row.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.helper.VisitorResult;
import com.syratec.tts.elements.BreakElement;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.ElementVisitor;
import com.syratec.tts.elements.EmphasisElement;
import com.syratec.tts.elements.ParagraphElement;
import com.syratec.tts.elements.ProsodyElement;
import com.syratec.tts.elements.SayAsElement;
import com.syratec.tts.elements.SentenceElement;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.tts.elements.TextElement;
import com.syratec.tts.elements.VariableElement;
import com.syratec.tts.elements.VoiceElement;
import com.syratec.util.Log;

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

import org.apache.log4j.Logger;

class ShowPanel extends JPanel {
    private static final Logger LOG = Logger.getLogger(ShowPanel.class);
    private static final String CLASSNAME = ShowPanel.class.getSimpleName();
    private static final Dimension MINIMUM_SIZE = new Dimension(300, 100);


    /**
     * Monospaced and one point larger than the panel's default font; getFont() already works here
     * because field initializers run after the JPanel constructor.
     */
    private final Font generalFont = new Font("Monospaced", Font.PLAIN, getFont().getSize()  + 1);
    private final Font selectedFont = new Font("Monospaced", Font.ITALIC, getFont().getSize()  + 1);

    private final TTSScriptModel model;

    private final JScrollPane sp;
    private final JPanel panel;

    /**
     * Maps each element to its labels: a visible element maps to its own word labels, and a
     * container maps to the labels of all its visible descendants in order. It is cleared on every
     * rebuild.
     */
    private final HashMap<Element, ArrayList<JLabel>> map = new HashMap<Element, ArrayList<JLabel>>();

    ShowPanel(final TTSScriptModel model) {
        super(new BorderLayout());
        this.model = model;
        setBorder(BorderFactory.createEmptyBorder());
        setMinimumSize(MINIMUM_SIZE);

        panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBorder(BorderFactory.createEmptyBorder());
        // The horizontal bar is off, so the flow layout has to wrap at the viewport width instead
        // of growing sideways.
        sp = new JScrollPane(panel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        final TTSScriptModelListenerAdapter listener = new TTSScriptModelListenerAdapter() {

            @Override
            public void onSelectionChanged() {
                updateView();
            }

            @Override
            public void onElementChanged(final Element element) {
                updateView();
            }
        };

        sp.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // The preferred width below comes from the viewport width, so rebuilding waits
                // until the scroll pane has been sized.
                model.addListener(listener);
                updateView();
            }
        });

        add(sp, BorderLayout.CENTER);
    }

    public void updateView() {
        Log.entering(LOG, CLASSNAME, "updateView");

        panel.removeAll();
        map.clear();
        process(model.getRoot());

        // Lays the labels out right away so their positions are known before the height is
        // computed.
        panel.getLayout().layoutContainer(panel);
        int count = panel.getComponentCount();

        if (count != 0) {
            Component last = panel.getComponent(count - 1);
            int width = this.sp.getViewport().getWidth();
            // The height is the bottom edge of the last label plus a 10-pixel margin: a last label
            // at y=40 with height 18 gives 68.
            int height = last.getY() + last.getHeight() + 10;
            panel.setPreferredSize(new Dimension(width, height));
            LOG.trace("panel.setPreferredSize: " + new Dimension(width, height));
        }

        panel.repaint();
    }

    private void process(Element element) {
        Log.entering(LOG, CLASSNAME, "process", element);

        ArrayList<JLabel> list = new ArrayList<JLabel>();

        VisibilityVisitor visibilityVisitor = new VisibilityVisitor();
        StringElementVisitor stringVisitor = new StringElementVisitor(model);

        for (final Element child : element.getItems()) {
            child.accept(visibilityVisitor);
            // A visible element becomes labels; any other element is treated as a container and
            // processed recursively, which fills its map entry.
            if (visibilityVisitor.getResult()) {
                ArrayList<JLabel> labelList = map.get(child);
                if (labelList == null) {
                    map.put(child, labelList = new ArrayList<JLabel>());
                }

                child.accept(stringVisitor);
                String text = stringVisitor.getResult();

                // Splitting on runs of whitespace lets the flow layout wrap between words; text
                // with a leading space yields an empty first label, and empty text yields one
                // empty label.
                String[] words = text.split("\\s+"); // split on whitespace
                for (int i = 0; i < words.length; i++) {
                    final JLabel label = new JLabel(words[i]);
                    if (i == 0) {
                        // Only the first word's label gets the node-specific tuning.
                        TTSUtils.tuneElementLabel(label, model.getNode(child));
                    }

                    label.setFont(isBranchSelected(child) ? selectedFont : generalFont);
                    label.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                            // Every word label of an element selects that whole element, not just
                            // the word.
                            model.setSelected(child);
                        }
                    });
                    labelList.add(label);
                    panel.add(label);
                }
            } else {
                process(child);
            }
            
            // Works for both branches: a visible child's own labels or a container's collected
            // labels are appended in order to this element's list.
            list.addAll(map.get(child));
        }

        map.put(element, list);
    }

    /**
     * Walks up the parent chain and compares by identity with the model's selected element, so
     * words under a selected container are italic too.
     */
    private boolean isBranchSelected(Element element) {
        if (model.getSelected() == element) {
            return true;
        }
        element = element.getParentElement();
        if (element == null) {
            return false;
        } else {
            return isBranchSelected(element);
        }
    }


    private static class VisibilityVisitor extends VisitorResult<Boolean> implements ElementVisitor {
        public void visitBreakElement(final BreakElement breakElement) {
            setResult(true);
        }

        public void visitSayAsElement(SayAsElement sayAsElement) {
            setResult(true);
        }

        public void visitSpeakElement(SpeakElement speakElement) {
            setResult(false);
        }

        public void visitTextElement(final TextElement textElement) {
            setResult(false);
        }

        public void visitVariableElement(final VariableElement variableElement) {
            setResult(true);
        }

        public void visitParagraphElement(ParagraphElement paragraphElement) {
            setResult(false);
        }

        public void visitSentenceElement(SentenceElement sentenceElement) {
            setResult(false);
        }

        public void visitEmphasisElement(EmphasisElement emphasisElement) {
            setResult(false);
        }

        public void visitProsodyElement(ProsodyElement prosodyElement) {
            setResult(false);
        }

        public void visitVoiceElement(VoiceElement voiceElement) {
            setResult(false);
        }
    }

    public static void main(final String[] args) throws Exception {
        final String str = "sssssssss aaaaaaaa           bbbbbbbb\t ddddd";
        final String[] strings = str.split("\\s+");

        for (final String string : strings) {
            System.out.println(string);
        }
    }
}
