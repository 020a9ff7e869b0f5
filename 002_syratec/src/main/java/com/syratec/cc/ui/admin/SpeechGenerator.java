/*
 * Caches server-side text-to-speech generation per SSML string and reports results to UI callers.
 * A first request for some SSML asks the server to create speech and records the returned file id.
 * Later requests for the same SSML join that id. Once the audio has been downloaded to a temporary
 * WAV file, requests are answered at once. Each pending request registers its own
 * TTSGeneratorListener with the Notificator and in a map keyed by file id. Each listener filters
 * server notifications by id, closes its progress monitor and calls back its caller only while the
 * parent component is displayable. A reconnect drops all listeners and the cache.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ReconnectEventListener;
import com.syratec.cc.ui.admin.notificator.TTSGeneratorListener;
import com.syratec.cc.ui.common.mediaFile.MediaFileUI;
import com.syratec.cc.ui.common.mediaFile.MediaFileUIImpl;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.constants.client.SystemConstants;
import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.tts.interfaces.TtsErrorCause;
import com.syratec.tts.interfaces.TtsException;
import com.syratec.ui.Five9ProgressMonitor;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SpeechGenerator
{
    private static final Logger LOG = new Logger(SpeechGenerator.class);
    
    private static final SpeechGenerator INSTANCE = new SpeechGenerator();

    /**
     * SSML to SpeechInfo. An entry exists from the first request until a failure, cancel or broken
     * download removes it; its file is set once the audio is downloaded.
     */
    private final Map<String, SpeechInfo> map;

    /**
     * File id to the listeners still waiting on it; the map is plain, so every access locks on the
     * map itself.
     */
    private final Map<Long, Collection<TTSGeneratorListener>> listeners;

    private final ReconnectEventListener listener;

    private SpeechGenerator()
    {
        map = Collections.synchronizedMap(new HashMap<String, SpeechInfo>());

        listeners = new HashMap<Long, Collection<TTSGeneratorListener>>();

        // After a reconnect, pending notifications are not expected to arrive, so every listener
        // is unsubscribed and both maps are emptied; the next request creates new speech.
        listener = new ReconnectEventListener()
        {
            public void onReconnect()
            {
                synchronized (listeners) {
                    for (Map.Entry<Long, Collection<TTSGeneratorListener>> entry : listeners.entrySet()) {
                        for (TTSGeneratorListener generatorListener : entry.getValue()) {
                            Notificator.getTTSGeneratorListeners().removeListener(generatorListener);
                        }
                    }

                    listeners.clear();
                }
                map.clear();
            }
        };

        Notificator.getReconnectEventListeners().addListener(listener);
    }

    public static SpeechGenerator getInstance()
    {
        return INSTANCE;
    }

    /**
     * Returns the file only once it is downloaded; a pending or unknown SSML gives null.
     */
    public File getSpeech(String ssml)
    {
        LOG.entering("getSpeech", ssml);
        SpeechInfo info = map.get(ssml);
        return info != null && info.isGenerated() ? info.file : null;
    }

    /**
     * The instance lock plus the map lock make check-then-create atomic, so two calls with the
     * same SSML start one server job. createSpeech runs under these locks, so a slow server call
     * holds up other requests. If createSpeech throws, nothing is cached and the exception reaches
     * the caller.
     */
    public synchronized void getSpeech(final String ssml, final Component parent, final SpeechGeneratorListener speechGeneratorListener)
            throws TtsException, RemoteException
    {
        LOG.entering("getSpeech", ssml, parent, speechGeneratorListener);
        final long fileId;
        synchronized (map) {
            if (map.containsKey(ssml)) {
                final SpeechInfo info = map.get(ssml);
                if (info.isGenerated()) {
                    // A cached hit shows no progress monitor, and nothing is reported if the
                    // parent is no longer displayable.
                    if (parent.isDisplayable()) {
                        speechGeneratorListener.onSuccess();
                    }
                    return;
                } else {
                    // Joins the pending job: this caller shares the file id but gets its own
                    // monitor and listener.
                    fileId = map.get(ssml).fileId;
                }
            } else {
                fileId = CCAdministratorSPIImpl.getInstance().createSpeech(ssml);
                map.put(ssml, new SpeechInfo(fileId));
            }
        }

        // Cancelling this monitor asks the server to cancel the whole job by id, which also
        // affects callers that joined it.
        final Five9ProgressMonitor pm = new Five9ProgressMonitor(parent, Messages.MSG_TTS_FILE_GENERATION,

        new Five9ProgressMonitor.MonitorAdapter()
        {
            public void onCancel()
            {
                try {
                    CCAdministratorSPIImpl.getInstance().cancelSpeechCreation(fileId);
                } catch (Exception e) {
                    LOG.error("cancelSpeechCreation", e);
                }
            }
        });

        TTSGeneratorListener listener = new TTSGeneratorListener()
        {
            // Returns false when the cache entry has vanished, for example after another request's
            // failure or cancel removed it. If any listener is still tracked for this id, this one
            // stops listening and reports FILE_DELETED; after a reconnect nothing is tracked, so
            // nothing is reported.
            private boolean checkSsml()
            {
                if (!map.containsKey(ssml)) {
                    if (listeners.containsKey(fileId)) {
                        stopListening(fileId);
                        if (parent.isDisplayable()) {
                            speechGeneratorListener.onFail(SpeechGeneratorError.FILE_DELETED);
                        }
                    }
                    return false;
                } else
                    return true;
            }

            // Notifications reach every subscribed listener, hence the taskId check. The first
            // listener to complete downloads the file. Later listeners for the same id get the
            // cached file from uploadSpeech. A cancelled monitor or a non-displayable parent skips
            // the download.
            public void onGenerationCompleted(long taskId)
            {
                LOG.entering("getSpeech:onGenerationCompleted", taskId);
                if (checkSsml() && (taskId == fileId)) {
                    stopListening(taskId);

                    if (!pm.isCanceled()) {
                        File file = null;
                        if (parent.isDisplayable()) {
                            file = uploadSpeech(ssml, parent);
                        }

                        pm.close();

                        if (parent.isDisplayable()) {
                            if (file == null) {
                                speechGeneratorListener.onFail(SpeechGeneratorError.FILE_DELETED);
                            } else {
                                speechGeneratorListener.onSuccess();
                            }
                        }
                    }
                    // With no listener left and no downloaded file, drop the entry so the next request regenerates.
                    synchronized (listeners) {
                        SpeechInfo info = map.get(ssml);
                        if (!listeners.containsKey(fileId) && info != null && !info.isGenerated()) {
                            map.remove(ssml);
                        }
                    }
                }
            }

            // Removing the entry here means other listeners joined to the same id fail checkSsml
            // on this same notification and report FILE_DELETED, not onCancel.
            public void onGenerationCanceled(long taskId)
            {
                LOG.entering("getSpeech:onGenerationCanceled", taskId);
                if (checkSsml() && (taskId == fileId)) {
                    stopListening(taskId);
                    map.remove(ssml);

                    pm.close();

                    if (parent.isDisplayable()) {
                        speechGeneratorListener.onCancel();
                    }
                }
            }

            // As with cancel, only this listener reports the mapped cause; joined listeners then
            // see the missing entry and report FILE_DELETED.
            public void onGenerationFailed(long taskId, TtsErrorCause cause)
            {
                LOG.entering("getSpeech:onGenerationFailed", taskId, cause);
                if (checkSsml() && (taskId == fileId)) {
                    stopListening(taskId);
                    map.remove(ssml);

                    pm.close();

                    if (parent.isDisplayable()) {
                        speechGeneratorListener.onFail(ttsError2SpeechError(cause));
                    }
                }
            }

            // An empty bucket is removed, so listeners.containsKey(fileId) means some request is
            // still waiting on that id.
            private void stopListening(long fileId)
            {
                Notificator.getTTSGeneratorListeners().removeListener(this);
                synchronized (listeners) {
                    if (listeners.containsKey(fileId)) {
                        Collection<TTSGeneratorListener> generatorListeners = listeners.get(fileId);
                        generatorListeners.remove(this);
                        if (generatorListeners.isEmpty()) {
                            listeners.remove(fileId);
                        }
                    }
                }
            }
        };

        // Recorded under the file id before subscribing, so other listeners' cleanup checks count
        // this request as waiting once notifications can reach it.
        synchronized (listeners) {
            final Collection<TTSGeneratorListener> generatorListeners;
            if (listeners.containsKey(fileId)) {
                generatorListeners = listeners.get(fileId);
            } else {
                generatorListeners = new ArrayList<TTSGeneratorListener>();
                listeners.put(fileId, generatorListeners);
            }
            generatorListeners.add(listener);
        }

        Notificator.getTTSGeneratorListeners().addListener(listener);
    }

    /**
     * Any cause not listed here, including new ones, becomes FILE_DELETED.
     */
    private static SpeechGeneratorError ttsError2SpeechError(TtsErrorCause ttsError)
    {
        switch (ttsError) {
            case FILE_ERROR_SERVER_FAILED:
                return SpeechGeneratorError.SERVER_FAILED;
            case FILE_ERROR_FAILED_ALLOC_LICENSE:
                return SpeechGeneratorError.FAILED_ALLOC_LICENSE;
            case FILE_ERROR_ZERO_LICENSES:
                return SpeechGeneratorError.ZERO_LICENSES;
            default:
                return SpeechGeneratorError.FILE_DELETED;
        }
    }

    /**
     * Downloads the generated audio into a temp WAV named from the current milliseconds and stores
     * it on the cache entry. A missing entry gives null. A null remote file or any Throwable
     * removes the entry and shows an error, so the next request starts a new generation.
     */
    private File uploadSpeech(String ssml, Component parent)
    {
        LOG.entering("uploadSpeech", ssml, parent);
        final SpeechInfo info = map.get(ssml);
        if (info == null) {
            return null;
        }

        if (info.isGenerated()) {
            return info.file;
        }

        try {
            RemoteBlockFile remoteFile = CCAdministratorSPIImpl.getInstance().getSpeech(info.fileId);
            if (remoteFile == null) {
                map.remove(ssml);

                UIUtils.displayError(parent, Messages.MSG_TTS_FILE_GENERATION, Messages.ERROR_TTS_FILE_IS_BROKEN);
                return null;
            } else {
                MediaFileUI mf = new MediaFileUIImpl(remoteFile);
                File file = new File(System.getProperty(SystemConstants.JVM_JAVA_IO_TMPDIR), System.currentTimeMillis() + GenericConstants.CON_FILE_EXT_WAV);
                mf.download(file);
                info.file = file;
                // The file is kept for the JVM's lifetime so the cached path stays valid, and is
                // deleted at normal exit.
                file.deleteOnExit();
                return file;
            }
        } catch (Throwable e) {
            LOG.error("uploadSpeech", e);
            map.remove(ssml);
            UIUtils.displayError(parent, Messages.ERROR_TTS_FILE_IS_BROKEN, e, false);
        }

        return null;
    }

    /**
     * fileId is set once. file stays null until downloaded, so isGenerated means the audio is
     * downloaded, not merely generated on the server.
     */
    private static class SpeechInfo
    {
        long fileId;

        File file;

        SpeechInfo(long fileId)
        {
            this.fileId = fileId;
        }

        boolean isGenerated()
        {
            return file != null;
        }
    }
}
