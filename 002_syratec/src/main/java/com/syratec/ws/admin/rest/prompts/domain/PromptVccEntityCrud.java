/*
 * Implements create, read, update and delete of prompts through the admin session, turning each
 * stored prompt into an extended value with lazily loaded wav data and, for TTS prompts, SSML
 * rebuilt from the stored builder XML. Every write is first checked by the domain validator. It
 * then does one of three things: saves the prompt value, removes an override, or runs an upload.
 * In an upload, a supplier opens the upload slot, wav bytes (given, or synthesized from SSML by
 * the file service) are written into it, and the prompt is read back by name. The upload runs
 * inside a transaction result whose rollback deletes a prompt that did not exist before, and
 * remote, finder and removal failures are mapped to context errors.
 */
package com.syratec.ws.admin.rest.prompts.domain;

import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.RemovingObjectIsInUseByCampaignDispositionException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.UploadPromptException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.junit.connect.Tested;
import com.syratec.tts.elements.TTSSerializer;
import com.syratec.tts.elements.TtsVoices;
import com.syratec.tts.elements.Utils;
import com.syratec.ws.admin.rest.common.services.VccFileService;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResultWithRollbackAction;
import com.syratec.ws.admin.rest.prompts.model.ExtendedPromptValue;
import com.syratec.ws.admin.rest.prompts.model.SpeechCreateSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.inject.Inject;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.xml.bind.JAXBException;

import lombok.Builder;
import lombok.NonNull;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Tested
public class PromptVccEntityCrud implements ContextualVccEntityCrud<ExtendedPromptValue, Long> {

    private static final Logger log = LoggerFactory.getLogger(PromptVccEntityCrud.class);

    /**
     * The same null language is given both to the attributes and to the lazy wav lookup in extend,
     * so every extended prompt refers to that one language value.
     */
    private static final String DEFAULT_LANG_PROMPT = null;
    private static final long serialVersionUID = -578213291220788145L;
    /**
     * Passed to every generic helper lookup here, so id reads, bulk reads, existence checks and
     * read-backs all target prompts.
     */
    private static final ObjectType OBJECT_TYPE = ObjectType.PROMPT;

    /**
     * Collaborators are set once in the constructor and never reassigned.
     */
    private final transient PromptDomainValidator domainValidator;
    private final transient VccFileService vccFileService;
    private final transient SpeechCreateSettings speechCreateSettings;

    /**
     * Lombok's NonNull adds a null check for each argument, so a missing collaborator fails at
     * construction rather than on first use; Builder offers the same construction outside
     * injection.
     */
    @Inject
    @Builder
    public PromptVccEntityCrud(@NonNull PromptDomainValidator domainValidator,
                               @NonNull VccFileService vccFileService,
                               @NonNull SpeechCreateSettings speechCreateSettings) {

        this.domainValidator = domainValidator;
        this.vccFileService = vccFileService;
        this.speechCreateSettings = speechCreateSettings;
    }

    /**
     * Validation errors abort before any remote change. The upload slot is wrapped in a supplier
     * rather than opened here, so it is opened only inside the rollback-guarded block of
     * doUploadWavPrompt. For a TTS prompt, speech synthesis therefore happens first, and a
     * synthesis failure leaves nothing on the server to undo.
     */
    @Override
    public IdObject<Long> create(ExtendedPromptValue newItem, CCExtendedAdminSession adminSession, VccContext context) {

        domainValidator.validateForCreate(newItem, adminSession, context)
                .throwIfErrorsDetected();

        Supplier<UploadFile> uploadFileSupplier = () -> startPromptUploadForCreate(newItem, adminSession, context);
        return endPromptUpload(newItem, uploadFileSupplier, adminSession, context);
    }

