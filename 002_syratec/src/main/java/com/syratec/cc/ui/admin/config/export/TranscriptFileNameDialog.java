/*
 * Edits one TranscriptFileNameItem through a dialog bound to a TranscriptFileNameModel. The combo
 * lists items supplied by the caller, and the text field edits constant text. Combo selections
 * replace the model's item and text edits set the model's value. update copies the model's merged
 * item back into both widgets. The available-items list is stored before init() because the combo
 * setup in createContentsPanel iterates it.
 */
package com.syratec.cc.ui.admin.config.export;

import com.syratec.cc.interfaces.TranscriptFileNameItem;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;

public class TranscriptFileNameDialog extends AbstractValueDialog<TranscriptFileNameItem, TranscriptFileNameModel>
{
    private static final Logger LOG = new Logger(TranscriptFileNameDialog.class);

    private final JComboBox type = new JComboBox();
    private LimitedTextField stringValue;
    /**
     * The caller's list of selectable items; it is read when the combo model is built and is not
     * changed here.
     */
    private List<TranscriptFileNameItem> transcriptPatternAvailable;

    protected TranscriptFileNameDialog(Dialog parent, TranscriptFileNameModel model, List<TranscriptFileNameItem> transcriptPatternAvailable)
    {
        super(parent, Strings.CAPTION_RECORDING_FILE_NAME, model);

        LOG.entering("<init>", parent, model);

        // Assigned before init() so that getModelForTypeCombo does not iterate a null list.
        this.transcriptPatternAvailable = transcriptPatternAvailable;

        init();

        pack();
        setLocationRelativeTo(parent);
        setMinimumSize(getPreferredSize());

        new WindowPersistence(this, TranscriptFileNameDialog.class);
    }

    protected JComponent createContentsPanel()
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

        type.setModel(getModelForTypeCombo());
        // Combo entries are shown by their getDisplay text.
        type.setRenderer(new GettingComboBoxRenderer(null, new Getter<TranscriptFileNameItem, String>()
        {

            public String get(TranscriptFileNameItem obj) throws RuntimeException
            {
                return obj.getDisplay();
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

        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1;

        panel.add(Box.createVerticalBox(), c);

        createListeners();

        return panel;
    }

    protected ExceptionHandler[] getHandlers()
    {
        return null;
    }

    /**
     * getModel().getItem() may return a newly built constant item carrying the typed text, not the
     * stored item, so the comparisons below use that merged item.
     */
    protected void update()
    {
        TranscriptFileNameItem i = getModel().getItem();
        // Compares the item with the selected item, so the combo is reselected only when they
        // differ.
        if (!i.equals(type.getSelectedItem()))
        {
            type.setSelectedItem(i);
        }
        // The text is only overwritten in text mode, and only when it differs, because setText
        // would re-fire the document listener.
        if (getModel().isTextEnabled() && !stringValue.getText().equals(i.getValue()))
        {
            stringValue.setText(i.getValue());
        }
        stringValue.setEnabled(getModel().isTextEnabled());

    }

    private void createListeners()
    {


        type.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {

                // Selecting an entry replaces only the model's item; any text typed earlier stays
                // in the model's value.
                getModel().setItem((TranscriptFileNameItem) type.getSelectedItem());
            }
        });

        stringValue.getDocument().addDocumentListener(new SimpleDocumentAdapter()
        {

            @Override
            protected void update(DocumentEvent e)
            {
                // Each keystroke sets the model's value; the model's getItem then builds a
                // constant item from it when it differs from the item's own value.
                getModel().setValue(stringValue.getText());
            }

        });
    }


    /**
     * In text mode, every Constant entry of the available list is swapped for the model's current
     * item so the combo can select it. For example, [dir, Constant "x", A] with the model holding
     * constant "abc" becomes [dir, constant "abc", A] before sorting.
     */
    private ComboBoxModel getModelForTypeCombo()
    {
        ArrayList<TranscriptFileNameItem> values = new ArrayList<TranscriptFileNameItem>();
        
        if (getModel().isTextEnabled())
        {
            for (TranscriptFileNameItem i : transcriptPatternAvailable)
            {
                if (i.getType().equals(TranscriptFileNameItem.Type.Constant))
                {
                    values.add(getModel().getItem());
                } else
                {
                    values.add(i);
                }
            }
        } else
        {
            // Outside text mode the available list is used unchanged, Constant entries included.
            values.addAll(transcriptPatternAvailable);
        }

        // Items are grouped by type name first and ordered by display text within a type, so
        // entries of one type sit together.
        Collections.sort(values, new Comparator<TranscriptFileNameItem>()
        {

            private Comparator<String> comparator = StringComparator.comparator();
            public int compare(TranscriptFileNameItem o1, TranscriptFileNameItem o2)
            {
                if (o1.getType().equals(o2.getType()))
                {
                    return comparator.compare(o1.getDisplay(), o2.getDisplay());
                }
                else
                {
                    return comparator.compare(o1.getType().getName(), o2.getType().getName());
                }
            }

        });
        return new DefaultComboBoxModel(values.toArray());
    }

}
