/*
 * Gathers static Swing helpers that the client's windows, dialogs and forms call directly; the
 * only shared values are constants, among them the look-and-feel flag read once at class load.
 * Error reporting passes through a chain of displayError overloads that log when asked and end in
 * the one that builds and shows the JOptionPane dialog, while showErrorMessage returns false so a
 * validator can end on it. Time and duration spinners hold Date values counted in milliseconds
 * from epoch and formatted in GMT, so a value of N ms reads as N ms after midnight; the get and
 * set helpers turn those Dates into seconds or time of day and back. Frame bounds are saved to and
 * restored from Preferences under fixed keys, and CSV export writes a table model with every field
 * quoted.
 */
package com.syratec.ui;

import com.syratec.ui.text.LimitedDocument;
import com.syratec.ui.text.LimitedTextArea;
import com.syratec.util.Getter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.AbstractSpinnerModel;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.table.TableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

/**
 * Helpers shared by the client's Swing code: component factories, sizing, spinner values, and the
 * error and message boxes.
 */
public final class UIUtils {

    private static final Logger LOG = Logger.getLogger(UIUtils.class);

    /**
     * Read once when the class loads, so a look and feel installed afterwards changes neither this
     * flag nor the gap constants derived from it.
     */
    public static final boolean isAQUA_LAF = "Aqua".equals(UIManager.getLookAndFeel().getID());

    /** Extra width the Aqua look and feel needs around text, 0 elsewhere. */
    public static final int LAF_DEPENDENT_WIDTH_GAP = isAQUA_LAF ? 6 : 0;
    /** Extra height the Aqua look and feel needs around text, 0 elsewhere. */
    public static final int LAF_DEPENDENT_HEIGHT_GAP = isAQUA_LAF ? 6 : 0;
    /**
     * A smaller Aqua gap of 2 pixels for tight spots, 0 under any other look and feel.
     */
    public static final int LAF_DEPENDENT_HEIGHT_GAP_SMALL = isAQUA_LAF ? 2 : 0;

    /** Background of a field whose value is invalid. */
    public static final Color INVALID_BACK_COLOR = new Color(255, 204, 204);

    /** A transfer handler that takes and gives nothing, to switch off drag and drop and paste. */
    public static final TransferHandler DUMMY_TRANSFER_HANDLER = new TransferHandler() {
        private static final long serialVersionUID = 1L;

        // Returning NONE means no drag, copy or cut can start from a component using this handler.
        @Override
        public int getSourceActions(JComponent c) {
            return NONE;
        }

        // Refusing every import blocks both drops and paste into the component.
        @Override
        public boolean canImport(TransferSupport support) {
            return false;
        }
    };

    /**
     * 86,400,000 milliseconds; getDayTime reduces the GMT-based spinner Dates by this to get a
     * time of day.
     */
    private static final long DAY_MILLIS = 24L * 3600 * 1000;
    /**
     * Formats built on this zone print a Date of N milliseconds as N milliseconds after midnight,
     * so durations show without any local offset.
     */
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");
    private static final String ELLIPSIS = "...";

    /**
     * Preference keys shared by setFrameBounds and storeFrameBounds; both must be given the same
     * Preferences node for a saved size to come back.
     */
    private static final String PREF_X = "frame.x";
    private static final String PREF_Y = "frame.y";
    private static final String PREF_WIDTH = "frame.width";
    private static final String PREF_HEIGHT = "frame.height";
    private static final String PREF_MAXIMIZED = "frame.maximized";

    /**
     * Whether enableWithChildren also changes the labels it meets.
     */
    public enum EnableWithChildrenOption {
        INCLUDE_LABELS,
        SKIP_LABELS
    }

    /**
     * More columns were chosen than an export format can take.
     */
    public static class ExtraSelectColumnsException extends Exception {

        private static final long serialVersionUID = 1L;

        public ExtraSelectColumnsException(String message) {
            super(message);
        }
    }

    /**
     * Checks the number of columns chosen in selectColumns.
     */
    public interface SelectedColumnsChecker {

        /**
         * Called with the count of ticked columns; throwing refuses the choice, and its message is
         * shown before the column dialog opens again.
         */
        void check(int cnt) throws ExtraSelectColumnsException;
    }

    /**
     * A length-limited document that takes no line breaks.
     */
    public static class LimitedDocumentWithoutEnters extends LimitedDocument {

        private static final long serialVersionUID = 1L;

        public LimitedDocumentWithoutEnters(Component owner, int limit) {
            super(owner, limit);
        }

