package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ivr.common.BranchedModule;
import com.syratec.ivr.common.Module;
import com.syratec.ui.DraggedComponentHelper;
import com.syratec.ui.UIAction;
import com.syratec.util.Log;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.ejb.ObjectNotFoundException;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.border.Border;

import org.apache.log4j.Logger;

/**
 * This class represents connecting of two modules.
 *
 */
abstract class IVRScriptConnector extends IVRScriptItemBase implements IVRScriptItemMoveListener {
	/**
	 * Local flavor for drag/drop.
	 */
	public static final DataFlavor LOCAL_IVRSCRIPTCONNECTOR_FLAVOR = new DataFlavor(
			"application/x-java-jvm-local-objectref; class=" + IVRScriptConnector.class.getCanonicalName(),
			"Local IVRScriptConnector");

	private static final Logger LOG = Logger.getLogger(IVRScriptConnector.class);
	private static final String CLASSNAME = IVRScriptConnector.class.getSimpleName();

	/**
	 * Connector width.
	 */
	public static final int WIDTH = 10;

	/**
	 * Connector height.
	 */
	public static final int HEIGTH = 10;

	/**
	 * The minimal distance from borders.
	 */
	public static final int MARGIN = 5;

	/**
	 * Model that can be edited.
	 */
	private final IVRScriptModel model;

	/**
	 * Parent module.
	 */
	private final Module parent;

	/**
	 * Parent script item.
	 */
	private final IVRScriptItem parentItem;

	/**
	 * Child module.
	 */
	private Module child;

	/**
	 * Child script item.
	 */
	private IVRScriptItem childItem;

	/**
	 * One of the 'offset' parameter specifies the distance from the
	 * connector's location to the left-top corner of the parent item.<br/>
	 * 
	 * @see IVRScriptConnector#offsetY
	 */
	private int offsetX;

	/**
	 * One of the 'offset' parameter specifies the distance from the
	 * connector's location to the left-top corner of the parent item.<br/>
	 * 
	 * @see IVRScriptConnector#offsetX
	 */
	private int offsetY;

	/**
	 * Action that removes connection between modules.
	 */
	@SuppressWarnings("serial")
	private final Action removeConnectionAction = new UIAction("CMD_REMOVECONNECTION",
			UIConstants.ACTION_REMOVE_IVRCONNECTION, CCImageCache.getSingleton().getIcon("resources/images/remove.png")) {
		@Override
		public void actionPerformed(ActionEvent e) {
			removeConnection();
		}
	};

	/**
	 * Creates connectors for specified parent module.
	 * 
	 * @param parent
	 *            parent module.
	 * @param parentItem
	 *            parent script item.
	 * @param model
	 *            is editable model.
	 * @return Collection that contains connectors.
	 */
	public static Collection<IVRScriptConnector> createConnectors(Module parent, IVRScriptItem parentItem,
			IVRScriptModel model) {
		// The exceptional connector, when the module allows one, always comes first, and it is
		// added even for modules that cannot have children.
		Collection<IVRScriptConnector> col = new ArrayList<IVRScriptConnector>();
		if (parent.canHaveExceptionalBranch()) {
			IVRScriptConnector connector = new IVRScriptExceptionalConnector(parent, parentItem, model);
			connector.child = parent.getExceptionalDescendant();
			col.add(connector);
		}

		// check if module can have children
		if (!parent.canHaveChildren()) {
			return col;
		}

		// check if module has branches
		if (parent instanceof BranchedModule) {
			// One conditional connector per branch name; a branch whose descendant lookup throws
			// is logged and skipped, so the collection can hold fewer connectors than there are
			// branch names.
			for (String branchName : ((BranchedModule) parent).getBranchNames()) {

				try {
					IVRScriptConnector connector = new IVRScriptConditionalConnector(parent, parentItem, model,
							branchName);
					connector.child = ((BranchedModule) parent).getDescendant(branchName);
					col.add(connector);
				} catch (ObjectNotFoundException e) {
					LOG.error(MessageFormat.format("Branch {0} not found in module {1}", branchName, parent), e);
				}
			}
		} else {
			IVRScriptConnector connector = new IVRScriptGeneralConnector(parent, parentItem, model);
			connector.child = parent.getDescendant();
			col.add(connector);
		}

		return col;
	}

