/*
 * Binds one flag option to a flag in a domain's WFM Verint flags value for UI editing. load reads
 * the flag into enabled, setEnabled changes it in memory, and save writes it back into the
 * domain's flags.
 */
package com.syratec.sat.domain.wfm;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.util.FlagsUtil;

import java.io.Serializable;

import lombok.ToString;

@AutoCoverage
@ToString
public class OptionFlagItem implements Serializable {
  private final IFlagOption option;
  private boolean enabled;

  public OptionFlagItem(final IFlagOption option) {
    this.option = option;
  }

  public boolean isOf(final IFlagOption option) {
    // Reference comparison, so only the same option instance matches.
    return this.option == option;
  }

  public String getName() {
    return option.getUiName();
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(final boolean enabled) {
    this.enabled = enabled;
  }

  public void load(final DomainLocal domain) {
    enabled = FlagsUtil.isSet(domain.getWfmVerintFlags(), option.getFlag());
  }

  public void save(final DomainLocal domain) {
    // Starts from the domain's current flags value read at save time, not from a copy taken in
    // load.
    domain.setWfmVerintFlags(FlagsUtil.set(domain.getWfmVerintFlags(), option.getFlag(), enabled));
  }
}
