/*
 * Modal editor for one autorule event. A combo box lists one default instance of each supported
 * trigger type, sorted by display name. Below it, a TriggerPropertiesPanel edits the model's
 * current trigger. The model's initial trigger decides which entry is preselected. Picking another
 * entry replaces the model's value with a fresh default trigger of that type, built by a visitor.
 * The template list is static: it is built once when the class loads and shared by every dialog.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.workflow.Trigger;
import com.syratec.cc.workflow.TriggerVisitor;
import com.syratec.cc.workflow.triggers.CampaignOutOfNumbersTrigger;
import com.syratec.cc.workflow.triggers.CampaignSleepingTrigger;
import com.syratec.cc.workflow.triggers.CampaignStoppedTrigger;
import com.syratec.cc.workflow.triggers.DateAndTimeTrigger;
import com.syratec.cc.workflow.triggers.DispoCountTrigger;
import com.syratec.cc.workflow.triggers.ListCompletion;
import com.syratec.cc.workflow.triggers.TimeTrigger;
import com.syratec.helper.VisitorResult;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edit autorule event dialog.
 * 
 */
@SuppressWarnings("serial")
class EventDialog extends AbstractValueDialog<Trigger, EventDialogModel> {
    private static final Logger LOG = new Logger(EventDialog.class);
    private static final int PREFERRED_WIDTH = 480;
    private static final int MIN_HEIGHT = 320;
    /**
     * One no-argument instance per supported trigger type. These serve only as combo entries and
     * type markers; the model holds its own separate trigger.
     */
    private static final List<Trigger> TEMPLATES;
    /**
     * Shared, stateful visitor. Its result is overwritten on each accept and must be read right
     * after, which the combo listener does on the event thread.
     */
    private static final TriggerCreateVisitor CREATE_VISITOR = new TriggerCreateVisitor();
    static {
        List<Class<? extends Trigger>> triggerTypes = new ArrayList<Class<? extends Trigger>>();
        triggerTypes.add(CampaignSleepingTrigger.class);
        triggerTypes.add(CampaignStoppedTrigger.class);
        triggerTypes.add(TimeTrigger.class);
        triggerTypes.add(DateAndTimeTrigger.class);
        triggerTypes.add(DispoCountTrigger.class);
        triggerTypes.add(ListCompletion.class);
        triggerTypes.add(CampaignOutOfNumbersTrigger.class);
        TEMPLATES = new ArrayList<Trigger>();
        // A type whose public no-argument constructor is missing or throws is logged and left out,
        // so it never appears in the combo. Editing an existing trigger of that type then fails in
        // createContentsPanel.
        for(Class<? extends Trigger> triggerClass : triggerTypes) {
            try {
                TEMPLATES.add(triggerClass.getConstructor((Class[])null).newInstance((Object[])null));
            } catch(Exception e) {
                LOG.error("Trigger templates creation.", e);
            }
        }
        // Orders entries by their ParameterizedEvent display name using case-sensitive
        // String.compareTo. The combo therefore follows the names, not the registration order
        // above.
        Collections.sort(TEMPLATES, new Comparator<Trigger>() {
            @Override public int compare(Trigger o1, Trigger o2) {
                ParameterizedEvent event1 = new ParameterizedEvent(o1);
                ParameterizedEvent event2 = new ParameterizedEvent(o2);
                return event1.getName().compareTo(event2.getName());
            }});
    }
    private JComboBox triggerComboBox; 
    
    /**
     * Constructs dialog based on the model's initial event. 
     * @param parent parent dialog
     * @param model model
     */
    protected EventDialog(Dialog parent, EventDialogModel model) {
        super(parent, Strings.CAPTION_AR_EVENT_PROPERTIES, model);
        init();
        // Width is 480 plus six times the look-and-feel gap; height is 320. Because the minimum
        // size is set to the preferred size, the dialog can grow but cannot shrink below it.
        setPreferredSize(new Dimension(PREFERRED_WIDTH + UIUtils.LAF_DEPENDENT_WIDTH_GAP * 6, MIN_HEIGHT));
        setLocationRelativeTo(getParent());
        setMinimumSize(getPreferredSize());
        setSize(getPreferredSize());
        new WindowPersistence(this, EventDialog.class);
    }

