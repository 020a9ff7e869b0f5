/*
 * Removes every child node of a Preferences node except those whose names are excluded, and
 * notifies each registered PrefKeyListener with the key right after that node is gone. Only
 * BackingStoreException is caught, so an exception thrown by a listener leaves clean at once and
 * stops the remaining removals.
 */
package com.syratec.cc.ui.ivr.autoexport.repository;

import com.syratec.util.Logger;
import com.syratec.util.Notifier;
import com.syratec.util.SimpleListenable;

import java.util.Collections;
import java.util.Set;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.commons.lang.Validate;

public class PrefsAutoExportRepositoryCleaner
    extends SimpleListenable<PrefKeyListener> implements AutoExportRepositoryCleaner {

  private static final Logger LOG = new Logger(PrefsAutoExportRepositoryCleaner.class);

  private final Preferences prefs;
  private final Set<String> excludedKeys;

  private PrefsAutoExportRepositoryCleaner(final Preferences prefs, final Set<String> excludedKeys) {
    this.prefs = prefs;
    this.excludedKeys = excludedKeys;
  }

  public static PrefsAutoExportRepositoryCleaner allButExcluded(final Preferences prefs, final Set<String> excludedKeys) {
    Validate.notNull(prefs, "prefs");
    // A null set means nothing is excluded, so every child node is removed.
    return new PrefsAutoExportRepositoryCleaner(prefs, excludedKeys == null ? Collections.emptySet() : excludedKeys);
  }

  @Override
  public void clean() {
    try {

      for (final String childKey : prefs.childrenNames()) {
        if (!excludedKeys.contains(childKey)) {
          // clean up
          prefs.node(childKey).removeNode();
          notifyListenersNow(new Notifier<PrefKeyListener>() {
            @Override
            public void notify(final PrefKeyListener prefKeyListener) {
              prefKeyListener.removed(childKey);
            }
          });
        }
      }

    } catch (BackingStoreException e) {
      // A storage failure ends the loop early, and children not yet visited stay in place.
      LOG.warn("Failed to read prefs keys", e);
    }
  }

  @Override
  public void close() throws Exception {
    // Holds nothing to release, so close only logs.
    LOG.entering("close");
  }

}
