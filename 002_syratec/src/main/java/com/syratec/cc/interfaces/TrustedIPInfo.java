/*
 * Carries an on/off IP access-control switch plus a list of IPRange entries; the constructor
 * rejects a null list and copies it, and validate checks each range by calling its own validate.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TrustedIPInfo implements Serializable
{
  static final long serialVersionUID = 1L;
  private boolean isAccessControlEnabled;
  private final List<IPRange> items;

  public TrustedIPInfo(boolean isAccessControlEnabled, List<IPRange> items)
  {
    if(items == null)
    {
      throw new IllegalArgumentException("items can't be null");
    }

    this.isAccessControlEnabled = isAccessControlEnabled;
    this.items = new ArrayList<IPRange>(items);
  }

  public boolean isAccessControlEnabled()
  {
    return isAccessControlEnabled;
  }

  public void setAccessControlEnabled(boolean isAccessControlEnabled)
  {
    this.isAccessControlEnabled = isAccessControlEnabled;
  }

  /**
   * Returns the internal list itself, so changes made through it show up in later validate calls.
   */
  public Collection<IPRange> getItems()
  {
    return items;
  }

  public void validate() throws IllegalIPRangeException
  {
    // The first range whose validate throws ends the loop; an empty list passes.
    for(IPRange item : items)
    {
      item.validate();
    }
  }
}
