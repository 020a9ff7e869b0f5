/*
 * Builds the General tab of the IVR script dialog, which shows a header with the script name, a
 * read-only HTML view of the description and an Edit button. The create method registers the
 * controller as a listener on the shared IVRScriptDialogModel, and each changed() call makes the
 * panel re-read the name and description from that model. Typing in the name field writes straight
 * back to the model. The description can only be changed through a modal DescriptionDialog, which
 * stores the text in the model on save and then refreshes the panel.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.AbstactFive9Dialog;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

class IVRTabControllerGeneral extends AbstractTabController<IVRScriptDialogModel> {
  private static final Logger LOG = new Logger(IVRTabControllerGeneral.class);

  private IVRTabControllerGeneral(Dialog parentDialog, IVRScriptDialogModel model) {
    super(parentDialog, model);
  }

  /**
   * The controller is registered as a model listener only after it is fully constructed, so that
   * later model changes reach changed() and refresh the panel.
   */
  public static IVRTabControllerGeneral create(Dialog parentDialog, IVRScriptDialogModel model) {
    IVRTabControllerGeneral generalTabController = new IVRTabControllerGeneral(parentDialog, model);
    model.addListener(generalTabController);
    return generalTabController;
  }

  @Override
  protected Component doCreateUI() {
    LOG.entering("doCreateUI");
    return new IVRScriptDialogGeneralPanel(getModel());
  }

  @Override
  public void changed() {
    LOG.entering("changed");
    ((IVRScriptDialogGeneralPanel)getUI()).update();
  }

  @Override
  public void applyPermissions(IvrPermissionsViewModel permissions) {
    ((IVRScriptDialogGeneralPanel)getUI()).applyPermissions(permissions);
  }

  class IVRScriptDialogGeneralPanel extends JPanel {
    /**
     * This is the same model that the controller holds, so name edits made here and description
     * saves made in DescriptionDialog are shared with the other tabs.
     */
    private final transient IVRScriptDialogModel model;

    private JTextPane description;
    private JTextField name;
    private final JPanel descriptionButtonsPanel;

    public IVRScriptDialogGeneralPanel(IVRScriptDialogModel model) {
      this.model = model;
      setLayout(new BorderLayout());
      setBorder(new EmptyBorder(UIConstants.INSETS));
      JPanel iconPanel = UIUtils.createIconPanel(
          CCImageCache.getSingleton().getIcon("resources/images/ivrscript-big.png"),
          name = new JTextField(model.getName()));
      // A script with no id has not been stored yet, and only then can its name be typed. For a
      // stored script the field loses its border and takes the default background, so it reads as
      // a plain label.
      boolean isNewScript = model.getScriptValue().getId() == null;
      name.setEditable(isNewScript);
      if (!isNewScript) {
        name.setBorder(new EmptyBorder(0, 0, 0, 0));
        UIUtils.setComponentDefaultBackground(name);
      }
      add(iconPanel, BorderLayout.NORTH);
      // The center panel must be built before update() runs, because createCenterPanel is what
      // assigns the description pane.
      add(createCenterPanel(), BorderLayout.CENTER);
      descriptionButtonsPanel = createSouthPanel();
      add(descriptionButtonsPanel, BorderLayout.SOUTH);
      update();
      // init runs after the first update, so the initial name.setText does not trigger the
      // listener and push the name back into the model.
      init();
    }

    public void update() {
      LOG.entering("update");
      // Clearing the pane first means a failed insert leaves it empty rather than showing stale
      // text.
      description.setText("");
      HTMLDocument doc = (HTMLDocument)description.getDocument();
      HTMLEditorKit kit = (HTMLEditorKit)description.getEditorKit();
      String text = model.getDescription() != null ? model.getDescription() : "";
      try {
        // The description is inserted as HTML, with each newline turned into a line break. For
        // example "a\nb" becomes "a<br/>b", and any markup in the text is rendered rather than
        // shown literally.
        kit.insertHTML(doc, doc.getLength(), text.replaceAll("\\n", "<br/>"), 0, 0, null);
      } catch (BadLocationException | IOException e) {
        LOG.warn("Failed to insert text=" + text, e);
      }
      name.setText(model.getName());
    }

    private JPanel createSouthPanel() {
      LOG.entering("createSouthPanel");
      JPanel panel = new JPanel();
      panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
      UIAction editAction = new UIAction("CMD_EDIT_SCRIPT", com.syratec.cc.ui.i18n.common.Strings.ACTION_EDIT) {
        @Override
        public void actionPerformed(ActionEvent e) {
          // The dialog is modal, so setVisible blocks until it closes. The panel is refreshed only
          // when the user saved.
          DescriptionDialog dialog = new DescriptionDialog(getParentDialog(), model);
          dialog.setVisible(true);
          if (dialog.isSaved()) {
            update();
          }
        }
      };
      panel.add(new JButton(editAction));
      return panel;
    }

    private JPanel createCenterPanel() {
      LOG.entering("createCenterPanel");
      JPanel panel = new JPanel(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.FIRST_LINE_START;
      c.fill = GridBagConstraints.NONE;
      c.insets = UIConstants.BLOCK_BEGIN_INSETS;
      JLabel label = new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_DESCRIPTION);
      panel.add(label, c);

      c.fill = GridBagConstraints.BOTH;
      c.weightx = 1;
      c.weighty = 1;
      description = new JTextPane();
      description.setContentType("text/html");
      description.setEditable(false);
      // Matching the label's background makes the read-only pane blend into the panel.
      description.setBackground(label.getBackground());
      panel.add(new JScrollPane(description), c);

      return panel;
    }

    private void init() {
      LOG.entering("init");
      name.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
        // Every insert or removal in the name field copies the whole current text into the model.
        public void update(DocumentEvent event) {
          model.setName(name.getText());
        }
      });
      getParentDialog().addWindowListener(new WindowAdapter() {
        @Override
        public void windowOpened(WindowEvent e) {
          // When the dialog opens, focus goes to the description rather than to the name field.
          description.requestFocusInWindow();
        }
      });
    }

    public void applyPermissions(IvrPermissionsViewModel permissions) {
      // This only ever disables controls and never re-enables them. The panel's buttons are greyed
      // out while their labels are left alone.
      if (!permissions.canBeEdited()) {
        description.setEditable(false);
        UIUtils.enableWithChildren(descriptionButtonsPanel, false, UIUtils.EnableWithChildrenOption.SKIP_LABELS);
      }
    }
  }

  private static class DescriptionDialog extends AbstactFive9Dialog {
    /**
     * One text area is shared by every DescriptionDialog, and each constructor reloads it with the
     * current model description, treating null as empty.
     */
    private static final JTextArea textArea = UIUtils.createTextArea();

    private final transient IVRScriptDialogModel model;

    private DescriptionDialog(Dialog parent, IVRScriptDialogModel model) {
      // The title is formatted with the script name, and the scrolled text area becomes the dialog
      // content.
      super(parent, MessageFormat.format(Strings.TITLE_DESCRIPTION, model.getName()), new JScrollPane(textArea));
      this.model = model;
      setModal(true);
      // The dialog's size is bounded by the parent dialog, from its minimum size up to its
      // preferred size.
      setMinimumSize(parent.getMinimumSize());
      setMaximumSize(parent.getPreferredSize());
      String text = model.getDescription() != null ? model.getDescription() : "";
      textArea.setText(text);
    }

    protected boolean doSave() {
      // The raw text is stored as typed. Newlines stay as they are, and update() later turns them
      // into line breaks.
      model.setDescription(textArea.getText());
      return true;
    }
  }
}
