/*
 * Edits one recording file-name part through a dialog with a type combo and a value text field,
 * both bound to a FileNameModel in two directions. createContentsPanel lays out the two
 * label/control rows and wires listeners that push combo and text changes into the model. update
 * pulls model state back into the widgets. The constructor runs init(), then packs, centres the
 * dialog on the parent and pins the minimum size to the packed size before attaching window
 * persistence.
 */
package com.syratec.cc.ui.admin.config.export;

import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.utils.StringComparator;
import com.syratec.i18n.Translator;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;

public class FileNamePartDialog extends AbstractValueDialog<RecordingFileNamePart, FileNameModel>
{
    private static final Logger LOG = new Logger(FileNamePartDialog.class);

    private final JComboBox type = new JComboBox();
    private LimitedTextField stringValue;

    protected FileNamePartDialog(Dialog parent, FileNameModel model)
    {
        super(parent, Strings.CAPTION_RECORDING_FILE_NAME, model);

        LOG.entering("<init>", parent, model);

        init();

        pack();
        setLocationRelativeTo(parent);
        // The minimum size is the packed preferred size, so the dialog can't be shrunk below its
        // first layout.
        setMinimumSize(getPreferredSize());

        new WindowPersistence(this, FileNamePartDialog.class);
    }

    /**
     * Each row is a label cell with weightx 0 followed by a control spanning the REMAINDER with
     * weightx 1, so extra width goes only to the controls.
     */
    protected JPanel createContentsPanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx=0;

        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_TYPE)), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;

        // The combo holds every RecordingPathMatterId, sorted by its translated label rather than
        // by declaration order.
        type.setModel(getModelForTypeCombo());
        // The renderer shows the translator's label for each id instead of the enum constant's own
        // name.
        type.setRenderer(new GettingComboBoxRenderer(null, new Getter<RecordingPathMatterId, String>()
        {

            public String get(RecordingPathMatterId obj) throws RuntimeException
            {
                return RecordingFileNameTranslator.getType(obj);
            }
        }, null));
        panel.add(type, c);

        c.insets = UIConstants.BLOCK_MEMBER_INSETS;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx=0;

        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_VALUE)), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.weighty = 1;

        stringValue = new LimitedTextField(this);
        panel.add(stringValue, c);

        // A trailing empty vertical box with BOTH fill takes up leftover height, so the rows stay
        // grouped at the top.
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1;

        panel.add(Box.createVerticalBox(), c);

        // Listeners are attached last because stringValue is only created above; before that it is
        // still null.
        createListeners();

        return panel;
    }

    protected ExceptionHandler[] getHandlers()
    {
        return null;
    }

    /**
     * setSelectedItem and setText fire the listeners from createListeners, which write back to the
     * model. Each widget is touched only when it differs from the model, so that round trip stops
     * after one pass.
     */
    protected void update()
    {
        if (!getModel().getType().equals(type.getSelectedItem()))
        {
            type.setSelectedItem(getModel().getType());
        }
        // When text is disabled, the field keeps whatever it held and is only greyed out below.
        if (getModel().isTextEnabled() && !stringValue.getText().equals(getModel().getStringValue()))
        {
            stringValue.setText(getModel().getStringValue());
        }
        stringValue.setEnabled(getModel().isTextEnabled());

    }

    private void createListeners()
    {


        type.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {

                getModel().setType((RecordingPathMatterId) type.getSelectedItem());
            }
        });

        stringValue.getDocument().addDocumentListener(new SimpleDocumentAdapter()
        {

            @Override
            protected void update(DocumentEvent e)
            {
                // Every insert or remove in the document sends the whole current text to the
                // model, not just the changed characters.
                getModel().setStringValue(stringValue.getText());
            }

        });
    }

    /**
     * Sorting uses StringComparator on the labels from RecordingFileNameTranslator.getType, so the
     * order follows the translated text.
     */
    private ComboBoxModel getModelForTypeCombo()
    {
        ArrayList<RecordingPathMatterId> values = new ArrayList<RecordingPathMatterId>(Arrays.asList(RecordingPathMatterId.values()));
        Collections.sort(values, new Comparator<RecordingPathMatterId>()
        {

            private Comparator<String> comparator = StringComparator.comparator();

            public int compare(RecordingPathMatterId o1, RecordingPathMatterId o2)
            {
                return comparator.compare(RecordingFileNameTranslator.getType(o1), RecordingFileNameTranslator.getType(o2));
            }

        });
        return new DefaultComboBoxModel(values.toArray());
    }

}
