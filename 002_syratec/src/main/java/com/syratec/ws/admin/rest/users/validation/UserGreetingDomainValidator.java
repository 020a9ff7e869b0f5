/*
 * Checks an uploaded greeting by writing its bytes to a temporary .wav file and running the WAV
 * validator on it, returning a result with at most one violation; I/O failures throw a server
 * error instead.
 */
package com.syratec.ws.admin.rest.users.validation;

import com.syratec.util.FileUtils;
import com.syratec.util.ValidateWavFileException;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult.DomainValidationResultBuilder;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.users.model.GreetingDomainModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserGreetingDomainValidator {

    public DomainValidationResult validateGreeting(GreetingDomainModel greeting, VccContext context) {
        DomainValidationResultBuilder builder = DomainValidationResult.builder();

        File tempFile = null;
        try {
            // The validator works on a File, so the bytes are written to disk first; deleteOnExit
            // backs up the delete in the finally block.
            tempFile = File.createTempFile("tempGreetingFile", ".wav");
            tempFile.deleteOnExit();
            try (FileOutputStream fout = new FileOutputStream(tempFile)) {
                fout.write(greeting.getFile());
            }
            // The empty check runs after writing; an empty upload returns early with its own
            // violation, and the finally block still removes the file.
            if (greeting.getFile().length == 0) {
                builder.addViolation(UserDomainError.emptyUserGreetingError());
                return builder.build();
            }
            FileUtils.validateWavFile(tempFile);
        } catch (IOException e) {
            throw context.serverError(e);
        } catch (ValidateWavFileException e) {
            builder.addViolation(UserDomainError.invalidUserGreetingFormatError());
        } finally {
            if (tempFile != null) {
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }

        return builder.build();
    }
}
