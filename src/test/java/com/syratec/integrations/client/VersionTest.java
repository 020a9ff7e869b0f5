/*
 * Checks that Version.compare ranks each dot-separated part by numeric value rather than as text,
 * so 30 is above 4 and 9 is below 10, and that VERSION_ID compares equal to 13.0.30.
 */
package com.syratec.integrations.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VersionTest {

  @Test
  void comparesPartsWithDifferentDigitCountsAsNumbers() throws Exception {
    assertTrue(new Version("13.0.30").compare(new Version("13.0.4")) > 0);
    assertTrue(new Version("9.1").compare(new Version("10.0")) < 0);
    assertTrue(new Version("13.0.4").compare(new Version("13.0.30")) < 0);
    assertEquals(0, new Version(Version.VERSION_ID).compare(new Version("13.0.30")));
  }
}
