/*
 * Swing dialog for editing one filename pattern item, kept in two-way sync with a
 * FilenamePatternItemDialogModel. Widget edits go through the Updater, which copies every widget's
 * current value into the model. The model's setters notify only on a real change, and the Updater
 * then schedules update() on the event thread to push model values back, touching only widgets
 * that differ. A CardLayout shows the one value editor that matches the chosen type, keyed by the
 * type constant's name.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.cc.cav.CAVValue;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.config.export.RecordingFileNameTranslator;
import com.syratec.cc.ui.admin.fieldview.CAVComboBox;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.inf.recording.export.interfaces.FilenamePatternItem;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;

/**
 * This class represents GUI dialog which is used
 * while editing a single item of filename pattern.
 *
 */
public class FilenamePatternItemDialog extends AbstractValueDialog<FilenamePatternItem, FilenamePatternItemDialogModel> {
    private static final Logger LOG = new Logger(FilenamePatternItemDialog.class);

    /**
     * Lists every FilenamePatternItemType; the text shown for each is the type's localized
     * toString.
     */
    private final JComboBox<FilenamePatternItemType> cbType;
    private final LimitedTextField tfStringValue;
    /**
     * Display-only card for the path separator: it always shows "/" and its text is never read
     * back into the model.
     */
    private final JTextField tfDirDelimiter;

    private final JComboBox<RecordingPathMatterId> cbRecordingVar;
    private final JComboBox<CRMFieldInfoLight> cbContactField;
    private final CAVComboBox<CAVValue> cbCav;

    /**
     * Holds one editor per item type, each added under the type constant's name, so
     * cardLayout.show with m.getType().name() picks it.
     */
    private final JPanel cardPanel;
    private final CardLayout cardLayout;

    /**
     * One listener instance serves all widgets and the model, so an edit in any widget rewrites
     * the whole model state.
     */
    private final transient Updater updater = new Updater();

    /**
     * Full constructor.
     *
     * @param parent parent dialog box
     * @param model  {@link FilenamePatternItemDialogModel} of this dialog
     */
    public FilenamePatternItemDialog(Dialog parent, FilenamePatternItemDialogModel model) {
        super(parent, Strings.CAPTION_RECORDING_FILENAME_PATTERN, model);

        LOG.entering("<init>", new Object[]{parent, model});


        this.cbType = new JComboBox<FilenamePatternItemType>(FilenamePatternItemType.values());
        this.tfStringValue = new LimitedTextField(this);
        this.tfDirDelimiter = new JTextField("/");

        // The combo boxes get Vector copies of the model's lists, so their items appear in the
        // same order as those lists.
        this.cbRecordingVar = new JComboBox<RecordingPathMatterId>(new Vector<RecordingPathMatterId>(model.getRecordingVars()));
        this.cbContactField = new JComboBox<CRMFieldInfoLight>(new Vector<CRMFieldInfoLight>(model.getContactFields()));
        this.cbCav = new CAVComboBox<CAVValue>();
        this.cbCav.setVariables(model.getCallVariables());

        this.cardLayout = new CardLayout();
        this.cardPanel = new JPanel(cardLayout);
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(UIUtils.createEmptyDialogBorder());

        // Runs only after every widget and the card panel exist, because it lays them out and
        // attaches listeners that call update().
        panel.add(createContentsPanel());
        panel.add(createButtonPanel(), BorderLayout.SOUTH);

        getContentPane().add(panel);
        pack();
        // The minimum size is pinned to the packed size, so the dialog cannot shrink below its
        // laid-out content.
        setMinimumSize(getPreferredSize());
        setLocationRelativeTo(parent);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        setupWindowPersistence();
    }

    /**
     * Restores/Saves position and size of this dialog.
     */
    private void setupWindowPersistence() {
        new WindowPersistence(this, new IPersistentItem[]{

        });
    }

    @Override
    protected JPanel createContentsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(createContentsPanelBorder());

        // One constraints object is reused: each row uses gridwidth 1 for the label and REMAINDER
        // for the editor, which ends the row.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_END;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0.0;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_TYPE)), c);

        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        adjustPreferredSize(cbType);
        panel.add(cbType, c);

        // This zero-height strut with REMAINDER fills a row of its own between the type row and
        // the value row.
        panel.add(Box.createVerticalStrut(0), c);

