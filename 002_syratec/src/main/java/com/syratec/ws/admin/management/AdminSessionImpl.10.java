package com.syratec.ws.admin.management;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.RemovingObjectIsInUseByCampaignDispositionException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.InterpretAsAttr;
import com.syratec.tts.elements.LangAttr;
import com.syratec.tts.elements.SayAsAttributeValue;
import com.syratec.tts.elements.SayAsElement;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.tts.elements.TTSSerializer;
import com.syratec.tts.elements.TextElement;
import com.syratec.tts.elements.Utils;
import com.syratec.tts.elements.VoiceElement;
import com.syratec.tts.elements.VoiceNameAttr;
import com.syratec.tts.interfaces.TtsException;
import com.syratec.util.ExceptionUtils;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.ws.admin.exceptions.PromptAlreadyExistsException;
import com.syratec.ws.admin.exceptions.PromptCantBeDeletedException;
import com.syratec.ws.admin.exceptions.PromptNotFoundException;
import com.syratec.ws.admin.exceptions.PromptWithTheLanguageNotFoundException;
import com.syratec.ws.admin.exceptions.TtsGenerationFailedException;
import com.syratec.ws.admin.exceptions.WavFileUploadFailedException;
import com.syratec.ws.admin.exceptions.WrongPromptTypeException;
import com.syratec.ws.admin.management.reports.ReportExecutor;
import com.syratec.ws.admin.management.reports.ReportHandler;
import com.syratec.ws.admin.management.reports.ReportResultProcessor;
import com.syratec.ws.admin.management.sum.FileDataSavers;
import com.syratec.ws.admin.service.AgentAuditReportCriteria;
import com.syratec.ws.admin.service.CallLogReportCriteria;
import com.syratec.ws.admin.service.PromptInfo;
import com.syratec.ws.admin.service.PromptType;
import com.syratec.ws.admin.service.ReportTimeCriteria;
import com.syratec.ws.admin.service.TtsInfo;
import com.syratec.ws.disposition.DispositionAlreadyExistsException;
import com.syratec.ws.disposition.DispositionNotFoundException;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.ConcurrentModificationException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.management.AbstractSessionImpl;
import com.syratec.ws.permissions.Permissions;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.exceptions.ValidationException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

