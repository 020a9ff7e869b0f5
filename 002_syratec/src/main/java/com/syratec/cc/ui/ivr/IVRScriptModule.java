/*
 * Shows one IVR script module as a 36-pixel icon on the script canvas and keeps that Swing
 * component's position, border and connectors in step with the underlying Module and the shared
 * IVRScriptModel. Outside this class, instances come only from createScriptModule, whose visitor
 * builds a plain item, or for an Iterator module an item whose drop also records the
 * data-producing module. Mouse, key and focus handlers send selection, moves and deletion through
 * the model, and the model calls back (onSelectedModuleChange, onMoveSelectedModules) so that
 * every item updates its own border and location. Connectors are added to the same parent
 * container and registered as move listeners so they follow the module. A properties dialog is
 * built by reflection from the module's metadata and closed when the module is removed or the
 * model is destroyed.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.helper.VisitorResult;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.Branch;
import com.syratec.ivr.common.BranchedModule;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.common.ParentExistsException;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.modules.AgentTransfer;
import com.syratec.ivr.modules.AnswerMachine;
import com.syratec.ivr.modules.CRMUpdate;
import com.syratec.ivr.modules.CampaignTransfer;
import com.syratec.ivr.modules.Case;
import com.syratec.ivr.modules.Conference;
import com.syratec.ivr.modules.ExtensionTransfer;
import com.syratec.ivr.modules.ForeignScript;
import com.syratec.ivr.modules.GetDigits;
import com.syratec.ivr.modules.Hangup;
import com.syratec.ivr.modules.IfElse;
import com.syratec.ivr.modules.IncomingCall;
import com.syratec.ivr.modules.Input;
import com.syratec.ivr.modules.IvaTransfer;
import com.syratec.ivr.modules.Language;
import com.syratec.ivr.modules.LookupCRMRecord;
import com.syratec.ivr.modules.Menu;
import com.syratec.ivr.modules.Play;
import com.syratec.ivr.modules.Query;
import com.syratec.ivr.modules.Recording;
import com.syratec.ivr.modules.SetDNC;
import com.syratec.ivr.modules.SetVariable;
import com.syratec.ivr.modules.SkillTransfer;
import com.syratec.ivr.modules.StartOnHangup;
import com.syratec.ivr.modules.SystemInfo;
import com.syratec.ivr.modules.SystemUpdate;
import com.syratec.ivr.modules.ThirdPartyTransfer;
import com.syratec.ivr.modules.VoiceMailTransfer;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Listeners;
import com.syratec.util.Logger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TooManyListenersException;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

import org.apache.log4j.Level;

/**
 * Canvas item for one Module; the module, not the Swing bounds, holds the location that persists.
 */
class IVRScriptModule extends IVRScriptItemBase {
    private static final Logger LOG = new Logger(IVRScriptModule.class);
    
	public static final Color SELECTION_COLOR       = Color.BLUE;
	public static final Color MULTI_SELECTION_COLOR = Color.PINK;
    private static final Border DEFAULT_BORDER = new LineBorder(Color.BLACK, 2);
    private static final Border SELECTED_BORDER = new LineBorder(SELECTION_COLOR, 2);
    private static final Border MULTI_SELECTED_BORDER = new LineBorder(MULTI_SELECTION_COLOR, 2);
    /**
     * Dotted one-pixel borders are used only while the item is being moved, in red for a start
     * module and black otherwise.
     */
    private static final Border DRAG_DEFAULT_BORDER    = new DragBorder(Color.BLACK);
    /**
     * Rounded red border that marks a module whose canBeStart is true.
     */
    private static final Border START_BORDER = new LineBorder(Color.RED, 2, true);
    private static final Border DRAG_START_BORDER    = new DragBorder(Color.RED);
    private static final Border DROP_BORDER    = new LineBorder(Color.RED, 2);
    
    /**
     * Size in pixels of the input arrowhead: 10 deep, with 5 pixels above and 5 below the line.
     */
    private static final int CONNECT_ARROW_LEN = 10;
    
    public static final int     ICON_SIZE = 36;
    
    /**
     * Smallest canvas coordinates a moved module may take; also the padding in getOuterRectangle
     * and the gap between the icon and its incoming connection point.
     */
    public static final int     MARGIN_X = 20;
    public static final int     MARGIN_Y = 10;
    
	/**
	 * How far the name label may extend past the left edge of the icon, and past the right edge
	 * for modules that are not branched.
	 */
	private static final int      LABEL_MARGIN_X = 18;
	
	/**
	 * Connectors register here through addConnector, so each setLocation moves them along with the
	 * module.
	 */
	private final Listeners<IVRScriptItemMoveListener>
						    listeners = new Listeners<>();
	
	/**
	 * Connectors owned by this item but placed in the parent container; onModuleUpdated discards
	 * and rebuilds them.
	 */
	private final java.util.ArrayList<IVRScriptConnector> connectors = new ArrayList<IVRScriptConnector>();
	private final IVRScriptModel model;
	private final Module module;
	private final Action    dialogAction = new UIAction("CMD_SHOWDIALOG", UIConstants.ACTION_MOD_PROP, CCImageCache.getSingleton().getIcon("resources/images/props.png")) {
		@Override
		public void actionPerformed(ActionEvent e) {
			showDialog();
		}
	};
	
