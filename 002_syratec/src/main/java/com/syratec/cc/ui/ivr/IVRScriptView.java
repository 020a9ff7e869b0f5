/*
 * Shows the modules of one IVR script branch as absolutely positioned child items and keeps them
 * in step with the shared script model. Model events come in through a model listener that
 * inserts, updates or removes items and then resizes and repaints the panel. Each item change is
 * passed on to the view listeners, and every child item is one of them. Drag-and-drop enters
 * through the transfer handler, which calls drop to clone a module or build one from a toolbar
 * item and register it with the model. Mouse drags draw a selection rectangle, and the same
 * coordinate fields also frame a multi-selection.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.ivr.common.IVRScriptBranchType;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleVisitorAdapter;
import com.syratec.ivr.common.PredefinedMandatoryPromptNotFoundException;
import com.syratec.ivr.common.media.MultiLanguagesPromptType;
import com.syratec.ivr.modules.SkillTransfer;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIUtils;
import com.syratec.util.Listeners;
import com.syratec.util.Logger;
import com.syratec.util.Notifier;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.TransferHandler;
import javax.swing.event.MouseInputAdapter;

@SuppressWarnings("serial")
class IVRScriptView extends JPanel {
	private static final Logger LOG = new Logger(IVRScriptView.class);
	
	public static final int MARGIN = 5;
	/**
	 * Extra space added beyond the farthest child edge, both to the right and below, when
	 * calculateDrawArea sizes the panel.
	 */
	public static final int RIGTH_BOTTOM_MARGIN = 100;
	
	/**
	 * Grey background used when the model's permissions forbid editing.
	 */
	private static final Color EDIT_RESTRICTED_BACKGROUND = new Color(216, 216, 216);

	/**
	 * Holds one visual item per module shown in this branch. insertModule never adds a second item
	 * for the same module, and removeModule drops the entry.
	 */
	private final Map<Module, IVRScriptModule> items = new HashMap<Module, IVRScriptModule>();
	private final Listeners<IVRScriptViewListener> listeners = new Listeners<IVRScriptViewListener>();
	/**
	 * Passed to every child item as its parent in add.
	 */
	private final Window window;
	/**
	 * Recomputes the preferred size after an item moves. Each item inserted by insertModule gets
	 * this listener.
	 */
	private IVRScriptItemMoveListener scriptItemMoveListener;

	private final IVRScriptModel model;
	private final IVRBranchType branchType;

	// selected modules by mouse
	private boolean drawSelectedModules = false;
	/**
	 * Bounds of either the rubber-band rectangle or the multi-selection frame; paint draws them
	 * only while drawSelectedModules is true.
	 */
	private int     maxSelectionCoordX;
	private int     maxSelectionCoordY;
	private int     minSelectionCoordX;
	private int     minSelectionCoordY;

	public static IVRScriptView createGeneral(IVRScriptModel model, Window window) {
		return new IVRScriptView(model, window, IVRBranchType.GENERAL);
	}
	
	public static IVRScriptView createOnHangup(IVRScriptModel model, Window window) {
		return new IVRScriptView(model, window, IVRBranchType.ONHANGUP);
	}

	/**
	 * The three init calls must run before init(). insertModule attaches scriptItemMoveListener,
	 * which stays null until initScriptItemMoveListener has run.
	 */
	protected IVRScriptView(IVRScriptModel model, Window window, IVRBranchType type) {
		LOG.entering("<init>", type);
		
		this.window = window;
		this.branchType = type;
		this.model = model;

		setDoubleBuffered(true);
		// With a null layout, children keep the bounds they set themselves, so the preferred size
		// has to be computed by calculateDrawArea.
		setLayout(null);
		if (model.getPermissions().canBeEdited()) {
			UIUtils.setDefaultBackground(this);
		} else {
			setBackground(EDIT_RESTRICTED_BACKGROUND);
		}
		
		setTransferHandler(new ScriptViewTransferHandler(type));
		setFocusable(true);

		initMouseListener();
		initScriptModelListener();
		initScriptItemMoveListener();
		
		init();
	}
	
	public Collection<Module> getModules() {
		return model.getModules(branchType);
	}

	public void addListener(IVRScriptViewListener listener) {
		listeners.addListener(listener);
	}

	public void removeListener(IVRScriptViewListener listener) {
		listeners.removeListener(listener);
	}

	private void notifyListenersNow(Notifier<IVRScriptViewListener> notifier) {
		listeners.notify(notifier);
	}

	/**
	 * Only IVRScriptItem children are allowed: the cast fails for any other component. Each item
	 * is subscribed to this view's events before it is added.
	 */
	public Component add(Component comp) {
		LOG.entering("add", comp);
		IVRScriptItem item = (IVRScriptItem) comp;
		item.setParent(window);
		addListener(item);
		return super.add(comp);
	}

	public void remove(Component comp) {
		LOG.entering("remove", comp);
		IVRScriptItem item = (IVRScriptItem) comp;
		// Unsubscribes the item first, so a removed item gets no further view events.
		removeListener(item);
		super.remove(comp);
	}

	public void paint(Graphics g) {
		// Children are painted first, so connection lines are drawn over them.
		super.paint(g);
		for (IVRScriptModule item : items.values()) {
			item.paintConnections(g);
		}
		// The single selected module's connections are drawn a second time so they lie on top of
		// all other lines.
		final Module singleSelectedModule = getSingleSelectedModule();
		if (singleSelectedModule != null) {
			items.get(singleSelectedModule).paintConnections(g);
		}
		
		if (drawSelectedModules) {
			UIUtils.drawRect(g, minSelectionCoordX, minSelectionCoordY, maxSelectionCoordX - minSelectionCoordX, maxSelectionCoordY - minSelectionCoordY, 5, 5, IVRScriptModule.MULTI_SELECTION_COLOR);
		}
	}

	private void init() {
		LOG.entering("init");
		for (Module module : model.getModules(branchType)) {
			insertModule(module);
		}
	}
	
	/**
	 * Returns null unless exactly one module is selected and that module belongs to this view's
	 * branch.
	 */
	private Module getSingleSelectedModule() {
		Collection<Module> modules = model.getSelectedModules();
		if (modules.size() != 1) {
			return null;
		}
		
		Module module = modules.iterator().next();
		return model.getModules(branchType).contains(module) ? module : null; 
	}

	private void initScriptItemMoveListener() {
		LOG.entering("initScriptItemMoveListener");
		scriptItemMoveListener = new IVRScriptItemMoveListener() {
			@Override
			public void onScriptItemMove(IVRScriptItem item) {
				setPreferredSize(calculateDrawArea());
			}
		};
	}

	private void initScriptModelListener() {
		LOG.entering("initScriptModelListener");
		
		model.addListener(new IVRScriptModelListenerAdapter() {
			@Override
			public void onModuleAdded(Module module, IVRBranchType type) {
				LOG.entering("onModuleAdded", module, type);
				// Modules added to the other branch are ignored here.
				if (type == branchType) {
					insertModule(module);
					process();
				}
			}

			@Override
			public void onModuleUpdated(Module module) {
				LOG.entering("onModuleUpdated", module);
				// No branch check is needed: updateModule and removeModule do nothing for modules
				// that have no item in this view.
				updateModule(module);
				process();
			}

			@Override
			public void onModuleRemoved(Module module) {
				LOG.entering("onModuleRemoved", module);
				removeModule(module);
				process();
			}

			@Override
			public void onConnectionAdded(Module parent, Module child) {
				LOG.entering("onConnectionAdded", parent, child);
				process();
			}

			@Override
			public void onConditionalConnectionAdded(Module parent, Module child, String branchName) {
				LOG.entering("onConditionalConnectionAdded", parent, child, branchName);
				process();
			}

			@Override
			public void onConnectionRemoved(Module parent, Module child) {
				LOG.entering("onConnectionRemoved", parent, child);
				process();
			}

			@Override
			public void onConditionalConnectionRemoved(Module parent, Module child, String branchName) {
				LOG.entering("onConditionalConnectionRemoved", parent, child, branchName);
				process();
			}

			@Override
			public void onExceptionRemoved(Module parent, Module child) {
				LOG.entering("onExceptionRemoved", parent, child);
				process();
			}

			private void process() {
				// Grows or shrinks the scrollable area to fit the children, then redraws
				// connections.
				setPreferredSize(calculateDrawArea());
				repaint();
			}

			@Override
			public void onMoveSelectedModules(int dX, int dY) {
				highligthSelectedModules();
			}

			@Override
			public void onSelectedModuleChange() {
				LOG.entering("onSelectedModuleChange");
				highligthSelectedModules();
			}
			
			
			@Override
			public void onShowLabelsChange(boolean show) {
				LOG.entering("onShowLabelsChange", show);
				process();
			}
		});
	}
	
	/**
	 * Computes a frame around a multi-selection. Nothing is framed when only one module is
	 * selected or when any selected module lies outside this branch.
	 */
	private void highligthSelectedModules() {
		//calculate frame for surrounding all selected model
		ArrayList<Module> modules = new ArrayList<Module>(model.getSelectedModules());
		drawSelectedModules = getModules().containsAll(modules) ? modules.size() > 1 : false;
		
		try {
			// When drawSelectedModules is false, the || stops before get(0), so an empty selection
			// is never indexed.
			if (!drawSelectedModules || !getModules().contains(modules.get(0)) ) {
				return;
			}
			minSelectionCoordX = Integer.MAX_VALUE;
			minSelectionCoordY = Integer.MAX_VALUE;
			maxSelectionCoordX = 0;
			maxSelectionCoordY = 0;
			for (Module module : modules) {
				minSelectionCoordX = Math.min(minSelectionCoordX, module.getLocationX());
				minSelectionCoordY = Math.min(minSelectionCoordY, module.getLocationY());
				maxSelectionCoordX = Math.max(maxSelectionCoordX, module.getLocationX());
				maxSelectionCoordY = Math.max(maxSelectionCoordY, module.getLocationY());
			}
			minSelectionCoordX-=MARGIN;
			minSelectionCoordY-=MARGIN;
			// Pads the frame past the last module's top-left corner; modules at (10,20) and
			// (50,80) give a frame from (5,15) to (91,121).
			maxSelectionCoordX+=41;
			maxSelectionCoordY+=41;
		} finally {
			// Repaints even on the early return, so a frame from an earlier multi-selection is
			// erased.
			repaint();
		}
	}

	private void initMouseListener() {
		LOG.entering("initMouseListener");
		
		MouseInputAdapter adapter = new MouseInputAdapter() {
			private Point pressPoint = new Point();
			private boolean dragged = false;
			
			@Override
			public void mousePressed(MouseEvent e) {
				LOG.entering("mousePressed");
				
				ArrayList<Module> modules = new ArrayList<Module>(model.getSelectedModules());
				// Pressing on the panel collapses a multi-selection to its first module.
				if (modules.size() > 1) {
					model.setSelectedModule(modules.get(0));
				}
				dragged = false;		
				pressPoint = e.getPoint();	
			}
	
			@Override
			public void mouseDragged(MouseEvent e) {
				dragged = true;		
				Point releasePoint = e.getPoint();
	
				// Normalises the corners so the rectangle is correct whatever direction the drag
				// takes.
				minSelectionCoordX = Math.min(pressPoint.x, releasePoint.x); 
				minSelectionCoordY = Math.min(pressPoint.y, releasePoint.y); 
				maxSelectionCoordX = Math.max(pressPoint.x, releasePoint.x); 
				maxSelectionCoordY = Math.max(pressPoint.y, releasePoint.y); 	
				drawSelectedModules = true;
	
				repaint();
			}
	
			@Override
			public void mouseReleased(MouseEvent e) {
				LOG.entering("mouseReleased");
				
				// A plain click with no drag leaves the selection alone.
				if (!dragged) {
					return;
				}

				drawSelectedModules = false;
				catchSelectedModules();
				repaint();
			}
	
		};
		
		addMouseListener(adapter);
		addMouseMotionListener(adapter);
	}

	/**
	 * Selects the modules enclosed by the last drag rectangle. The first becomes the main
	 * selection and the rest are marked as multi-selected; if none are enclosed, the selection is
	 * unchanged.
	 */
	private void catchSelectedModules() {
		ArrayList<Module> list = new ArrayList<Module>();
		Rectangle r = new Rectangle(minSelectionCoordX, minSelectionCoordY, maxSelectionCoordX - minSelectionCoordX, maxSelectionCoordY - minSelectionCoordY);
		for (Module module : getModules()) {
			IVRScriptModule item = items.get(module);
			// Rectangle.contains(Rectangle) needs the whole item inside, so partly covered modules
			// are skipped.
			if (r.contains(item.getBounds())) {
				list.add(module);
			}
		}
		if (list.isEmpty()) {
			return;
		}
		model.setSelectedModule(list.get(0));
		for (int i = 1; i < list.size(); i++) {
			model.markModuleAsMultiSelected(list.get(i));
		}
	}

	/**
	 * Adds a module's item to the view only, not to the model. A second call for the same module
	 * returns the existing item.
	 */
	private IVRScriptModule insertModule(Module module) {
		LOG.entering("insertModule", module.getModuleName());
		IVRScriptModule item = items.get(module);
		if (item != null) {
			return item;
		}
		IVRScriptModule newItem = IVRScriptModule.createScriptModule(module, model);
		newItem.addListener(scriptItemMoveListener);
		items.put(module, newItem);
		add(newItem);
		// Sends the whole map, so listeners, the new item included, can look up the items of
		// related modules.
		notifyListenersNow(new IVRScriptViewOnModuleAddedNotifier(module, items));
		return newItem;
	}

	/**
	 * Unlike insertModule, this also registers the module in the model.
	 */
	private IVRScriptModule addModule(Module module) {
		LOG.entering("addModule", module.getModuleName());
		
		IVRScriptModule item = items.get(module);
		if (item != null) {
			return item;
		}
		IVRScriptModule scriptModule = insertModule(module);
		// The model then fires onModuleAdded, whose insertModule call finds the item already
		// present and only resizes and repaints.
		model.addModule(module, branchType);
		scriptModule.requestFocusInWindow();
		return scriptModule;
	}

	private void cloneModule(Module module, Point point) {
		LOG.entering("cloneModule", module.getModuleName(), point);
		
		// Modules that can act as a start are not cloned.
		if (module.canBeStart()){
			return;
		}		
		Module clone = IVRUIUtils.createModuleCopy(module, point);
		IVRScriptModule item = addModule(clone);
		item.arrangeItem(MARGIN, MARGIN);
	}

	/**
	 * Does nothing for modules this view does not show.
	 */
	private void removeModule(Module module) {
		LOG.entering("removeModule", module.getModuleName());
		IVRScriptModule item = items.get(module);
		if (item == null) {
			return;
		}
		// Listeners are told before removal, while the item is still subscribed and on the panel.
		notifyListenersNow(new IVRScriptViewOnModuleRemovedNotifier(module, item));
		remove(item);
		items.remove(module);
		item.removeListener(scriptItemMoveListener);
	}

	private void updateModule(Module module) {
		LOG.entering("updateModule", module.getModuleName());
		
		IVRScriptModule item = items.get(module);
		if (item == null) {
			return;
		}
		// Notifies only when the module has an item here.
		notifyListenersNow(new IVRScriptViewOnModuleUpdatedNotifier(module, items));
	}
	/**
	 * Covers every child plus the margin, with a minimum base of 200 by 100; one child at x=300
	 * with width 50 in a shallow panel gives 450 by 200.
	 */
	private Dimension calculateDrawArea() {
		int width = 200;
		int height = 100;
		Component [] components = getComponents();
		for (Component component : components) {
			int w = component.getX() + component.getWidth();
			if (w > width) {
				width = w;
			}
			int h = component.getY() + component.getHeight();
			if (h > height) {
				height = h;
			}
		}
		Dimension result = new Dimension(width + RIGTH_BOTTOM_MARGIN, height + RIGTH_BOTTOM_MARGIN);
		return result;
	}
	
	/**
	 * Clones a dropped script module or creates a new module from a dropped toolbar item.
	 */
	protected boolean drop(Transferable t) throws UnsupportedFlavorException, IOException {
		LOG.entering("drop", t);
		
		// Flavors are tried in the order offered; the first usable one decides the result.
		for (DataFlavor flavor : t.getTransferDataFlavors()) {
			// The script-module flavor is matched with equals, while toolbar flavors below are
			// matched by identity.
			if (IVRScriptModule.LOCAL_IVRMODULEITEM_FLAVOR.equals(flavor)) {		
				IVRScriptModule scriptModule = (IVRScriptModule)t.getTransferData(flavor);
				cloneModule(scriptModule.getModule(), getMousePosition());
				return true;
			}
			IVRToolbarItem item;
			if (IVRToolbarItem.LOCAL_IVRTOOLBAR_GENERAL_BRANCH_ITEM_FLAVOR == flavor) {
				item = (IVRToolbarItem) t.getTransferData(IVRToolbarItem.LOCAL_IVRTOOLBAR_GENERAL_BRANCH_ITEM_FLAVOR);
			} else if (IVRToolbarItem.LOCAL_IVRTOOLBAR_HUNGUP_BRANCH_ITEM_FLAVOR == flavor) {
				item = (IVRToolbarItem) t.getTransferData(IVRToolbarItem.LOCAL_IVRTOOLBAR_HUNGUP_BRANCH_ITEM_FLAVOR);
			} else {
				continue;
			}
			Module module = item.getMeta().createModule();
			// When the toolbar item yields no module, the loop goes on to the next flavor.
			if(module!=null) {
				module.applyDefaultProperties(model.getDefaultProps());
				
				try {
					module.applyDefaultData(model.getMultiLanguagesPrompts(MultiLanguagesPromptType.AUDIO), IVRScriptMeta.isSpeechRecognitionEnabled());
				} catch (PredefinedMandatoryPromptNotFoundException e) {
					// When a required prompt is missing, a message is shown and nothing is added.
					Five9OptionPane.showMessageDialog(
							window,
							MessageFormat.format(Messages.MSG_MANDATORY_PROMPT_MISSED, e.getPromptName()),
							true
							);
					return false;
				}
				
				if (model.getNumberFormat().isE164()) {
					module.accept(new E164SettingsVisitor());
				}
				// Tags the module with the branch of this view.
				module.setBranchType(branchType == IVRBranchType.ONHANGUP ? IVRScriptBranchType.ONHANGUP : IVRScriptBranchType.GENERAL);
				Point p = getMousePosition();
				module.setLocationX(p.x);
				module.setLocationY(p.y);
				IVRScriptModule scriptModule = addModule(module);
				// The item is placed at the drop point, and arrangeItem is called with MARGIN on
				// both axes.
				scriptModule.arrangeItem(MARGIN, MARGIN);
				return true;
			}
		}
		return false;
	}

	
	
	/**
	 * Routes drops on the panel to drop and decides which drags the panel accepts, using the
	 * branch type given at construction.
	 */
	private static class ScriptViewTransferHandler extends TransferHandler {

		private final IVRBranchType branchType;
		
		ScriptViewTransferHandler(IVRBranchType branchType) {
			this.branchType = branchType;
		}

		@Override
		public boolean importData(JComponent comp, Transferable t) {
			IVRScriptView view = (IVRScriptView) comp;
			try {
				// Failures while reading transfer data are logged and reported as a refused
				// import.
				return view.drop(t);
			} catch (UnsupportedFlavorException e) {
				LOG.error("", e);
			} catch (IOException e) {
				LOG.error("", e);
			}
			return false;
		}
		
		@Override
		public boolean canImport(JComponent comp, DataFlavor[] flavors) {
			// A script-module drag is accepted on the general branch. On the on-hangup branch it
			// also needs the on-hangup toolbar flavor among those offered. Any other drag is
			// accepted only if getImportFlavor finds a flavor of this branch.
			if (isDataFlavorExist(IVRScriptModule.LOCAL_IVRMODULEITEM_FLAVOR, flavors)) {
				if(this.branchType == IVRBranchType.ONHANGUP) {
					return isDataFlavorExist(IVRToolbarItem.LOCAL_IVRTOOLBAR_HUNGUP_BRANCH_ITEM_FLAVOR, flavors);
				}
				return true;
			} else {
				return null != getImportFlavor(flavors);
			}
		}

		/**
		 * Returns the first offered flavor that is one of this branch's flavors, or null.
		 */
		protected DataFlavor getImportFlavor(DataFlavor[] flavors) {
			for (DataFlavor flavor : flavors) {
				if (isDataFlavorExist(flavor, branchType.getDataFlavors())) {
					return flavor;
				}
			}
			return null;
		}
		
		/**
		 * Compares by reference, not equals, so only the exact flavor instances match.
		 */
		private static boolean isDataFlavorExist(DataFlavor dataFlavor, DataFlavor[] flavors) {
			for (DataFlavor flavor : flavors) {
				if (dataFlavor == flavor) {
					return true;
				}
			}
			return false;
		}	
		
	};
	
	
	/**
	 * Applied only when the model's number format is E.164; it overrides the visit for
	 * SkillTransfer modules alone.
	 */
	private static final class E164SettingsVisitor extends ModuleVisitorAdapter {
		@Override
		public void visit(SkillTransfer module) {
			module.getData().setCallbackEnteringPhoneNumberPromptToUK();
		}
	}
}
