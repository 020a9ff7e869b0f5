/*
 * Shared contract for request models carrying an uploaded input stream.
 */
package com.syratec.ws.admin.rest.dnc.model;

import java.io.InputStream;

public interface RHasInputFile {

	String INPUT_FILE = "inputFile";

	InputStream getInputFile();
	void setInputFile(InputStream inputFile);
}
