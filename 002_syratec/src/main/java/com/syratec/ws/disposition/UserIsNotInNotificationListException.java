/*
 * Web-service fault for a user who is not on a disposition's notification list. The user name is
 * stored here and the disposition name in the base class.
 */
package com.syratec.ws.disposition;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "UserIsNotInNotificationListFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class UserIsNotInNotificationListException extends BaseDispositionException {

    private final String userName;

    /**
     * Like its "already in list" counterpart, this takes the user name first and the disposition
     * name second.
     */
    public UserIsNotInNotificationListException(String userName,
                                                String dispositionName) {
        super(String.format("User  %s is not assigned to disposition %s notification list",
                            userName, dispositionName),
              dispositionName);
        // Exposed through getUserName for fault handlers.
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

}
