/*
 * Creates, reads, lists and deletes the language variants of one parent prompt, identified by the
 * prompt id given at construction; each operation first reloads that parent through the prompt
 * CRUD. Creation validates the entry, copies its language, SSML, WAV bytes and TTS XML onto the
 * loaded parent, and asks the admin session for an upload destination. It then uploads either the
 * WAV bytes or speech generated from the SSML, removing the pre-created language again if the
 * upload fails. Updates are refused.
 */
package com.syratec.ws.admin.rest.prompts.languages.domain;

import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.LanguagePromptValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.UploadPromptException;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.VccFileService;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResultWithRollbackAction;
import com.syratec.ws.admin.rest.prompts.domain.PromptAttributes;
import com.syratec.ws.admin.rest.prompts.model.ExtendedPromptValue;
import com.syratec.ws.admin.rest.prompts.model.SpeechCreateSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.sound.sampled.UnsupportedAudioFileException;

import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

@Tested
@Slf4j
@Builder
public class PromptLanguageVccEntityCrud implements ContextualVccEntityCrud<ExtPromptLangValue, Long> {

    private static final long serialVersionUID = -403735625647098291L;

    @NonNull
    private final transient PromptLanguageDomainValidator domainValidator;
    @NonNull
    private final ContextualVccEntityCrud<ExtendedPromptValue, Long> promptVccCrud;
    @NonNull
    private final Long promptId;
    @NonNull
    private final transient VccFileService vccFileService;
    @NonNull
    private final transient SpeechCreateSettings speechCreateSettings;

    /**
     * Lombok's NonNull on the parameters adds null checks that throw NullPointerException before
     * any field is assigned.
     */
    public PromptLanguageVccEntityCrud(@NonNull PromptLanguageDomainValidator domainValidator, @NonNull ContextualVccEntityCrud<ExtendedPromptValue, Long> promptVccCrud, @NonNull Long promptId, @NonNull VccFileService vccFileService, @NonNull SpeechCreateSettings speechCreateSettings) {
        this.domainValidator = domainValidator;
        this.promptVccCrud = promptVccCrud;
        this.promptId = promptId;
        this.vccFileService = vccFileService;
        this.speechCreateSettings = speechCreateSettings;
    }

    @Override
    public IdObject<Long> create(ExtPromptLangValue newLanguageItem, CCExtendedAdminSession adminSession, VccContext context) {

        // Loaded fresh, so validation sees the languages currently stored.
        ExtendedPromptValue candidatePrompt = loadParent(adminSession, context);

        // Stops with the collected violations before the parent is touched or any upload starts.
        domainValidator.validateForCreate(newLanguageItem, candidatePrompt, context).throwIfErrorsDetected();

        String candidateLanguage = setLanguageDataToPrompt(newLanguageItem, candidatePrompt);

        // Kept as a supplier so the upload destination is requested only inside doUploadWavPrompt,
        // after any TTS speech has been generated; a failure while generating speech therefore
        // never pre-creates a language.
        Supplier<UploadFile> uploadFileSupplier = () -> startPromptUpload(candidatePrompt, adminSession, context);
        endPromptUpload(candidatePrompt, uploadFileSupplier, adminSession, context);

        // Reloaded because the in-memory candidate holds the new language with a null id; only the
        // stored copy carries the assigned id.
        ExtendedPromptValue updatedPrompt = loadParent(adminSession, context);

        // Matched by language name, since the id is the value being looked up; if no match is
        // found, a server error is raised.
        LanguagePromptValue createdLanguage = NullSafe.findFirst(updatedPrompt.getLanguagePrompts().values(), byLanguageName(candidateLanguage))
                .orElseThrow(() -> context.serverError("Cannot find created language"));
        return (IdObject) new NamedIdValue(createdLanguage.getId(), createdLanguage.getLanguage());
    }

    private static UploadFile startPromptUpload(ExtendedPromptValue promptValue, CCAdminSession adminSession, VccContext context) {

        try {
            // Uses the language that setLanguageDataToPrompt placed on the candidate prompt.
            UploadFile uploadFile = adminSession.uploadPrompt(promptValue.getPromptValue(), false, promptValue.getLanguage());
            return uploadFile;
        } catch (RemoteException | UploadPromptException e) {
            throw context.serverError(e);
        }
    }

