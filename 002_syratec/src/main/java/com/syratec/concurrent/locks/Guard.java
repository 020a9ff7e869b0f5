/*
 * Handle for a held lock that try-with-resources can close without checked exceptions.
 */
package com.syratec.concurrent.locks;

import java.util.concurrent.locks.Lock;

@SuppressWarnings({"PublicInnerClass"})
public interface Guard extends AutoCloseable {

  Lock getLock();

  @Override
  void close();
}
