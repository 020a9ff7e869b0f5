/*
 * Places and draws one named outgoing branch of an IVR module, and keeps the script model's
 * conditional connection for that branch in step when its target changes. Connectors of the same
 * parent are stacked vertically to the right of the parent box in the parent's branch order, and
 * each is labelled with its translated branch name.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.ivr.common.BranchedModule;
import com.syratec.ivr.common.Module;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Collection;

import javax.ejb.ObjectNotFoundException;

class IVRScriptConditionalConnector extends IVRScriptConnector {
    private static final int CONNECTOR_SPACE = 10;
    private static final int CONDITIONAL_CONNECTOR_MARGIN = 10;
    /**
     * Name of the branch this connector stands for; it is used both as the model key and to find
     * this connector's slot among the parent's ordered branches.
     */
    private String branchName;

    public IVRScriptConditionalConnector(Module parent, IVRScriptItem parentItem, IVRScriptModel model,
                                         String branchName) throws ObjectNotFoundException {
        super(parent, parentItem, model);
        this.branchName = branchName;
    }

    /**
     * Swaps the connection by removing the old one first and then adding the new one; if adding
     * throws, the finally block restores the old connection so the branch is not left unconnected.
     * A null child just clears the connection.
     */
    @Override
    protected void doSetChild(Module child, IVRScriptItem childItem) throws ObjectNotFoundException,
                                                                            WrongModuleUsageException {
        Module oldChild = getChildModule();
        if(oldChild != null) {
            getModel().removeConditionalConnection(getParentModule(), oldChild, branchName);
        }
        boolean added = false;
        try {
            if (child != null) {
                getModel().addConditionalConnection(getParentModule(), child, branchName);
            }
            added = true;
        } finally {
            if (!added && oldChild != null) {
                getModel().addConditionalConnection(getParentModule(), oldChild, branchName);
            }
        }
    }

    @Override
    public Color getConnectionColor() {
        return Color.BLACK;
    }

    @Override
    public Point getConnectionPoint() {
        // The connection point sits 5 px below the connector's top edge.
        return new Point(getX(), getY() + 5);
    }

    /**
     * Centres the stack of connectors on the parent. With 3 branches the block is 3*10 + 2*10 = 50
     * px, so for a parent 80 px high it starts at 40 - 25 = 15, and the second branch (index 1)
     * lands at 15 + 20 = 35, all at x = width + 10. A lone branch sits at x = width + 5. An
     * unknown name gets an index equal to the count, placing it below the last branch. A parent
     * that is not branched gives a count of 0, so the height is -10 and the offset is height/2 +
     * 5.
     */
    @Override
    public void calculateOffsets(Rectangle parentCoord) {
        int connectorCount = 0;
        int index = 0;
        if (getParentModule() instanceof BranchedModule) {
            Collection<String> names = IVRUIUtils.getOrderedBranchNames((BranchedModule)getParentModule());
            connectorCount = names.size();
            for (String name : names) {
                if (name.equals(branchName)) {
                    break;
                }
                index++;
            }
        }
        int heigth = connectorCount * CONNECTOR_SPACE + (connectorCount - 1) * CONDITIONAL_CONNECTOR_MARGIN;
        int offsetY = parentCoord.height/2 - heigth/2;

        int offsetX = parentCoord.width + (connectorCount > 1 ? CONDITIONAL_CONNECTOR_MARGIN : 5);
        setOffsetX(offsetX);
        setOffsetY(offsetY + index*(CONNECTOR_SPACE + CONDITIONAL_CONNECTOR_MARGIN));
    }

    @Override
    public void paintConnections(Graphics g) {
        super.paintConnections(g);
        // The label is drawn 2 px to the right of the connector, near its vertical middle.
        g.drawString(IVRTranslator.translateBranchName(branchName), getX() + getWidth() + 2,
                     getY() + getHeight()/2 - 2);
    }
}
