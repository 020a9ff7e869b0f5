/*
 * Builds the general tab of the agent group dialog: a name field, a description area, and a member
 * table that has an extra skills column. Editing is bound in both directions. Document listeners
 * push each keystroke into AgentGroupDialogModel, and update copies the model back into the fields
 * only where the text differs. The member table gets the same model through UserSelectionModel.
 * Setting focus is deferred until the tab has been built.
 */
package com.syratec.cc.ui.admin.node.agentgroup;

import com.syratec.cc.interfaces.UserSkillLevelValue;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.node.ItemNodeWrongNameException;
import com.syratec.cc.ui.admin.user.UserSelectionModel;
import com.syratec.cc.ui.admin.user.UserSelectionTablePanelController;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.utils.StringComparator;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.GenericConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

import org.apache.commons.lang.StringUtils;

class GeneralTabController
                extends AbstractTabController<AgentGroupDialogModel> {
    private LimitedTextField tfName;
    private JTextArea        taDescription;

    public GeneralTabController(AgentGroupDialogModel model) {
        super(UIConstants.TABPANE_GENERAL, model);
        setPanel(createPanel());
        // Fills both fields from the model. The document listeners are already attached by
        // createPanel at this point.
        update();
        // The focus and caret are set on a later turn of the event queue, once the panel has been
        // added to the dialog. A new item gets its whole name selected so typing replaces it. An
        // existing item gets focus in the description.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                tfName.setCaretPosition(0);
                if (getModel().isNewItem()) {
                    tfName.requestFocusInWindow();
                    tfName.selectAll();
                } else {
                    taDescription.requestFocusInWindow();
                }
            }
        });
    }

    private JPanel createPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Row one holds the icon in a single cell, with the name field taking the rest of the row.
        // Each later component spans the full row because gridwidth stays REMAINDER.
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        JLabel label = new JLabel();
        label.setIcon(CCImageCache
            .getSingleton().getIcon("resources/images/nodes/AgentGroup/48.png"));
        label.setIconTextGap(10);
        panel.add(label, c);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        tfName = new LimitedTextField(panel);
        tfName.getDocument().addDocumentListener(
            new SimpleDocumentAdapter() {
                protected void update(DocumentEvent e) {
                    getModel().setName(tfName.getText());
                }
            });
        panel.add(tfName, c);
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.weightx = 0.0;
        panel.add(new JSeparator(), c);
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Translator.label(Strings.TEXT_DESCRIPTION)), c);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        // The description area and the member table split spare height 0.3 to 0.7.
        c.weighty = 0.3;
        // Creates the description area with a limit of 250, set by UIUtils.
        taDescription = UIUtils.createLimitedTextArea(panel, 250);
        taDescription.getDocument().addDocumentListener(
            new SimpleDocumentAdapter() {
                protected void update(DocumentEvent e) {
                    getModel().setDescription(taDescription.getText());
                }
            });
        panel.add(new JScrollPane(taDescription), c);
        c.insets = com.syratec.ui.UIConstants.LAST_INSETS;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 0.7;
        // The member table edits the same model, so adding and removing users goes through
        // AgentGroupDialogModel.addUsers and removeUsers.
        UserSelectionController controller = new UserSelectionController(getModel());
        panel.add(controller.getPanel(), c);
        return panel;
    }

    protected void update() {
        final String name = getModel().getName();
        // Text is only replaced when it differs, so the caret is not reset and no document events
        // reach the model for unchanged text.
        if (!tfName.getText().equals(name)) {
            tfName.setText(name);
        }
        String description = getModel().getDescription();
        if (!taDescription.getText().equals(description)) {
            taDescription.setText(description);
        }
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        // ItemNodeWrongNameException is routed to the name field, tying that error to the field
        // the user must correct.
        return new ExceptionHandler[] {
            new SimpleExceptionHandler(
                ItemNodeWrongNameException.class, tfName)
        };
    }
    
    private static class UserSelectionController extends UserSelectionTablePanelController {
        public UserSelectionController(UserSelectionModel model) {
            super(model, new SkillNameColumn());
        }
        
        private static final class SkillNameColumn extends TextColumnDescription<UserKeyValue> {
            private static final Getter<UserSkillLevelValue, String> SKILL_NAME_GETTER = 
                new Getter<UserSkillLevelValue, String>() {
                @Override
                public String get(UserSkillLevelValue obj) throws RuntimeException {
                    return obj.getUserGroupName();
                }
            };
            
            public SkillNameColumn() {
                super(Strings.TEXT_SKILLS, new Getter<UserKeyValue, String>() {
                    @Override
                    public String get(UserKeyValue value) throws RuntimeException {
                        // Looks up the full user by id, collects the group names of the user's
                        // skill levels, sorts them with StringComparator, and joins them into one
                        // cell text.
                        final UserValue userValue = AdminObjectUtils.getUserStorage().findById(value.getId());
                        final Vector<String> skills = new Vector<String>(CollectionDecorator.create(userValue.getUserSkillLevels(), SKILL_NAME_GETTER));
                        Collections.sort(skills, StringComparator.comparator());
                        return StringUtils.join(skills, GenericConstants.CON_COMMA_SPACE);
                    }
                });
            }
        }
    }
    
}
