/*
 * A mutable, serializable holder of a lock flag and a nullable expiration timestamp; Lombok
 * generates accessors, equals, hashCode, toString and a two-argument constructor.
 */
package com.syratec.cc.interfaces;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;

@Data
@AllArgsConstructor
public final class UserLockoutStateValue implements Serializable
{
  private static final long serialVersionUID = 1L;

  private Long lockoutExpirationTimestamp;
  private boolean isLocked;
}
