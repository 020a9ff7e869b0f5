/*
 * Renames the running thread before each task so its name shows that task.
 */
package com.syratec.telecom;

import java.util.concurrent.Executor;

public class NamedEventDispatcher extends EventDispatcher {
  
  public NamedEventDispatcher(Executor executor) {
    super(executor);
  }

  @Override
  protected void beforeExecute(Runnable r) {
    String oldName = Thread.currentThread().getName();
    int pos = oldName.indexOf("/");
    // Keeps text before the first slash: pool-1/old yields pool-1, then pool-1/new; without a
    // slash the whole name stays.
    String newPrefix = oldName.substring(0, pos > 0 ? pos : oldName.length());
    Thread.currentThread().setName(newPrefix + "/" + getTaskName(r));
  }

  protected String getTaskName(Runnable r) {
    return r.toString();
  }
}
