/*
 * Checks that a string is well-formed XML with no DTD, using a StAX event reader that refuses
 * external entities and DTD support. The content is encoded as UTF-8 and read event by event. The
 * first DTD event gives an ELEMENT_IS_NOT_ALLOWED result, a stream exception gives
 * DOCUMENT_IS_NOT_WELL_FORMED, and reaching the end gives a valid result. buildFailedResult builds
 * both failure results, copying any location and formatting the message.
 */
package com.syratec.validators;

import static com.syratec.validators.ValidationResult.ErrorCause.DOCUMENT_IS_NOT_WELL_FORMED;
import static com.syratec.validators.ValidationResult.ErrorCause.ELEMENT_IS_NOT_ALLOWED;

import com.syratec.util.StrUtils;
import com.syratec.validators.ValidationResult.ErrorCause;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.stream.Location;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.DTD;
import javax.xml.stream.events.XMLEvent;

/**
 * Well formed and XXE Entity free XML content validator class.
 * 
 * 
 */
class XmlValidator implements ContentValidator {

    private final static String VALIDATION_ERROR_FMT = "XML validation error at [row=%d,col=%d].%nReason: %s."
            + "%nXML document should be well-formed and does not have DTD and XXE Entities";

    private final XMLInputFactory xmlFactory;

    public XmlValidator() {
        xmlFactory = XMLInputFactory.newInstance();
        // These properties are set once here, so every reader this factory creates refuses
        // external entities and DTD processing.
        xmlFactory.setProperty("javax.xml.stream.isSupportingExternalEntities", false);
        xmlFactory.setProperty("javax.xml.stream.supportDTD", false);
    }

    @Override
    public ValidationResult validate(String content) {

        // Content that StrUtils.isBlank reports as blank returns invalid with no cause or message,
        // unlike the other failures.
        if (StrUtils.isBlank(content)) {
            return new ValidationResult(false);
        }
        byte[] byteArray;
        try {
            byteArray = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The platform must support UTF-8, so this branch only handles the checked exception.
            return buildFailedResult(DOCUMENT_IS_NOT_WELL_FORMED, null);
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArray);
        try {
            XMLEventReader xmlEventReader = xmlFactory.createXMLEventReader(inputStream);
            while (xmlEventReader.hasNext()) {
                XMLEvent xmlEvent = xmlEventReader.nextEvent();
                // Returns at the first DTD event without reading the rest, so later syntax errors
                // are not reported.
                if (xmlEvent.getEventType() == XMLEvent.DTD) {
                    DTD dtdXmlEvent = (DTD) xmlEvent;
                    return buildFailedResult(ELEMENT_IS_NOT_ALLOWED, dtdXmlEvent.getLocation());
                }
            }
        } catch (XMLStreamException ex) {
            // The exception's location may be null. buildFailedResult then leaves row and col at
            // -1.
            return buildFailedResult(DOCUMENT_IS_NOT_WELL_FORMED, ex.getLocation());
        }
        return new ValidationResult(true);
    }

    private static ValidationResult buildFailedResult(ErrorCause cause, Location location) {
        ValidationResult result = new ValidationResult(false);
        result.setErrorCause(cause);
        if (location != null) {
            result.setCol(location.getColumnNumber());
            result.setRow(location.getLineNumber());
        }
        final String formattedMessage = String.format(VALIDATION_ERROR_FMT, result.getRow(), result.getCol(),
                                                      result.getErrorCause());
        result.setErrorMessage(formattedMessage);
        return result;
    }
}
