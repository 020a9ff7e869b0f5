/*
 * Names the REST properties of an email notification that validation errors can point at, each as
 * a dotted path into the JSON body. Every constant builds a simple IRestProperty from its path
 * segments and forwards all interface calls to it, so path and naming rules live in
 * IRestProperty.simple.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.validation;

import com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.REmailNotification;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@AssertRestProperty(REmailNotification.class)
public enum REmailNotificationProperty implements IRestProperty {
    SEND_TO_ADDRESS("sendToAddress"),
    SEND_TO_ADDRESS_FROM_CRM_FIELD("sendToAddressFromCrmField"),
    REPLY_TO_ADDRESS("replyToAddress"),
    FROM_ADDRESS_PREFIX("fromAddressPrefix"),
    FROM_ADDRESS_PREFIX_PARTS("fromAddressPrefix", "parts"),
    SUBJECT("subject"),
    TEMPLATE("emailTemplate"),
    TEMPLATE_CUSTOM_UPLOADED("emailTemplate", "customTemplate", "uploadedTemplate"),
    ATTACHMENTS("attachments");

    private final IRestProperty delegate;

    /**
     * At least one segment is required by the signature, and any further segments nest beneath it
     * in the order given.
     */
    REmailNotificationProperty(String firstPathSegment, String... restPathSegments) {
        this.delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
    }

    @Override
    public String getPath() {
        return delegate.getPath();
    }

    @Override
    public String getPropertyName() {
        return delegate.getPropertyName();
    }

    @Override
    public String getDisplayName() {
        return delegate.getDisplayName();
    }

    /**
     * This and every later override forward unchanged to the delegate, so indexed or appended
     * paths are built from this constant's segments.
     */
    @Override
    public IRestProperty atIndex(int index, IRestProperty elementProperty) {
        return delegate.atIndex(index, elementProperty);
    }

    @Override
    public IRestProperty atIndex(int index, String elementProperty) {
        return delegate.atIndex(index, elementProperty);
    }

    @Override
    public IRestProperty atIndex(int index) {
        return delegate.atIndex(index);
    }

    @Override
    public IRestProperty append(IRestProperty property) {
        return delegate.append(property);
    }

    @Override
    public IRestProperty append(String elementProperty) {
        return delegate.append(elementProperty);
    }
}
