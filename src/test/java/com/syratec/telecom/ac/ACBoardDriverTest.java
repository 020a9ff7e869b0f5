/*
 * Runs a board from the native library through ACBoardExample and waits on its asynchronous start:
 * a latch released by onBoardStart, then polling of trunk and channel tables and of the
 * registered-channel list under one shared deadline. Both board tests set the service manager
 * supplier to null and, in finally, stop the board and the driver and restore it.
 */
package com.syratec.telecom.ac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.syratec.service.VccServiceUtils;
import com.syratec.telecom.interfaces.ChannelMode;
import com.syratec.telecom.DialEvent;
import com.syratec.telecom.ac.interfaces.BoardOperationListener;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The board driver against the board's native library found on java.library.path (the stand-in
 * that stubs/native/build.sh builds into target/native; skipped when no library is there): board
 * 0 starts with its T1 trunk, whose 23 B-channels come into service and are registered, and
 * the licence calls are refused.
 */
class ACBoardDriverTest {

  @Test
  void boardStartsItsTrunksAndLicencesAreRefused() throws Exception {
    // assumeTrue marks the test skipped, not failed, when the library file is absent.
    assumeTrue(libraryPresent(), "no " + System.mapLibraryName("ac") + " on java.library.path");
    CountDownLatch started = new CountDownLatch(1);
    List<Object> registered = new CopyOnWriteArrayList<>();
    // The setter returns the previous supplier, kept so the finally block can put it back for
    // later tests.
    VccServiceUtils.ServiceManagerSupplier services = VccServiceUtils.setServiceManagerSupplier(null);
    // The board adds channels to the third argument while this thread reads it, hence a
    // CopyOnWriteArrayList.
    ACBoard board = ACBoardExample.startBoard(1, new BoardOperationListener() {
      public void onBoardStart(ACBoard b, TdmBus.TdmBusState state) { started.countDown(); }
      public void onBoardShutdown(ACBoard b) { }
      public void onBoardConnected(ACBoard b) { }
      public void onBoardDisconnected(ACBoard b) { }
    }, registered);
    Path licence = Files.createTempFile("licence", ".lic");
    try {
      assertTrue(started.await(15, TimeUnit.SECONDS), "the board did not report its start");
      // One 10-second deadline, started after the start event, bounds all three polling loops
      // together rather than each one.
      long end = System.currentTimeMillis() + 10000;
      while (board.getTrunks().isEmpty() && System.currentTimeMillis() < end) {
        Thread.sleep(50);
      }
      assertEquals(1, board.getTrunks().size());
      for (ACTrunk trunk : board.getTrunks().values()) {
        while (board.getTrunkChannels(trunk.getTrunkId(), false).size() < 23
            && System.currentTimeMillis() < end) {
          Thread.sleep(50);
        }
        assertEquals(23, board.getTrunkChannels(trunk.getTrunkId(), false).size(), trunk.toString());
      }
      // Registration can lag behind the channel table, so it gets its own wait; the check below
      // allows more than 23.
      while (registered.size() < 23 && System.currentTimeMillis() < end) {
        Thread.sleep(50);
      }
      assertTrue(registered.size() >= 23, registered.size() + " channels registered");

      Files.write(licence, "KEY=0123456789".getBytes("US-ASCII"));
      // Each licence call must return a nonzero status, for the bare key and for the file holding
      // it.
      assertNotEquals(0, board.updateLicenseKey("0123456789"));
      assertNotEquals(0, ACDriver.downloadLicenseFile(licence.toString()));
    } finally {
      // The board is stopped before the driver shuts down, and the supplier and file are restored
      // and deleted even when an assertion failed.
      board.stop(true);
      ACDriver.shutdown();
      VccServiceUtils.setServiceManagerSupplier(services);
      Files.delete(licence);
    }
  }

  @Test
  void releasingAChannelAfterAGracefulShutdownTakesItOutOfService() throws Exception {
    assumeTrue(libraryPresent(), "no " + System.mapLibraryName("ac") + " on java.library.path");
    CountDownLatch started = new CountDownLatch(1);
    List<Object> registered = new CopyOnWriteArrayList<>();
    VccServiceUtils.ServiceManagerSupplier services = VccServiceUtils.setServiceManagerSupplier(null);
    ACBoard board = ACBoardExample.startBoard(1, new BoardOperationListener() {
      public void onBoardStart(ACBoard b, TdmBus.TdmBusState state) { started.countDown(); }
      public void onBoardShutdown(ACBoard b) { }
      public void onBoardConnected(ACBoard b) { }
      public void onBoardDisconnected(ACBoard b) { }
    }, registered);
    try {
      assertTrue(started.await(15, TimeUnit.SECONDS), "the board did not report its start");
      long end = System.currentTimeMillis() + 10000;
      while (board.getNumChannelsByType(5) < 21 && System.currentTimeMillis() < end) {
        Thread.sleep(50);
      }
      // get throws NoSuchElementException if no DspChannelImpl has been registered yet, which
      // fails the test.
      DspChannelImpl dsp = (DspChannelImpl) registered.stream()
          .filter(c -> c instanceof DspChannelImpl).findFirst().get();
      int inService = board.getNumChannelsByType(5);
      // The release comes only after allocation and gracefulShutdown, and it is this release that
      // the assertions below check.
      dsp.allocateResources(ChannelMode.DSP);
      dsp.gracefulShutdown();
      dsp.releaseResources();

      assertFalse(registered.contains(dsp), "the released channel is still registered");
      // Exactly one fewer channel of type 5 must remain, so the release removes this channel and
      // nothing else.
      assertEquals(inService - 1, board.getNumChannelsByType(5));
    } finally {
      board.stop(true);
      ACDriver.shutdown();
      VccServiceUtils.setServiceManagerSupplier(services);
    }
  }

  @Test
  void answeringMachineDetectorNoAnswerIsReportedAsNoAnswer() {
    assertEquals(DialEvent.NO_ANSWER, ACUtils.acAmdToDialEvent(-3));
  }

  /**
   * Looks in each java.library.path entry for the platform file name System.mapLibraryName gives
   * library "ac", such as libac.so on Linux; an unset property counts as an empty path.
   */
  private static boolean libraryPresent() {
    for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
      if (new File(dir, System.mapLibraryName("ac")).isFile()) {
        return true;
      }
    }
    return false;
  }
}
