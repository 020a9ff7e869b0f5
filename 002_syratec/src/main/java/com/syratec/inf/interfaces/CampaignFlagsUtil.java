/*
 * Treats a campaign's two long fields, flags and flags2, as one 128-bit set addressed by bit index
 * 0 to 127. Indexes below 64 go to the first word. Indexes 64 to 127 go to the second word after
 * reduction modulo 64. Bit-level work is delegated to FlagsUtil.
 */
package com.syratec.inf.interfaces;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.constants.client.LogConstants;

public class CampaignFlagsUtil {

   private static final int FLAGS_LENGTH = 64;

   public static void set(PDCampaignValue cmpgn, int bit, boolean value) {
      if (value) {
         set(cmpgn, bit);
      } else {
         unset(cmpgn, bit);
      }
   }

   public static void set(PDCampaignValue value, final int bit) {
      // Bit 70 fails the first test and passes the second, so it sets bit 6 of flags2; 128 and
      // above throw IllegalArgumentException.
      if (bit < FLAGS_LENGTH) {
         // FlagsUtil.set returns the new word, which must be written back with setFlags.
         value.setFlags(FlagsUtil.set(value.getFlags(), bit));
      } else if (bit < 2 * FLAGS_LENGTH) {
         value.setFlags2(FlagsUtil.set(value.getFlags2(), bit % FLAGS_LENGTH));
      } else {
         throw new IllegalArgumentException(LogConstants.LOG_FLAG_BIT_ZERO_SIXTYTHREE);
      }
   }

   public static void unset(PDCampaignValue value, final int bit) {
      if (bit < FLAGS_LENGTH) {
         value.setFlags(FlagsUtil.unset(value.getFlags(), bit));
      } else if (bit < 2 * FLAGS_LENGTH) {
         value.setFlags2(FlagsUtil.unset(value.getFlags2(), bit % FLAGS_LENGTH));
      } else {
         throw new IllegalArgumentException(LogConstants.LOG_FLAG_BIT_ZERO_SIXTYTHREE);
      }
   }

   public static boolean isSet(final long flag1, final long flag2, final int n) {
      if (n < FLAGS_LENGTH) {
         return FlagsUtil.isSet(flag1, n);
      } else if (n < 2 * FLAGS_LENGTH) {
         return FlagsUtil.isSet(flag2, n % FLAGS_LENGTH);
      } else {
         throw new IllegalArgumentException(LogConstants.LOG_FLAG_BIT_ZERO_SIXTYTHREE);
      }
   }

   public static boolean isSet(PDCampaignValue value, final int bit) {
      return isSet(value.getFlags(), value.getFlags2(), bit);
   }
}
