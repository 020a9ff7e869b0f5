package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * Displays a pop-up list of call variables for an editor component and inserts the chosen variable
 * at the caret position.
 */
public class CAVSelectionPopup {
    /**
     * Errors from caret lookup and text insertion are logged here and not rethrown.
     */
    private static final Logger LOG = new Logger(CAVSelectionPopup.class);
    
    /**
     * Popup width in pixels. It is also used to pull the popup left when the caret is near the
     * right edge.
     */
    private static final int VARIABLES_LIST_WIDTH = 200;
    
    private final StorageMonitoringModel<CAVFullValue, String> model;
    private final UISpecificOperations uiOps;

    private JEditorPane control;
    private Popup popup;
    
    @VisibleForTesting
    UIAction ctrlSpaceAction;
    @VisibleForTesting
    CAVSectionedList<CAVFullValue> cavsList;
    @VisibleForTesting
    AttributeSet insertionAttr;
    
    public interface UISpecificOperations {
        /**
         * Creates a popup from a {@link PopupFactory}
         * 
         * @param owner component the popup belongs to
         * @param contents component to be set as the content
         * @param x screen coordinate to place the popup at
         * @param y screen coordinate to place the popup at
         * @return created popup
         */
        Popup createPopup(Component owner, Component contents, int x, int y);

        /**
         * Obtains a window for the specified component.
         * 
         * @param cmp component to look the window for
         * @return the component's window
         */
        Window windowForComponent(Component cmp);
        
        /**
         * Converts a point in component's coordinate space into the screen coordinate space.
         * 
         * @param point point to convert
         * @param cmp component to use the coordinates of
         */
        void convertPointToScreen(Point point, Component cmp);
    }

    /**
     * Creates an instance of this class with the given CAVs model.
     */
    public CAVSelectionPopup(StorageMonitoringModel<CAVFullValue, String> model, boolean secureCavsAllowed) {
        this(model, secureCavsAllowed, null);
    }

    /**
     * Creates an instance of this class with the given CAVs model and UI-specific callbacks.
     */
    public CAVSelectionPopup(StorageMonitoringModel<CAVFullValue, String> model,
            boolean secureCavsAllowed, UISpecificOperations uiOps) {
        this.model = model;
        this.secureCavsAllowed = secureCavsAllowed;
        // Without injected operations, the default ones delegate to PopupFactory and
        // SwingUtilities. Tests can pass their own to avoid real screen windows.
        this.uiOps = uiOps == null ? new DefaultUISpecificOperations(): uiOps;
        this.control = null;
    }

