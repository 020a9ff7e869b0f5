/*
 * Holds a blacklisted password pattern with its match type and an optional id. Lombok generates
 * accessors, equality and a builder. The two-argument constructor leaves id null.
 */
package com.syratec.inf.interfaces;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NonNull;

@Data
@AllArgsConstructor
@Builder(toBuilder = true)
public final class BlacklistedPasswordValue implements IdObject<Long>, Serializable {

   private static final long serialVersionUID = -506427178733217735L;

   private final Long id;
   @NonNull
   private String pattern;
   @NonNull
   private BlacklistedPasswordMatchType matchType;

   public BlacklistedPasswordValue(String pattern, BlacklistedPasswordMatchType matchType) {
      this(null, pattern, matchType);
   }

}