	/**
	 * Creates connector instance.
	 * 
	 * @param parent
	 *            script module that contains descendant modules.
	 * @param parentItem
	 *            script item that contains current connector.
	 * @param model
	 *            is editable model.
	 */
	protected IVRScriptConnector(Module parent, IVRScriptItem parentItem, IVRScriptModel model) {
		this.parent = parent;
		this.parentItem = parentItem;
		this.model = model;

		// configure
		setOpaque(true);
		setBackground();
		// Starts with the parent item's border; the listener below keeps the two in step whenever
		// the parent's "border" property changes.
		setBorder(((JComponent) parentItem).getBorder());
		setSize(WIDTH, HEIGTH);
		initMouseListener();

		// configure DragNdrop
		new DraggedComponentHelper(this, DnDConstants.ACTION_MOVE, new DataFlavor[] { LOCAL_IVRSCRIPTCONNECTOR_FLAVOR });

		((JComponent) parentItem).addPropertyChangeListener("border", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				setBorder((Border) evt.getNewValue());
			}
		});
	}

	/**
	 * Calculate offsets for specified child rectangle.
	 * 
	 * @param rect
	 *            is child rectangle that used.
	 */
	public abstract void calculateOffsets(Rectangle rect);

	/**
	 * Returns model.
	 * 
	 * @return model.
	 */
	protected IVRScriptModel getModel() {
		return model;
	}

	/**
	 * Draws the lines that represents connection between current parent
	 * and specified child.
	 */
	protected void drawLine(Graphics g, Rectangle pr, Rectangle cr, Point to) {
		Polygon p = new Polygon();
		int xLast = to.x;
		int yLast = to.y;
		// The line starts at the middle of the connector's right edge and first runs 20 pixels to
		// the right, so it never leaves straight back across the parent item.
		int x = getX() + getWidth();
		int y = getY() + getHeight() / 2;

		// line from connection point of source parent item
		p.addPoint(x, y);

		x += 20;

		p.addPoint(x, y);

		// case 1: from right to left
		if (x < xLast) {
			p.addPoint(xLast, y);
		}

		// case 1
		else if (y < yLast) {
			// case 3: inside
			if (cr.y < pr.y + pr.height) {

				// upper
				p.addPoint(x, pr.y);
				p.addPoint(pr.x, pr.y);

				// right border
				if (cr.x < pr.x) {
					p.addPoint(cr.x, pr.y);
				}

				// merge line
				else {
					p.addPoint(pr.x, yLast);
				}
			}

			// case 2: only right
			else {
				p.addPoint(x, cr.y);
				p.addPoint(cr.x, cr.y);
			}
		}

		// case 2
		else {
			// case 1: only right
			if (pr.y > cr.y + cr.height) {
				p.addPoint(x, cr.y + cr.height);
				p.addPoint(cr.x, cr.y + cr.height);
			}
			// case 3: inside
			else {
				// upper
				p.addPoint(x, pr.y + pr.height);
				p.addPoint(pr.x, pr.y + pr.height);

				// right border
				if (cr.x < pr.x) {
					p.addPoint(cr.x, pr.y + pr.height);
				}

				// merge line
				else {
					p.addPoint(pr.x, yLast);
				}
			}
		}

		// Every path ends at the child's connection point, so the polyline always has at least
		// three points.
		p.addPoint(xLast, yLast);

		g.drawPolyline(p.xpoints, p.ypoints, p.npoints);
	}

	/**
	 * Returns parent module.
	 * 
	 * @return parent module.
	 */
	protected Module getParentModule() {
		return parent;
	}

	/**
	 * Returns child module.
	 * 
	 * @return child module.
	 */
	protected Module getChildModule() {
		return child;
	}

	/**
	 * Setts child module.
	 * 
	 * @param child
	 *            is child module.
	 * @param childItem
	 *            is child script item.
	 */
	public void setChild(Module child, IVRScriptItem childItem) {
		Log.entering(LOG, CLASSNAME, "setChild", child, childItem);

		// No-op when the link is unchanged: clearing an empty connector, or setting the module it
		// already points to (compared by identity).
		if (this.child == null) {
			if (child == null) {
				return;
			}
		} else {
			if (this.child == child) {
				return;
			}
		}

		try {
			// The subclass updates the module graph first; fields and colour change only if it
			// succeeds, so a thrown exception leaves this connector unchanged and only logs.
			doSetChild(child, childItem);

			this.child = child;
			this.childItem = childItem;

			setBackground();
		} catch (ObjectNotFoundException e) {
			LOG.error("Error during creation connection", e);
		} catch (WrongModuleUsageException e) {
			LOG.error("Error during creation connection", e);
		}
	}

	/**
	 * Sets child module.
	 * 
	 * @param child
	 *            is child module.
	 * @param childItem
	 *            is child script item.
	 * @throws ObjectNotFoundException
	 *             The exception thrown if module can't be set.
	 * @throws WrongModuleUsageException
	 *             The exception thrown if module can't be set.
	 */
	protected abstract void doSetChild(Module child, IVRScriptItem childItem) throws ObjectNotFoundException,
			WrongModuleUsageException;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onScriptItemMove(IVRScriptItem item) {
		// Keeps the connector at a fixed offset from the parent item's top-left corner; the
		// offsets come from the subclass via calculateOffsets.
		Point point = new Point(item.getLocation());
		point.translate(offsetX, offsetY);
		setLocation(point);
	}

	/**
	 * Sets offsetX.
	 * 
	 * @param offsetX
	 *            the value.
	 */
	protected void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	/**
	 * Sets offsetY.
	 * 
	 * @param offsetY
	 *            the value.
	 */
	protected void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	/**
	 * @return the offsetX
	 */
	public int getOffsetX() {
		return offsetX;
	}

	/**
	 * @return the offsetY
	 */
	public int getOffsetY() {
		return offsetY;
	}

	/**
	 * Sets connector background.
	 */
	private void setBackground() {
		// Green means a child script item is linked, light gray means none; it tracks childItem,
		// not child.
		setBackground(childItem == null ? Color.LIGHT_GRAY : Color.GREEN);
	}

	/**
	 * Removes connection.
	 */
	private void removeConnection() {
		Log.entering(LOG, CLASSNAME, "removeConnection");
		setChild(null, null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<Action> getActions() {
		ArrayList<Action> actions = new ArrayList<Action>();

		// Removal is offered only when a child item exists, matching what the background colour
		// shows.
		if (childItem != null) {
			actions.add(removeConnectionAction);
		}

		return actions;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<IVRScriptItem> getItems() {
		ArrayList<IVRScriptItem> items = new ArrayList<IVRScriptItem>();
		// Checks child but adds childItem, so the list can hold a null item while the child
		// module's item has not been resolved yet.
		if (child != null)
			items.add(childItem);

		return items;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Rectangle getOuterRectangle() {
		return new Rectangle(getX(), getY(), WIDTH, HEIGTH);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void showDialog() {
		// do nothing
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setParent(Window window) {
		// do nothing
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addListener(IVRScriptItemMoveListener listener) {
		// do nothing
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeListener(IVRScriptItemMoveListener listener) {
		// do nothing
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onModuleAdded(Module module, Map<Module, IVRScriptModule> items) {
		updateChild(items);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onModuleUpdated(Module module, Map<Module, IVRScriptModule> items) {
		updateChild(items);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onModuleRemoved(Module module, IVRScriptModule moduleItem) {
		// Identity comparison: only removing the exact linked module clears this connector.
		if (child == module) {
			setChild(null, null);
		}
	}

	/**
	 * Updates child.
	 * 
	 * @param items
	 *            is map of exists script modules.
	 */
	private void updateChild(Map<Module, IVRScriptModule> items) {
		// Resolves the item lazily for a child module set before its script item existed (as
		// createConnectors does); an item already linked is never replaced here.
		if (childItem == null) {
			if (items.containsKey(child)) {
				childItem = items.get(child);

				setBackground();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void paintConnections(Graphics g) {
		if (childItem == null) {
			return;
		}

		// The caller's colour is restored in finally so a drawing failure does not leak this
		// connector's colour into later painting.
		Color color = g.getColor();

		try {
			g.setColor(isConnectedToSingleSelectedModule() ? IVRScriptModule.SELECTION_COLOR : getConnectionColor());
			drawLine(g, parentItem.getOuterRectangle(), childItem.getOuterRectangle(), childItem.getConnectionPoint());
		} finally {
			g.setColor(color);
		}
	}

	private boolean isConnectedToSingleSelectedModule() {
		// Highlighted when either end is the only selected module.
		return model.isSingleSelected(parent) || model.isSingleSelected(child);
	}
}
