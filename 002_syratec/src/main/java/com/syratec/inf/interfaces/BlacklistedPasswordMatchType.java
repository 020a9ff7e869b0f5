/*
 * Defines how a blacklisted password pattern is matched and checks a pattern before use. Each
 * constant overrides validate: EXACT only checks length, REGEXP also compiles the text with RE2J,
 * and UNKNOWN rejects the call. getById maps a stored id back to a constant, defaulting to
 * UNKNOWN, and the static validate dispatches to the given constant.
 */
package com.syratec.inf.interfaces;

import com.google.common.base.Strings;
import com.google.re2j.Pattern;
import com.google.re2j.PatternSyntaxException;

public enum BlacklistedPasswordMatchType {
   UNKNOWN(-1) {
      @Override
      public void validate(String password) throws InvalidBlacklistedPasswordPatternLengthException,
            InvalidBlacklistedPasswordPatternSyntaxException {
         // UNKNOWN has no rule, so validating a pattern of this type fails with an unchecked
         // UnsupportedOperationException rather than the declared checked exceptions.
         throw new UnsupportedOperationException();
      }
   },
   EXACT(0) {
      @Override
      public void validate(String password) throws InvalidBlacklistedPasswordPatternLengthException,
            InvalidBlacklistedPasswordPatternSyntaxException {
         validatePasswordLength(password);
      }
   },
   REGEXP(1) {
      @Override
      public void validate(String password) throws InvalidBlacklistedPasswordPatternLengthException,
            InvalidBlacklistedPasswordPatternSyntaxException {
         validatePasswordLength(password);
         try {
            // Compiling only checks syntax; the compiled Pattern is discarded.
            Pattern.compile(password);
         } catch (PatternSyntaxException e) {
            throw new InvalidBlacklistedPasswordPatternSyntaxException("Syntax error in regexp pattern: " + password, e);
         }
      }
   };

   private final byte id;

   private BlacklistedPasswordMatchType(int id) {
      // The int is narrowed to byte, which holds -1, 0 and 1 without loss.
      this.id = (byte) id;
   }

   public byte getId() {
      return id;
   }

   /**
    * Validates given password
    * 
    * @param password
    * @throws InvalidBlacklistedPasswordPatternLengthException
    * @throws InvalidBlacklistedPasswordPatternSyntaxException
    */
   public abstract void validate(String password) throws InvalidBlacklistedPasswordPatternLengthException,
         InvalidBlacklistedPasswordPatternSyntaxException;

   public static BlacklistedPasswordMatchType getById(int id) {
      for (BlacklistedPasswordMatchType bpmt : values()) {
         if (bpmt.getId() == id) {
            return bpmt;
         }
      }
      // Any id matching no constant, such as 5, yields UNKNOWN instead of an exception.
      return BlacklistedPasswordMatchType.UNKNOWN;
   }

   public static void validate(String password, BlacklistedPasswordMatchType matchType)
         throws InvalidBlacklistedPasswordPatternLengthException, InvalidBlacklistedPasswordPatternSyntaxException {
      matchType.validate(password);
   }

   private static void validatePasswordLength(String password) throws InvalidBlacklistedPasswordPatternLengthException {
      if (Strings.isNullOrEmpty(password)) {
         throw new InvalidBlacklistedPasswordPatternLengthException("Password is empty");
      }
      // A 250-character pattern passes and 251 fails; length counts UTF-16 chars, not code points.
      if (password.length() > 250) {
         throw new InvalidBlacklistedPasswordPatternLengthException(String.format(
               "Password length is %s which exceeds allowed limit %s", password.length(),
               250));
      }
   }
}