import javax.activation.DataHandler;
import javax.ejb.RemoveException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class AdminSessionImpl extends AbstractSessionImpl implements AdminSession {

    private final Logger log;
    private final CCOverallAdminSession session;
    private final ObjectValidator objectValidator;
    private final AdminSessionHelper helper;
    private final ReportExecutor reportExecutor;

    /**
     * Removes specified disposition.
     *
     * @param dispositionName name of the disposition to delete.
     * @throws IncorrectArgumentException if passed arguments have incorrect values.
     * @throws MissedArgumentException    if any of the mandatory arguments is missing.
     * @throws com.syratec.ws.exceptions.ConcurrentModificationException
     *                                    if object was modified concurrently.
     * @throws com.syratec.ws.disposition.DispositionNotFoundException
     *                                    if the disposition with the specified name is not found.
     * @throws com.syratec.ws.exceptions.ServerException
     *                                    if server error occurred.
     */
    @Override
    @Permissions({79, 64})
    public synchronized void removeDisposition(String dispositionName) throws IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, DispositionNotFoundException, ServerException,
            AccessDisallowedException {
        helper.checkAccess();
        validateArgument(dispositionName, "dispositionName", false);
        // The disposition stays locked from the existence check through removal and is always
        // released in finally, even when the check or removal throws.
        ObjectLockRef dispositionLock = helper.lockDispositionOld(dispositionName);
        try {
            helper.checkDispositionExists(dispositionName);
            session.removeDisposition(dispositionName);
        } catch (RemovingObjectIsInUseException ex) {
            // This catch sits before the RemoveException one so an in-use disposition gets its own
            // message.
            throw new IncorrectArgumentException("Can't remove disposition which is in use");
        } catch (RemoveException ex) {
            throw new IncorrectArgumentException(ex.getMessage());
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(dispositionLock);
        }
    }

    /**
     * Renames disposition.
     *
     * @param dispositionName    current disposition name.
     * @param dispositionNewName new disposition name.
     * @throws IncorrectArgumentException if passed arguments have incorrect values.
     * @throws MissedArgumentException    if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException
     *                                    if object was modified concurrently.
     * @throws DispositionNotFoundException
     *                                    if the disposition with the specified name is not found.
     * @throws DispositionAlreadyExistsException
     *                                    if a disposition with the new name already exists in
     *                                    the system.
     * @throws ServerException
     *                                    if server error occurred.
     */
    @Override
    @Permissions({79, 64})
    public synchronized void renameDisposition(String dispositionName, String dispositionNewName)
            throws IncorrectArgumentException, MissedArgumentException, ConcurrentModificationException,
            DispositionNotFoundException, DispositionAlreadyExistsException, ServerException,
            AccessDisallowedException {
        helper.checkAccess();
        validateArgument(dispositionName, "dispositionName", false);
        validateArgument(dispositionNewName, "dispositionNewName", false);
        try {
            // The new name is validated before the lock is taken, so a badly formed name fails
            // without locking anything.
            checkNameString(dispositionNewName, "dispositionNewName", objectValidator.getDispositionNameValidator());
        } catch (ValidationException ex) {
            throw TransitException.wrap(exceptionLocalizer.localizeException(ex));
        }
        ObjectLockRef dispositionLock = helper.lockDispositionOld(dispositionName);
        try {
            helper.checkDispositionDoesntExists(dispositionNewName);

            PDDispositionFullValue disposition = helper.getDisposition(dispositionName);
            // System dispositions keep their names; only the loaded value's name is changed and
            // then saved.
            if (disposition.isSystem()) {
                throw new IncorrectArgumentException("System disposition can't be renamed");
            }
            disposition.setName(dispositionNewName);
            session.saveDisposition(disposition);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(dispositionLock);
        }
    }

    private void proceedWavFile(PromptValue promptValue, DataHandler wavFile, boolean create, String lang) throws Exception {
        // The file is streamed into the upload before execute() is called, so the prompt is saved
        // only with its audio content in place.
        UploadFile uploadFile = session.uploadPrompt(promptValue, create, lang);
        helper.uploadFile(uploadFile, new FileDataSavers.MultipartDataSaver(wavFile));
        uploadFile.execute();
    }

    private void proceedTTSInfo(PromptValue promptValue, TtsInfo ttsInfo, boolean create, String lang)
            throws TtsGenerationFailedException {
        String promptName = promptValue.getName();
        RemoteBlockFile remoteFile = null;

        try {
            Collection<TtsVoiceValue> voices = session.getTTSVoices();
            Element rootElement = formTTSScript(promptName, ttsInfo, voices);

            // Two renderings are built from the same tree: this extracted XML is what is sent for
            // speech generation, while the marshalled form below is what is stored on the prompt.
            String xml = SecureValue.extract(Utils.elementToXml(
                    rootElement, new HashMap<String, String>()));

            // When the debug property is on, only the XML sent for generation is altered; the
            // stored TTS XML is not affected.
            if (AdminWsProperties.ttsDebugTag.get()) {
                log.info("TTS audio debug tag on");
                xml = CommonUtils.tagHack(xml);
            }

            String decodeXml = TTSSerializer.getInstance().marshall(rootElement);
            promptValue.setTtsXml(decodeXml);
            // The TTS XML is stored both as the prompt's main script and under the given language;
            // with a null language the second call receives null as the language.
            promptValue.setTtsXml(decodeXml, lang);

            // The text length is passed along with the XML; a null text in TtsInfo fails here and
            // is reported through the generic exception branch.
            remoteFile = helper.createSpeech(xml, ttsInfo.getText().length());

        } catch (TtsException ex) {
            log.warn("TTS generation failed", ex);
            throw new TtsGenerationFailedException(TtsGenerationFailedException.TtsGenerationFailureReason.GenerationFailedOnServer, promptName);
        } catch (Exception ex) {
            log.warn("Exception while getting speech file ", ex);
            throw TransitException.wrap(ex);
        }

        // Uploading runs only after generation succeeded, so remoteFile is non-null here; its
        // failures are logged separately from generation failures.
        try {
            UploadFile wav = session.uploadPrompt(promptValue, create, lang);
            helper.uploadRemoteFile(remoteFile, wav);
        } catch (Exception ex) {
            log.error(CommonUtils.formatString("Failed to download/upload generated speech for prompt: %s", promptName));
            throw TransitException.wrap(ex);
        }
    }

    
    private Element formTTSScript(String promptName, TtsInfo ttsInfo, Collection<TtsVoiceValue> voices) throws TtsGenerationFailedException, IncorrectArgumentException {
        // A missing language falls back to "en-US", and that code drives both voice matching and
        // the speech locale.
        String lang = ttsInfo.getLanguage() == null ? "en-US" : ttsInfo.getLanguage();
        String voice = ttsInfo.getVoice();

        TtsVoiceValue ttsVoice = null;
        // Every voice is scanned without breaking, so if several voices match the language (the
        // default one, or the requested name), the last match in the collection wins.
        for (TtsVoiceValue v : voices) {
            if (lang.equals(v.getTtsLanguage().getCode())) {
                if (voice == null) {
                    if (v.getDefaultFlag()) {
                        ttsVoice = v;
                    }
                } else {
                    if (voice.equals(v.getName())) {
                        ttsVoice = v;
                    }
                }
            }
        }
    
        // Fails with an argument error when no voice matches, for example when a named voice
        // exists only for another language.
        if (ttsVoice == null) {
            String msg = "TTS Voice is not found for the " + lang + " language (voice = " + voice + " )";
            log.error(msg);
            throw new IncorrectArgumentException(msg);
        }
        
        Locale locale = Utils.langCode2Locale(lang);
        SpeakElement root = new SpeakElement(locale);
        VoiceElement voiceElement = new VoiceElement();
        voiceElement.removeAllAttributes();

        voiceElement.addAttribute(new LangAttr(locale));
        voiceElement.addAttribute(new VoiceNameAttr(ttsVoice.getName()));
            
        SayAsElement sayAsElement = new SayAsElement();
        InterpretAsAttr interpretAsAttr = new InterpretAsAttr();
        SayAsAttributeValue interpretAsValue = EnumTypesConverter.toVccType(ttsInfo.getSayAs());
        // Without an explicit say-as type the text is read as words
        SayAsAttributeValue effectiveInterpretAs = interpretAsValue != null ? interpretAsValue : SayAsAttributeValue.WORDS;
        interpretAsAttr.setValue(effectiveInterpretAs);
        // The format is derived from both the say-as type and its format; when it is null only the
        // main interpret-as value is set.
        SayAsAttributeValue format = EnumTypesConverter.toVccType(ttsInfo.getSayAs(), ttsInfo.getSayAsFormat());
        if (format != null) {
            interpretAsAttr.getLinkedAttribute().setValue(format);
        }
        TextElement text = new TextElement(ttsInfo.getText());
        
        // The text is checked against the say-as type and, if given, its format before any request
        // is sent, so malformed text fails as InvalidTextFormat rather than as a server-side
        // generation error.
        if(!effectiveInterpretAs.verifyElement(text) || ((format != null) && !format.verifyElement(text))){
            throw new TtsGenerationFailedException(TtsGenerationFailedException.TtsGenerationFailureReason.InvalidTextFormat, promptName);
        }
        
        sayAsElement.addAttribute(interpretAsAttr);
        sayAsElement.addItem(text);

        voiceElement.addItem(sayAsElement);
        root.addItem(voiceElement);

        return root;
    }

    private void createModifyPrompt(PromptInfo prompt, boolean isCreation, Object arg) throws Exception {
        String promptName = prompt.getName();
        PromptType promptType = prompt.getType();
        if (isCreation) {
            helper.checkPromptDoesntExists(promptName);
        } else {
            helper.checkPromptExists(promptName);
        }
        try {
            PromptValue pdPrompt = null;
            if (isCreation) {
                pdPrompt = new PromptValue();
                // An id of 0 marks the value as new for the save performed by the upload.
                pdPrompt.setId(0L);
            } else {
                pdPrompt = helper.getPrompt(promptName);
                // The stored prompt's kind is inferred from its TTS XML: non-empty XML means
                // TTS-generated, anything else means pre-recorded, and the requested type must
                // match it.
                if (pdPrompt.getTtsXml() != null && !pdPrompt.getTtsXml().isEmpty()) {
                    if (PromptType.PreRecorded.equals(promptType)) {
                        throw new WrongPromptTypeException(promptType, PromptType.TTSGenerated, promptName);
                    }
                } else {
                    if (PromptType.TTSGenerated.equals(promptType)) {
                        throw new WrongPromptTypeException(promptType, PromptType.PreRecorded, promptName);
                    }
                }
            }
            TypesConverter.toVccPrompt(prompt, pdPrompt);
            objectValidator.validatePrompt(pdPrompt);
            // Only the first language of the supplied collection is used; any further entries are
            // ignored.
            String lang = prompt.getLanguages() == null ? null : prompt.getLanguages().iterator().next();

            // A language is applied only when modifying an existing prompt; on creation any
            // supplied language is dropped, so a new prompt is always stored without a language
            // override.
            if (StrUtils.isEmpty(lang) || isCreation) {
                lang = null;
            } else if (pdPrompt.getLanguagePrompts().containsKey(lang)) {
                throw new IncorrectArgumentException("Incorrect language is chosen " + lang + ". The " + promptName + " prompt already exists with it.");
            } else {
                validateLanguage(lang);
            }

            TypesConverter.toVccAddLang(pdPrompt, lang);

            switch (promptType) {
                case PreRecorded: {
                    DataHandler wavFile = (DataHandler) arg;
                    proceedWavFile(pdPrompt, wavFile, isCreation, lang);
                }
                break;
                case TTSGenerated: {
                    TtsInfo ttsInfo = (TtsInfo) arg;
                    proceedTTSInfo(pdPrompt, ttsInfo, isCreation, lang);
                }
                break;
            }
        } catch (Exception ex) {
            // When a creation fails partway, the prompt that may already have been stored under
            // this name is removed so a retry does not hit the "already exists" check; any failure
            // of that removal is ignored so the original exception is the one reported.
            if (isCreation) {
                try {
                    session.removePrompt(promptName);
                } catch (Exception e) {
                }
            }
            // An unsupported audio format surfaces as the cause of a wrapped exception, so the
            // cause is checked and reported as a wrong-format WAV upload instead of a generic
            // error.
            if (ExceptionUtils.isInstance(ex.getCause(), UnsupportedAudioFileException.class)) {
                throw new WavFileUploadFailedException(WavFileUploadFailedException.WavFileUploadFailedReason.WrongFormat, promptName);
            }
            throw exceptionLocalizer.localizeException(ex);
        }
    }


    private static void validateLanguage(String lang) throws IncorrectArgumentException {
        if (!isLanguage(lang)) {
            throw new IncorrectArgumentException("Incorrect language string " + lang + " is specified.");
        }
    }


    /**
     * Only locales that have a country are considered, so a bare language code without a region
     * never matches. The argument must be non-null.
     */
    public static boolean isLanguage(String lang) {
        for (Locale locale : Locale.getAvailableLocales()) {
            if (StrUtils.isNotEmpty(locale.getCountry())) {
                if (lang.equals(Utils.locale2LangCode(locale))) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Adds a new WAV-file prompt to a call center account.
     *
     * @param prompt  basic prompt information. Type must equal PromptType.PreRecorded.
     * @param wavFile prompt WAV file.
     * @throws IncorrectArgumentException     if passed arguments have incorrect values.
     * @throws MissedArgumentException        if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException
     *                                        if object was modified concurrently.
     * @throws PromptAlreadyExistsException   if a prompt with the new name already exists in the system.
     * @throws WavFileUploadFailedException   if WAV-file upload was failed.
     * @throws ServerException
     *                                        if server error occurred.
     */
    @Override
    @Permissions({80, 64})
    public synchronized void addPromptWav(PromptInfo prompt, DataHandler wavFile) throws IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, PromptAlreadyExistsException,
            WavFileUploadFailedException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(prompt, "prompt", false);
        validateArgument(wavFile, "wavFile", false);
        try {
            // The type is forced from the method called, overriding whatever the caller put in the
            // prompt, and it selects how the argument is cast later.
            prompt.setType(PromptType.PreRecorded);
            createModifyPrompt(prompt, true, wavFile);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    /**
     * Adds a new TTS generated prompt to a call center account.
     *
     * @param prompt basic prompt information. Type must equal PromptType.TTSGenerated.
     * @param ttsInfo description of text to be sent to TTS engine
     * @throws IncorrectArgumentException      if passed arguments have incorrect values.
     * @throws MissedArgumentException         if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException if object was modified concurrently.
     * @throws PromptAlreadyExistsException    if a prompt with the new name already exists in the system.
     * @throws TtsGenerationFailedException    if Tts generation was failed.
     * @throws ServerException if server error occurred.
     */
    @Override
    @Permissions({80, 64})
    public synchronized void addPromptTTS(PromptInfo prompt, TtsInfo ttsInfo) throws IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, PromptAlreadyExistsException,
            TtsGenerationFailedException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(prompt, "prompt", false);
        validateArgument(ttsInfo, "ttsInfo", false);
        try {
            prompt.setType(PromptType.TTSGenerated);
            createModifyPrompt(prompt, true, ttsInfo);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    /**
     * Changes an existing WAV file prompt.
     *
     * @param prompt  basic prompt information. The prompt must exist and its type must equal PromptType.PreRecorded.
     *                If the language is set, a prompt override for that language is added; the prompt must not
     *                already exist for that language.
     * @param wavFile new prompt WAV file.
     * @throws IncorrectArgumentException      if passed arguments have incorrect values.
     * @throws MissedArgumentException         if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException if object was modified concurrently.
     * @throws PromptNotFoundException         if a prompt with the specified name doesn't exist in the system.
     * @throws WrongPromptTypeException        if a prompt type of specified prompt doesn't match
     *                                         with type of prompt saved in the system.
     * @throws WavFileUploadFailedException    if WAV-file upload was failed.
     * @throws ServerException                 if server error occurred.
     */
    @Override
    @Permissions({80, 64})
    public synchronized void modifyPromptWav(PromptInfo prompt, DataHandler wavFile) throws IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, PromptNotFoundException,
            WrongPromptTypeException, WavFileUploadFailedException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(prompt, "prompt", false);
        validateArgument(wavFile, "wavFile", false);
        // Modifications lock the prompt by name for the whole check-convert-upload sequence;
        // creation takes no such lock.
        ObjectLockRef promptLock = helper.lockPromptOld(prompt.getName());
        try {
            prompt.setType(PromptType.PreRecorded);
            createModifyPrompt(prompt, false, wavFile);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(promptLock);
        }
    }

    /**
     * Changes an existing TTS generated prompt.
     *
     * @param prompt basic prompt information. The prompt must exist and its type must equal PromptType.TTSGenerated.
     *               If the language is set, a prompt override for that language is added; the prompt must not
     *               already exist for that language.
     * @param ttsInfo prompt TTS parameters.
     * @throws IncorrectArgumentException      if passed arguments have incorrect values.
     * @throws MissedArgumentException         if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException if object was modified concurrently.
     * @throws PromptNotFoundException         if a prompt with the specified name doesn't exist in the system.
     * @throws TtsGenerationFailedException    if Tts generation failed
     * @throws WrongPromptTypeException        if a prompt type of specified prompt doesn't match
     *                                         with type of prompt saved in the system.
     * @throws ServerException                 if server error occurred.
     */
    @Override
    @Permissions({80, 64})
    public synchronized void modifyPromptTTS(PromptInfo prompt, TtsInfo ttsInfo) throws IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, PromptNotFoundException,
            TtsGenerationFailedException, WrongPromptTypeException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(prompt, "prompt", false);
        validateArgument(ttsInfo, "ttsInfo", false);
        ObjectLockRef promptLock = helper.lockPromptOld(prompt.getName());
        try {
            prompt.setType(PromptType.TTSGenerated);
            createModifyPrompt(prompt, false, ttsInfo);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(promptLock);
        }
    }

    /**
     * Inline version. Explanation in addPromptWav()
     */
    @Override
    @Permissions({80, 64})
    public void addPromptWavInline(PromptInfo prompt, DataHandler wavFile) throws IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, AccessDisallowedException, PromptAlreadyExistsException, WavFileUploadFailedException, ServerException, AccessDisallowedException {
        // This call goes through the synchronized method, so it gets the same access check and
        // locking.
        addPromptWav(prompt, wavFile);
    }

    /**
     * Inline version. Explanation in modifyPromptWav()
     */
    @Override
    @Permissions({80, 64})
    public void modifyPromptWavInline(PromptInfo prompt, DataHandler wavFile) throws IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, AccessDisallowedException, PromptNotFoundException,
            WrongPromptTypeException, WavFileUploadFailedException, ServerException, AccessDisallowedException {
        modifyPromptWav(prompt, wavFile);
    }

    /**
     * Retrieves specified prompt.
     *
     * @param promptName prompt name.
     * @return basic information about prompt.
     * @throws IncorrectArgumentException      if passed arguments have incorrect values.
     * @throws MissedArgumentException         if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException if object was modified concurrently.
     * @throws PromptNotFoundException         if a prompt with the specified name doesn't exist in the system.
     * @throws ServerException                 if server error occurred.
     */
    @Override
    @Permissions({80, 64})
    public synchronized PromptInfo getPrompt(String promptName) throws IncorrectArgumentException,
            MissedArgumentException, ConcurrentModificationException, PromptNotFoundException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        validateArgument(promptName, "promptName", false);
        ObjectLockRef promptLock = helper.lockPromptOld(promptName);
        try {
            PromptValue prompt = helper.getPrompt(promptName);
            return TypesConverter.toPromptInfo(prompt);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(promptLock);
        }
    }

    /**
     * Retrieves all defined prompts.
     *
     * @return basic information about all prompts.
     * @throws IncorrectArgumentException      if passed arguments have incorrect values.
     * @throws MissedArgumentException         if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException if object was modified concurrently.
     * @throws ServerException                 if server error occurred.
     */
    @Override
    @Permissions({80, 64})
    public synchronized Collection<PromptInfo> getPrompts() throws IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, ServerException, AccessDisallowedException {
        helper.checkAccess();
        try {
            Collection<PromptValue> prompt = session.getPrompts();
            return TypesConverter.toPromptInfos(prompt);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

    /**
     * Removes specified prompt.
     *
     * @param promptName prompt name.
     * @throws IncorrectArgumentException      if passed arguments have incorrect values.
     * @throws MissedArgumentException         if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException if object was modified concurrently.
     * @throws PromptNotFoundException         if a prompt with the specified name doesn't exist in the system.
     * @throws PromptCantBeDeletedException    if the specified prompt cannot be deleted, because the prompt is in use.
     * @throws ServerException                 if server error occurred.
     */
    @Override
    @Permissions({80, 64})
    public synchronized void deletePrompt(String promptName) throws IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, PromptNotFoundException, PromptCantBeDeletedException, ServerException, AccessDisallowedException {
        helper.checkAccess();

        validateArgument(promptName, "promptName", false);

        ObjectLockRef promptLock = helper.lockPromptOld(promptName);
        try {
            helper.checkPromptExists(promptName);
            PromptValue pv = helper.getPrompt(promptName);
            // Overridden prompts go through a separate removal call; all other prompts are removed
            // outright.
            if (pv != null && pv.isOverridden()) {
                session.removeOverriddenPrompt(promptName);
            } else {
                session.removePrompt(promptName);
            }
        } catch (RemovingObjectIsInUseException ex) {
            throw new PromptCantBeDeletedException(promptName, ex);
        } catch(RemovingObjectIsInUseByCampaignDispositionException e){
            throw new PromptCantBeDeletedException(promptName, "The prompt is assigned to Action on Answering Machine Detection in a custom configuration for disposition in campaign.");
        } catch (RemoveException ex) {
            throw new PromptCantBeDeletedException(promptName, ex);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(promptLock);
        }
    }

    /**
     * Removes prompt language override.
     *
     * @param promptName prompt name.
     * @param language prompt language.
     * @throws IncorrectArgumentException      if passed arguments have incorrect values.
     * @throws MissedArgumentException         if any of the mandatory arguments is missing.
     * @throws ConcurrentModificationException if object was modified concurrently.
     * @throws PromptNotFoundException         if a prompt with the specified name doesn't exist in the system.
     * @throws PromptWithTheLanguageNotFoundException  if a prompt override with the specified language doesn't exist in the system.
     * @throws ServerException                 if server error occurred.
     */
    @Override
    @Permissions({80, 64})
    public synchronized void deleteLanguagePrompt(String promptName, String language) throws IncorrectArgumentException, MissedArgumentException,
            ConcurrentModificationException, PromptNotFoundException, ServerException, AccessDisallowedException, 
            PromptWithTheLanguageNotFoundException {
        helper.checkAccess();
        
        validateArgument(promptName, "promptName", false);
        validateArgument(language, "language", false);

        ObjectLockRef promptLock = helper.lockPromptOld(promptName);
        try {
            // A null prompt is treated as not found, and a language absent from the prompt's
            // overrides is reported before anything is removed.
            PromptValue pv = helper.getPrompt(promptName);
            if (pv == null) {
                throw new PromptNotFoundException(promptName);
            }
            if (!pv.getLanguagePrompts().containsKey(language)) {
                throw new PromptWithTheLanguageNotFoundException(promptName, language);
            }
            session.removePrompt(pv, language);
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        } finally {
            helper.unlockObject(promptLock);
        }
    }
    
    /**
     * Get all assigned/unassigned DNISs in account.
     * 
     * @param selectUnassigned If true, only unassigned DNISs returned. If false, only assigned returned. If
     *    null, all returned.
     * @return list of assigned/unassigned DNISs.
     * @throws IncorrectArgumentException if passed arguments have incorrect values.
     * @throws ServerException if server error occurred.
     */
    @Override
    @Permissions({72, 64})
    public synchronized Collection<String> getDNISList(Boolean selectUnassigned) throws IncorrectArgumentException,
            ServerException, AccessDisallowedException {
        helper.checkAccess();
        try {
            Collection<String> dnisList = new ArrayList<String>();
            
            Collection<MasterBackupDNISValue> masterDnisList = session.getMasterBackupDNISs();
            
            // A null list from the session is treated as an internal server fault rather than an
            // empty result.
            if (masterDnisList == null) {
                throw ServerExceptionFactory.internalFault("CCAdminSession.getMasterBackupDNISs() returned null.");
            }
            
            for (MasterBackupDNISValue dnis : masterDnisList) {
                
                // Skip DNISs whose assignment state doesn't match the filter
                if (selectUnassigned != null) {
                    // A DNIS counts as assigned when it has a campaign id; with selectUnassigned
                    // true, assigned ones are skipped, and with false, unassigned ones are
                    // skipped.
                    boolean isAssigned = dnis.getCampaignId() != null;
                    if (selectUnassigned.equals(isAssigned))
                        continue;
                }
                
                // Both the master name and, when present, the backup DNIS are returned as separate
                // entries of the same list.
                dnisList.add(dnis.getMasterDNIS().getName());
                if (dnis.getBackupDNIS() != null) {
                    dnisList.add(dnis.getBackupDNIS());
                }
            }
            
            return dnisList;
            
        } catch (Exception ex) {
            throw TransitException.wrap(ex);
        }
    }

   

    private <Output> Output doGetAgentAuditReport(ReportTimeCriteria time, AgentAuditReportCriteria criteria, ReportResultProcessor<Output> processor, int rowsLimit)
    throws IncorrectArgumentException, MissedArgumentException, ServerException {
        validateArgument(time, "time", false);
        // The criteria may be null and are then replaced with empty defaults; the time range is
        // mandatory.
        validateArgument(criteria, "criteria", true);
        if (criteria == null) {
            criteria = new AgentAuditReportCriteria();
        }
        return reportExecutor.executeReport(new ReportHandler.AgentAuditReportHandler(time, criteria, log), processor, rowsLimit);
    }

    private <Output> Output doGetCallLogReport(ReportTimeCriteria time, CallLogReportCriteria criteria, ReportResultProcessor<Output> processor, int rowsLimit)
    throws IncorrectArgumentException, MissedArgumentException, ServerException {
        validateArgument(time, "time", false);
        // As with the agent audit report, null criteria become empty defaults while the time range
        // must be given.
        validateArgument(criteria, "criteria", true);
        if (criteria == null) {
            criteria = new CallLogReportCriteria();
        }
        return reportExecutor.executeReport(new ReportHandler.CallLogReportHandler(time, criteria, log), processor, rowsLimit);
    }


}
