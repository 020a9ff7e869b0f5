package com.syratec.ui.highlightj;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

/**
 * Editor pane that shows its text highlighted by a HighlightJ; the highlighting is renewed when
 * the text is set and when the pane loses the focus. Without a HighlightJ the text is shown
 * plain.
 */
public class HEditorPane extends JEditorPane {

    private static final long serialVersionUID = 1L;

    private final transient HighlightJ highlightJ;
    private String lang = HighlightJ.AUTO;
    private String textStyle = "";
    private int tabWidth = 4;

    public HEditorPane(HighlightJ highlightJ) {
        super("text/html", "");
        this.highlightJ = highlightJ;
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Highlighting is redone when focus goes so typed text gets coloured; the caret is
                // clamped because the new document may be shorter.
                if (isEditable()) {
                    int caret = getCaretPosition();
                    setPlainText(getPlainText());
                    setCaretPosition(Math.min(caret, getDocument().getLength()));
                }
            }
        });
    }

    public void setLang(String lang) {
        this.lang = lang;
        // The language change takes effect at once; tab width and text style apply only from the
        // next text set.
        setPlainText(getPlainText());
    }

    public void setTabWidth(int tabWidth) {
        this.tabWidth = tabWidth;
    }

    /**
     * CSS declarations for the body, e.g. the font family.
     */
    public void setTextStyle(String textStyle) {
        this.textStyle = textStyle == null ? "" : textStyle;
    }

    /**
     * The text without markup.
     */
    public String getPlainText() {
        try {
            // Non-breaking spaces come back as ordinary spaces.
            return getDocument().getText(0, getDocument().getLength()).replace('\u00a0', ' ');
        } catch (BadLocationException e) {
            return "";
        }
    }

    public void setPlainText(String text) {
        // Plain text is escaped so that characters like < show literally instead of being read as
        // markup.
        show(HighlightJ.escape(text == null ? "" : text));
    }

    /**
     * Shows the given HTML, e.g. text with some parts marked, highlighted like plain text.
     */
    public void putOverlay(String html) {
        show(html == null ? "" : html);
    }

    private void show(String html) {
        // A tab width of 4 gives four spaces, and a negative width gives none; tabs are replaced
        // before highlighting.
        String spaces = new String(new char[Math.max(tabWidth, 0)]).replace('\0', ' ');
        String body = html.replace("\t", spaces);
        if (highlightJ != null) {
            body = highlightJ.highlight(lang, body);
        }
        super.setText("<html><body style=\"" + textStyle + "\"><pre style=\"margin:0\">" + body + "</pre></body></html>");
    }

    /**
     * Puts the caret at a zero-based row and column of the text.
     */
    public void setCaret(int row, int col) {
        Element root = getDocument().getDefaultRootElement();
        String text = getPlainText();
        int offset = 0;
        int currentRow = 0;
        // A row past the last line stops at the start of the last line.
        while (currentRow < row) {
            int next = text.indexOf('\n', offset);
            if (next < 0) {
                break;
            }
            offset = next + 1;
            currentRow++;
        }
        int position = Math.min(offset + col, getDocument().getLength());
        // The caret stays between 0 and the end of the root element.
        setCaretPosition(Math.max(Math.min(position, root.getEndOffset() - 1), 0));
    }
}
