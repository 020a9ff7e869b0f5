/*
 * Web-service fault for removing or using an email address that is not on a disposition's
 * notification list. It stores the disposition name in the base class and keeps the address here.
 */
package com.syratec.ws.disposition;

import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "EmailIsNotAssignedException")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class EmailIsNotAssignedException extends BaseDispositionException {

    /**
     * The address that was missing from the list, kept separately from the message text.
     */
    private final String toAddress;

    public EmailIsNotAssignedException(String dispositionName, String toAddress) {
        // The address fills the first placeholder and the disposition name the second, the reverse
        // of the parameter order.
        super(
                CommonUtils.formatString("Email %s is not in disposition %s notification list",
                        toAddress, dispositionName),
                dispositionName
        );
        this.toAddress = toAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

}
