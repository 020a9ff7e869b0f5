/*
 * A toolbar label for one IVR module type that can be dragged onto a script. It shows the module's
 * small icon and a tooltip built from the module description. A DraggedComponentHelper starts drag
 * operations with move semantics, using one of two data flavors, chosen by whether the module
 * applies to the hangup branch. getMeta lets the receiving side learn which module was dropped.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.i18n.Translator;
import com.syratec.ui.DraggedComponentHelper;
import com.syratec.util.Logger;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.JLabel;

class IVRToolbarItem extends JLabel {
  private static final Logger LOG = new Logger(IVRToolbarItem.class);

  /**
   * Both flavors carry a local JVM object reference whose class is IVRModuleMeta. They differ only
   * in their human-readable name.
   */
  public static final DataFlavor LOCAL_IVRTOOLBAR_GENERAL_BRANCH_ITEM_FLAVOR = new DataFlavor(
      "application/x-java-jvm-local-objectref; " + "class=" + IVRModuleMeta.class.getCanonicalName(),
      "Local General Branch IVRToolbarItem"
  );

  public static final DataFlavor LOCAL_IVRTOOLBAR_HUNGUP_BRANCH_ITEM_FLAVOR = new DataFlavor(
      "application/x-java-jvm-local-objectref; " + "class=" + IVRModuleMeta.class.getCanonicalName(),
      "Local Hungup Branch IVRToolbarItem"
  );

  private final IVRModuleMeta meta;

  public IVRToolbarItem(IVRModuleMeta meta) {
    LOG.entering("<init>", meta);

    this.meta = meta;

    String moduleDescription = meta.getModuleDescription();

    String tooltip = MessageFormat.format(Messages.INFO_IVR_MODULE_TOOLBARITEM_TOOLTIP, moduleDescription);
    setToolTipText(Translator.html(tooltip));

    Icon icon = CCImageCache.getSingleton().getIcon(meta.getModuleImagePath(IVRModuleMeta.ImageSize.SMALL));
    // When the image cache has no icon for the module, the label shows the description text
    // instead.
    if(icon == null) {
      setText(moduleDescription);
    }
    else {
      setIcon(icon);
    }

    new DraggedComponentHelper(this, DnDConstants.ACTION_MOVE, new DataFlavor[] {
        meta.appliedForHangupBranch() ? LOCAL_IVRTOOLBAR_HUNGUP_BRANCH_ITEM_FLAVOR :
            LOCAL_IVRTOOLBAR_GENERAL_BRANCH_ITEM_FLAVOR
    });
  }

  /**
   * This constructor uses a caller-supplied name for the tooltip and a caller-supplied icon, with
   * no fallback to text.
   */
  public IVRToolbarItem(IVRModuleMeta meta, String name, Icon icon) {
    LOG.entering("<init>", meta);

    this.meta = meta;

    String tooltip = MessageFormat.format(Messages.INFO_IVR_MODULE_TOOLBARITEM_TOOLTIP, name);
    setToolTipText(Translator.html(tooltip));

    setIcon(icon);

    new DraggedComponentHelper(this, DnDConstants.ACTION_MOVE, new DataFlavor[] {
        meta.appliedForHangupBranch() ? LOCAL_IVRTOOLBAR_HUNGUP_BRANCH_ITEM_FLAVOR :
            LOCAL_IVRTOOLBAR_GENERAL_BRANCH_ITEM_FLAVOR
    });
  }

  public IVRModuleMeta getMeta() {
    return meta;
  }
}
