/*
 * Keeps one exported value in a Preferences node under a fixed key, using PrefObj to write and
 * read it. Storage errors are logged as warnings and never thrown, so a failed save or remove does
 * nothing visible to the caller and a failed load returns null.
 */
package com.syratec.cc.ui.ivr.autoexport.repository;

import com.syratec.util.CastUtils;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.io.IOException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.commons.lang.Validate;

public class PrefsAutoExportRepository<T> implements AutoExportRepository<T> {
  private static final Logger LOG = new Logger(PrefsAutoExportRepository.class);

  private final Preferences prefs;
  private final String key;

  private PrefsAutoExportRepository(final Preferences prefs, final String key) {
    this.prefs = prefs;
    this.key = key;
  }

  public static <T> PrefsAutoExportRepository<T> create(final Preferences prefs, final String key) {
    Validate.notNull(prefs, "prefs");
    // A key that fails StrUtils.isNotEmpty makes create throw, instead of the problem surfacing at
    // first use.
    Validate.isTrue(StrUtils.isNotEmpty(key));
    return new PrefsAutoExportRepository<T>(prefs, key);
  }

  @Override
  public void saveData(final T data) {
    LOG.entering("persistData");
    try {
      PrefObj.putObject(prefs, key, data);
    } catch (IOException | BackingStoreException e) {
      LOG.warn("Failed to put object to prefs", e);
    }
  }

  @Override
  public T loadData() {
    LOG.entering("loadData");
    try {
      // A storage or class-loading failure is reported to the caller only as a null result.
      return CastUtils.cast(PrefObj.getObject(prefs, key));
    } catch (IOException | BackingStoreException | ClassNotFoundException e) {
      LOG.warn("Failed to get object from prefs", e);
      return null;
    }
  }

  @Override
  public void removeData() {
    LOG.entering("removeData");
    try {
      // Removes the whole child node named by key.
      prefs.node(key).removeNode();
    } catch (BackingStoreException e) {
      LOG.warn("Failed to remove object node from prefs", e);
    }
  }

}
