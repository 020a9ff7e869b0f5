package com.syratec.cc.ui.admin.anis;

import java.util.Collection;
import java.util.List;

/**
 * Supplies and persists ANI groups for the controller; the boolean results report whether the
 * operation succeeded.
 */
public interface ANIGroupCallback {
  /**
   * List of anigroups to show
   */
  List<ANIGroup> getAniGroups();

  /**
   * update the anigroup
   * 
   * @param aniGroup
   *          to update
   */
  boolean setAniGroup(ANIGroup aniGroup);

  /**
   * 
   * @param newAniGroup
   *          to create
   */
  boolean createAniGroup(ANIGroup newAniGroup);

  boolean removeAniGroup(ANIGroup anigroup);

  void showWarning(String string);

  /**
   * Loads associations on demand, since groups in the list may not carry them.
   */
  Collection<ANIAssociation> getAniAssociations(Long aniGroupId);
}
