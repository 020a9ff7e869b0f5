package com.syratec.jnlpinstaller.genericagent;

import com.syratec.integrations.client.Version;
import com.syratec.integrations.client.common.PathUtils;
import com.syratec.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File and process helpers of the installers.
 */
final class InstallerUtils {

	private static final Logger LOG = new Logger(InstallerUtils.class);

	private InstallerUtils() {
	}

	/** Joins the parts with the file separator; the result ends with a separator. */
	static String constructPath(String... parts) {
		// On a '/' system ("opt", "app/") gives "opt/app/". A part already ending with the
		// separator gets no second one.
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			sb.append(part);
			if (!part.endsWith(File.separator)) {
				sb.append(File.separator);
			}
		}
		return sb.toString();
	}

	/**
	 * Downloads sourceURL into dir under fileName, replacing an older copy. Returns false when the
	 * download fails.
	 */
	static boolean installJar(String fileName, String dir, String sourceURL) {
		File target = new File(dir, fileName);
		try (InputStream in = new URL(sourceURL).openStream()) {
			// REPLACE_EXISTING overwrites an earlier copy. Without it, a second install would fail
			// with FileAlreadyExistsException.
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			LOG.info("Installed " + sourceURL + " as " + target);
			return true;
		} catch (IOException e) {
			LOG.error("Cannot download " + sourceURL + " to " + target + ": " + e);
			return false;
		}
	}

	/**
	 * Starts the installed web service agent bridge in a JVM of its own, so that it outlives the
	 * installer.
	 */
	static void startWebserviceAgentBridge() {
		File jar = new File(PathUtils.FIVE9_BASE_DIR,
				Version.SOFTWARE_WSAGENTBRIDGE + "-" + Version.SOFTWARE_WSAGENTBRIDGE_VERSION + ".jar");
		if (!jar.exists()) {
			LOG.error("Agent bridge not installed: " + jar);
			return;
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		try {
			// start() returns at once. The child is not waited on, and it runs with the jar's own
			// directory as its working directory.
			new ProcessBuilder(java, "-jar", jar.getPath()).directory(jar.getParentFile()).start();
			LOG.info("Agent bridge started from " + jar);
		} catch (IOException e) {
			LOG.error("Cannot start the agent bridge: " + e);
		}
	}
}