	/**
	 * Owner window for the properties dialog; its type decides which dialog constructor showDialog
	 * looks up.
	 */
	private Window            parent;
	
	/**
	 * JVM-local MIME type, so the component itself is handed over only within the same JVM;
	 * assigned in the static block below.
	 */
	public static final DataFlavor	LOCAL_IVRMODULEITEM_FLAVOR;
	
	/**
	 * Non-null only while a dialog created by showDialog exists; closeDialog disposes it and
	 * clears the field.
	 */
	private ModuleDialog dialog;
	
	/**
	 * Kept up to date by ScriptModelListener; setBorder gives MULTISELECTED precedence over every
	 * other state.
	 */
	private enum SelectState {
		DEFAULT,
		SELECTED,
		MULTISELECTED
	}
	private SelectState selectState = SelectState.DEFAULT;
	
    
	private static final Font      LABEL_FONT = new Font("SansSerif", Font.ITALIC, 11);
	static {
		String mimeType = DataFlavor.javaJVMLocalObjectMimeType + "; class=" + IVRScriptModule.class.getCanonicalName();
		LOCAL_IVRMODULEITEM_FLAVOR = new DataFlavor(mimeType, "Local IVRScriptModule");
	}
	
	/**
	 * Double dispatch over the module types: each visit stores the item it builds, and
	 * createScriptModule reads it back.
	 */
	private static class CreateVisitor extends VisitorResult<IVRScriptModule> implements ModuleVisitor {
		private final IVRScriptModel model;
		
		CreateVisitor(IVRScriptModel model) {
			this.model = model;
		}
		
		private void visitModule(Module module) {
			setResult(new IVRScriptModule(module, model));
		}
		
		/**
		 * After the normal drop succeeds, the dragged connector's parent module becomes the
		 * iterator's data-set originator, but only if it can produce data; the drop still reports
		 * success when it cannot.
		 */
		@Override
		public void visit(final com.syratec.ivr.modules.Iterator module) {
			setResult(new IVRScriptModule(module, model) {
				@Override
				public boolean drop(Transferable t) {
					if (super.drop(t)) {
						try {
							IVRScriptConnector connector = (IVRScriptConnector) t.getTransferData(IVRScriptConnector.LOCAL_IVRSCRIPTCONNECTOR_FLAVOR);
							Module dataModule = connector.getParentModule();
							if (dataModule.canBeDataProducer()) {
								module.getData().setDataSetOriginatorModule(dataModule);
							}
							return true;
						} catch (Exception e) {
							LOG.error("", e);
							return false;
						}
					} else {
						return false;
					}
				}
			});
		}
		
		/**
		 * Every other module type gets a plain item with no extra drop behaviour.
		 */
		@Override
		public void visit(AgentTransfer module) {
			visitModule(module);
		}

		@Override
		public void visit(AnswerMachine module) {
			visitModule(module);
		}

		@Override
		public void visit(Case module) {
			visitModule(module);
		}

		@Override
		public void visit(CRMUpdate module) {
			visitModule(module);
		}

		@Override
		public void visit(ExtensionTransfer module) {
			visitModule(module);
		}

		@Override
		public void visit(ForeignScript module) {
			visitModule(module);
		}

		@Override
		public void visit(GetDigits module) {
			visitModule(module);
		}

		@Override
		public void visit(Hangup module) {
			visitModule(module);
		}

		@Override
		public void visit(IfElse module) {
			visitModule(module);
		}

		@Override
		public void visit(IncomingCall module) {
			visitModule(module);
		}

		@Override
		public void visit(LookupCRMRecord module) {
			visitModule(module);
		}

		@Override
		public void visit(Play module) {
			visitModule(module);
		}

		@Override
		public void visit(Query module) {
			visitModule(module);
		}

		@Override
		public void visit(SetDNC module) {
			visitModule(module);
		}

		@Override
		public void visit(SetVariable module) {
			visitModule(module);
		}

		@Override
		public void visit(SkillTransfer module) {
			visitModule(module);
		}

		@Override
		public void visit(StartOnHangup module) {
			visitModule(module);
		}

		@Override
		public void visit(ThirdPartyTransfer module) {
			visitModule(module);
		}

		@Override
		public void visit(VoiceMailTransfer module) {
			visitModule(module);
		}

		@Override
		public void visit(Input module) {
			visitModule(module);
		}

		@Override
		public void visit(IvaTransfer module) {
			visitModule(module);
		}

		@Override
		public void visit(Menu module) {
			visitModule(module);
		}

		@Override
		public void visit(Recording module) {
			visitModule(module);
		}

		@Override
		public void visit(Conference module) {
			visitModule(module);
		}

		@Override
		public void visit(SystemInfo module) {
			visitModule(module);
		}
		
		@Override
		public void visit(SystemUpdate module) {
			visitModule(module);
		}

		@Override
		public void visit(CampaignTransfer module) {
			visitModule(module);
		}

		@Override
		public void visit(Language module) {
			visitModule(module);
		}

	}
	
