package com.syratec.cc.ui;

import javax.swing.Icon;

import com.syratec.cc.objects.ReadOnlyObjectStorage;

/**
 * Shows the users that a chat message can be sent to, by their current names.
 */
public class ChatUserListRenderer extends CachedObjectCellRenderer {

    /**
     * The parameter order is the reverse of the superclass constructor's; the arguments are
     * swapped when passed on.
     */
    public ChatUserListRenderer(ReadOnlyObjectStorage<?> users, Icon icon) {
        super(icon, users);
    }
}
