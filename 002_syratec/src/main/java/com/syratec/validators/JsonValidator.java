/*
 * Checks that a string is well-formed JSON by reading every token with a Jackson parser that also
 * rejects duplicate keys. When parsing throws, the exception message is searched for a line and
 * column, and the result gets DOCUMENT_IS_NOT_WELL_FORMED and a formatted message.
 */
package com.syratec.validators;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.syratec.validators.ValidationResult.ErrorCause;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Well formed JSON content validator class.
 * 
 * 
 */
class JsonValidator implements ContentValidator {

    private final static String VALIDATION_ERROR_FMT = "JSON validation error at [row=%d,col=%d].";
    private final JsonFactory jsonFactory;
    
    public JsonValidator() {
        this.jsonFactory = new JsonFactory();
        // Duplicate keys in one object, such as {"a":1,"a":2}, then fail parsing instead of being
        // accepted.
        this.jsonFactory.enable(JsonParser.Feature.STRICT_DUPLICATE_DETECTION);
    }

    @Override
    public ValidationResult validate(String content) {
        
        if(null == content) {
            // Null content yields an invalid result with no cause, position or message set.
            return new ValidationResult(false);
        }
        
        try (JsonParser parser = this.jsonFactory.createParser(content)) {
            // walk through all tokens; a malformed document raises an exception
            while (!parser.isClosed()) {
                parser.nextToken();
            }
            return new ValidationResult(true);
        } catch (IOException ex) {
            ValidationResult result = new ValidationResult(false);
            result = parseMessage(ex.getMessage(), result);
            return result;
        }
    }

    private static ValidationResult parseMessage(String message, ValidationResult result) {
        if (null == message) {
            // A null exception message leaves the result without cause or message.
            return result;
        }
        final String pattern = "; line: (\\d+), column: (\\d+)";
        Pattern r = Pattern.compile(pattern, 32);
        Matcher m = r.matcher(message);
        // A message containing "; line: 3, column: 7" sets row 3 and col 7. With no match, both
        // stay -1 and the message reads row=-1,col=-1.
        if (m.find()) {
            result.setRow(Long.valueOf(m.group(1)));
            result.setCol(Long.valueOf(m.group(2)));
        }
        result.setErrorCause(ErrorCause.DOCUMENT_IS_NOT_WELL_FORMED);
        result.setErrorMessage(String.format(VALIDATION_ERROR_FMT, result.getRow(), result.getCol()));
        return result;
    }
}
