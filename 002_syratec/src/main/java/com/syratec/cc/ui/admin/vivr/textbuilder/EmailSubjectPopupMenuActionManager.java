/*
 * Limits the email subject popup menu to two inherited actions, add text and add variable, in that
 * order.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.Action;

public class EmailSubjectPopupMenuActionManager extends PopupMenuActionManager {

    EmailSubjectPopupMenuActionManager(Component parent, TextBuilderModel model) {
        super(parent, model);
    }

    Collection<Action> getActions() {
        Action[] actions = new Action[]{
            actionAddText,
            actionAddVar
        };

        return Arrays.asList(actions);
    }
}
