/*
 * Dialog for building a prompt as a tree of elements held in a TextBuilderModel. The top half is a
 * grid with the script panel, the element property panel and the add/remove/test controls, and the
 * bottom half is a ShowPanel preview; they sit in one vertical split pane. All panels read and
 * change the same model, and this dialog listens only for selection changes, to rebuild the Add
 * popup. Test renders the whole tree as HTML in its own modal window, and save runs the model's
 * validation, showing a warning and rejecting the save on failure.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.GenericConstants;
import com.syratec.constants.client.UIConstants;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class TextBuilder extends Five9Dialog2 {

    private static final Logger LOG = new Logger(TextBuilder.class);
    /**
     * Minimum size, in pixels, for both this dialog and the Test preview window.
     */
    private static final Dimension MINIMUM_SIZE = new Dimension(800, 700);

    protected final TextBuilderModel model;

    private UIAction actionAdd;
    private UIAction actionRemove;
    private UIAction actionTest;

    /**
     * Fills popupMenu with add actions; which subclass is used depends on the model's supported
     * elements.
     */
    private PopupMenuActionManager actionManager;

    /**
     * Popup attached to the Add button and refilled on each selection change.
     */
    private final JPopupMenu popupMenu = new JPopupMenu();

    private final UIController controller = new TextBuilderUIController();

    /**
     * Owner for warning dialogs, and passed to the element panel and the action manager.
     */
    private final Dialog parent;

    public TextBuilder(final Dialog parent, TextBuilderModel model) {
        super(parent, Strings.TEXT_PREDEFINED_PROMPT_TEXT_BUILDER);
        this.parent = parent;
        this.model = model;
        init(parent);
        // Deferred to the event queue, so the first onElementChanged for the current selection is
        // sent after the constructor returns and components built by init can receive it.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                model.notifyElementChanged();
            }
        });
    }

    protected void init(Dialog parent) {
        // Models limited to text and variables get the email subject action manager; every other
        // mode uses the general one.
        if (model.isTextAndVarElementsOnly()){
            actionManager =new EmailSubjectPopupMenuActionManager(parent, model);
        }else {
            actionManager = new PopupMenuActionManager(parent, model);
        }
        // Fill the popup now, then again on every selection change, so its entries follow the
        // current selection.
        actionManager.updateActionPopup(popupMenu);
        model.addListener(new TextBuilderModelAdapter() {
            @Override
            public void onSelectionChanged() {
                actionManager.updateActionPopup(popupMenu);
            }
        });
        setMinimumSize(MINIMUM_SIZE);
        setLocationRelativeTo(parent);
        // Called after actionManager is set; createScriptPanel, used when the contents are built,
        // passes actionManager to ScriptPanel.
        super.init();
    }

    /**
     * Column 0 holds the script panel, which spans three rows and takes all spare width. Column 1
     * stacks the element panel, which stretches vertically, over the control panel, which keeps
     * its natural height.
     */
    protected Component createContentsComponent() {
        LOG.entering("createContentsComponent()");
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;

        // script panel
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 3;
        c.weightx = 1;
        c.weighty = 1;
        panel.add(createScriptPanel(), c);

        // element panel
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        // Zero horizontal weight keeps column 1 at its preferred width, so extra width goes to the
        // script panel.
        c.weightx = 0;
        c.weighty = 1;
        panel.add(createElementPropertyPanel(), c);

        // control panel
        c.gridx = 1;
        // Row 1, directly under the element panel; zero weighty keeps the buttons at their natural
        // height.
        c.gridy++;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0;
        c.weighty = 0;
        panel.add(createControlPanel(), c);

        // main panel (show panel and previous)
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panel, createShowPanel());
        splitPane.setOneTouchExpandable(true);

        return splitPane;
    }

    protected UIController getButtonController() {
        return controller;
    }

    private Component createScriptPanel() {
        return new ScriptPanel(model, actionManager);
    }

    private Component createElementPropertyPanel() {
        return new ElementPanel(model, parent);
    }

    private Component createShowPanel() {
        return new ShowPanel(model);
    }

    /**
     * Two left-aligned rows, padded with glue on the right: Add (which opens popupMenu) and
     * Remove, then Test below.
     */
    private Component createControlPanel() {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        mainPanel.setBorder(UIUtils.createPanelBorder());
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        JButton button;
        panel.add(button = new JButton(actionAdd));
        UIUtils.configurePopupButton(button, panel, popupMenu);
        panel.add(Box.createHorizontalStrut(7));
        panel.add(new JButton(actionRemove));
        panel.add(Box.createHorizontalStrut(7));
        panel.add(Box.createHorizontalGlue());
        mainPanel.add(panel);
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        panel.add(new JButton(actionTest));
        panel.add(Box.createHorizontalGlue());
        mainPanel.add(Box.createVerticalStrut(7));
        mainPanel.add(panel);
        return mainPanel;
    }

    private class TextBuilderUIController extends Five9DlgUIController {

        private TextBuilderUIController() {
            super(TextBuilder.this);
        }

        /**
         * On TextBuilderModelException, shows its message as a warning over the parent dialog and
         * returns false, so the save counts as failed; otherwise returns true.
         */
        protected boolean save() {
            LOG.debug("save()");
            try {
                TextBuilder.this.model.onSave();
                return true;
            } catch (TextBuilderModel.TextBuilderModelException e) {
                Five9OptionPane.showWarningDialog(TextBuilder.this.parent, e.getMessage(), true);
                return false;
            }
        }

        @Override
        protected void createActions() {
            super.createActions();
            // Its own handler does nothing; the button built from it is the one given popupMenu in
            // createControlPanel.
            actionAdd = new UIAction("cmdAdd", UIConstants.BUTTON_ADD) {
                @Override
                public void actionPerformed(ActionEvent e) {
                }
            };
            actionRemove = new UIAction("cmdRemove", UIConstants.BUTTON_REMOVE) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    remove();
                }
            };
            actionTest = new UIAction("cmdTest", GenericConstants.CON_TEST) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    test();
                }
            };
        }

        /**
         * The model ignores this when nothing or the root is selected, and otherwise moves the
         * removed element's children to its parent.
         */
        private void remove() {
            TextBuilder.this.model.removeSelected();
        }

        /**
         * Shows the whole tree, not only the selection, as HTML in a read-only modal window owned
         * by this dialog. setVisible blocks until that window is closed.
         */
        private void test() {
            String html = TextBuilder.this.model.getRoot().toHtmlText();
            LOG.trace(html);
            JDialog view = new JDialog(TextBuilder.this);
            JTextPane textArea = new JTextPane();
            textArea.setContentType("text/html");
            textArea.setEditable(false);
            HTMLDocument doc = (HTMLDocument) textArea.getDocument();
            HTMLEditorKit editorKit = (HTMLEditorKit) textArea.getEditorKit();
            try {
                // An insertion error is logged together with the HTML, and the window still opens.
                editorKit.insertHTML(doc, doc.getLength(), html, 0, 0, null);
            } catch (Exception e) {
                LOG.warn("Failed to insert text=" + html, e);
            }
            view.add(new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER));
            view.setModal(true);
            view.setMinimumSize(MINIMUM_SIZE);
            view.setLocationRelativeTo(TextBuilder.this);
            view.pack();
            view.setVisible(true);
        }
    }
}