    protected JPanel createContentsPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.LINE_START;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = (Insets) UIConstants.BLOCK_BEGIN_INSETS.clone();
        c.insets.left = 7;
        c.insets.right = 7;
        panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_EVENT)), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = (Insets) UIConstants.BLOCK_MEMBER_INSETS.clone();
        c.insets.left = 7;
        c.insets.right = 7;
        c.weightx = 1;

        triggerComboBox = createComboBox();

        // select the trigger
        boolean found = false;
        EventDialogModel model = getModel();
        Trigger trigger = model.getValue();
        // Matching uses the exact runtime class, so a subclass of a listed type finds no template.
        // With no match, the IllegalStateException below aborts building the dialog.
        for (Trigger template : TEMPLATES) {
            found = template.getClass().equals(trigger.getClass());
            if (found) {
                // The initial item is selected here, before the action listener is added. This
                // keeps the first selection from replacing the model's trigger and its parameters
                // with a blank default.
                triggerComboBox.setSelectedItem(template);
                break;
            }
        }
        if (!found) {
            throw new IllegalStateException();
        }
        panel.add(triggerComboBox, c);
        c.fill = GridBagConstraints.BOTH;
        // Like the insets above, this constant is cloned before left and right are set, so the
        // shared UIConstants.BLOCK_END_INSETS stays unchanged.
        c.insets = (Insets) UIConstants.BLOCK_END_INSETS.clone();
        // The properties panel takes all remaining height and fills both ways. Its left and right
        // insets are zeroed so it spans the full width.
        c.weighty = 1;
        c.insets.left = 0;
        c.insets.right = 0;
        panel.add(new TriggerPropertiesPanel(getModel()), c);
        triggerComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A selection event discards the parameters entered so far. The visitor returns a
                // new default instance of the selected template's type, and that instance becomes
                // the model's value.
                Trigger trigger = (Trigger) triggerComboBox.getSelectedItem();
                // creating new trigger based on one which has been selected
                trigger.accept(CREATE_VISITOR);
                EventDialogModel model = getModel();
                model.setValue(CREATE_VISITOR.getResult());
            }
        });
        return panel;
    }

    protected ExceptionHandler[] getHandlers() {
        return null;
    }

    protected void update() {
    }

    private static JComboBox createComboBox() {
        // Entries are the shared template objects themselves. The getter shows each one's
        // ParameterizedEvent name instead of its toString.
        JComboBox comboBox = new JComboBox(TEMPLATES.toArray(new Trigger[TEMPLATES.size()]));
        UIUtils.setComboBoxDisplayStringGetter(comboBox, new Getter<Trigger, String>() {
            @Override public String get(Trigger value) {
                ParameterizedEvent event = new ParameterizedEvent(value);
                return event.getName();
            }});
        return comboBox;
    }    
    
    /**
     * Maps a template to a new instance of the same concrete type with default settings. Nothing
     * is copied from the visited trigger.
     */
    private static class TriggerCreateVisitor extends VisitorResult<Trigger> implements TriggerVisitor {
        @Override public void visit(CampaignSleepingTrigger trigger) {
            setResult(new CampaignSleepingTrigger());
        }
        @Override public void visit(CampaignStoppedTrigger trigger) {
            setResult(new CampaignStoppedTrigger());
        }
        @Override public void visit(TimeTrigger trigger) {
            setResult(new TimeTrigger());
        }
        @Override public void visit(DateAndTimeTrigger trigger) {
            setResult(new DateAndTimeTrigger());
        }
        @Override public void visit(DispoCountTrigger trigger) {
            setResult(new DispoCountTrigger());
        }
        @Override public void visit(ListCompletion trigger) {
            setResult(new ListCompletion());
        }
        @Override public void visit(CampaignOutOfNumbersTrigger trigger) {
            setResult(new CampaignOutOfNumbersTrigger());
        }
    }
}
