/*
 * Named group of ANI associations with a description and the campaign profile names linked to it.
 * equals and hashCode use only the id, while compareTo orders by name only.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.util.FieldAppender;

import java.util.ArrayList;
import java.util.Collection;

public class ANIGroup implements NamedObject, Comparable<ANIGroup> {

  private long id;
  public String nameOfANIGroup;
  public String description;
  public Collection<ANIAssociation> anis;
  public Collection<String> campaignProfilesNames;

  /**
   * The constructors chain down to the five-argument one, filling in an empty name and description
   * and new empty lists as needed.
   */
  public ANIGroup(long id) {
    this("", id);
  }

  public ANIGroup(String nameOfANIGroup2, long id) {
    this(nameOfANIGroup2, "", id);
  }

  public ANIGroup(String nameOfANIGroup2, String descriptionOfANIGroup, long id) {
    this(nameOfANIGroup2, descriptionOfANIGroup, new ArrayList(), new ArrayList(), id);
  }

  public ANIGroup(String nameOfANIGroup2, String descriptionOfANIGroup, Collection<ANIAssociation> associations, long id) {
    this(nameOfANIGroup2, descriptionOfANIGroup, associations, new ArrayList(), id);
  }

  public ANIGroup(String nameOfANIGroup2, String descriptionOfANIGroup, Collection<ANIAssociation> associations, Collection<String> campaignProfilesNames2, long id) {
    nameOfANIGroup = nameOfANIGroup2;
    description = descriptionOfANIGroup;
    // The collections are stored as given, not copied, so the caller's lists and this group share
    // changes.
    anis = associations;
    campaignProfilesNames = campaignProfilesNames2;
    this.id = id;
  }

  @Override
  public String toString() {
    return FieldAppender.objectToString(this);
  }

  @Override
  public String getName() {
    return nameOfANIGroup;
  }

  /**
   * @return the id
   */
  public long getId() {
    return id;
  }

  /**
   * @param id
   *          the id to set
   */
  public void setId(long id) {
    this.id = id;
  }

  public void setAniAssociation(Collection<ANIAssociation> newValue) {
    anis = newValue;
  }

  public static ANIGroup createEmptyANIGroup(Long aniGroupID) {
    // Starts with id -1 and replaces it only when an id is supplied, giving a blank group with an
    // empty name and empty lists.
    ANIGroup dummyANIGroup = new ANIGroup(-1);
    if (aniGroupID != null) {
      dummyANIGroup.setId(aniGroupID);
    }
    return dummyANIGroup;
  }

  @Override
  public int compareTo(ANIGroup aniGroup) {
    // Case-sensitive String ordering by name. Both names must be non-null.
    return nameOfANIGroup.compareTo(aniGroup.nameOfANIGroup);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Folds the 64-bit id into an int by XOR-ing its halves, which matches equals, since that also
    // compares only the id.
    result = prime * result + (int) (id ^ (id >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    ANIGroup other = (ANIGroup) obj;
    if (id != other.id) {
      return false;
    }
    return true;
  }
}
