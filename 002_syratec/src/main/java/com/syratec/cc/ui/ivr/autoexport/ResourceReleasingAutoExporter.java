/*
 * Wraps another AutoExporter so that shutting down also closes a fixed list of AutoCloseable
 * resources. Recovery calls pass straight through. On shutdown the delegate is shut down first,
 * and the resources are closed afterwards in the order given to wrap.
 */
package com.syratec.cc.ui.ivr.autoexport;

import com.syratec.util.Logger;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.Validate;

public class ResourceReleasingAutoExporter<T> implements AutoExporter<T> {

  private static final Logger LOG = new Logger(ResourceReleasingAutoExporter.class);

  private final AutoExporter<T> delegate;
  private final List<AutoCloseable> resources;

  private ResourceReleasingAutoExporter(final AutoExporter<T> delegate, final List<AutoCloseable> resources) {
    this.delegate = delegate;
    this.resources = resources;
  }

  /**
   * The varargs become a fixed-size list, and calling wrap with no resources gives an empty list,
   * so shutdown then only reaches the delegate.
   */
  public static <T> ResourceReleasingAutoExporter<T> wrap(final AutoExporter<T> delegate, final AutoCloseable... resources) {
    Validate.notNull(delegate, "delegate");
    return new ResourceReleasingAutoExporter<>(delegate, Arrays.asList(resources));
  }

  @Override
  public T getRecoveredData() {
    LOG.entering("getRecoveredData");
    return delegate.getRecoveredData();
  }

  @Override
  public void shutdownWithStatus(AutoExporter.Status status) {
    LOG.entering("closeWithStatus");
    delegate.shutdownWithStatus(status);
    releaseResources();
  }

  private void releaseResources() {
    // call close on all resources
    for (AutoCloseable resource : resources) {
      // A failing close is logged and the loop moves on, so one broken resource does not keep the
      // later ones open.
      try {
        resource.close();
      } catch (Exception e) {
        LOG.warn("Failed to close resource " + resource, e);
      }
    }
  }
}
