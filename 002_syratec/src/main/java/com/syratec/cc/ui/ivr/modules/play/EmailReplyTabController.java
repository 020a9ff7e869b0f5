/*
 * Builds the email reply tab of the Play dialog as two stacked editable tables, one for the reply
 * subject and one for the body. Each table is bound to a callback that the dialog model wraps
 * around its working copy of that prompt. The subject table limits the text builder to text and
 * variables, while the body table allows every element. The tab holds no state beyond the two
 * callbacks, so update has nothing to refresh, and each table listens to its own callback.
 */
package com.syratec.cc.ui.ivr.modules.play;

import com.syratec.cc.ui.admin.vivr.textbuilder.TextBuilderModel;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.modules.common.CompoundPromptCalback;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class EmailReplyTabController extends AbstractTabController<PlayDialogModel> {

    private static final ExceptionHandler[] NO_HANDLERS = new ExceptionHandler[0];

    private final CompoundPromptCalback emailReplySubjectCallback;
    private final CompoundPromptCalback emailReplyBodyCallback;

    protected EmailReplyTabController(PlayDialogModel model) {
        super(Strings.TEXT_EMAIL_REPLY, model);

        emailReplySubjectCallback = model.getEmailReplySubjectCallback();
        emailReplyBodyCallback = model.getEmailReplyBodyCallback();

        // The callbacks must be assigned before createPanel runs, because the table controllers
        // are built from them.
        setPanel(createPanel());
    }

    @Override
    protected void update() {
        // nop
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        return NO_HANDLERS;
    }

    private JPanel createPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(UIConstants.INSETS));
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 0D;
        c.insets = new Insets(0, 0, 0, 0);
        // REMAINDER ends the row after each added component, so the panel is a single column of
        // label, table, label, table.
        c.gridwidth = GridBagConstraints.REMAINDER;
        // tables panels
        EmailReplyTableController subjectController = new EmailReplyTableController(
                getModel().getScriptModel(), emailReplySubjectCallback, TextBuilderModel.SupportedElements.TEXT_AND_VAR_ONLY);
        EmailReplyTableController bodyController = new EmailReplyTableController(
                getModel().getScriptModel(), emailReplyBodyCallback, TextBuilderModel.SupportedElements.ALL);

        JLabel subjectLabel = new JLabel(Strings.LABEL_EMAIL_REPLY_SUBJECT);
        subjectLabel.setBorder(new EmptyBorder(UIConstants.BLOCK_MEMBER_INSETS));
        JLabel bodyLabel = new JLabel(Strings.LABEL_EMAIL_REPLY_BODY);
        bodyLabel.setBorder(new EmptyBorder(UIConstants.BLOCK_MEMBER_INSETS));

        c.insets = new Insets(0, 0, 0, 0);

        c.weighty = 0D;
        panel.add(subjectLabel, c);
        // Only the two tables get vertical weight, so extra height is split evenly between them
        // while the labels keep their natural height.
        c.weighty = 1D;
        panel.add(subjectController.getPanel(), c);

        c.weighty = 0D;
        panel.add(bodyLabel, c);
        c.weighty = 1D;
        panel.add(bodyController.getPanel(), c);

        return panel;
    }
}
