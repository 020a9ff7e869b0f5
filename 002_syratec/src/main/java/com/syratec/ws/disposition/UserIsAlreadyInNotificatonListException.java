/*
 * Web-service fault for adding a user to a disposition's notification list when the user is
 * already on it. The user name is kept here and the disposition name in the base class.
 */
package com.syratec.ws.disposition;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "UserIsAlreadyInNotificationListFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class UserIsAlreadyInNotificatonListException extends BaseDispositionException {

    private final String userName;

    /**
     * The user name comes first here, unlike the email faults in this package, which take the
     * disposition name first; swapping the arguments would garble both the message and the
     * getters.
     */
    public UserIsAlreadyInNotificatonListException(String userName,
                                                   String dispositionName) {
        super(String.format("User %s is already in notification list for disposition %s",
                            userName, dispositionName),
              dispositionName);
        // Kept so callers can read the user without parsing the message.
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

}