        c.insets = UIConstants.BLOCK_MEMBER_INSETS;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0.0;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_VALUE)), c);

        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(cardPanel, c);
        adjustPreferredSize(cardPanel);
        // Card names must equal FilenamePatternItemType.name(), since update() shows cards by that
        // key; CardLayout does nothing for a name it does not hold.
        cardPanel.add(tfStringValue, FilenamePatternItemType.LITERAL.name());
        cardPanel.add(tfDirDelimiter, FilenamePatternItemType.PATH_SEPARATOR.name());
        cardPanel.add(cbRecordingVar, FilenamePatternItemType.RECORDING_VAR.name());
        cardPanel.add(cbContactField, FilenamePatternItemType.CONTACT_FIELD.name());
        cardPanel.add(cbCav, FilenamePatternItemType.CALL_VARIABLE.name());

        tfDirDelimiter.setEditable(false);
        cbRecordingVar.setRenderer(createRecordingVarComboBoxRenderer());
        // Contact fields are shown through NameGetter rather than their toString.
        UIUtils.setComboBoxDisplayStringGetter(cbContactField, NameGetter.create());

        // Bottom strut
        c.weighty = 1.0;
        // With weighty 1.0 this last strut takes all spare height, so the rows stay at the top
        // when the dialog grows.
        panel.add(Box.createVerticalStrut(2), c);

        // Listeners are attached last, once the widgets sit in the panel, because the first
        // update() runs from there.
        setupListeners();

        return panel;
    }

    @Override
    protected ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    @Override
    protected void update() {
        FilenamePatternItemDialogModel m = getModel();

        // The card switch runs on every update, so the visible editor always follows the model's
        // type.
        cardLayout.show(cardPanel, m.getType().name());

        // Each widget is set only when it differs from the model: setSelectedItem and setText fire
        // listeners that write back into the model, and skipping equal values stops that echo.
        if (cbType.getSelectedItem() != m.getType()) {
            cbType.setSelectedItem(m.getType());
        }

        if (!Objects.equals(tfStringValue.getText(), m.getLiteral())) {
            tfStringValue.setText(m.getLiteral());
        }
        if (cbRecordingVar.getSelectedItem() != m.getRecordingVar()) {
            cbRecordingVar.setSelectedItem(m.getRecordingVar());
        }
        if (!Objects.equals(cbContactField.getSelectedItem(), m.getContactField())) {
            cbContactField.setSelectedItem(m.getContactField());
        }
        if (!Objects.equals(cbCav.getSelectedVariable(), m.getCallVariable())) {
            cbCav.setSelectedVariable(m.getCallVariable());
        }
    }

    private void setupListeners() {
        // The model listener and the first update() come before the widget listeners, so filling
        // the widgets from the model fires no action events back into it.
        getModel().addListener(updater);
        update();

        cbType.addActionListener(updater);
        tfStringValue.addActionListener(updater);
        cbRecordingVar.addActionListener(updater);
        cbContactField.addActionListener(updater);
        cbCav.addActionListener(updater);

        // Text edits reach the model on every keystroke through this document listener, while the
        // field's action listener fires only on Enter.
        tfStringValue.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                getModel().setLiteral(tfStringValue.getText());
            }
        });
    }

    /**
     * actionPerformed writes all five widget values into the model whichever widget fired; the
     * model's setters ignore values that did not change.
     */
    private final class Updater implements ActionListener, ModelListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            FilenamePatternItemDialogModel m = getModel();
            m.setType((FilenamePatternItemType) cbType.getSelectedItem());

            m.setLiteral(tfStringValue.getText());

            m.setRecordingVar((RecordingPathMatterId) cbRecordingVar.getSelectedItem());
            m.setContactField((CRMFieldInfoLight) cbContactField.getSelectedItem());
            m.setCallVariable(cbCav.getSelectedVariable());
        }

        @Override
        public void changed() {
            // Deferred with invokeLater, so update() runs on the event thread after the current
            // event ends, not inside a setter called from a widget listener.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    update();
                }
            });
        }
    }

    /**
     * Shows each recording variable as the text that RecordingFileNameTranslator.getType returns
     * for it.
     */
    private static ListCellRenderer<RecordingPathMatterId> createRecordingVarComboBoxRenderer() {
        return new GettingComboBoxRenderer<RecordingPathMatterId>(
                null,
                new Getter<RecordingPathMatterId, String>() {
                    @Override
                    public String get(RecordingPathMatterId id) {
                        return RecordingFileNameTranslator.getType(id);
                    }
                },
                null
        );
    }

    private static void adjustPreferredSize(JComponent component) {
        // The type combo and the card panel share this minimum of 320 by 22 pixels.
        UIUtils.makePreferredSizeAtLeast(component, 320, 22);
    }

    /**
     * The outer empty border leaves an 8-pixel gap under the panel; inside it, an etched frame
     * wraps padding of 8, 8, 8 and 6 pixels (top, left, bottom, right).
     */
    private static Border createContentsPanelBorder() {
        return BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0, 0, 8, 0),
                BorderFactory.createCompoundBorder(
                        BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                        BorderFactory.createEmptyBorder(8, 8, 8, 6)
                )
        );
    }
}
