/*
 * Fault for a prompt used where a different type was expected; the message names the prompt and
 * both types, and each type is kept in a final field whose getter exposes it as a fault property.
 */
package com.syratec.ws.admin.exceptions;

import com.syratec.ws.admin.service.PromptType;
import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "WrongPromptTypeFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class WrongPromptTypeException extends BasePromptException {

    private final PromptType desiredType;
    private final PromptType actualType;

    public WrongPromptTypeException(PromptType desiredType, PromptType actualType, String promptName) {

        // The arguments run name, desired, actual, matching the template's should-be-then-is
        // wording; swapping the last two would invert the message.
        super(CommonUtils.formatString("Prompt \"%s\" should be of %s type, but is of %s type.",
                promptName, desiredType, actualType), promptName);

        this.desiredType = desiredType;
        this.actualType = actualType;
    }

    public PromptType getActualType() {
        return actualType;
    }

    public PromptType getDesiredType() {
        return desiredType;
    }
}
