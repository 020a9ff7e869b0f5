/*
 * Runs after installation. It packs the installer library into a zip in the versioned CTI folder,
 * then writes a marker file holding the version to signal that the install step finished, and then
 * starts the web service agent bridge. Both helpers log IO failures instead of throwing, so a
 * failed zip or marker does not stop main from reaching the bridge start.
 */
package com.syratec.jnlpinstaller.genericagent;

import com.syratec.integrations.client.common.PathUtils;
import com.syratec.util.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class RightNowJNLPPostInstaller {

  private static final Logger LOG = new Logger(RightNowJNLPPostInstaller.class);
  private static final String finishedFilename = "ualFinished";
  private static final String installerFilename = "Five9.RightNow.Installer.dll";
  private static final String installerZipFilename = "Five9.RightNow.Installer.zip";
  private static final String UalFolder = PathUtils.FIVE9_BASE_DIR + File.separator + "UAL";
  /**
   * The folder name ends in the version and ".jar", and the path keeps a trailing separator so
   * file names can be appended directly, as in ctiFolder + installerFilename.
   */
  private static final String ctiFolder = UalFolder + File.separator + "Five9.RightNow.Cti-" + com.syratec.integrations.client.Version.RIGHTNOW_VERSION + ".jar" + File.separator;

  public static void main(String[] args) {
    // Make installation zip
    MakeZip(ctiFolder + installerZipFilename, new String[] { ctiFolder + installerFilename },
        new String[] { installerFilename });

    //Notify user application that UAL finished
    WriteFile(UalFolder + File.separator + finishedFilename,
                                            com.syratec.integrations.client.Version.RIGHTNOW_VERSION);

    InstallerUtils.startWebserviceAgentBridge();
  }

  private static void WriteFile(String name, String content) {
    try {

      File file = new File(name);
      // FileWriter replaces any existing marker, so after a successful write it holds only the
      // current version.
      BufferedWriter output = new BufferedWriter(new FileWriter(file));

      output.write(content);
      output.close();

      LOG.trace(name + "file is created succesfuly");

    } catch (IOException exception) {
      LOG.error("ERROR creating " + name + " file: " + exception.getMessage());
    }
  }

  /**
   * files and filesInZip are parallel arrays: files[i] is stored under the entry name
   * filesInZip[i]. A source that cannot be opened is logged and skipped, so the zip may hold fewer
   * entries than requested.
   */
  private static void MakeZip(String zipFile, String[] files, String[] filesInZip) {
    try {
      ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));

      for (int i = 0; i < files.length; i++) {
        try {
          // add installer
          FileInputStream in = new FileInputStream(files[i]);
          out.putNextEntry(new ZipEntry(filesInZip[i]));

          byte[] b = new byte[1024];
          int count;
          // Data moves in 1024-byte chunks; read returns -1 at the end of the stream, which ends
          // the copy.
          while ((count = in.read(b)) > 0) {
            out.write(b, 0, count);
          }
          in.close();
        } catch (IOException exception) {
          LOG.error("ERROR missing file: " + files[i] + exception.getMessage());
        }
      }
      // Closing writes the zip directory; with no entries, ZipOutputStream throws a ZipException
      // here, which the outer catch logs.
      out.close();
    } catch (IOException exception) {
      LOG.error("ERROR creating zip file: " + exception.getMessage());
    }
  }

}
