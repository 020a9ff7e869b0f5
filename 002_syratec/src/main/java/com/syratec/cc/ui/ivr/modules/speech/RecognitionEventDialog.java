/*
 * Dialog for editing one RecognitionEvent: a top panel with combos for the event type, optionally
 * the count, and the action, above a CompoundPromptPanel for the event's prompt. Each combo starts
 * from the value held by the RecognitionEventDialogModel and writes selections straight back into
 * that value. The RecognitionEventsModel passed in supplies the script model and the event types
 * offered; only when it is a RecognitionModel does it also supply the count range and allow the
 * event type to be changed.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.modules.common.CompoundPromptPanel;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.data.RecognitionEvent;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

class RecognitionEventDialog
        extends AbstractValueDialog<RecognitionEvent, RecognitionEventDialogModel> {

    private static final int PREFERRED_WIDTH = 500;
    private static final int MIN_HEIGHT = 500;

    /**
     * Assigned before init(), as createContentsPanel and createNorthPanel read it.
     */
    private final RecognitionEventsModel model;

    RecognitionEventDialog(Dialog parent, RecognitionEventDialogModel dialogModel,
                               RecognitionEventsModel model) {
        super(parent, Strings.TEXT_EVENT, dialogModel);
        this.model = model;
        init();

        // The minimum size is set equal to the preferred 500 by 500, so the dialog cannot be
        // shrunk below its starting size.
        setPreferredSize(new Dimension(PREFERRED_WIDTH, MIN_HEIGHT));
        setLocationRelativeTo(getParent());
        setMinimumSize(getPreferredSize());
        setSize(getPreferredSize());

        new WindowPersistence(this, RecognitionEventDialog.class, new IPersistentItem[0]);
    }

    @Override
    protected JPanel createContentsPanel() {
        JPanel panel = new JPanel(new BorderLayout());

        panel.add(createNorthPanel(), BorderLayout.NORTH);

        JPanel promptPanel = new CompoundPromptPanel(getModel().getValue().getCompoundPrompt(),
                                                     model.getScriptModel(), model);

        promptPanel.setBorder(BorderFactory.createTitledBorder(Strings.TEXT_PROMPT));


        panel.add(promptPanel, BorderLayout.CENTER);
        return panel;
    }

    private JPanel createNorthPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.SMALL_INSETS;

        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Translator.label(Strings.TEXT_EVENT)), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;

        // Offers only the types the events model allows; it starts disabled and is enabled below
        // only for a RecognitionModel.
        final JComboBox<RecognitionEvent.EventType> cbEvents =
                new JComboBox<RecognitionEvent.EventType>(model.getAvailableEventTypes());
        cbEvents.setRenderer(new BasicComboBoxRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected, boolean cellHasFocus) {
                // Shows the translated name of each type, and empty text for a null entry.
                String text = value == null ? "" :
                        IVRTranslator.translate((RecognitionEvent.EventType) value);

                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        // The starting selection is set before the listener is added, so it does not write back
        // into the value.
        cbEvents.setSelectedItem(getModel().getValue().getEvent());
        cbEvents.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().getValue().setEvent((RecognitionEvent.EventType) cbEvents.getSelectedItem());
            }
        });

        cbEvents.setEnabled(false);
        panel.add(cbEvents, c);

        // Only a RecognitionModel adds the count row and lets the event type be changed.
        if (model instanceof RecognitionModel) {
            cbEvents.setEnabled(true);
            c.gridwidth = 1;
            c.weightx = 0;
            c.fill = GridBagConstraints.NONE;
            panel.add(new JLabel(Translator.label(Strings.TEXT_COUNT)), c);

            RecognitionModel recognitionModel = (RecognitionModel) model;
            int maxCount = recognitionModel.getMaxCount();
            Integer[] countArray = new Integer[maxCount];
            // Fills the array with 1 to maxCount: the index is taken before i++ and the value
            // after it, so for maxCount 3 the array is {1, 2, 3}; a maxCount of 0 gives an empty
            // combo.
            for (int i = 0; i < maxCount; ) countArray[i++] = i;

            final JComboBox cbCounts = new JComboBox<Integer>(countArray);
            cbCounts.setSelectedItem(getModel().getValue().getCount());
            cbCounts.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    getModel().getValue().setCount((Integer) cbCounts.getSelectedItem());
                }
            });

            c.fill = GridBagConstraints.HORIZONTAL;
            c.gridwidth = GridBagConstraints.REMAINDER;
            panel.add(cbCounts, c);
        }


        // Resets the constraints the count branch may have changed, so the action label starts a
        // new row at its natural size.
        c.gridwidth = 1;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Translator.label(Strings.TEXT_ACTION)), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        // Every action type is offered, whatever the events model.
        final JComboBox cbActions = new JComboBox(RecognitionEvent.EventActionType.values());
        cbActions.setRenderer(new BasicComboBoxRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected, boolean cellHasFocus) {
                String text = value == null ? "" :
                        IVRTranslator.translate((RecognitionEvent.EventActionType) value);

                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        cbActions.setSelectedItem(getModel().getValue().getAction());
        cbActions.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().getValue().setAction(
                        (RecognitionEvent.EventActionType) cbActions.getSelectedItem());
            }
        });

        panel.add(cbActions, c);

        return panel;
    }

    @Override
    protected ExceptionHandler[] getHandlers() {
        return null;
    }

    @Override
    protected void update() {

    }
}
