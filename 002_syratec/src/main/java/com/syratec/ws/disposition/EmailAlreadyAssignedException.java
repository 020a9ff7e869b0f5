/*
 * Web-service fault for adding an email address to a disposition's notification list when the
 * address is already on it. It keeps both the disposition name (in the base class) and the
 * address.
 */
package com.syratec.ws.disposition;

import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "EmailAlreadyAssignedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class EmailAlreadyAssignedException extends BaseDispositionException {

    /**
     * The address that was already on the list, exposed on its own so callers need not parse the
     * message.
     */
    private final String toAddress;

    public EmailAlreadyAssignedException(String dispositionName, String toAddress) {
        // The format takes the address first and the disposition name second, the reverse of the
        // constructor's parameter order.
        super(
                CommonUtils.formatString("Email address %s is already in disposition %s notification list",
                        toAddress, dispositionName),
                dispositionName
        );
        this.toAddress = toAddress;
    }

    public String getToAddress() {
        return toAddress;
    }
}
