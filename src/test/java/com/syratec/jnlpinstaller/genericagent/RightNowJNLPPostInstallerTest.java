package com.syratec.jnlpinstaller.genericagent;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.integrations.client.Version;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the RightNow post-installer as its own program, with a temporary folder as the user's home:
 * it zips the installer dll beside it and writes the marker file with the version that tells the
 * agent application the install has finished. The agent bridge is not installed there, so none is
 * started.
 */
class RightNowJNLPPostInstallerTest {

  @Test
  void zipsTheInstallerAndWritesTheFinishedMarker(@TempDir Path home) throws Exception {
    // The post-installer looks for this layout under user.home. The jar folder name carries
    // RIGHTNOW_VERSION, so it must match the running version.
    Path ual = home.resolve(".syratec").resolve("UAL");
    Path cti = ual.resolve("Five9.RightNow.Cti-" + Version.RIGHTNOW_VERSION + ".jar");
    Files.createDirectories(cti);
    // Byte i holds i mod 256 over 3000 bytes. A truncated or reordered zip entry then fails the
    // array comparison.
    byte[] dll = new byte[3000];
    for (int i = 0; i < dll.length; i++) {
      dll[i] = (byte) i;
    }
    Files.write(cti.resolve("Five9.RightNow.Installer.dll"), dll);

    // A separate JVM is started so that user.home can be set with -D before anything reads it. It
    // reuses this test's class path.
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // Standard error is merged into out.txt, so a failing exit code reports everything the program
    // printed.
    Process process = new ProcessBuilder(java, "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
        RightNowJNLPPostInstaller.class.getName()).redirectErrorStream(true)
        .redirectOutput(home.resolve("out.txt").toFile()).start();
    // The 60-second wait keeps a hung post-installer from blocking the build.
    assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the post-installer did not end");
    String out = new String(Files.readAllBytes(home.resolve("out.txt")), StandardCharsets.UTF_8);
    assertEquals(0, process.exitValue(), out);

    try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(cti.resolve("Five9.RightNow.Installer.zip")))) {
      ZipEntry entry = zip.getNextEntry();
      assertNotNull(entry, "the zip is empty");
      assertEquals("Five9.RightNow.Installer.dll", entry.getName());
      assertArrayEquals(dll, zip.readAllBytes());
      // The zip must hold exactly one entry.
      assertNull(zip.getNextEntry());
    }
    // The marker holds exactly the version string, with no trailing newline.
    assertEquals(Version.RIGHTNOW_VERSION,
        new String(Files.readAllBytes(ual.resolve("ualFinished")), StandardCharsets.UTF_8));
  }
}
