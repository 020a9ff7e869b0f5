/*
 * Web-service fault for a disposition name that may not be added. The message quotes the name, and
 * the base class keeps it as the disposition name.
 */
package com.syratec.ws.disposition;

import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "DispositionNotAllowedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class DispositionNotAllowedException extends BaseDispositionException {

    public DispositionNotAllowedException(String name) {
        // The single name argument fills both the quoted message text and the stored disposition
        // name.
        super(
                CommonUtils.formatString("It is not allowed to add disposition \"%s\"",
                        name
                ),
                name
        );
    }

}