    private void endPromptUpload(ExtendedPromptValue newItem, Supplier<UploadFile> uploadFileSupplier, CCExtendedAdminSession adminSession, VccContext context) {

        // The type decides where the audio comes from: the stored WAV bytes for FILE, or speech
        // generated from the SSML for TTS. Audio-format failures become a validation error
        // specific to each type.
        PromptValue.Type promptType = newItem.getType();
        if (promptType == PromptValue.Type.FILE) {
            try {
                doUploadWavPrompt(newItem, newItem.getWavFileContents(), uploadFileSupplier, adminSession, context);
            } catch (UnsupportedAudioFileException e) {
                throw context.validationError(new PromptLanguageDomainError.UnsupportedWavPromptAudioFileFormat(e));
            }
        } else if (promptType == PromptValue.Type.TTS) {
            try {
                doUploadTtsPrompt(newItem, newItem.getSsml(), uploadFileSupplier, adminSession, context);
            } catch (UnsupportedAudioFileException e) {
                throw context.validationError(new PromptLanguageDomainError.UnsupportedTtsPromptAudioFileFormat(e));
            }
        } else {
            // Also reached when the type is null, because both equality checks above fail.
            throw context.serverError("Unsupported prompt type [%s]", promptType);
        }
    }

    private void doUploadTtsPrompt(ExtendedPromptValue extendedPromptValue, String ssml, Supplier<UploadFile> uploadFileSupplier, CCExtendedAdminSession session, VccContext context) throws UnsupportedAudioFileException {
        byte[] wavFileContents;
        // Try-with-resources closes the remote speech file once its bytes are read. Any failure in
        // generating, reading or closing becomes a server error.
        try (RemoteBlockFile remoteFile = vccFileService.createSpeech(ssml, speechCreateSettings, session)) {
            wavFileContents = VccHelperFunc.readFromRemoteFile(remoteFile, context);
        } catch (Exception ex) {
            throw context.serverError(ex);
        }

        doUploadWavPrompt(extendedPromptValue, wavFileContents, uploadFileSupplier, session, context);
    }


    private void doUploadWavPrompt(ExtendedPromptValue extendedPromptValue, byte[] wavFileContents, Supplier<UploadFile> uploadFileSupplier, CCExtendedAdminSession adminSession, VccContext context) throws UnsupportedAudioFileException {

        // Unless committed, closing the result removes the language pre-created by the upload request
        try (TxResult<UploadFile> txResult = TxResultWithRollbackAction.of(uploadFileSupplier.get(), (file) -> removePreCreatedLanguage(extendedPromptValue, adminSession, context))) {
            UploadFile uploadDestination = txResult.getResult();

            vccFileService.uploadFileTo(uploadDestination, wavFileContents);
            // Must stay the last step in the block, so that any earlier failure leaves the
            // transaction uncommitted and triggers the rollback.
            txResult.commit();
        }
    }

