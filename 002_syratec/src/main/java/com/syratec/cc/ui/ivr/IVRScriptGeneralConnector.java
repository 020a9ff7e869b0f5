/*
 * A connector, drawn in black, that sits to the right of its parent item and links the parent to
 * the next module through the script model's regular connections. Replacing a child removes the
 * old connection first and restores it if adding the new one throws. For example, a 100x40 parent
 * gives the offset (105, 15).
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import javax.ejb.ObjectNotFoundException;

class IVRScriptGeneralConnector extends IVRScriptConnector
{
  public IVRScriptGeneralConnector(Module parentModule, IVRScriptItem parentItem, IVRScriptModel model)
  {
    super(parentModule, parentItem, model);
  }

  @Override
  protected void doSetChild(Module moduleChild, IVRScriptItem itemChild)
    throws ObjectNotFoundException, WrongModuleUsageException
  {
    Module oldChild = getChildModule();
    if(oldChild != null)
    {
      getModel().removeConnection(getParentModule(), oldChild);
    }
    boolean added = false;
    try
    {
      if(moduleChild != null)
      {
        getModel().addConnection(getParentModule(), moduleChild);
      }
      added = true;
    }
    finally
    {
      if(!added && oldChild != null)
      {
        getModel().addConnection(getParentModule(), oldChild);
      }
    }
  }

  @Override
  public Color getConnectionColor()
  {
    return Color.BLACK;
  }

  @Override
  public Point getConnectionPoint()
  {
    return new Point(getX(), getY() + 5);
  }

  @Override
  public void calculateOffsets(Rectangle coord)
  {
    setOffsetX(coord.width + 5);
    setOffsetY(coord.height/2 - 5);
  }

}