    /**
     * Links the class to a component.
     * 
     * @param control text component the pop-up is opened for
     * @param insertionAttr attributes to be used for the inserted token
     */
    public void attachToControl(JEditorPane control, AttributeSet insertionAttr) {
        this.control = control;
        this.insertionAttr = insertionAttr;
        
        // keep the original keymap for detach() and add the binding to a child keymap
        oldKeymap = control.getKeymap();
        // An unnamed child keymap resolves every other binding through the old keymap, so only the
        // shortcut is added. It also lets detach() restore the exact previous keymap.
        Keymap ctrlSpaceMap = JTextComponent.addKeymap(null, oldKeymap);
        ctrlSpaceAction = new UIAction(null, null) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e  ) {
                // open the list after the current key event has been processed
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        openVariablesList();
                    }
                });
            }
        };
        ctrlSpaceMap.addActionForKeyStroke(
                // Alt-Space on the Aqua look and feel, Ctrl-Space otherwise
                KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, UIUtils.isAQUA_LAF? InputEvent.ALT_DOWN_MASK: InputEvent.CTRL_DOWN_MASK), 
                ctrlSpaceAction);
        
        control.setKeymap(ctrlSpaceMap);
    }
    
    /**
     * Unlinks the class from its current component.
     */
    public void detach() {
        // Call attachToControl first; this restores the keymap saved there.
        control.setKeymap(oldKeymap);
    }
    
    /**
     * The control's keymap before attaching, restored on detach
     */
    private Keymap oldKeymap;
    
    /**
     * whether secure CAVs allowed in this context
     */
    private boolean secureCavsAllowed;
    
    /**
     * Performed when the keyboard shortcut is invoked. Creates a new pop-up with the list of variables.
     */
    private void openVariablesList() {
        // Any popup already showing is closed first, so at most one is open at a time.
        hidePopup();
        Collection<CAVFullValue> variables = model.getValues(! secureCavsAllowed);
        // With no variables nothing is shown, and cavsList keeps its previous instance.
        if (variables.isEmpty()) {
            return;
        }
        cavsList = new CAVSectionedList<CAVFullValue>();
        
        cavsList.setVariables(variables);
        cavsList.setBorder(UIUtils.createLineBorder());
        cavsList.setAutoscrolls(true);
    
        JScrollPane scrollPane = new JScrollPane(cavsList);
        // The height is fixed at 100 pixels and the list scrolls vertically. The width matches the
        // edge clamp below.
        scrollPane.setPreferredSize(new Dimension(VARIABLES_LIST_WIDTH, 100));
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        
        Rectangle caretRect;
        try {
            // The caret rectangle is in the control's coordinates. If the caret position cannot be
            // mapped, the error is logged and no popup opens.
            caretRect = control.modelToView(control.getCaretPosition());
        } catch (BadLocationException e) {
            LOG.error(e);
            return;
        }
        
        // open the popup below the caret, shifted left so that it stays within the control's width
        int distanceToRightEdge = control.getWidth() - caretRect.x;
        // Example: with control width 500 and caret x 400, only 100 pixels remain, so x becomes
        // 300 and the popup's right edge meets the control's. With control width 150, x clamps to
        // 0 and the popup extends past the control.
        if (VARIABLES_LIST_WIDTH > distanceToRightEdge) {
            caretRect.x = Math.max(0, control.getWidth() - VARIABLES_LIST_WIDTH);
        }
        // The top of the popup sits at the bottom of the caret line.
        Point caretPoint = new Point(caretRect.x, caretRect.y + caretRect.height);
        uiOps.convertPointToScreen(caretPoint, control);
        

        // The popup is created here but shown only after the listeners are attached.
        popup = uiOps.createPopup(control, scrollPane, caretPoint.x, caretPoint.y);
    
        KeyListener keyListener = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Escape closes the pop-up without inserting an item
                if (KeyEvent.VK_ESCAPE == e.getKeyCode()) {
                    hidePopup();
                }
                if (KeyEvent.VK_ENTER == e.getKeyCode()) {
                    // Enter inserts the selected variable and closes the popup. With no selection
                    // nothing is inserted, but the popup still closes.
                    insertCurrentItem(cavsList);
                }
            }
        };
        cavsList.addKeyListener(keyListener);
        
        // the popup is also hidden when the list loses focus or the owning window is deactivated
        
        cavsList.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                hidePopup();
            }
        });
        cavsList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a plain left double-click inserts; a click with Shift, Ctrl, Meta or Alt
                // held is ignored.
                if (MouseEvent.BUTTON1 == e.getButton() && 2 == e.getClickCount() && 0 == (e.getModifiers() & InputEvent.SHIFT_MASK + InputEvent.CTRL_MASK
                        + InputEvent.META_MASK + InputEvent.ALT_MASK)) {
                    insertCurrentItem(cavsList);
                }
            }
        });
        Window window = uiOps.windowForComponent(cavsList);
        if (window != null) {
            // The popup's window must be focusable so the list can take keyboard focus and receive
            // Escape and Enter.
            window.setFocusableWindowState(true);
            window.addWindowListener(new WindowAdapter() {
                @Override
                public void windowDeactivated(WindowEvent e) {
                    hidePopup();
                }
            });
        }
        
        // Both steps run on the event thread and wait for completion, so focus is requested only
        // after the popup is visible.
        UIUtils.swingInvokeAndWait(new Runnable() {
            @Override
            public void run() {
                popup.show();
            }
        });
        UIUtils.swingInvokeAndWait(new Runnable() {
            @Override
            public void run() {
				cavsList.requestFocus();
            }
        });
    }
    
    /**
     * Dismiss the popup.
     */
    private void hidePopup() {
        // Repeat calls, for example focus loss followed by window deactivation, do nothing once
        // the popup is null. Focus goes back to the editor.
        if (null != popup) {
            popup.hide();
            popup = null;
            control.requestFocus();
        }
    }
    
    /**
     * Inserts a variable name into the control's document at the caret position.
     */
    public void insertVariable(CAVFullValue var) {
        // A null selection is ignored.
        if (var == null) {
            return;
        }
        int caretPosition = control.getCaretPosition();
        try {
            // The name is wrapped by getGuardedVariable and inserted at the caret with the
            // attachment's attributes. A bad position is only logged.
            control.getDocument().insertString(caretPosition, ConnectorUrlConverter.getGuardedVariable(var.getFullName()), insertionAttr);
        } catch (BadLocationException e1) {
            LOG.error(e1);
        }
    }

    /**
     * Insert the current list's selection item into the field and close the pop-up.
     * 
     * @param list list of CAVs to take the selection from
     */
    private void insertCurrentItem(CAVSectionedList<CAVFullValue> list) {
        // The popup closes whether or not a variable was inserted.
        insertVariable(list.getSelectedVariable());
        hidePopup();
    }

    /**
     * Provides the default implementation for the UI-specific operations.
     */
    private static class DefaultUISpecificOperations implements UISpecificOperations {
        @Override
        public Popup createPopup(Component owner, Component contents, int x, int y) {
            PopupFactory popupFactory = PopupFactory.getSharedInstance();
            return popupFactory.getPopup(owner, contents, x, y);
        }

        @Override
        public Window windowForComponent(Component cmp) {
            return SwingUtilities.windowForComponent(cmp);
        }

        @Override
        public void convertPointToScreen(Point point, Component cmp) {
            SwingUtilities.convertPointToScreen(point, cmp);
        }
    }
}