    @Override
    public ExtendedPromptValue read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
        // The raw prompt comes from the generic id lookup and is extended exactly as readAll's
        // entries are, so single and bulk reads return the same shape.
        PromptValue promptValue = VccHelperFunc.readById(objectId, OBJECT_TYPE, adminSession, context);
        return extend(promptValue, adminSession, context);
    }

    /**
     * Builds the extended view with the wav contents as a lazy handle. Only TTS prompts also get
     * SSML, regenerated from the stored builder XML against the domain's default voices; a FILE
     * prompt's attributes carry no SSML.
     */
    private static ExtendedPromptValue extend(PromptValue promptValue, CCExtendedAdminSession adminSession, VccContext context) {
        Long promptId = promptValue.getId();
        PromptAttributes.Builder attributesBuilder = PromptAttributes.builder()
                .language(DEFAULT_LANG_PROMPT)
                .wavFileContents(VccHelperFunc.getLazyPromptWavData(promptId, DEFAULT_LANG_PROMPT, adminSession, context));

        if (promptValue.getType() == PromptValue.Type.TTS) {
            attributesBuilder.ssml(getSsmlFromBuilderXml(promptValue.getTtsXml(),
                    VccHelperFunc.getDefaultDomainTtsVoices(adminSession, context)));
        }

        return ExtendedPromptValue.builder()
                .promptValue(promptValue)
                .promptAttributes(attributesBuilder.build())
                .build();
    }

    /**
     * Secure value of returned ssml is translated using {@link SecureValue#extract(String)}
     *
     * @param domainBuilderXml ssml xml which is usually accessed via {@link PromptValue#getTtsXml()}
     * @param ttsVoiceValues   collection of tts voices
     * @return ssml with secure values extracted, or null for blank xml
     */
    public static String getSsmlFromBuilderXml(String domainBuilderXml, Collection<TtsVoiceValue> ttsVoiceValues) {
        // empty xml == null ssml
        if (StringUtils.isBlank(domainBuilderXml)) {
            return null;
        }

        // The builder XML is unmarshalled into TTS elements and serialized back to XML with the
        // domain default voices applied, and only that final text goes through secure value
        // extraction.
        TtsVoices ttsVoices = new TtsVoices(ttsVoiceValues);
        try {
            return SecureValue.extract(
                    Utils.elementToXml(TTSSerializer.getInstance().unmarshall(domainBuilderXml), ttsVoices.getDefaultVoices())
            );

        } catch (JAXBException e) {
            // reported as a domain validation error
            throw DomainValidationResult.of(new PromptDomainError.InvalidTtsBuilderXmlException(domainBuilderXml, e));
        }
    }

    @Override
    public Collection<ExtendedPromptValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        // Each prompt is extended in the order the helper returns them, and each TTS prompt
        // triggers its own default-voice lookup to build its SSML.
        Collection<PromptValue> promptValues = VccHelperFunc.readAllOfType(OBJECT_TYPE, adminSession);
        return promptValues.stream()
                .map(promptValue -> extend(promptValue, adminSession, context))
                .collect(Collectors.toList());
    }

    /**
     * Exactly one of three actions runs after validation. Example: original overridden, candidate
     * not: the override is removed by name and nothing is uploaded. Original not overridden,
     * candidate overridden: isPromptUploadRequired sees the flag change, and a wav or synthesized
     * TTS upload runs with isCreate false. Otherwise, when no audio-relevant field changed, only
     * the prompt value is saved.
     */
    @Override
    public void update(ExtendedPromptValue original, ExtendedPromptValue candidate,
                       CCExtendedAdminSession adminSession, VccContext context) {

        domainValidator.validateForUpdate(original, candidate, context)
                .throwIfErrorsDetected();

        String candidatePromptName = candidate.getName();

        if (original.isOverridden() && !candidate.isOverridden()) {
            try {
                adminSession.removeOverriddenPrompt(candidatePromptName);

            } catch (RemoveException e) {
                throw context.serverError(e);

            } catch (FinderException e) {
                throw context.notFound(e);

            } catch (RemoteException e) {
                throw context.remoteError(e);
            }

        } else if (isPromptUploadRequired(original, candidate)) {
            Supplier<UploadFile> uploadFileSupplier = () -> startPromptUploadForUpdate(candidate, adminSession, context);
            endPromptUpload(candidate, uploadFileSupplier, adminSession, context);

        } else {
            try {
                adminSession.savePrompt(candidate.getPromptValue());

            } catch (RemoteException e) {
                throw context.remoteError(e);

            } catch (FinderException e) {
                throw context.notFound(e);
            }
        }
    }

    /**
     * @param original  prompt to check for upload necessity
     * @param candidate prompt to check for upload necessity
     * @return true if wav upload is required for the candidate to reflect original, false otherwise
     */
    private static boolean isPromptUploadRequired(ExtendedPromptValue original, ExtendedPromptValue candidate) {

        // Example: a TTS prompt whose name changes but whose SSML is equal needs no upload and
        // falls through to savePrompt; null SSML on both sides also counts as equal.
        boolean isUploadRequired = false;
        // From update, this branch is reached only when the flag goes from not overridden to
        // overridden, since the reverse is handled there first.
        if (!Objects.equals(original.isOverridden(), candidate.isOverridden())) {
            isUploadRequired = true;

        } else if (candidate.getType() == PromptValue.Type.TTS) {
            // upload is required only on ssml change
            isUploadRequired = !Objects.equals(candidate.getSsml(), original.getSsml());

        } else if (candidate.getType() == PromptValue.Type.FILE) {
            // For FILE prompts the candidate's own flag decides; any other type returns false, so
            // update only saves its value.
            isUploadRequired = candidate.isWavContentsUpdated();
        }
        return isUploadRequired;
    }

    /**
     * The stored prompt is read first, so the value returned is its state before removal, and
     * validation and removal both work on that value rather than on the bare id. Being in use by a
     * campaign disposition is turned into a domain error by the validator, while the generic
     * in-use case becomes an object-in-use error.
     */
    @Override
    public ExtendedPromptValue delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {

        // we have to read it to return it after deletion
        ExtendedPromptValue promptToDelete = read(objectId, adminSession, context);

        // validate deletion
        domainValidator.validateForDelete(promptToDelete, context)
                .throwIfErrorsDetected();

        // change object
        try {
            doDeletePrompt(promptToDelete.getPromptValue(), adminSession);
            return promptToDelete;

        } catch (RemovingObjectIsInUseException e) {
            throw context.objectInUse(e);

        } catch (RemoveException e) {
            throw context.serverError(e);

        } catch (FinderException e) {
            throw context.notFound(e);

        } catch (RemoteException e) {
            throw context.remoteError(e);

        } catch (RemovingObjectIsInUseByCampaignDispositionException e) {
            throw domainValidator.toDomainError(e, context);
        }
    }

    /**
     * Overridden prompts are removed through the override call, others through the plain removal,
     * both by name. Delete and rollbackPrompt share this, so a rollback removes an override the
     * same way a delete does.
     */
    private static void doDeletePrompt(PromptValue promptValue, CCAdminSession adminSession) throws
            RemoveException, RemoteException, FinderException, RemovingObjectIsInUseException, RemovingObjectIsInUseByCampaignDispositionException {

        if (promptValue.isOverridden()) {
            adminSession.removeOverriddenPrompt(promptValue.getName());

        } else {
            adminSession.removePrompt(promptValue.getName());
        }
    }

    /**
     * Fixes isCreate to true so the call fits the zero-argument supplier built in create.
     */
    private static UploadFile startPromptUploadForCreate(ExtendedPromptValue promptValue,
                                                         CCAdminSession adminSession,
                                                         VccContext context) {

        return startPromptUpload(promptValue, true, adminSession, context);
    }

    /**
     * Fixes isCreate to false so the call fits the zero-argument supplier built in update.
     */
    private static UploadFile startPromptUploadForUpdate(ExtendedPromptValue promptValue,
                                                         CCAdminSession adminSession,
                                                         VccContext context) {

        return startPromptUpload(promptValue, false, adminSession, context);
    }

    /**
     * Asks the admin session to prepare an upload for the prompt, passing whether it is new and
     * the candidate's language. Both remote and upload failures become server errors, which then
     * surface from the supplier call in doUploadWavPrompt.
     */
    private static UploadFile startPromptUpload(ExtendedPromptValue promptValue,
                                                boolean isCreate,
                                                CCAdminSession adminSession,
                                                VccContext context) {
        try {
            UploadFile uploadFile = adminSession.uploadPrompt(promptValue.getPromptValue(), isCreate,
                    promptValue.getLanguage());

            return uploadFile;

        } catch (RemoteException | UploadPromptException e) {
            throw context.serverError(e);
        }
    }

    /**
     * Dispatches on prompt type: FILE uploads the bytes carried by the item, while TTS first
     * synthesizes them from the SSML. An unsupported audio format becomes a type-specific
     * validation error. Any other type is a server error raised before the supplier is called, so
     * no upload slot is opened.
     */
    private NamedIdObject<Long> endPromptUpload(ExtendedPromptValue newItem,
                                                Supplier<UploadFile> uploadFileSupplier,
                                                CCExtendedAdminSession adminSession,
                                                VccContext context) {

        PromptValue.Type promptType = newItem.getType();
        if (promptType == PromptValue.Type.FILE) {
            try {
                return doUploadWavPrompt(newItem.getPromptValue(), newItem.getWavFileContents(), uploadFileSupplier, adminSession, context);
            } catch (UnsupportedAudioFileException e) {
                throw context.validationError(new PromptDomainError.UnsupportedWavPromptAudioFileFormat(e));
            }

        } else if (promptType == PromptValue.Type.TTS) {
            try {
                return doUploadTtsPrompt(newItem.getPromptValue(), newItem.getSsml(), uploadFileSupplier, adminSession, context);
            } catch (UnsupportedAudioFileException e) {
                throw context.validationError(new PromptDomainError.UnsupportedTtsPromptAudioFileFormat(e));
            }

        } else {
            throw context.serverError("Unsupported prompt type [%s]", promptType);
        }
    }

    private NamedIdObject<Long> doUploadTtsPrompt(PromptValue promptValue,
                                                  String ssml,
                                                  Supplier<UploadFile> uploadFileSupplier,
                                                  CCExtendedAdminSession session,
                                                  VccContext context) throws UnsupportedAudioFileException {
        // Any failure in synthesizing, reading or closing the speech file becomes a server error.
        // The bytes are then handed to the same wav path a FILE prompt uses.
        byte[] wavFileContents;
        // guarded with dedicated try block to avoid leaving remote file open
        try (RemoteBlockFile remoteFile = vccFileService.createSpeech(ssml, speechCreateSettings, session)) {
            wavFileContents = VccHelperFunc.readFromRemoteFile(remoteFile, context);

        } catch (Exception ex) {
            throw context.serverError(ex);
        }

        return doUploadWavPrompt(promptValue, wavFileContents, uploadFileSupplier, session, context);
    }

    private NamedIdObject<Long> doUploadWavPrompt(PromptValue promptValue,
                                                  byte[] wavFileContents,
                                                  Supplier<UploadFile> uploadFileSupplier,
                                                  CCExtendedAdminSession adminSession,
                                                  VccContext context) throws UnsupportedAudioFileException {

        // The upload slot is opened inside the try so the rollback action is registered as soon as
        // it exists; if the wav upload or the read-back fails before commit, closing the result
        // runs rollbackPrompt and deletes the half-created prompt. The same path serves updates,
        // where the prompt existed before the upload and is left in place.
        boolean promptExistedBefore = VccHelperFunc.checkObjectNameExists(OBJECT_TYPE, promptValue.getName(), adminSession);
        // Example: creating a new FILE prompt whose wav write throws. promptExistedBefore was
        // false, so closing the uncommitted result calls rollbackPrompt, which finds the name and
        // removes the prompt.
        try (TxResult<UploadFile> txResult = TxResultWithRollbackAction.of(uploadFileSupplier.get(), // start upload
                file -> {
                    if (!promptExistedBefore) {
                        rollbackPrompt(promptValue, adminSession, context);
                    }
                })) {

            UploadFile uploadDestination = txResult.getResult();
            vccFileService.uploadFileTo(uploadDestination, wavFileContents);

            // Reading back by name yields the stored prompt with its server-assigned id for the
            // caller. A failure here still happens before commit, so it still triggers the
            // rollback action.
            PromptValue justCreatedPrompt = VccHelperFunc.readByName(promptValue.getName(), OBJECT_TYPE, adminSession);

            // Commit must follow the read-back and precede leaving the block; otherwise closing
            // the result would run the rollback action on a successful upload.
            txResult.commit();

            // prompt is NamedIdObject
            return (NamedIdObject<Long>) justCreatedPrompt;
        }
    }

    /**
     * Checks again whether the name now exists, because the failure may have come before the
     * upload created anything. A failed removal is logged and raised as a partial success error
     * rather than swallowed.
     */
    private void rollbackPrompt(PromptValue promptValue, CCExtendedAdminSession adminSession, VccContext context) {
        if (!VccHelperFunc.checkObjectNameExists(OBJECT_TYPE, promptValue.getName(), adminSession)) {
            log.debug("Skip rollback because prompt was NOT created");
            return;
        }

        try {
            doDeletePrompt(promptValue, adminSession);

        } catch (Exception removalError) {
            log.error("Failed to remove unsuccessfully created prompt", removalError);
            throw context.partialSuccess(removalError);
        }
    }

    /**
     * Returns a new instance built from a builder prefilled with the original's field values.
     */
    @Override
    public ExtendedPromptValue makeCopyOf(ExtendedPromptValue original) {
        return original.toBuilder().build();
    }
}
