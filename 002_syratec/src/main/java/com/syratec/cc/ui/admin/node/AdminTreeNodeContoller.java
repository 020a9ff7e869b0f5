package com.syratec.cc.ui.admin.node;

/**
 * Operations on groups of admin tree UI nodes; AdminTreeNode forwards each to its parent by
 * default.
 */
public interface AdminTreeNodeContoller {

  /** Create ui nodes group. */
  void createAdminTreeNode();

  /** Remove ui nodes group. */
  void removeAdminTreeNodes();

  /** Update ui nodes group. */
  void updateAdminTreeNodes();

}
