/*
 * A chooser filter that also gives the warning shown for rejected files.
 */
package com.syratec.cc.ui.ivr.schedule.css;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public abstract class UploadedFileFilter extends FileFilter {

    public abstract String getWarningMessage(File file);

}