    private static void removePreCreatedLanguage(ExtendedPromptValue extendedPromptValue, CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // Removes the language by the parent prompt and the language set on it, undoing what
            // the upload request created.
            adminSession.removePrompt(extendedPromptValue.getPromptValue(), extendedPromptValue.getLanguage());
        } catch (Exception removalError) {
            log.error("Failed to remove unsuccessfully created language prompt", removalError);
            // Logged first, then reported as partial success, because the rollback of the failed
            // creation did not complete.
            throw context.partialSuccess(removalError);
        }
    }

    @Override
    public ExtPromptLangValue read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {

        ExtendedPromptValue promptValue = loadParent(adminSession, context);
        // Scans the parent's language values for the id; an unknown id yields not found.
        LanguagePromptValue languageValue = getLanguagePromptById(objectId, promptValue, context);

        // WAV data is attached through VccHelperFunc keyed by prompt id and language name.
        return getExtendedLanguageFrom(promptId, languageValue, adminSession, context);
    }

    @Override
    public Collection<ExtPromptLangValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {

        ExtendedPromptValue promptValue = loadParent(adminSession, context);

        // Produces one result per map entry; the map keys are ignored, and each value's own
        // language is used for the WAV lookup.
        return promptValue.getLanguagePrompts().entrySet().stream()
                .map(entry -> getExtendedLanguageFrom(promptId, entry.getValue(), adminSession, context))
                .collect(Collectors.toList());
    }

    private String setLanguageDataToPrompt(ExtPromptLangValue newLanguageItem, ExtendedPromptValue candidatePrompt) {
        String candidateLanguage = newLanguageItem.getLangPromptValue().getLanguage();

        // The language prompt is cloned through serialization, so clearing the copy's id does not
        // alter the caller's entity.
        ExtPromptLangValue promptLangValue = makeCopyOf(newLanguageItem);
        // A null id marks the entry as new; create later finds the stored id by name instead.
        promptLangValue.getLangPromptValue().setId(null);
        candidatePrompt.getLanguagePrompts().put(candidateLanguage, promptLangValue.getLangPromptValue());
        // This language is the one that startPromptUpload and removePreCreatedLanguage pass to the
        // admin session.
        candidatePrompt.setLanguage(candidateLanguage);
        candidatePrompt.setSsml(newLanguageItem.getSsml());
        candidatePrompt.setWavFileContents(newLanguageItem.getWavFileContents());
        candidatePrompt.setTtsXml(newLanguageItem.getLangPromptValue().getTtsXml());

        return candidateLanguage;
    }

    private static Predicate<LanguagePromptValue> byLanguageName(String candidateLanguage) {
        return (language) -> Objects.equals(language.getLanguage(), candidateLanguage);
    }

    private static Predicate<LanguagePromptValue> byLanguageId(Long id) {
        return langPrompt -> Objects.equals(langPrompt.getId(), id);
    }

    private ExtendedPromptValue loadParent(CCExtendedAdminSession adminSession, VccContext context) {

        return promptVccCrud.read(promptId, adminSession, context);
    }

    private static ExtPromptLangValue getExtendedLanguageFrom(Long promptId, LanguagePromptValue languageValue, CCExtendedAdminSession adminSession, VccContext context) {
        // Only the WAV contents are set on the attributes; SSML, language and the update flag are
        // not set here.
        return ExtPromptLangValue.builder()
                .langPromptValue(languageValue)
                .promptAttributes(PromptAttributes.builder()
                        .wavFileContents(VccHelperFunc.getLazyPromptWavData(promptId, languageValue.getLanguage(), adminSession, context))
                        .build())
                .build();
    }

    private static LanguagePromptValue getLanguagePromptById(Long id, ExtendedPromptValue promptValue, VccContext context) {
        return NullSafe.findFirst(promptValue.getLanguagePrompts().values(), byLanguageId(id))
                .orElseThrow(() -> context.notFound());
    }

    @Override
    public void update(ExtPromptLangValue original, ExtPromptLangValue candidate, CCExtendedAdminSession adminSession, VccContext context) {
        // Every update is refused with the context's not-supported error.
        throw context.notSupported();
    }

    @Override
    public ExtPromptLangValue delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {

        ExtendedPromptValue promptValue = loadParent(adminSession, context);
        LanguagePromptValue languageToDelete = getLanguagePromptById(objectId, promptValue, context);

        try {
            // Removal goes by the parent prompt and the language name, not by the id.
            adminSession.removePrompt(promptValue.getPromptValue(), languageToDelete.getLanguage());
            // Built from the entry loaded before removal, so the returned value still holds its
            // former id.
            return getExtendedLanguageFrom(promptId, languageToDelete, adminSession, context);
        } catch (RemoveException e) {
            // Removal failures map to distinct errors: a constraint-blocked removal is a server
            // error, a missing record is not found, and a remote failure is a remote error.
            throw context.serverError(e, "Failed to delete prompt language due to DB constraints");
        } catch (FinderException e) {
            throw context.notFound(e);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public ExtPromptLangValue makeCopyOf(ExtPromptLangValue original) {
        // Relies on toBuilder, which clones the language prompt through serialization and rebuilds
        // the attributes.
        return original.toBuilder().build();
    }

}