	/**
	 * Returns whatever item the visit matching the module's type stored.
	 */
	public static IVRScriptModule createScriptModule(Module module, IVRScriptModel model) {
		LOG.entering("createScriptModule", module.getModuleName(), model);
		
		CreateVisitor visitor = new CreateVisitor(model);
		module.accept(visitor);
		return visitor.getResult();
	}

	/**
	 * Chooses the icon in this order: the metadata image, then, for a ForeignScript that
	 * references a script, the model's icon for that script when one exists; if no icon results,
	 * the module description is shown as text instead.
	 */
	private IVRScriptModule(Module module, IVRScriptModel model) {
		LOG.entering("<init>", module.getModuleName(), model);
		
		this.module = module;
		this.model  = model;
        
        IVRModuleMeta meta = IVRScriptMeta.getModuleMeta(module);
		Icon icon = CCImageCache.getSingleton().getIcon(meta.getModuleImagePath(IVRModuleMeta.ImageSize.MEDIUM));
        if (module instanceof ForeignScript) {
            ExternalObject script = ((ForeignScript)module).getData().ivrScript;
            if (script != null) {
            	Icon fsIcon = model.getIconForIvrScript(script.getId(), IVRModuleMeta.ImageSize.MEDIUM);
                if (fsIcon != null) {
                	icon = fsIcon;
                }
            }
        }
        if (icon == null) {
        	setText(meta.getModuleDescription());
        } else {
        	setIcon(icon);
        }

        // The item starts at the module's stored coordinates at a fixed 36x36 size, so the icon
        // size drives every layout calculation below.
        setBounds(module.getLocationX(), module.getLocationY(), ICON_SIZE, ICON_SIZE);
        
        setBorder();
        setHorizontalAlignment(SwingConstants.CENTER);
        setVerticalAlignment(SwingConstants.CENTER);
        setOpaque(true);
        
        // initMouseListener also calls the base-class setup; initDragNDrop needs the metadata and
        // the model, which are assigned above.
        initKeyListener();
        initMouseListener();
        initScriptModelListener();
        initFocusListener();
        initDragNDrop();
        initToolTip();
	}
	
	public Module getModule() {
		return module;
	}
    
    /**
     * Reads the module's coordinates rather than the Swing bounds, so moves and layout work on the
     * persisted values.
     */
    @Override
	public Point getLocation() {
        return new Point(module.getLocationX(), module.getLocationY());
    }
    
    /**
     * Moves the component, writes the new position back to the module and notifies connectors
     * synchronously so they can reposition at once.
     */
    @Override
	public void setLocation(int x, int y) {
        LOG.entering(Level.TRACE, "setLocation", x, y);
    	super.setLocation(x, y);
        module.setLocationX(x);
        module.setLocationY(y);
        notifyListenersNow();
    }
    
    @Override
	public synchronized void addListener(IVRScriptItemMoveListener listener) {
        listeners.addListener(listener);
    }
    
    @Override
	public synchronized void removeListener(IVRScriptItemMoveListener listener) {
        listeners.removeListener(listener);
    }
    
    private void notifyListenersNow() {
        listeners.notify(new OnScriptItemMoveNotifier(this));
    }
    
    /**
     * With more than one module selected, only the general confirmation is asked; with a single
     * module the removal checks run first, and they may stop the removal with a warning. The
     * confirmation defaults to NO.
     */
    private void initKeyListener() {
    	LOG.entering("initKeyListener");
    	
    	addKeyListener(new KeyAdapter() {
    		@Override
			public void keyPressed(KeyEvent e) {
    			if (e.getKeyCode() != KeyEvent.VK_DELETE) {
    				return;
    			}
    			
    			Collection<Module> selected = model.getSelectedModules();
    			String msg;
    			if (selected.size() > 1) {
    				msg = Messages.QUEST_REMOVE_SELECTED_IVR_MODULES;
    			} else {
        			if (!canRemoveModule()) {
        				return;
        			}
        			msg = MessageFormat.format(Messages.QUEST_REMOVE_IVR_MODULE, module.getModuleName());
    			}
    			if (Five9OptionPane.Button.YES == Five9OptionPane.showConfirmDialog(IVRScriptModule.this, msg,
    					Five9OptionPane.Button.NO, new Five9OptionPane.Button[] { Five9OptionPane.Button.YES, Five9OptionPane.Button.NO } )) {
        			model.removeSelectedModules();
    			}
    		}
    	});
    }
    
	/**
	 * A start module is refused silently. A module referenced by other modules or by
	 * multi-language prompts is refused with a warning that lists the names of those referencing
	 * items.
	 */
	private boolean canRemoveModule() {
		if (module.canBeStart()) {
			//try to remove start module
			return false;
		}
		Collection<Module> modulesUsing = model.findModulesUsingModule(module);
		if (!modulesUsing.isEmpty()) {
			Collection<String> moduleNames = new ArrayList<>();
			for (Module moduleUsing : modulesUsing) {
				moduleNames.add(moduleUsing.getModuleName());
			}
			Five9OptionPane.showWarningDialog(IVRScriptModule.this,
					MessageFormat.format(Messages.ERR_CANNOT_REMOVE_MODULE_REFERENCED_BY_MODULES, Translator.list(moduleNames)));
			return false;
		}
		Collection<MultiLanguagesPrompt> prompts = model.findMLMenuItemsUsingModule(module);
		if (!prompts.isEmpty()) {
			Collection<String> promptNames = new ArrayList<>();
			for (MultiLanguagesPrompt prompt : prompts) {
				promptNames.add(prompt.getName());
			}
			Five9OptionPane.showWarningDialog(IVRScriptModule.this,
					MessageFormat.format(Messages.ERR_CANNOT_REMOVE_MODULE_REFERENCED_BY_PROMPTS, Translator.list(promptNames)));
			return false;
		}
		return true;
	}
	
