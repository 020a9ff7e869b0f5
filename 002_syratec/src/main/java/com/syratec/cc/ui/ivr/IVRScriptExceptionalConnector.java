/*
 * A connector, drawn in red, that links a parent module to its exception target through the script
 * model's exception links rather than regular connections. It sits centred below the parent item.
 * It draws a right-angled polyline from its own bottom edge to the child's connection point.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.ivr.common.Module;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.ejb.ObjectNotFoundException;

class IVRScriptExceptionalConnector extends IVRScriptConnector
{
  public IVRScriptExceptionalConnector(Module parentModule, IVRScriptItem parentItem, IVRScriptModel model)
  {
    super(parentModule, parentItem, model);
  }

  /**
   * The old exception link is removed before the new one is added. If addException throws, the
   * finally block restores the old link, so a failed change leaves the model as it was. A null
   * child only clears the link.
   */
  @Override
  protected void doSetChild(Module moduleChild, IVRScriptItem itemChild)
    throws ObjectNotFoundException, WrongModuleUsageException
  {
    Module oldChild = getChildModule();
    if(oldChild != null)
    {
      getModel().removeException(getParentModule(), oldChild);
    }
    boolean added = false;
    try
    {
      if(moduleChild != null)
      {
        getModel().addException(getParentModule(), moduleChild);
      }
      added = true;
    }
    finally
    {
      if(!added && oldChild != null)
      {
        getModel().addException(getParentModule(), oldChild);
      }
    }
  }

  @Override
  public Color getConnectionColor()
  {
    return Color.RED;
  }

  @Override
  public Point getConnectionPoint()
  {
    return new Point(getX() + 5, getY());
  }

  @Override
  public void calculateOffsets(Rectangle parentCoord)
  {
    // Unlike the general connector, this puts the connector centred
    // below the parent item.
    setOffsetX(parentCoord.width/2 - 5);
    // For example, a parent of width 100 and height 40 gives the offset (45, 45), which leaves a 5
    // px gap under the parent.
    setOffsetY(parentCoord.height + 5);
  }

  /**
   * The line starts at the connector's bottom centre and drops 10 px. If that point is above and
   * left of the target, it goes down, then right. Otherwise the route depends on the child's
   * position. A child wholly below the parent is reached along its top edge. A child reaching
   * lower than the parent is reached along its bottom edge. Other children are reached around the
   * parent's bottom edge. For example, a 10x10 connector at (100,200) with target (150,300) gives
   * (105,210), (105,220), (105,300), (150,300).
   */
  @Override
  protected void drawLine(Graphics g, Rectangle pr, Rectangle cr, Point p2)
  {
    Polygon p = new Polygon();
    int xl = p2.x, yl = p2.y;
    int x = getX() + getWidth()/2;
    int y = getY() + getHeight();
    p.addPoint(x, y);
    y+=10;
    p.addPoint(x, y);
    if(y <= yl && x <= xl)
    {
      p.addPoint(x, yl);
    }
    else if(cr.y >= pr.y + pr.height)
    {
      p.addPoint(x, cr.y);
      p.addPoint(cr.x, cr.y);
    }
    else if(cr.y + cr.height > pr.y + pr.height)
    {
      p.addPoint(x, cr.y + cr.height);
      p.addPoint(cr.x, cr.y + cr.height);
    }
    else if(cr.x < pr.x + pr.width)
    {
      p.addPoint(pr.x, pr.y + pr.height);
      if(cr.x < pr.x)
      {
        p.addPoint(cr.x, pr.y + pr.height);
      }
      else
      {
        p.addPoint(pr.x, yl);
      }
    }
    else
    {
      p.addPoint(cr.x, pr.y + pr.height);
    }
    p.addPoint(xl, yl);
    g.drawPolyline(p.xpoints, p.ypoints, p.npoints);
  }

}
