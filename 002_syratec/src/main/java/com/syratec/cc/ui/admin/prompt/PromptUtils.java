/*
 * Client-side helpers that move prompt audio to and from the server through one shared
 * CCAdministratorSPIImpl, plus text and lookup helpers. The create and update entry points log and
 * then pass into uploadFilePrompt. That method checks that the file is a valid WAV, asks the
 * server for an UploadFile target and starts a FileUploader that reports through a listener. The
 * loadFile variants fetch the prompt as a RemoteBlockFile, download it into a new temp file with
 * the media's extension and return that file. The listener variant also polls download progress on
 * a Timer.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.interfaces.NonFilePromptTypeException;
import com.syratec.cc.interfaces.PlainPromptValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.UploadPromptException;
import com.syratec.cc.interfaces.UserGroupPromptValue;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.FileUploader;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.common.FileUtils;
import com.syratec.cc.ui.common.mediaFile.MediaFileUIImpl;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.tts.ElementVisitorNoHtml;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.inf.interfaces.UploadFile;
import com.syratec.inf.media.interfaces.RemoteFileException;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.TTSSerializer;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Timer;
import java.util.TimerTask;

import javax.ejb.FinderException;
import javax.xml.bind.JAXBException;

public class PromptUtils {

	public static final int DEFAULT_DESC_LEN = 80;
	private static final Logger LOG = new Logger(PromptUtils.class);
	
	/**
	 * Obtained once when the class loads and used by every upload and download call.
	 */
	private static final CCAdministratorSPIImpl admin = CCAdministratorSPIImpl.getInstance();

	public static boolean updateFilePrompt(Component parent, PromptValue prompt, File file, FileUploader.Listener listener, String language) {
		LOG.entering("updateFilePrompt", new Object[] {parent, prompt.getName(), file, listener});
		return uploadFilePrompt(parent, prompt, file, listener, false, language);
	}

	public static boolean updateFilePrompt(Component parent, PromptValue prompt, File file, String language) {
		LOG.entering("updateFilePrompt", new Object[] {parent, prompt.getName(), file});
		return updateFilePrompt(parent, prompt, file, null, language);
	}
	
	public static boolean createFilePrompt(Component parent, PromptValue prompt, File file, FileUploader.Listener listener, String language) {
		LOG.entering("createFilePrompt", new Object[] {parent, prompt.getName(), file, listener});
		return uploadFilePrompt(parent, prompt, file, listener, true, language);
	}

	public static boolean createFilePrompt(Component parent, PromptValue prompt, File file, String language) {
		LOG.entering("createFilePrompt", new Object[] {parent, prompt.getName(), file});
		return createFilePrompt(parent, prompt, file, null, language);
	}
	
	/**
	 * Upload the prompt file
	 * 
	 * @param create create or modify (if false)
	 */
	private static boolean uploadFilePrompt(Component parent, PromptValue prompt, File file, FileUploader.Listener listener, boolean create, String language) {
		
		LOG.entering("uploadFilePrompt", new Object[] {parent, prompt.getName(), file});
		
		// An invalid file stops here with false, before any server call is made.
		if (!FileUtils.validateWavFile(file, parent)) {
			return false;
		}
		
		try {
				// create chooses between making a new prompt and replacing an existing prompt's
				// file; the server returns the upload target.
				UploadFile uf = admin.uploadPrompt(prompt, create, language);
				// FileUploader is always given a listener; a null one is replaced by an adapter
				// that only logs completion.
				if (listener == null) {
					listener = new FileUploader.ListenerAdapter() {
						@Override
						public void completed() {
							LOG.entering("uploadFilePrompt:completed", new Object[0]);
						}
					};
				}
				FileUploader uploader = new FileUploader(parent, file, uf, listener, false, null);
				uploader.start();
				// True means only that the upload was started without an exception; completion is
				// reported to the listener.
				return true;
			
		} catch (UploadPromptException e) {
			LOG.error("", e);
			UIUtils.showErrorMessage(parent, Messages.MSG_PROMPT_UPLOAD_ERROR);
		} catch (Exception e) {
			LOG.error("", e);
			UIUtils.showErrorMessage(parent, e);
		}
		return false;
	}

	/**
	 * Receives download progress from loadFile. getProgressRequestTimeout is used as the polling
	 * period in milliseconds and must be positive, because Timer.schedule rejects a period of zero
	 * or less.
	 */
	public interface ProgressUpdateListener {
		void onProgressChanged(int progress);
		long getProgressRequestTimeout();
	}
	
	public static File loadFile(PromptValue prompt, String language, final ProgressUpdateListener listener)
	throws FinderException, RemoteException,
			RemoteFileException, FileNotFoundException,
			IOException, InterruptedException, NonFilePromptTypeException {
		
		LOG.entering("loadFile", new Object[]{prompt,listener});
		
		// Without a listener no timer is needed, so the plain download path is used.
		if (listener == null) {
			return loadFile(prompt, language);
		}
		
		RemoteBlockFile remote = admin.getPrompt(prompt, language);
		final MediaFileUIImpl mf = new MediaFileUIImpl(remote);
		
		File file = createTempPromptFile(mf.getExtension());
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Progress is scaled to a percentage and truncated, so 0.427 becomes 42; the
				// listener is called on the timer's thread, not the caller's.
				int value = (int) (mf.getProgress() * 100.0);
				listener.onProgressChanged(value);
			}
		}, 0, listener.getProgressRequestTimeout());
		try {
			mf.download(file);
		} finally {
			// Cancelling in finally stops the timer's non-daemon thread even when the download
			// throws, so it stops polling and does not keep the JVM alive.
			timer.cancel();
		}
		// The caller owns the returned temp file and should delete it, as with the two-argument
		// variant.
		return file;
	}

	private static File createTempPromptFile(String extension) throws IOException {
		// prefix must be at least 3 characters long
		return com.syratec.util.FileUtils.createTempFile("prompt_", extension);
	}
	
	/**
	 * Loads the prompt into temporary file.
	 * Returns the handle to file.
	 * User should then call file.delete() to delete the file from
	 * disk when it is not needed anymore.
	 * 
	 * @throws FinderException
	 * @throws RemoteException 
	 * @throws RemoteFileException 
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 * @throws InterruptedException 
	 */
	public static File loadFile(PromptValue prompt, String language)
			throws FinderException, RemoteException,
			RemoteFileException, FileNotFoundException,
			IOException, InterruptedException, NonFilePromptTypeException {
		
		LOG.entering("loadFile", new Object[] {prompt});
		
		RemoteBlockFile remote = admin.getPrompt(prompt, language);
		MediaFileUIImpl mf = new MediaFileUIImpl(remote);
		
		File file = createTempPromptFile(mf.getExtension());
		mf.download(file);
		return file;
	}

	/**
	 * Returns the prompt TTS text
	 * @throws JAXBException 
	 */
	public static String getTtsPromptText(PlainPromptValue prompt) throws JAXBException {
		
		LOG.entering("getTtsPromptText", new Object[] {prompt});
		
		String ttsXml = prompt.getTtsXml();
		// A prompt without TTS XML is rejected with IllegalArgumentException rather than yielding
		// empty text.
		if (ttsXml == null) {
			throw new IllegalArgumentException();
		}
		ElementVisitorNoHtml visitorNoHtml = new ElementVisitorNoHtml();
		Element element = TTSSerializer.getInstance().unmarshall(ttsXml);
		element.accept(visitorNoHtml);
		// The visitor builds up its result while accept walks the parsed element tree, so the
		// result is read only after the walk.
		return visitorNoHtml.getResult();
	}


	public static PromptValue getPromt(UserGroupPromptValue ugpv) {
		// Finds the prompt in the cached prompt storage by the prompt id held in the user-group
		// prompt.
		return AdminObjectUtils.getObjectsCache().getPrompts().findById(ugpv.getPromptId());
	}
}
