/*
 * Loads and saves IVR script XML. Import checks the file name and existence, decodes the bytes
 * with the given charset and converts any script not at version 6.1 through ScriptConverter.
 * Export makes sure the path ends in the script extension, then writes the text encoded with the
 * charset.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.constants.client.admin.nt.GenericConstants;
import com.syratec.ivr.common.ScriptConverter;
import com.syratec.util.FileUtils;
import com.syratec.util.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public class IVRScriptUtils {
	private static final Logger LOG = new Logger(IVRScriptUtils.class);

	public static String importScriptXMLFrom(File f, Charset charset)
			throws Exception {
		LOG.entering("importScriptXMLFrom", new Object[] { f, charset });

		// && binds tighter than ||, so null is returned when the name ends with neither extension
		// constant, or when the file does not exist.
		if (!f.getName().endsWith(GenericConstants.CON_DOT_FIVE9IVR)
				&& !f.getName().endsWith(GenericConstants.CON_DOT_FIVE9IVR_CAPS)
				|| !f.exists()) {
			return null;
		}

		String xmlValue = new String(FileUtils.loadFile(f), charset);
		
		// Older script versions are converted to the 6.1 format
		ScriptConverter converter = new ScriptConverter();
		if (converter.determineVersion(xmlValue) != ScriptConverter.Version.V_6_1) {
			StringBuffer buffer = new StringBuffer();
			ScriptConverter.Result res = converter.convertTo6_1(xmlValue, buffer, null);
			// On VERSION_NOT_SUPPORTED the text stays as read. Any other result replaces it with
			// the converted buffer contents.
			if (res == ScriptConverter.Result.VERSION_NOT_SUPPORTED) {
			} else {
				xmlValue = buffer.toString();
				if (res == ScriptConverter.Result.WARN_QUEUE_TIMEOUT_SET_TO_DEFAULT) {

				}
			}
		}
		return xmlValue;
	}

	public static void exportScriptXMLTo(String xmlValue, File f, Charset charset)
			throws IOException {
		LOG.entering("exportScriptXMLTo", new Object[] { xmlValue, f, charset });

		String fileName = f.getAbsolutePath();
		// The whole absolute path is split on dots. For example, "/tmp/menu.txt" ends in "txt", so
		// the extension is appended after it. A path with no dot is one segment and also gets the
		// extension.
		String[] strings = fileName.split("\\.");

		// The match is exact and case-sensitive, so an extension in other letter case gets the
		// suffix added too.
		if (!strings[strings.length - 1].equals(GenericConstants.CON_FIVE9IVR)) {
			fileName += "." + GenericConstants.CON_FIVE9IVR;
			f = new File(fileName);
		}
		FileUtils.createFile(f, xmlValue.getBytes(charset));
	}
}
