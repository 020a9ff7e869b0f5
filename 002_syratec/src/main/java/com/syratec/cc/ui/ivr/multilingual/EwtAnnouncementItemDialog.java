/*
 * A Swing dialog for one EWT announcement item: a minute interval chosen in a spinner and a prompt
 * picked from a list. Each widget writes straight into the EwtAnnouncementItemDialogModel through
 * a listener, and update() pushes the model's interval and prompt name back into the widgets. The
 * spinner model and the list are final fields built before init(), and createContentsPanel reads
 * both. The window's placement is persisted per dialog class.
 */
package com.syratec.cc.ui.ivr.multilingual;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.prompt.PromptCellRenderer;
import com.syratec.cc.ui.admin.prompt.PromptListModel;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ivr.common.media.EwtAnnouncementItem;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EwtAnnouncementItemDialog extends AbstractValueDialog<EwtAnnouncementItem, EwtAnnouncementItemDialogModel> {

    private static final Logger LOG = new Logger(EwtAnnouncementItemDialog.class);

    private final SpinnerNumberModel spEwtMinuteslModel;

    private final JList<PromptValue> list;

    protected EwtAnnouncementItemDialog(final Dialog parent, final EwtAnnouncementItemDialogModel model) {
        super(parent, Strings.CAPTION_MM_MENU_CHOICE, model);
        LOG.entering("<init>", parent, model);

        // The bounds 0..1440 minutes match the range that the dialog model checks when it builds
        // the item.
        spEwtMinuteslModel = new SpinnerNumberModel();
        spEwtMinuteslModel.setMinimum(0);
        spEwtMinuteslModel.setMaximum(1440);

        // The list shows the model's prompts, and update() matches its rows to the model by prompt
        // name.
        list = UIUtils.createList(new PromptListModel(getModel().getFilePrompts()));

        init();

        setLocationRelativeTo(getParent());
        // The size is fixed to the laid-out preferred size before update() loads the model's
        // values into the widgets.
        setMinimumSize(getPreferredSize());
        setSize(getPreferredSize());
        update();
        new WindowPersistence(this, EwtAnnouncementItemDialog.class, new IPersistentItem[0]);
    }

    protected JComponent createContentsPanel() {
        final JPanel panel = new JPanel(new GridBagLayout());

        final GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy = 0;

        c.weightx = 0.0;
        panel.add(new JLabel(Strings.TEXT_EWT_INTERVAL), c);

        c.weightx = 1.0;
        final JSpinner spEwtMinutes = new JSpinner();
        spEwtMinutes.setModel(spEwtMinuteslModel);
        UIUtils.setSpinnerEditable(spEwtMinutes, false);
        panel.add(spEwtMinutes, c);

        spEwtMinuteslModel.addChangeListener(new ChangeListener() {
            public void stateChanged(final ChangeEvent e) {
                // A null value is skipped, so no null reaches setEwtInterval, which calls equals
                // on its argument.
                if (spEwtMinuteslModel.getValue() == null) {
                    return;
                }

                final int minutes = spEwtMinuteslModel.getNumber().intValue();

                getModel().setEwtInterval(minutes);
            }
        });
        // The spinner is seeded after the listener is attached. If the model's interval differs
        // from the spinner's starting value, the listener passes the same number back, and
        // setEwtInterval treats it as no change.
        spEwtMinuteslModel.setValue(getModel().getEwtInterval());

        // The prompt label and the list below it span both grid columns.
        c.gridwidth = 2;
        c.gridy++;
        panel.add(new JLabel(Strings.LABEL_SELECT_PROMPT), c);

        c.insets = UIConstants.LAST_INSETS;

        c.gridy++;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;

        panel.add(UIUtils.createScrollPane(list), c);

        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new PromptCellRenderer());
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(final ListSelectionEvent e) {

                final PromptValue value = list.getSelectedValue();
                // Clearing the selection gives null, which is ignored, so the model keeps its last
                // prompt.
                if (null == value) {
                    return;
                }
                getModel().setPrompt(value);
            }
        });

        return panel;
    }

    protected ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    protected void update() {
        spEwtMinuteslModel.setValue(getModel().getEwtInterval());
        
        // Look for the prompt name and select it.
        for (int i = 0; i < list.getModel().getSize(); i++) {
            PromptValue value = list.getModel().getElementAt(i);
            if (getModel().getName().equals(value.getName())) {
                list.setSelectedIndex(i);
                return;
            }
        }
    }

}
