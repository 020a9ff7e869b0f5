/*
 * Binds one multichannel option to an Integer property of a domain through the option's getter and
 * setter functions, for UI editing. load copies the domain's value into value, setValue edits it,
 * and save passes it back, including a null value.
 */
package com.syratec.sat.domain.wfm;

import com.syratec.inf.interfaces.DomainLocal;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class OptionIntItem implements Serializable {
  private final WfmMultichannelOption option;
  private Integer value;

  public OptionIntItem(final WfmMultichannelOption item) {
    option = item;
  }

  public boolean isOf(final WfmMultichannelOption option) {
    // Reference comparison, so only the same option instance matches.
    return this.option == option;
  }

  public String getName() {
    return option.getUiName();
  }

  public void load(final DomainLocal domain) {
    value = option.getGetter().apply(domain);
  }

  public void save(final DomainLocal domain) {
    option.getSetter().accept(domain, value);
  }
}