        @Override
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            // Carriage returns and line feeds are dropped without a replacement, so a pasted
            // "a\r\nb" arrives as "ab"; the superclass then applies the length limit to what is
            // left.
            if (str != null) {
                str = str.replace("\r", "").replace("\n", "");
            }
            super.insertString(offs, str, a);
        }
    }

    /**
     * No instances; every member is static.
     */
    private UIUtils() {
    }

    // ---- windows and threads

    public static Window getWindowForComponent(Component c) {
        // A null component, or a chain of parents that ends without a Window, yields JOptionPane's
        // shared root frame, so callers get an owner to use.
        if (c == null) {
            return JOptionPane.getRootFrame();
        }
        // Walks up one parent per call until a Window is met.
        if (c instanceof Window) {
            return (Window) c;
        }
        return getWindowForComponent(c.getParent());
    }

    /**
     * Runs the task on the event thread and waits for it; on the event thread it runs at once.
     */
    public static void swingInvokeAndWait(Runnable task) {
        // Running the task directly on the event thread avoids EventQueue.invokeAndWait, which
        // throws when called from that thread.
        if (EventQueue.isDispatchThread()) {
            task.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(task);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets the caller see the interruption; the method then
            // returns without waiting, so the task may not have run yet.
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            // An exception thrown inside the task resurfaces here as an unchecked exception whose
            // cause is the task's own failure.
            throw new IllegalStateException(e.getCause());
        }
    }

    /**
     * Runs the task on the event thread: at once when already there, else later.
     */
    public static void swingInvokeLater(Runnable task) {
        // Unlike EventQueue.invokeLater, a caller already on the event thread has the task done
        // before this method returns.
        if (EventQueue.isDispatchThread()) {
            task.run();
        } else {
            EventQueue.invokeLater(task);
        }
    }

    /**
     * Shows the frame even if it is minimised or behind other windows.
     */
    public static void showWindowAnyway(JFrame frame) {
        // Only the ICONIFIED bit is cleared, so a frame that was maximised before being minimised
        // comes back maximised.
        if ((frame.getExtendedState() & Frame.ICONIFIED) != 0) {
            frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
        }
        // Made visible first, since toFront has effect only on a visible window, then raised and
        // given the focus.
        frame.setVisible(true);
        frame.toFront();
        frame.requestFocus();
    }

    /**
     * Closes the dialogs the frame owns.
     */
    public static void clearPopups(Window owner) {
        // Only windows directly owned by owner are checked; dialogs owned by those dialogs are not
        // visited, and owned windows that are not dialogs stay open.
        for (Window window : owner.getOwnedWindows()) {
            // isDisplayable skips dialogs that were already disposed.
            if (window instanceof JDialog && window.isDisplayable()) {
                window.dispose();
            }
        }
    }

    public static void setFrameBounds(JFrame frame, Preferences prefs, int defaultWidth, int defaultHeight) {
        // Sizes are capped at the screen size from the toolkit. Example: a 1920x1080 screen, no
        // saved values and defaults of 1000x800 give width 1000, height 800, x (1920 - 1000) / 2 =
        // 460 and y 140.
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int width = Math.min(prefs.getInt(PREF_WIDTH, defaultWidth), screen.width);
        int height = Math.min(prefs.getInt(PREF_HEIGHT, defaultHeight), screen.height);
        int x = prefs.getInt(PREF_X, (screen.width - width) / 2);
        int y = prefs.getInt(PREF_Y, (screen.height - height) / 2);
        // A window saved on a screen that is gone is brought back onto this one.
        x = Math.max(0, Math.min(x, screen.width - width));
        y = Math.max(0, Math.min(y, screen.height - height));
        // Bounds are set before maximising so the frame has a normal size to return to when it is
        // un-maximised.
        frame.setBounds(x, y, width, height);
        if (prefs.getBoolean(PREF_MAXIMIZED, false)) {
            frame.setExtendedState(frame.getExtendedState() | Frame.MAXIMIZED_BOTH);
        }
    }

    public static void storeFrameBounds(JFrame frame, Preferences prefs) {
        // Both maximise bits must be set for this to count; a frame maximised only horizontally or
        // vertically is stored as normal, with its current bounds.
        boolean maximized = (frame.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
        prefs.putBoolean(PREF_MAXIMIZED, maximized);
        // While maximised, the bounds saved earlier are kept, so setFrameBounds restores a normal
        // size beneath the maximised state.
        if (!maximized) {
            Rectangle bounds = frame.getBounds();
            prefs.putInt(PREF_X, bounds.x);
            prefs.putInt(PREF_Y, bounds.y);
            prefs.putInt(PREF_WIDTH, bounds.width);
            prefs.putInt(PREF_HEIGHT, bounds.height);
        }
    }

    // ---- messages

    public static void displayError(Component parent, String operation, String error) {
        // Defaults to a modal box that is not held above other windows.
        displayError(parent, operation, error, true);
    }

    public static void displayError(Component parent, String operation, String error, boolean modal) {
        displayError(parent, operation, error, modal, false);
    }

    /**
     * Shows an error box titled with the failed operation.
     *
     * @param toFront keeps the box above other windows
     */
    public static void displayError(Component parent, String operation, String error, boolean modal, boolean toFront) {
        // Every String-message overload ends here; the dialog is built by hand so modality and
        // always-on-top can be set before it is shown.
        JOptionPane pane = new JOptionPane(error, JOptionPane.ERROR_MESSAGE);
        final JDialog dialog = pane.createDialog(parent, operation);
        dialog.setModal(modal);
        dialog.setAlwaysOnTop(toFront);
        if (!modal) {
            // A non-modal dialog's setVisible returns at once, so the dialog is disposed from this
            // listener when the user picks the button or closes it.
            pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, e -> dialog.dispose());
        }
        dialog.setVisible(true);
        // For a modal dialog setVisible blocks until the box closes; disposing afterwards releases
        // its window resources.
        if (modal) {
            dialog.dispose();
        }
    }

    /**
     * Shows an error box titled with the failed operation, and also writes it to the log when
     * asked to.
     */
    public static void displayError(Component parent, String operation, String error, boolean modal, boolean toFront,
            boolean logIt) {
        // Logs only the text at error level, with no stack trace.
        if (logIt) {
            LOG.error(operation + ": " + error);
        }
        displayError(parent, operation, error, modal, toFront);
    }

    public static void displayError(Component parent, String operation, Throwable error, boolean modal) {
        // Logs the throwable with its stack trace, while the user sees only the text describe
        // makes of it.
        LOG.error(operation, error);
        displayError(parent, operation, describe(error), modal);
    }

    /**
     * Shows the error with the text the describer makes of it.
     *
     * @param toFront keeps the box above other windows
     */
    public static void displayError(Component parent, String operation, Throwable error,
            Getter<Throwable, String> describer, boolean modal, boolean toFront) {
        // Without a describer the text comes from describe, i.e. the localized message or else the
        // exception's class name; nothing is logged on this path.
        displayError(parent, operation, describer != null ? describer.get(error) : describe(error), modal, toFront);
    }

    /**
     * Shows the error and ends the program, for failures it cannot go on after.
     */
    public static void displayErrorAndExit(String operation, String error) {
        // The box is modal, so the program exits with status 1 only after the user closes it.
        displayError(null, operation, error, true);
        System.exit(1);
    }

    public static void displayFatalErrorAndExit(String description) {
        // Uses the look and feel's default message title, since no operation name is given.
        displayError(null, UIManager.getString("OptionPane.messageDialogTitle"), description, true);
        System.exit(1);
    }

    /**
     * Shows the formatted message as a warning and moves the focus to errorSource. Returns false,
     * so a validation can end with "return showErrorMessage(...)".
     */
    public static boolean showErrorMessage(Component parent, Component errorSource, String format, Object... args) {
        // Arguments are applied through MessageFormat only when given, so with arguments a single
        // quote in format must be doubled, while without them the text is shown as written.
        Five9OptionPane.showWarningDialog(parent, format(format, args), true);
        if (errorSource != null) {
            // Focusing the offending field and selecting all its text lets the user type over the
            // bad value at once.
            errorSource.requestFocusInWindow();
            if (errorSource instanceof JTextComponent) {
                ((JTextComponent) errorSource).selectAll();
            }
        }
        // Always false.
        return false;
    }

    public static boolean showErrorMessage(Component parent, String format, Object... args) {
        return showErrorMessage(parent, null, format, args);
    }

    public static boolean showErrorMessage(Component parent, Throwable error) {
        // Logged at debug level with its stack trace; the user sees only describe(error).
        LOG.debug("error shown to the user", error);
        Five9OptionPane.showWarningDialog(parent, describe(error), true);
        return false;
    }

    /**
     * The message as a scroll pane when it is too long for a plain box, else the text itself.
     */
    public static Object getScrollableMessage(Component parent, String message) {
        // Example: a message of 25 short lines fails the line test and goes into a scroll pane; a
        // 3-line message narrower than half the screen comes back as the plain string.
        if (!isTextWidthMoreThanHalfScreenSize(parent, message) && message.split("\n").length < 20) {
            return message;
        }
        JTextArea area = createMultilineLabel(message);
        JScrollPane pane = new JScrollPane(area);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // The pane takes half the screen width and a third of its height, with the text wrapping
        // inside.
        pane.setPreferredSize(new Dimension(screen.width / 2, screen.height / 3));
        return pane;
    }

    public static void showScrollableMessage(Component parent, String message) {
        showScrollableMessage(parent, message, UIManager.getString("OptionPane.messageDialogTitle"));
    }

    public static void showScrollableMessage(Component parent, String message, String title) {
        // getScrollableMessage decides whether the box holds plain text or a scroll pane.
        JOptionPane.showMessageDialog(parent, getScrollableMessage(parent, message), title,
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Asks for a text in the given area; true when the user confirmed.
     */
    public static boolean showTextInputPane(Component parent, String title, String message, JTextArea textArea) {
        // The area sits in a scroll pane of 350x120 preferred size, so a long entry scrolls
        // instead of growing the dialog.
        JScrollPane scroll = createScrollPane(textArea);
        scroll.setPreferredSize(new Dimension(350, 120));
        Object[] content = {message, scroll};
        int answer = Five9OptionPane.showModalOptionDialog(parent, content, title, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE, textArea);
        // Cancel and closing the dialog both give false; the entered text stays in textArea for
        // the caller to read.
        return answer == JOptionPane.OK_OPTION;
    }

    /**
     * Lets the user tick the columns to export; null when cancelled. The checker may refuse a
     * choice, and the user is then asked again.
     */
    public static Vector<String> selectColumns(Component parent, String title, List<String> columns,
            SelectedColumnsChecker checker) {
        // One check box per name, in a single column, all ticked to start.
        JPanel panel = new JPanel(new GridLayout(0, 1));
        List<JCheckBox> boxes = new ArrayList<JCheckBox>();
        for (String column : columns) {
            JCheckBox box = createCheckBoxWithoutBorder(column);
            box.setSelected(true);
            boxes.add(box);
            panel.add(box);
        }
        JScrollPane scroll = createScrollPane(panel);
        // 25 pixels per column plus 10, capped at 400: 10 columns give 260, while 20 columns give
        // 400 instead of 510.
        scroll.setPreferredSize(new Dimension(300, Math.min(400, 25 * columns.size() + 10)));
        // The same boxes are shown on each pass, so after a refused choice the dialog reappears
        // with the user's ticks intact.
        while (true) {
            int answer = JOptionPane.showConfirmDialog(parent, scroll, title, JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE);
            if (answer != JOptionPane.OK_OPTION) {
                // Cancel or closing the dialog returns null, whatever boxes were ticked.
                return null;
            }
            // Names come back in the order of the columns list; ticking none gives an empty vector
            // unless the checker refuses it.
            Vector<String> selected = new Vector<String>();
            for (JCheckBox box : boxes) {
                if (box.isSelected()) {
                    selected.add(box.getText());
                }
            }
            try {
                if (checker != null) {
                    checker.check(selected.size());
                }
                return selected;
            } catch (ExtraSelectColumnsException e) {
                // After the warning the loop shows the column dialog again.
                Five9OptionPane.showWarningDialog(parent, e.getMessage(), true);
            }
        }
    }

    /**
     * Writes the table as CSV, with a header line of the column names.
     *
     * @param columns the columns to write, in order; null writes all
     * @param openAfter offers to open the file once written
     */
    public static void exportCSV(List<String> columns, TableModel model, File file, Component parent, boolean openAfter)
            throws IOException {
        // Columns are picked by name and written in the model's order, not the order of the
        // columns list; a name absent from the model is ignored, and two model columns with the
        // same name are both written.
        List<Integer> indexes = new ArrayList<Integer>();
        for (int i = 0; i < model.getColumnCount(); i++) {
            if (columns == null || columns.contains(model.getColumnName(i))) {
                indexes.add(i);
            }
        }
        // UTF-8 text; try-with-resources closes the file even when a write fails.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            StringBuilder line = new StringBuilder();
            for (int i : indexes) {
                // The header line goes through the same quoting as the cells, ended by CRLF like
                // every row.
                appendCsv(line, model.getColumnName(i));
            }
            out.write(line.append("\r\n").toString());
            for (int row = 0; row < model.getRowCount(); row++) {
                // One builder is reused for all rows and cleared before each.
                line.setLength(0);
                for (int i : indexes) {
                    Object value = model.getValueAt(row, i);
                    // A null cell is written as an empty quoted field.
                    appendCsv(line, value == null ? "" : value.toString());
                }
                out.write(line.append("\r\n").toString());
            }
        }
        // Opening is tried only after the file is closed, and only where java.awt.Desktop is
        // supported; otherwise nothing more happens.
        if (openAfter && java.awt.Desktop.isDesktopSupported()) {
            try {
                java.awt.Desktop.getDesktop().open(file);
            } catch (IOException | UnsupportedOperationException e) {
                LOG.warn("cannot open " + file, e);
                // When the system cannot open the file, its full path is shown instead so the user
                // can find it.
                Five9OptionPane.showMessageDialog(parent, file.getAbsolutePath());
            }
        }
    }

    private static void appendCsv(StringBuilder line, String value) {
        // The comma goes before every field except the first of the line.
        if (line.length() > 0) {
            line.append(',');
        }
        // Every field is quoted and inner quotes are doubled: He said "hi" becomes "He said
        // ""hi""".
        line.append('"').append(value.replace("\"", "\"\"")).append('"');
    }

    private static String describe(Throwable error) {
        // A null error gives an empty message.
        if (error == null) {
            return "";
        }
        String message = error.getLocalizedMessage();
        // An exception with no or an empty message is shown by its class's simple name, e.g.
        // NullPointerException.
        return message != null && !message.isEmpty() ? message : error.getClass().getSimpleName();
    }

    private static String format(String format, Object... args) {
        // Null or empty args leave the text untouched, so braces and quotes in it are not read as
        // MessageFormat syntax.
        return args == null || args.length == 0 ? format : MessageFormat.format(format, args);
    }

    // ---- borders and panes

    public static Border createBorder() {
        // A lowered bevel with 1 pixel of space above and below and 3 at the sides inside it.
        return BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                BorderFactory.createEmptyBorder(1, 3, 1, 3));
    }

    public static Border createEmptyBorder() {
        return BorderFactory.createEmptyBorder(2, 2, 2, 2);
    }

    public static Border createEmptyBorder(Insets insets) {
        // BorderFactory takes top, left, bottom, right, the same order as the Insets fields.
        return BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
    }

    public static Border createEmptyDialogBorder() {
        return BorderFactory.createEmptyBorder(10, 10, 10, 10);
    }

    public static Border createLineBorder() {
        return createLineBorder(Color.GRAY);
    }

    public static Border createLineBorder(Color color) {
        return BorderFactory.createLineBorder(color);
    }

    public static Border createLoweredEtchedBorder() {
        return BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED);
    }

    public static Border createPadBorder() {
        return BorderFactory.createEmptyBorder(2, 4, 2, 4);
    }

    public static Border createPanelBorder() {
        // An etched line with 5 pixels of space inside it on every side.
        return BorderFactory.createCompoundBorder(createLoweredEtchedBorder(),
                BorderFactory.createEmptyBorder(5, 5, 5, 5));
    }

    public static Border createThinBorder() {
        return BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1);
    }

    /**
     * A panel with a titled etched border; a null title gives the border alone.
     */
    public static JPanel createTitledGroupPane(String title) {
        JPanel panel = new JPanel();
        Border etched = createLoweredEtchedBorder();
        // The title is drawn on top of the same etched line.
        panel.setBorder(title == null ? etched : BorderFactory.createTitledBorder(etched, title));
        return panel;
    }

    /**
     * A horizontal line to separate the parts of a form.
     */
    public static JComponent createLinePane() {
        return new JSeparator(JSeparator.HORIZONTAL);
    }

    /**
     * Adds a line across the whole row of a GridBagLayout container.
     */
    public static void addSeparator(Container parent, GridBagConstraints c) {
        // Cloned so the caller's constraints stay as they were for the next component.
        GridBagConstraints sc = (GridBagConstraints) c.clone();
        // REMAINDER ends the row, so the next component added starts a new one; horizontal fill
        // with weight 1 stretches the line across the full width.
        sc.gridwidth = GridBagConstraints.REMAINDER;
        sc.fill = GridBagConstraints.HORIZONTAL;
        sc.weightx = 1.0;
        parent.add(new JSeparator(JSeparator.HORIZONTAL), sc);
    }

    public static JPanel createIconPanel(Icon icon, JComponent component) {
        // A 10-pixel gap between the icon and the content.
        JPanel panel = new JPanel(new BorderLayout(10, 0));
        panel.add(new JLabel(icon), BorderLayout.WEST);
        JPanel center = new JPanel(new BorderLayout());
        // Placing the component at NORTH of an inner panel keeps it at its preferred height at the
        // top rather than stretched to the icon's height.
        center.add(component, BorderLayout.NORTH);
        panel.add(center, BorderLayout.CENTER);
        return panel;
    }

    public static JScrollPane createScrollPane(Component view) {
        return new JScrollPane(view);
    }

    public static JTabbedPane createTabbedPane() {
        JTabbedPane pane = new JTabbedPane();
        // Keeps the tabs in one row with scroll arrows when they do not fit, rather than wrapping
        // them into several rows.
        pane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        return pane;
    }

    // ---- simple components

    public static JCheckBox createCheckBoxWithoutBorder(String text) {
        JCheckBox box = new JCheckBox(text);
        // The empty border and zero margin let the box line up with plain labels in forms.
        box.setBorder(BorderFactory.createEmptyBorder());
        box.setMargin(new Insets(0, 0, 0, 0));
        return box;
    }

    public static JRadioButton createRadioButtonWithoutBorder(String text) {
        JRadioButton button = new JRadioButton(text);
        button.setBorder(BorderFactory.createEmptyBorder());
        button.setMargin(new Insets(0, 0, 0, 0));
        return button;
    }

    /**
     * Makes two check boxes exclude each other while still allowing neither to be ticked.
     */
    public static void createRadioCheckBoxGroup(final JCheckBox first, final JCheckBox second) {
        // Unlike a ButtonGroup, unticking the selected box is allowed, leaving both off.
        first.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // Unticking the other box fires DESELECTED, which these listeners ignore, so
                    // the two do not keep calling each other.
                    second.setSelected(false);
                }
            }
        });
        second.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    first.setSelected(false);
                }
            }
        });
    }

    public static JTextArea createTextArea() {
        // 5 rows by 30 columns, wrapping at word boundaries.
        JTextArea area = new JTextArea(5, 30);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        return area;
    }

    /**
     * A read-only text area that looks like a label and wraps its text.
     */
    public static JTextArea createMultilineLabel(String text) {
        JTextArea area = new JTextArea(text);
        area.setEditable(false);
        // Not focusable, so keyboard focus passes over it as it would over a label.
        area.setFocusable(false);
        // Not opaque, so the parent's background shows through.
        area.setOpaque(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setBorder(BorderFactory.createEmptyBorder());
        // The label font replaces the text-area font so the text matches nearby labels.
        area.setFont(UIManager.getFont("Label.font"));
        return area;
    }

    public static LimitedTextArea createLimitedTextArea(Component owner) {
        // Uses LimitedDocument's default limit.
        return createLimitedTextArea(owner, LimitedDocument.DEFAULT_LIMIT);
    }

    public static LimitedTextArea createLimitedTextArea(Component owner, int limit) {
        LimitedTextArea area = new LimitedTextArea(owner, limit);
        // 3 rows by default, wrapping at words.
        area.setRows(3);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        return area;
    }

    public static LimitedTextArea createOneLineLimitedTextArea(Component owner) {
        return createOneLineLimitedTextArea(owner, LimitedDocument.DEFAULT_LIMIT);
    }

    /**
     * A wrapping text area that takes no line breaks, for long one-line values.
     */
    public static LimitedTextArea createOneLineLimitedTextArea(Component owner, int limit) {
        LimitedTextArea area = new LimitedTextArea(owner, limit);
        // The document is replaced by one that drops line breaks, with the same owner and limit,
        // so both the one-line rule and the limit apply.
        area.setDocument(new LimitedDocumentWithoutEnters(owner, limit));
        area.setRows(2);
        area.setLineWrap(true);
        // Wrapping at any character lets a long value with no spaces break across the 2 rows.
        area.setWrapStyleWord(false);
        // A fresh text field's border makes the area look like a one-line field.
        area.setBorder(new JTextField().getBorder());
        return area;
    }

    public static JFormattedTextField createFormattedTextField() {
        return new JFormattedTextField();
    }

    @SuppressWarnings("rawtypes")
    public static JList createList() {
        return new JList();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static JList createList(ListModel model) {
        JList list = new JList(model);
        // 8 visible rows set the list's preferred height inside a scroll pane.
        list.setVisibleRowCount(8);
        return list;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static JList createList(ListModel model, javax.swing.ListCellRenderer renderer) {
        JList list = createList(model);
        // createList(model) has already set 8 visible rows.
        list.setCellRenderer(renderer);
        return list;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static JList createList(Object[] items) {
        JList list = new JList(items);
        list.setVisibleRowCount(8);
        return list;
    }

    // ---- combo boxes

    public static <T> JComboBox<T> createComboBox(T[] items, Getter<? super T, String> displayString) {
        JComboBox<T> combo = new JComboBox<T>(items);
        setComboBoxDisplayStringGetter(combo, displayString);
        return combo;
    }

    public static <T> JComboBox<T> createComboBox(List<T> items, Getter<? super T, String> displayString) {
        // Copied into a Vector, so later changes to the caller's list do not reach the combo.
        JComboBox<T> combo = new JComboBox<T>(new Vector<T>(items));
        setComboBoxDisplayStringGetter(combo, displayString);
        return combo;
    }

    public static void setComboBoxDisplayStringGetter(JComboBox<?> combo, Getter<?, String> getter) {
        // Null items show as an empty string.
        setComboBoxDisplayStringGetter(combo, "", getter);
    }

    /**
     * Shows each item as the getter's text; a null item shows nullText.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void setComboBoxDisplayStringGetter(JComboBox<?> combo, final String nullText, final Getter getter) {
        combo.setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                // The getter is never called with null; the model keeps the original objects and
                // only the rendered text changes.
                Object text = value == null ? nullText : getter.get(value);
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
    }

    /**
     * Replaces the items, keeping the selection when the selected item is still there.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void setComboBoxItems(JComboBox combo, Collection<?> items) {
        // Saved first, because removeAllItems clears the selection.
        Object selected = combo.getSelectedItem();
        combo.removeAllItems();
        for (Object item : items) {
            combo.addItem(item);
        }
        // contains uses equals, so an equal but different object keeps the selection; if the old
        // item is gone, the selection stays as the model set it while items were added.
        if (selected != null && items.contains(selected)) {
            combo.setSelectedItem(selected);
        }
    }

    public static <T> void setComboBoxItemsSorted(JComboBox<?> combo, Collection<? extends T> items,
            Comparator<? super T> comparator) {
        // A sorted copy, so the caller's collection keeps its own order.
        List<T> sorted = new ArrayList<T>(items);
        Collections.sort(sorted, comparator);
        setComboBoxItems(combo, sorted);
    }

    public static void setComboBoxItemsSorted(JComboBox<?> combo, Collection<String> items) {
        // Case-insensitive order, so "apple" and "Banana" sort alphabetically regardless of case.
        setComboBoxItemsSorted(combo, items, String.CASE_INSENSITIVE_ORDER);
    }

    public static JComboBox<Locale> createLanguageCombo(List<Locale> locales, Locale selected) {
        JComboBox<Locale> combo = new JComboBox<Locale>(new Vector<Locale>(locales));
        setComboBoxDisplayStringGetter(combo, new Getter<Locale, String>() {
            @Override
            public String get(Locale locale) {
                // The display name in the default locale.
                return locale.getDisplayName();
            }
        });
        if (selected != null) {
            // A non-editable JComboBox selects only an item equal to one of its entries, so a
            // locale not in the list leaves the first item selected.
            combo.setSelectedItem(selected);
        }
        return combo;
    }

    public static JComboBox<TimeZone> createTimeZoneCombo() {
        return createTimeZoneCombo(false);
    }

    /**
     * Every time zone ordered by offset, shown as "(GMT+hh:mm) id"; allowNone adds an empty first
     * item.
     */
    public static JComboBox<TimeZone> createTimeZoneCombo(boolean allowNone) {
        List<TimeZone> zones = new ArrayList<TimeZone>();
        // One entry per available id, so ids that share an offset each get their own row.
        for (String id : TimeZone.getAvailableIDs()) {
            zones.add(TimeZone.getTimeZone(id));
        }
        Collections.sort(zones, new Comparator<TimeZone>() {
            @Override
            public int compare(TimeZone a, TimeZone b) {
                // The raw offset ignores daylight saving, so zones are ordered by standard time,
                // and zones with equal offsets by id.
                int result = Integer.compare(a.getRawOffset(), b.getRawOffset());
                return result != 0 ? result : a.getID().compareTo(b.getID());
            }
        });
        JComboBox<TimeZone> combo = new JComboBox<TimeZone>();
        if (allowNone) {
            // The null item is rendered with the empty nullText given below.
            combo.addItem(null);
        }
        for (TimeZone zone : zones) {
            combo.addItem(zone);
        }
        setComboBoxDisplayStringGetter(combo, "", new Getter<TimeZone, String>() {
            @Override
            public String get(TimeZone zone) {
                return getTimeZoneString(zone);
            }
        });
        // With allowNone the empty item is picked, otherwise the default zone.
        combo.setSelectedItem(allowNone ? null : TimeZone.getDefault());
        return combo;
    }

    public static String getTimeZoneString(TimeZone zone) {
        // Example: a raw offset of -12,600,000 ms gives 210 minutes and the text "(GMT-03:30) "
        // followed by the id; the sign comes from the raw offset, hours and minutes from its
        // absolute value.
        int minutes = Math.abs(zone.getRawOffset()) / 60000;
        return String.format("(GMT%s%02d:%02d) %s", zone.getRawOffset() < 0 ? "-" : "+", minutes / 60, minutes % 60,
                zone.getID());
    }

    // ---- spinners

    public static JSpinner createIntegerSpinner(int min, int max) {
        // Starts at min and steps by 1.
        return new JSpinner(new SpinnerNumberModel(min, min, max, 1));
    }

    /**
     * @param max the upper bound, or null for none
     */
    public static JSpinner createIntegerSpinner(int min, Integer max) {
        // A null max leaves the model without an upper bound; the boxed arguments select the
        // SpinnerNumberModel constructor that accepts null.
        return new JSpinner(new SpinnerNumberModel(Integer.valueOf(min), Integer.valueOf(min), max, Integer.valueOf(1)));
    }

    public static int getInteger(JSpinner spinner) {
        // Works for any numeric model, truncating a fractional value.
        return ((Number) spinner.getValue()).intValue();
    }

    public static void setInteger(JSpinner spinner, int value) {
        spinner.setValue(value);
    }

    public static DateFormat createTimeFormat_HH_MM() {
        return gmtFormat("HH:mm");
    }

    public static DateFormat createTimeFormat_HH_MM_SEC() {
        return gmtFormat("HH:mm:ss");
    }

    public static DateFormat createTimeFormat_MM_SS() {
        return gmtFormat("mm:ss");
    }

    public static DateFormat createDurationFormat_HH_MM() {
        return gmtFormat("HH:mm");
    }

    private static DateFormat gmtFormat(String pattern) {
        // A new format on each call, since SimpleDateFormat keeps parse state and is not meant to
        // be shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Example: new Date(90,000) formats as "00:01:30" with the HH:mm:ss pattern.
        format.setTimeZone(GMT);
        return format;
    }

    /**
     * A spinner of times between min and max (either may be null), shown in the given format.
     */
    public static JSpinner createTimeSpinner(Date value, Date min, Date max, DateFormat format) {
        return createTimeSpinner(value, min, max, format, Calendar.MINUTE);
    }

    /**
     * @param calendarField the Calendar field the arrows step, e.g. Calendar.SECOND
     */
    public static JSpinner createTimeSpinner(Date value, Date min, Date max, DateFormat format, int calendarField) {
        // SpinnerDateModel throws IllegalArgumentException when value is null or lies outside
        // non-null min and max; calendarField is the step the arrows use.
        SpinnerDateModel model = new SpinnerDateModel(value, min, max, calendarField);
        JSpinner spinner = new JSpinner(model);
        // Replaces the default editor's formatter with one for the given DateFormat.
        setSpinnerFormat(spinner, format);
        return spinner;
    }

    public static JSpinner createTimeSpinner(Date min, Date max, DateFormat format) {
        // With no min the value starts at epoch 0, which the GMT formats show as 00:00.
        return createTimeSpinner(min != null ? min : new Date(0), min, max, format);
    }

    /**
     * A time-of-day spinner in the local zone, in the locale's time format of the given style.
     */
    public static JSpinner createTimeSpinnerLocal(int style) {
        // Today at local midnight; Calendar.getInstance uses the default zone and locale.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // No bounds; the locale's time format uses the default zone, so this spinner shows local
        // times, unlike the GMT formats.
        return createTimeSpinner(midnight.getTime(), null, null, DateFormat.getTimeInstance(style));
    }

    public static JSpinner createDurationSpinner_HH_MM_SS(boolean allowsInvalidInput) {
        // Range 0 to 86,399,000 ms, i.e. 00:00:00 to 23:59:59, stepping one second.
        return createDurationSpinner(DAY_MILLIS - 1000, createTimeFormat_HH_MM_SEC(), Calendar.SECOND, allowsInvalidInput);
    }

    public static JSpinner createDurationSpinner_MM_SS(boolean allowsInvalidInput) {
        // Range 0 to 3,599,000 ms, i.e. 00:00 to 59:59, stepping one second.
        return createDurationSpinner(3600L * 1000 - 1000, createTimeFormat_MM_SS(), Calendar.SECOND, allowsInvalidInput);
    }

    private static JSpinner createDurationSpinner(long maxMillis, DateFormat format, int field, boolean allowsInvalidInput) {
        // Starts at epoch 0, which the GMT formats show as zero.
        JSpinner spinner = new JSpinner(new SpinnerDateModel(new Date(0), new Date(0), new Date(maxMillis), field));
        setSpinnerFormat(spinner, format);
        // Must follow setSpinnerFormat, since it changes the DateFormatter installed there.
        setSpinnerAllowsInvalidInput(spinner, allowsInvalidInput);
        return spinner;
    }

    /**
     * A spinner of durations in days, hours and minutes; the Date value holds the duration in
     * milliseconds.
     */
    public static JSpinner createDHMSpinner(Date value, Date min, Date max) {
        JSpinner spinner = new JSpinner(new SpinnerDateModel(value, min, max, Calendar.MINUTE));
        // The cast needs the spinner's standard editor; any other editor makes it throw.
        JFormattedTextField field = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        field.setFormatterFactory(new DefaultFormatterFactory(new DefaultFormatter() {
            private static final long serialVersionUID = 1L;

            @Override
            public String valueToString(Object value) {
                if (value == null) {
                    return "";
                }
                // Example: 1500 minutes give 1500 / 1440 = 1 day, 1500 / 60 % 24 = 1 hour and 0
                // minutes, shown as "1d 01:00".
                long minutes = ((Date) value).getTime() / 60000;
                return String.format("%dd %02d:%02d", minutes / (24 * 60), minutes / 60 % 24, minutes % 60);
            }

            @Override
            public Object stringToValue(String text) throws ParseException {
                // Accepts "<days>d <h or hh>:<mm>" with optional spaces; hours are not checked
                // against 24, so "0d 30:00" reads as 1800 minutes and shows back as "1d 06:00".
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\s*(\\d+)d\\s*(\\d{1,2}):(\\d{2})\\s*")
                        .matcher(text);
                if (!m.matches()) {
                    // Text that does not match is refused by the formatter.
                    throw new ParseException(text, 0);
                }
                // Example: "2d 3:05" gives 2 × 1440 + 3 × 60 + 5 = 3065 minutes.
                long minutes = Long.parseLong(m.group(1)) * 24 * 60 + Long.parseLong(m.group(2)) * 60
                        + Long.parseLong(m.group(3));
                // Stored as milliseconds from epoch, the same reading that value, min and max
                // have.
                return new Date(minutes * 60000);
            }
        }));
        // 9 columns of width in the editor field.
        field.setColumns(9);
        return spinner;
    }

    /**
     * A spinner of durations written "mmm:ss" (up to 999 minutes), one second a step.
     */
    public static JSpinner createDurationSpinner_MMM_SS() {
        JSpinner spinner = new JSpinner(new AbstractSpinnerModel() {
            private static final long serialVersionUID = 1L;
            // 999 minutes and 59 seconds, 59,999 seconds.
            private static final int MAX_SECONDS = 999 * 60 + 59;
            // Starts at 0, shown as "000:00"; the model's value is the formatted String, not a
            // number.
            private int seconds;

            @Override
            public Object getValue() {
                return getDurationInMmmSs(seconds);
            }

            @Override
            public void setValue(Object value) {
                // Takes seconds as a Number, or text as "mmm:ss" or plain seconds; "12:30" becomes
                // 750.
                int newSeconds = value instanceof Number ? ((Number) value).intValue()
                        : getDurationFromMmmSs(String.valueOf(value));
                // Unparsable text comes back as -1 and is refused here with
                // IllegalArgumentException, as is anything above 59,999.
                if (newSeconds < 0 || newSeconds > MAX_SECONDS) {
                    throw new IllegalArgumentException(String.valueOf(value));
                }
                // Listeners hear only real changes.
                if (newSeconds != seconds) {
                    seconds = newSeconds;
                    fireStateChanged();
                }
            }

            @Override
            public Object getNextValue() {
                // Null at the bound tells JSpinner there is no next value, so the up arrow does
                // nothing at 999:59.
                return seconds < MAX_SECONDS ? getDurationInMmmSs(seconds + 1) : null;
            }

            @Override
            public Object getPreviousValue() {
                return seconds > 0 ? getDurationInMmmSs(seconds - 1) : null;
            }
        });
        JFormattedTextField field = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        // Editable so typed durations reach setValue; 6 columns fit "999:59".
        field.setEditable(true);
        field.setColumns(6);
        return spinner;
    }

    /**
     * Seconds of a duration written "mmm:ss"; -1 when the text is not such a duration.
     */
    public static int getDurationFromMmmSs(String text) {
        if (text == null) {
            return -1;
        }
        // Examples: "12:30" gives two parts and 750; "90" has one part, taken as 90 seconds;
        // "2:75" gives -1 because seconds must stay below 60; "1:2:3" has three parts and gives
        // -1.
        String[] parts = text.trim().split(":");
        try {
            if (parts.length == 1) {
                return Integer.parseInt(parts[0]);
            }
            if (parts.length == 2) {
                int seconds = Integer.parseInt(parts[1]);
                return seconds < 60 ? Integer.parseInt(parts[0]) * 60 + seconds : -1;
            }
        } catch (NumberFormatException e) {
            // Parse failures are logged at debug level and fall through to -1.
            LOG.debug("not a duration: " + text);
        }
        return -1;
    }

    public static String getDurationInMmmSs(int seconds) {
        // Minutes are padded to three digits: 750 gives "012:30"; more than 999 minutes print with
        // more digits.
        return String.format("%03d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Milliseconds since midnight of the time of day a GMT time spinner shows.
     */
    public static long getDayTime(JSpinner spinner) {
        // Example: a value of one day plus 90,000 ms gives 90,000; meant for spinners whose Dates
        // count from epoch in GMT.
        return ((Date) spinner.getValue()).getTime() % DAY_MILLIS;
    }

    public static int getSecondsHMS(JSpinner spinner) {
        // Example: 3,723,000 ms give 3723 seconds, shown as 01:02:03.
        return (int) (getDayTime(spinner) / 1000);
    }

    public static void setSecondsHMS(JSpinner spinner, long seconds) {
        // The inverse of getSecondsHMS: seconds become a Date that many seconds after epoch, which
        // the GMT formats show as that time.
        spinner.setValue(new Date(seconds * 1000L));
    }

    public static int getSecondsMS(JSpinner spinner) {
        // Keeps only the part below one hour: 3,690,000 ms give 90 seconds.
        return (int) (((Date) spinner.getValue()).getTime() % (3600L * 1000) / 1000);
    }

    public static void setSecondsMS(JSpinner spinner, int seconds) {
        spinner.setValue(new Date(seconds * 1000L));
    }

    public static void setSpinnerFormat(JSpinner spinner, DateFormat format) {
        JFormattedTextField field = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        DateFormatter formatter = new DateFormatter(format);
        // Overwrite mode makes typed digits replace characters in place, keeping the pattern's
        // layout.
        formatter.setOverwriteMode(true);
        field.setFormatterFactory(new DefaultFormatterFactory(formatter));
        // Editable, with the text aligned to the right.
        field.setEditable(true);
        field.setHorizontalAlignment(JTextField.RIGHT);
    }

    public static void setSpinnerAllowsInvalidInput(JSpinner spinner, boolean allowsInvalidInput) {
        JFormattedTextField field = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        JFormattedTextField.AbstractFormatter formatter = field.getFormatter();
        // Only DefaultFormatter and its subclasses, such as DateFormatter, carry these settings;
        // allowing invalid text commits only on Enter or focus loss, otherwise each valid edit is
        // committed at once.
        if (formatter instanceof DefaultFormatter) {
            ((DefaultFormatter) formatter).setAllowsInvalid(allowsInvalidInput);
            ((DefaultFormatter) formatter).setCommitsOnValidEdit(!allowsInvalidInput);
        }
    }

    /**
     * Needs the spinner's standard editor, as the cast assumes.
     */
    public static void setSpinnerEditable(JSpinner spinner, boolean editable) {
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setEditable(editable);
    }

    /**
     * Makes the arrows of a date spinner step the given Calendar field whenever the editor takes
     * the focus.
     */
    public static void setCalendarFieldAdjustedWhenFocusIsGained(final JSpinner spinner, final int calendarField) {
        final JFormattedTextField field = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // Applied on every focus gain, replacing any field set in between; spinners with
                // other models are skipped.
                if (spinner.getModel() instanceof SpinnerDateModel) {
                    ((SpinnerDateModel) spinner.getModel()).setCalendarField(calendarField);
                }
            }
        });
    }

    // ---- text

    public static void setTextFieldText(JTextComponent field, String text) {
        // Null shows as empty text.
        String newText = text == null ? "" : text;
        // Setting only on a change avoids document events and a caret jump when the text is the
        // same.
        if (!newText.equals(field.getText())) {
            field.setText(newText);
        }
    }

    public static void markTextFieldValidity(JTextField field, boolean valid) {
        if (valid) {
            setComponentDefaultBackground(field);
        } else {
            // Pale red; passing valid later restores the look and feel's default background.
            field.setBackground(INVALID_BACK_COLOR);
        }
    }

    public static void setComponentDefaultBackground(JComponent component) {
        // Text components take the text-field default, everything else the panel default.
        component.setBackground(UIManager.getColor(component instanceof JTextComponent ? "TextField.background"
                : "Panel.background"));
    }

    public static void setDefaultBackground(Component component) {
        component.setBackground(UIManager.getColor("Panel.background"));
    }

    public static void setScrollPaneDefaultBackground(JScrollPane pane) {
        // The viewport's background shows wherever the view does not cover it.
        pane.getViewport().setBackground(UIManager.getColor("Panel.background"));
    }

    /**
     * Gives the component the smallest font that stays readable.
     */
    public static void setMinFont(JComponent component) {
        // deriveFont(float) keeps family and style and sets the size to 11 points.
        component.setFont(component.getFont().deriveFont(11f));
    }

    public static void enableHTML(JComponent component, boolean enable) {
        // Swing's "html.disable" client property set to TRUE makes text starting with "<html>"
        // show literally; null removes it so HTML renders again.
        component.putClientProperty("html.disable", enable ? null : Boolean.TRUE);
    }

    /**
     * Wraps plain text in HTML, breaking lines after about maxLineLength characters.
     */
    public static String toHtml(String text, int maxLineLength) {
        StringBuilder html = new StringBuilder("<html>");
        int lineLength = 0;
        // Splits on single spaces only; runs of spaces give empty words.
        for (String word : text.split(" ")) {
            // Breaks before a word that would push the line past maxLineLength. Example with 5:
            // "aa bbb cc" gives "<html>aa bbb<br>cc</html>", since 2 + 3 is not over 5, the space
            // makes the count 6, and "cc" then breaks.
            if (lineLength > 0 && lineLength + word.length() > maxLineLength) {
                html.append("<br>");
                lineLength = 0;
            } else if (lineLength > 0) {
                html.append(' ');
                lineLength++;
            }
            // &, < and > are escaped first so they show as text; a newline inside a word becomes
            // <br>, while lineLength still counts the whole word.
            html.append(word.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>"));
            lineLength += word.length();
        }
        return html.append("</html>").toString();
    }

    public static int stringWidth(FontMetrics metrics, String text) {
        // Null counts as zero width.
        return text == null ? 0 : metrics.stringWidth(text);
    }

    public static int stringWidth(JComponent component, String text) {
        return stringWidth(component.getFontMetrics(component.getFont()), text);
    }

    /**
     * The text cut down, with an ellipsis, to fit into maxWidth pixels.
     */
    public static String adjustStringWidth(FontMetrics metrics, String text, int maxWidth) {
        // Null and text that already fits are returned unchanged.
        if (text == null || metrics.stringWidth(text) <= maxWidth) {
            return text;
        }
        int end = text.length();
        // Drops one character at a time from the end until the text plus "..." fits; if nothing
        // fits, end reaches 0 and the result is "..." alone.
        while (end > 0 && metrics.stringWidth(text.substring(0, end) + ELLIPSIS) > maxWidth) {
            end--;
        }
        return text.substring(0, end) + ELLIPSIS;
    }

    public static String adjustStringWidth(JComponent component, String text, int maxWidth) {
        return adjustStringWidth(component.getFontMetrics(component.getFont()), text, maxWidth);
    }

    public static String getTextClipped(JComponent component, String text) {
        Insets insets = component.getInsets();
        // The width left is the component's width minus its left and right insets.
        return adjustStringWidth(component, text, component.getWidth() - insets.left - insets.right);
    }

    /**
     * Shows as much of the text as fits, with the whole text as tooltip when it was cut.
     */
    public static void setTextClipped(JTextField field, String text) {
        // Before layout the width is 0, so the full text is set uncut.
        String clipped = field.getWidth() > 0 ? getTextClipped(field, text) : text;
        field.setText(clipped);
        // The tooltip is set only when the text was cut, and cleared otherwise.
        field.setToolTipText(clipped != null && !clipped.equals(text) ? text : null);
    }

    public static boolean isTextWidthMoreThanHalfScreenSize(Component component, String text) {
        // A null component falls back to JOptionPane's root frame for font metrics.
        Component c = component != null ? component : JOptionPane.getRootFrame();
        // The option pane's message font when the look and feel defines one, else the label font.
        FontMetrics metrics = c.getFontMetrics(UIManager.getFont("OptionPane.messageFont") != null
                ? UIManager.getFont("OptionPane.messageFont") : UIManager.getFont("Label.font"));
        int width = 0;
        // Measures the widest line; the number of lines is left to the caller.
        for (String line : text.split("\n")) {
            width = Math.max(width, metrics.stringWidth(line));
        }
        return width > Toolkit.getDefaultToolkit().getScreenSize().width / 2;
    }

    /**
     * Shows the text length against the limit in the label, in the warning colour and with the
     * exceeded text once the limit is passed.
     */
    public static void linkLengthTrackerToTextField(final JTextComponent field, final JLabel label, final int limit,
            float fontSize, final Color normalColor, final Color exceededColor, final String exceededText) {
        label.setFont(label.getFont().deriveFont(fontSize));
        final Runnable refresh = new Runnable() {
            @Override
            public void run() {
                // Counts the characters in the document; the label keeps updating after the limit
                // is passed.
                int length = field.getText().length();
                if (length > limit) {
                    label.setForeground(exceededColor);
                    // exceededText is a MessageFormat pattern whose {0} is the limit.
                    label.setText(MessageFormat.format(exceededText, limit));
                } else {
                    label.setForeground(normalColor);
                    // Example: 12 characters with a limit of 200 read "12/200".
                    label.setText(length + "/" + limit);
                }
            }
        };
        // Every document change re-runs refresh through the adapter's update hook.
        field.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                refresh.run();
            }
        });
        // Run once so the label is right before any typing.
        refresh.run();
    }

    public static void addAcceleratorForComponent(JComponent component, Action action, KeyStroke keyStroke,
            int condition) {
        // The action's NAME is the action-map key, or the action itself when unnamed; two actions
        // with the same name on one component share a key, and the later replaces the earlier.
        Object key = action.getValue(Action.NAME) != null ? action.getValue(Action.NAME) : action;
        component.getInputMap(condition).put(keyStroke, key);
        component.getActionMap().put(key, action);
    }

    // ---- comparing

    public static <T extends Comparable<? super T>> int compare(T a, T b) {
        // The same reference, including both null, compares equal.
        if (a == b) {
            return 0;
        }
        // Null sorts before any value.
        if (a == null) {
            return -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }

    public static int compareIgnoreCase(String a, String b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        return b == null ? 1 : a.compareToIgnoreCase(b);
    }

    /**
     * The short names of the days, Calendar numbering (Sunday is 1), in the order given.
     */
    public static String getDaysString(Collection<Integer> days) {
        // Indexed by Calendar constants with index 0 unused, so each day number is its own index.
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        StringBuilder text = new StringBuilder();
        for (Integer day : days) {
            // Nulls and numbers outside 1 to 7 are skipped and repeats are listed again; e.g. [2,
            // 4] gives the short names for Monday and Wednesday joined by ", ".
            if (day != null && day >= Calendar.SUNDAY && day <= Calendar.SATURDAY) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(names[day]);
            }
        }
        return text.toString();
    }

    // ---- sizes

    public static void makePreferredWidthAtLeast(Component component, int width) {
        Dimension size = component.getPreferredSize();
        if (size.width < width) {
            // Fixing the preferred size stops it following later content changes.
            component.setPreferredSize(new Dimension(width, size.height));
        }
    }

    public static void makePreferredHeightAtLeast(Component component, int height) {
        Dimension size = component.getPreferredSize();
        if (size.height < height) {
            component.setPreferredSize(new Dimension(size.width, height));
        }
    }

    public static void makePreferredSizeAtLeast(Component component, int width, int height) {
        Dimension size = component.getPreferredSize();
        // Sets a preferred size even when neither dimension grows.
        component.setPreferredSize(new Dimension(Math.max(size.width, width), Math.max(size.height, height)));
    }

    /**
     * Keeps the preferred width at most the given width.
     */
    public static void makePreferredWidthLess(Component component, int width) {
        Dimension size = component.getPreferredSize();
        if (size.width > width) {
            component.setPreferredSize(new Dimension(width, size.height));
        }
    }

    public static void adjustPreferredWidthForMacOS(Component component, int extraWidth) {
        // Only under Aqua; elsewhere the size is left alone.
        if (isAQUA_LAF) {
            Dimension size = component.getPreferredSize();
            component.setPreferredSize(new Dimension(size.width + extraWidth, size.height));
        }
    }

    /**
     * Gives all the components the size of the largest, e.g. to make a row of buttons even.
     */
    public static void justifyComponentsDimensions(Component... components) {
        int width = 0;
        int height = 0;
        // The largest width and the largest height are taken separately, so the shared size may
        // exceed every single component's.
        for (Component component : components) {
            Dimension size = component.getPreferredSize();
            width = Math.max(width, size.width);
            height = Math.max(height, size.height);
        }
        Dimension size = new Dimension(width, height);
        for (Component component : components) {
            component.setPreferredSize(size);
            // The minimum size is set too, so layouts that shrink components to their minimum keep
            // them even.
            component.setMinimumSize(size);
        }
    }

    public static void limitPopupMenuWidth(JPopupMenu menu, int maxWidth) {
        for (Component item : menu.getComponents()) {
            // Only the menu's direct items; each keeps its height.
            makePreferredWidthLess(item, maxWidth);
        }
    }

    // ---- enabling

    public static void enableWithChildren(Component component, boolean enabled, EnableWithChildrenOption... options) {
        boolean skipLabels = false;
        // SKIP_LABELS anywhere among the options wins; with no options labels are changed too.
        for (EnableWithChildrenOption option : options) {
            skipLabels |= option == EnableWithChildrenOption.SKIP_LABELS;
        }
        enable(component, enabled, skipLabels);
    }

    private static void enable(Component component, boolean enabled, boolean skipLabels) {
        // A skipped label keeps its state, but its children are still visited.
        if (!(skipLabels && component instanceof JLabel)) {
            component.setEnabled(enabled);
        }
        // Every Swing component is a Container, so the whole subtree is visited, the component
        // itself included.
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                enable(child, enabled, skipLabels);
            }
        }
    }

    /**
     * Enables or disables the component, and with withChildren everything inside it.
     */
    public static void setActive(Component component, boolean active, boolean withChildren) {
        if (withChildren) {
            // Labels are changed too, as no option is passed.
            enableWithChildren(component, active);
        } else {
            component.setEnabled(active);
        }
    }

    public static void setTableEnabled(JTable table, boolean enabled) {
        table.setEnabled(enabled);
        // The foreground switches between the look and feel's table colour and its disabled-label
        // colour.
        table.setForeground(UIManager.getColor(enabled ? "Table.foreground" : "Label.disabledForeground"));
        if (table.getTableHeader() != null) {
            table.getTableHeader().setEnabled(enabled);
        }
        if (!enabled) {
            // The selection is cleared so no highlight stays on a disabled table.
            table.clearSelection();
        }
    }

    public static void setScrollPaneEnabled(JScrollPane pane, boolean enabled) {
        enableWithChildren(pane, enabled);
    }

    public static void setToolTipTextWithChildren(Component component, String text) {
        // A null text clears the tooltip on every component reached.
        if (component instanceof JComponent) {
            ((JComponent) component).setToolTipText(text);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                setToolTipTextWithChildren(child, text);
            }
        }
    }

    /**
     * The button inside the container that fires the given action, or null.
     */
    public static AbstractButton getButton(Container container, Action action) {
        for (Component child : container.getComponents()) {
            // Actions are compared by identity; the search is depth-first and returns the first
            // match in child order.
            if (child instanceof AbstractButton && ((AbstractButton) child).getAction() == action) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton button = getButton((Container) child, action);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * Makes the button open the popup menu below itself.
     */
    public static void configurePopupButton(final JButton button, final JComponent invoker, final JPopupMenu menu) {
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The menu opens at the button's bottom-left corner.
                menu.show(button, 0, button.getHeight());
            }
        });
        menu.setInvoker(invoker);
    }

    /**
     * Draws the outline of a rounded rectangle in the given colour.
     */
    public static void drawRect(Graphics g, int x, int y, int width, int height, int arcWidth, int arcHeight,
            Color color) {
        Color old = g.getColor();
        // The colour is restored afterwards so the caller's Graphics keeps its state.
        g.setColor(color);
        g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
        g.setColor(old);
    }
}