    /**
     * Focus changes only trigger a recompute; setBorder itself decides from the start flag and the
     * selection state.
     */
    private void initFocusListener() {
    	LOG.entering("initFocusListener");
    	
    	setFocusable(true);
    	addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				setBorder();
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				setBorder();
			}
		});
    }
    
    /**
     * One object serves as both mouse and motion listener, so the press point and the dragging
     * flag are shared between press, drag and release.
     */
    @Override
	protected void initMouseListener() {
    	LOG.entering("initMouseListener");
    	
    	super.initMouseListener();
        final MouseInputListener mil = new ScriptModuleMouseInput();
        addMouseListener(mil);
        addMouseMotionListener(mil);
    }
    
    private void initScriptModelListener() {
    	model.addListener(new ScriptModelListener());
    }
    
    /**
     * Clamps to the margins unless both are crossed: (25,15) moved by (-10,-10) gives (15,5),
     * which is below both margins, so nothing moves; (25,40) moved by (-10,0) gives (15,40), which
     * is clamped to (20,40).
     */
    private void moveModule(int dx, int dy) {
		Point location = getLocation();
		location.translate(dx, dy);

		if (location.x < MARGIN_X && location.y < MARGIN_Y) {
			//don't allow to move module in case if both margins are exceeded
			return;
		}
		
		if (location.x < MARGIN_X) {
			location.x = MARGIN_X;
		}
		if (location.y < MARGIN_Y) {
			location.y = MARGIN_Y;
		}
		setLocation(location);
	}
    
    /**
     * True for both single and multiple selection, because it asks the model's full selected set.
     */
    private boolean isSelected() {
    	return model.getSelectedModules().contains(getModule());
    }
    
    /**
     * A start module gets no copy or remove entries, which matches the guards on deletion and
     * drag-copy.
     */
    @Override
	protected JPopupMenu createScriptItemMenu() {
		LOG.entering("createScriptItemMenu");
    	JPopupMenu menu = super.createScriptItemMenu();

		final Module module = getModule();
		if (!module.canBeStart()) {
			menu.add(new UIAction("CMD_COPYMODULE", UIConstants.ACTION_CLONE_MOD, CCImageCache.getSingleton().getIcon("resources/images/prospect.png")) {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						// The copy is added to the same branch type as the original; a Menu copy
						// then needs its branch descendants linked back to it.
						IVRBranchType	branchType = model.getModuleBranchType(module);
						Module clone = IVRUIUtils.createModuleCopy(module, null);
						
						model.addModule(clone, branchType);
						if (clone instanceof Menu) {
							connectBranchesOfMenuModuleCopy(clone);
						}
						
					} catch (UnknownIvrModuleException e1) {
						LOG.error("", e1);
					}
				}
			});
			
			menu.addSeparator();
			menu.add(new UIAction("CMD_REMOVEMODULE", UIConstants.ACTION_REM_MOD, CCImageCache.getSingleton().getIcon("resources/images/remove.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (canRemoveModule()) {
						model.removeSelectedModules();
					}
				}
			});
		}

    	return menu;
    }

	/**
	 * For each branch that has a descendant, adds the copy as an ascendant and records a
	 * conditional connection under the branch name; a failure is logged and the loop continues
	 * with the next branch.
	 */
	private void connectBranchesOfMenuModuleCopy(Module clone) {
		for (Branch branch : ((Menu)clone).getData().branches.values()) {
			Module descendant = branch.getDescendant();
			if (descendant == null) {
				continue;
			}
			try {
				descendant.addAscendant(clone);
				model.addConditionalConnection(clone, descendant, branch.name);
			} catch (WrongModuleUsageException | ParentExistsException error) {
				LOG.warn(error);
			}
		}
	}
    
	private void highligthBorder() {
		setBorder(SELECTED_BORDER);
	}
	
	/**
	 * Later checks override earlier ones: default, then start, then single-selected, then
	 * multi-selected. For example, a start module in a multi-selection shows the pink border.
	 */
	private void setBorder() {
        Border border = DEFAULT_BORDER;

        if (module.canBeStart()) {
			border = START_BORDER;
		}
        if (model.isSingleSelected(module)) {
        	border = SELECTED_BORDER;
        }
        if (selectState == SelectState.MULTISELECTED) {
        	border = MULTI_SELECTED_BORDER;
        }
        setBorder(border);
	}
    
    /**
     * Notifies listeners after all connectors are added so each one positions itself relative to
     * the current location.
     */
    private void createConnectors() {
    	LOG.entering("createConnectors");
    	
    	Collection<IVRScriptConnector> col = IVRScriptConnector.createConnectors(module, this, model); 
    	for (IVRScriptConnector connector : col) {
    		addConnector(connector);
    	}
    	notifyListenersNow();
    }
    
    /**
     * Needs a parent container, because each connector component is taken out of it before the
     * list is cleared.
     */
    private void removeConnectors() {
    	LOG.entering("removeConnectors");

		for (IVRScriptItemBase connector : connectors) {
    		getParent().remove(connector);
    	}
    	connectors.clear();
    }
    
    /**
     * The order matters: the connector enters the container, computes its offsets from this item's
     * current bounds, and only then listens for moves.
     */
    private void addConnector(IVRScriptConnector connector) {
    	LOG.entering("addConnector", connector);
    	
    	if (connector == null) {
    		return;
    	}
    	connectors.add(connector);
    	getParent().add(connector);
    	connector.calculateOffsets(getBounds());
        addListener(connector);
    }
    
    
    /**
     * Pushes the item inside the given margins and calls setLocation only when a coordinate
     * changed, so items already inside send no notifications. Example: (5,30) with margins (20,10)
     * becomes (20,30).
     */
    public void arrangeItem(int marginX, int marginY) {
		LOG.entering("arrangeItem", marginX, marginY);
    	
    	Point point = getLocation();
    	int x = (int)point.getX();
    	int y = (int)point.getY();
    	boolean redraw = false;
    	if (x < marginX) {
    		x = marginX;
    		redraw = true;
    	}
    	if (y < marginY) {
    		y = marginY;
    		redraw = true;
    	}
    	if (redraw) {
    		setLocation(x, y);
    	}
    }
    

	
	/**
	 * Installing the transfer handler creates the drop target used next. While a connector is
	 * dragged over the item, the border turns red, and it is recomputed when the drag leaves or
	 * drops.
	 */
	private void initDragNDrop() {
    	LOG.entering("initDragNDrop");
    	
    	IVRModuleMeta   meta = IVRScriptMeta.getModuleMeta(module);
		
		setTransferHandler(new ScriptItemTransferHandler(meta.appliedForHangupBranch()));
		try {
			getDropTarget().addDropTargetListener(new DropTargetAdapter() {
				@Override
				public void dragEnter(DropTargetDragEvent dtde) {
					if (dtde.isDataFlavorSupported(IVRScriptConnector.LOCAL_IVRSCRIPTCONNECTOR_FLAVOR)) {
						setBorder(DROP_BORDER);
					}
				}
				
				@Override
				public void dragExit(DropTargetEvent dte) {
					stopDrag();
				}
				
				@Override
				public void drop(DropTargetDropEvent dtde) {
					stopDrag();
				}

				private void stopDrag() {
					setBorder();
				}
				
			});
		} catch (TooManyListenersException e) {
			e.printStackTrace();
		}
        
	}
	
	/**
	 * Accepts only a connector that sits in the same container and makes this module its child;
	 * flavor or I/O failures are logged and reported as false.
	 */
	public boolean drop(Transferable t) {
		LOG.entering("drop", t);
		
		try {
			IVRScriptConnector connector = (IVRScriptConnector) t.getTransferData(IVRScriptConnector.LOCAL_IVRSCRIPTCONNECTOR_FLAVOR);
			if (!getParent().equals(connector.getParent())) {
				return false;
			}
			connector.setChild(module, this);
			return true;
		} catch (UnsupportedFlavorException e) {
			LOG.error("", e);
		} catch (IOException e) {
			LOG.error("", e);
		}
		return false;
	}


	/**
	 * The only action offered is opening the properties dialog.
	 */
	@Override
	public Collection<Action> getActions() {
		ArrayList<Action> actions = new ArrayList<Action>();
		actions.add(dialogAction);
		return actions;
	}

	/**
	 * Returns a fresh list, so callers can change it without touching the connectors field.
	 */
	@Override
	public Collection<IVRScriptItem> getItems() {
		ArrayList<IVRScriptItem> items = new ArrayList<IVRScriptItem>();; 
		for (IVRScriptItemBase connector : connectors) {
			items.add(connector);
		}
		return items;
	}

    /**
     * Pads the icon by the margins and widens it to cover the connectors. Example: an icon at
     * (100,50) gives (80,40,76,56); a connector with offsetX 60 and width 20 widens w to
     * 20+60+20+20=120.
     */
    @Override
	public Rectangle getOuterRectangle() {
    	int x = getX() - MARGIN_X;
    	int y = getY() - MARGIN_Y;
    	int w = MARGIN_X + getWidth() + MARGIN_X;
    	int h = MARGIN_Y + getHeight() + MARGIN_Y;
    	for (IVRScriptConnector connector : connectors) {
    		w = Math.max(w, MARGIN_X + connector.getOffsetX() + connector.getWidth() + MARGIN_X);
    		h = Math.max(h, MARGIN_Y + connector.getOffsetY() + connector.getHeight() + MARGIN_Y);
    	}
    	return new Rectangle(x, y, w, h);
    }

    /**
     * Point MARGIN_X to the left of the icon, at its vertical middle, where the incoming line
     * starts.
     */
    @Override
	public Point getConnectionPoint() {
    	return new Point(getX() - MARGIN_X, getY() + getHeight()/2);
    }

    @Override
	public Color getConnectionColor() {
    	return Color.BLACK;
    }
    
	/**
	 * When a connector's point lies right of the icon, draws an elbow from the middle of the right
	 * edge. Example: right edge 136 and point (176,120) give a bend at x=156. Otherwise draws a
	 * vertical line down from the bottom edge. The colour is restored in finally before recursing
	 * into the child.
	 */
	@Override
	public void paintConnections(Graphics g) {
		for (IVRScriptItem child : getItems()) {
			Color color = g.getColor();
			try {
				g.setColor(child.getConnectionColor());
				Point p = child.getConnectionPoint();
				int topRigthX = getX()+getWidth();
				if (p.x > topRigthX) {
					int distanceX = p.x - topRigthX; 
					Polygon polygon = new Polygon();
					int x = topRigthX, y = getY() + getHeight() / 2;
					polygon.addPoint(x, y);
					x += distanceX/2;
					polygon.addPoint(x, y);
					polygon.addPoint(x, p.y);
					polygon.addPoint(p.x,       p.y);
					g.drawPolyline(polygon.xpoints, polygon.ypoints, polygon.npoints);
				} else {
					g.drawLine(p.x, getY()+getHeight(), p.x, p.y);
				}
			} finally {
				g.setColor(color);
			}
			child.paintConnections(g);
		}
		paintModuleLabel(g);
		paintInputLine(g);
	}
	
	/**
	 * Fits the name into the width of the icon plus its overhangs. A plain 36-pixel icon allows
	 * 36+18+18=72, centred; a branched module allows 59, so wide text is right-aligned and ends 5
	 * pixels past the icon. The baseline sits 2 pixels above the icon.
	 */
	private void paintModuleLabel(Graphics g) {
		if (!model.isLabelsVisible()) {
			return;
		}
		
		FontMetrics fontMetrics = g.getFontMetrics(LABEL_FONT);
		boolean branched = module instanceof BranchedModule;
		int maxWidth = getWidth() + LABEL_MARGIN_X + (branched?5:LABEL_MARGIN_X);
		String text = UIUtils.adjustStringWidth(fontMetrics, module.getModuleName(), maxWidth);
		int textWidth = UIUtils.stringWidth(fontMetrics, text);
		
		int x;
		if (branched) {
			if (textWidth > getWidth()) {
				//right alignment
				x = getX() - LABEL_MARGIN_X + maxWidth - textWidth;
			} else {
				//center alignment
				x = getX() + (getWidth() - textWidth) / 2;
			}
		} else {
			int xOffset = (maxWidth - textWidth) / 2;
			x = getX() - LABEL_MARGIN_X + xOffset;
		}
		
		TextLayout textLayout = new TextLayout(text, LABEL_FONT, new FontRenderContext(null, false, false));
		textLayout.draw((Graphics2D)g, x, getY() - 2);
	}
	
	/**
	 * Drawn only for modules that have ascendants. The line is blue when this module or any
	 * ascendant is the single selection, so selecting either end highlights the link.
	 */
	private void paintInputLine(Graphics g) {
		if (module.getAscendants().isEmpty()) {
			return;
		}
		boolean highligthLine = model.isSingleSelected(module);
		if (!highligthLine) {
			for (Module child : module.getAscendants()) {
				if (model.isSingleSelected(child)) {
					highligthLine = true;
					break;
				}
			}
		}
		
		Color color = g.getColor();
		try {
			int xLast = getX(), yLast = getY() + getHeight() / 2;

			g.setColor(highligthLine ? SELECTION_COLOR : getConnectionColor());

			g.drawLine(getConnectionPoint().x, getConnectionPoint().y, xLast, yLast);
			Polygon p = new Polygon();
			p.addPoint(xLast, yLast);
			// Arrowhead triangle with its tip on the icon's left edge and its base 10 pixels to
			// the left.
			p.addPoint(xLast-CONNECT_ARROW_LEN, yLast + CONNECT_ARROW_LEN / 2);
			p.addPoint(xLast- CONNECT_ARROW_LEN, yLast  - CONNECT_ARROW_LEN / 2);
			g.fillPolygon(p);
		}finally {
			g.setColor(color);
		}
	}

    /**
     * The module is passed to the window manager together with a handler whose create callback
     * builds the dialog only when the manager calls it.
     */
    @Override
	public void showDialog() {
		LOG.entering("showDialog");
		
    	WindowSingletonManager.getInstance().show(module, new AbstractWindowHandler() {
			public Window create() {
	    		String     errorMsg = "";
	    		try {
	        		IVRModuleMeta   meta = IVRScriptMeta.getModuleMeta(module);
	        		Class<? extends ModuleDialog> dialogClass = meta.getModuleDialogClass();
	        		// A parent that is not a Dialog, including null, selects the constructor that
	        		// takes a Frame; any reflection failure lands in the catch blocks below.
	        		if (!(parent instanceof Dialog)) {
	        			Constructor<? extends ModuleDialog> constr = dialogClass.getConstructor(Frame.class, Module.class, IVRScriptModel.class);
	        			dialog = constr.newInstance(parent, module, model);
	        		} else {
	            		Constructor<? extends ModuleDialog> constr = dialogClass.getConstructor(Dialog.class, Module.class, IVRScriptModel.class);
	        			dialog = constr.newInstance(parent, module, model);
	        		}
	            	
	        		// When the dialog gains focus, this item takes keyboard focus and shows the
	        		// selected border; when it loses focus, the normal border comes back.
	        		dialog.addWindowFocusListener(new WindowFocusListener() {
						@Override
						public void windowLostFocus(WindowEvent e) {
	        				setBorder();
						}
						
						@Override
						public void windowGainedFocus(WindowEvent e) {
	        				requestFocusInWindow();
	        				highligthBorder();
						}
					});
					// A null reference centres the dialog on the screen.
					dialog.setLocationRelativeTo(null);
	        		return dialog;
				} catch (InvocationTargetException e) {
					LOG.error("Error in showDialog:", e);
					if (e.getTargetException() instanceof ModelException) {
						errorMsg = ((ModelException)e.getTargetException()).getMessage();
					} else {
						errorMsg = e.getMessage();
					}
				} catch (Exception e) {
					LOG.error("Error in showDialog:", e);
					errorMsg = e.getMessage();
				}
				// After any failure the error is shown to the user, and the callback returns null.
				UIUtils.displayError(parent, Strings.TEXT_OPERATION_IVRMODULE_DIALOG_CREATION, errorMsg);
				return null;
	        }
    	});
	}

	@Override
	public void setParent(Window window) {
		parent = window;
	}

	/**
	 * Reacts only to its own module: it builds the connectors, then forwards the event so they can
	 * link to their target items.
	 */
	@Override
	public void onModuleAdded(Module module, Map<Module, IVRScriptModule> items) {
		if (this.module == module) {
			createConnectors();
			for (IVRScriptItemBase connector: connectors) {
				connector.onModuleAdded(module, items);
			}
		}
	}
	
	/**
	 * Rebuilds the connectors from scratch, because the module's branches may have changed.
	 */
	@Override
	public void onModuleUpdated(Module module, Map<Module, IVRScriptModule> items) {
		if (this.module == module) {
			removeConnectors();
			createConnectors();
			for (IVRScriptItemBase connector: connectors) {
				connector.onModuleUpdated(module, items);
			}
		}
	}
	
	/**
	 * Closes any open dialog before the connectors go, so no editor stays open for a module that
	 * was removed.
	 */
	@Override
	public void onModuleRemoved(Module module, IVRScriptModule moduleItem) {
		if (this.module == module) {
			closeDialog();
			removeConnectors();
		}
	}
	
	private void initToolTip() {
		setToolTipText();
	}
	
	private void setToolTipText() {
		setToolTipText(module.getModuleName());
	}
    
    /**
     * point is the press position in component coordinates. Because the component moves by each
     * delta, the pointer stays near that point, so every drag event yields only the latest
     * movement.
     */
    private class ScriptModuleMouseInput extends MouseInputAdapter {

    	private Point point;
    	private boolean dragging = false;

		@Override
		public void mousePressed(MouseEvent e) {
			LOG.entering("mousePressed", e);
			
			requestFocusInWindow();
			
			point = e.getPoint();
			dragging = false;
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			LOG.entering("mouseReleased", e);
			
			if (dragging) {
        		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        		setOpaque(true);
        		dragging = false;
        	}
			setBorder();
		}
		
		/**
		 * A single Ctrl plus left click toggles this module in the multi-selection; any other
		 * click makes it the only selection.
		 */
		@Override
		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() == 1
				&& SwingUtilities.isLeftMouseButton(e)
				&& e.isControlDown()
			) {
				if (isSelected()) {
					model.unmarkModileAsMultiSelected(getModule());
				} else {
					model.markModuleAsMultiSelected(getModule());
				}
				return;
			}
			model.setSelectedModule(getModule());
	    }

		/**
		 * The first drag event picks the mode. With Ctrl held, the item is exported as a drag
		 * copy, except for start modules. Otherwise the item is brought to the front, made
		 * transparent and given a dotted border. Later events move the selection only while Ctrl
		 * is not held.
		 */
		@Override
        public void mouseDragged(MouseEvent e) {
        	int ctrlMask = InputEvent.CTRL_DOWN_MASK;
        	int action = (e.getModifiersEx() & ctrlMask) == ctrlMask ? TransferHandler.COPY : TransferHandler.MOVE;

        	if (!dragging) {
        		// The item is selected first so that moveSelectedModules includes it.
        		if (!isSelected()) {
        			model.setSelectedModule(module);
        		}
        		
        		switch (action) {
				case TransferHandler.COPY:
					if (!module.canBeStart()) {
						JComponent c = (JComponent) e.getSource();
						TransferHandler  handler = c.getTransferHandler();
						handler.exportAsDrag(c, e, action);
					}
					break;
				case TransferHandler.MOVE:
					setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
					getParent().setComponentZOrder(IVRScriptModule.this, 0);
					setOpaque(false);
					setBorder(module.canBeStart() ? DRAG_START_BORDER : DRAG_DEFAULT_BORDER);
					break;

				default:
					break;
				}
        		dragging = true;
        	} else if (action == TransferHandler.MOVE) {
        		Point p = e.getPoint();
	        	int dx = p.x - point.x;
	        	int dy = p.y - point.y;

        		model.moveSelectedModules(dx, dy);
        	}
        }
    }

    /**
     * Keeps this item in step with model-wide changes; every item receives each event and filters
     * on its own module.
     */
    private class ScriptModelListener extends IVRScriptModelListenerAdapter {

		@Override
		public void onShowLabelsChange(boolean show) {
			repaint();
		}
		
		@Override
		public void onModuleUpdated(Module module) {
			if (IVRScriptModule.this.module == module) {
				setToolTipText();
			}
		}

		/**
		 * SELECTED means this is the only selected module; it also takes focus so the Delete key
		 * reaches its key listener.
		 */
		@Override
		public void onSelectedModuleChange() {
			Collection<Module> selectedModules = model.getSelectedModules();
			if (selectedModules.contains(getModule())) {
				selectState = (selectedModules.size() == 1) ? SelectState.SELECTED : SelectState.MULTISELECTED;
			} else {
				selectState = SelectState.DEFAULT;
			}
			if (selectState == SelectState.SELECTED) {
				requestFocusInWindow();
			}
			setBorder();
		}

		/**
		 * Every item hears the move, and each selected one shifts itself, so a multi-selection
		 * moves together.
		 */
		@Override
		public void onMoveSelectedModules(int dx, int dy) {
			if (isSelected()) {
				moveModule(dx, dy);
			}
		}
		
		/**
		 * The model is being torn down, so the dialog must not stay open.
		 */
		@Override
		public void onDestroy() {
			closeDialog();
		}
	}
	
    /**
     * Hides, disposes and forgets the dialog; it does nothing when none is open.
     */
    private void closeDialog() {
    	if (dialog != null) {
    		dialog.setVisible(false);
    		dialog.dispose();
    		dialog = null;
    	}
    }
    
    /**
     * Draws 2-pixel dashes every 3 pixels along each side; a 36-pixel side gets 12 dashes, at
     * z=0,3,...,33.
     */
    public static class DragBorder extends javax.swing.border.LineBorder {
        public DragBorder(Color color) {
            super(color, 1);
        }
        @Override
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            Color oldColor = g.getColor();
            g.setColor(lineColor);
            for (int z = 0; z < width; z += 3) {
                g.drawLine(x+z, y, x+z+1, y);
                g.drawLine(x, y+z, x, y+z+1);
                g.drawLine(x+z, y+height-1, x+z+1, y+height-1);
                g.drawLine(x+width-1, y+z, x+width-1, y+z+1);
            }
            g.setColor(oldColor);
        }
    }
    
    /**
     * Accepts only connector drops, never onto a start module, and exports the component only as a
     * copy.
     */
    static class ScriptItemTransferHandler extends TransferHandler {
		private static final Collection<DataFlavor>	FLAVORS = new ArrayList<>();
		static {
			FLAVORS.add(IVRScriptConnector.LOCAL_IVRSCRIPTCONNECTOR_FLAVOR);
		}
		
		private final boolean appliedForHangupBranch;

		ScriptItemTransferHandler(boolean appliedForHangupBranch) {
			this.appliedForHangupBranch = appliedForHangupBranch;
		}
		
	    @Override
	    public boolean importData(JComponent comp, Transferable t) {
	        IVRScriptModule item = (IVRScriptModule)comp;
	        return item.drop(t);
	    }
	    
		@Override
		public boolean canImport(JComponent comp, DataFlavor[] flavors) {
			IVRScriptModule item = (IVRScriptModule)comp;
			if (item.getModule().canBeStart()) {
				return false;
			}
			
			return (getImportFlavor(flavors) != null);
		}
		
	
		/**
		 * Returns the first offered flavor that is in FLAVORS, or null when none of them matches.
		 */
		protected DataFlavor getImportFlavor(DataFlavor[] flavors) {
			for (DataFlavor flavor : flavors) {
				if (FLAVORS.contains(flavor)) {
					return flavor;
				}
			}
			return null;
		}
	
		@Override
		protected Transferable createTransferable(javax.swing.JComponent c) {
			return new TransferableImpl(c, appliedForHangupBranch);
		}
		
		@Override
		public int getSourceActions(JComponent c) {
			return TransferHandler.COPY;
		}
	}

    /**
     * Carries the component itself under the module flavor, and also under the hangup-branch
     * toolbar flavor when the metadata allows it.
     */
    static class TransferableImpl implements Transferable {

		private final boolean appliedForHangupBranch;
		private final JComponent c;
		
		protected TransferableImpl(JComponent c, boolean appliedForHangupBranch) {
			this.c = c;
			this.appliedForHangupBranch = appliedForHangupBranch;
		}
		
		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return appliedForHangupBranch ?
					new DataFlavor[] { LOCAL_IVRMODULEITEM_FLAVOR, IVRToolbarItem.LOCAL_IVRTOOLBAR_HUNGUP_BRANCH_ITEM_FLAVOR } :
						new DataFlavor[] { LOCAL_IVRMODULEITEM_FLAVOR };
		}

		/**
		 * Compares by identity, so only the exact static flavor instances match, and equal but
		 * separate flavors do not.
		 */
		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			for (DataFlavor f : getTransferDataFlavors()) {
				if (f == flavor) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Returns null instead of throwing when the flavor is not offered.
		 */
		@Override
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			return isDataFlavorSupported(flavor) ? c : null;
		}
		
	}

}
