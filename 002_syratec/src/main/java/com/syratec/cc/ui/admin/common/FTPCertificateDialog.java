/*
 * A dialog for viewing and replacing a user key as text. It opens showing the text of the first
 * key in the given collection. The user can fill it by paste or by loading a file, and saving
 * clears the collection and adds one key built from the text area. The area is read-only: copy and
 * paste briefly make it editable, with copy taking all the text and paste replacing all of it. The
 * constructor uses certificateTextArea right after init(), so it relies on createContentsComponent
 * having built the area by then.
 */
package com.syratec.cc.ui.admin.common;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.Five9FileChooser;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class FTPCertificateDialog extends Five9Dialog2 {
  private static final long serialVersionUID = 1L;

  /**
   * Maximum size of a key file in bytes
   */
  private static final int MAX_KEY_FILE_SIZE = 1024 * 100;

  /**
   * Logger
   */
  private static final Logger LOG = new Logger(FTPCertificateDialog.class);

  private static final String CMD_LOAD_FROM_FILE = "LoadFromFile";

  private JTextArea certificateTextArea;

  private AbstractAction aCopy, aPaste;

  /**
   * Keep name of default location for FileChooser loading
   */
  private final IPersistentItem<String> loadPath = Persistency.createPersistentItem(File.listRoots()[0].toString(),
                                                                                    "loadPath");

  /**
   * This is the caller's collection, which save() changes in place.
   */
  private Collection<FTCredentials.Key> userKeys;

  public FTPCertificateDialog(Dialog parent, Collection<FTCredentials.Key> userKeys) {
    super(parent, Strings.TEXT_EDIT_USER_KEY);
    init();
    setLocationRelativeTo(parent);
    this.userKeys = userKeys;
    // Only the first key is shown, and an empty collection gives blank text. Any further keys are
    // lost on save, since save() clears the collection.
    String text = userKeys.isEmpty() ? "" : userKeys.iterator().next().getTextRepresentation();
    certificateTextArea.setText(text);
    new WindowPersistence(this, "loadPath", loadPath);
  }

  @Override
  protected Component createContentsComponent() {
    JPopupMenu menu = new JPopupMenu();
    aCopy = new AbstractAction(com.syratec.cc.ui.i18n.common.Strings.TEXT_COPY) {
      private static final long serialVersionUID = 1L;

      @Override
      public void actionPerformed(ActionEvent e) {
        // Editability is restored in finally, so the area stays read-only even if copy throws. The
        // selection is then collapsed so no text stays selected.
        certificateTextArea.setEditable(true);
        try {
          certificateTextArea.selectAll();
          certificateTextArea.copy();

        } finally {
          certificateTextArea.setEditable(false);
          certificateTextArea.setSelectionEnd(certificateTextArea.getSelectionStart());
        }
      }
    };
    menu.add(aCopy);
    
    aPaste = new AbstractAction(com.syratec.cc.ui.i18n.common.Strings.ACTION_PASTE) {
      private static final long serialVersionUID = 1L;
      @Override
      public void actionPerformed(ActionEvent e) {
        certificateTextArea.setEditable(true);
        try {
          // Swing's paste does nothing on a non-editable component, hence the toggle. Clearing
          // first makes the paste replace the whole text instead of inserting at the caret.
          certificateTextArea.setText("");
          certificateTextArea.paste();

        } finally {
          certificateTextArea.setEditable(false);
        }
      }
    };
    menu.add(aPaste);

    certificateTextArea = new JTextArea();
    // Selected text is drawn in the background colour.
    certificateTextArea.setSelectedTextColor(certificateTextArea.getBackground());
    certificateTextArea.setComponentPopupMenu(menu);
    certificateTextArea.setRows(20);
    certificateTextArea.setColumns(30);
    certificateTextArea.setEditable(false);
    certificateTextArea.setLineWrap(true);
    certificateTextArea.setWrapStyleWord(false);

    JScrollPane sp = UIUtils.createScrollPane(certificateTextArea);

    // Ctrl+C and Ctrl+Insert copy, while Ctrl+V and Shift+Insert paste. Each key is bound for both
    // WHEN_FOCUSED and WHEN_IN_FOCUSED_WINDOW, so it also works while another component in the
    // dialog has focus.
    KeyStroke copy1 = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK);
    KeyStroke copy2 = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_MASK);
    KeyStroke paste1 = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK);
    KeyStroke paste2 = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK);
    UIUtils.addAcceleratorForComponent(certificateTextArea, aCopy, copy1, JComponent.WHEN_FOCUSED);
    UIUtils.addAcceleratorForComponent(certificateTextArea, aCopy, copy2, JComponent.WHEN_FOCUSED);
    UIUtils.addAcceleratorForComponent(certificateTextArea, aPaste, paste1, JComponent.WHEN_FOCUSED);
    UIUtils.addAcceleratorForComponent(certificateTextArea, aPaste, paste2, JComponent.WHEN_FOCUSED);

    UIUtils.addAcceleratorForComponent(certificateTextArea, aCopy, copy1, JComponent.WHEN_IN_FOCUSED_WINDOW);
    UIUtils.addAcceleratorForComponent(certificateTextArea, aCopy, copy2, JComponent.WHEN_IN_FOCUSED_WINDOW);
    UIUtils.addAcceleratorForComponent(certificateTextArea, aPaste, paste1, JComponent.WHEN_IN_FOCUSED_WINDOW);
    UIUtils.addAcceleratorForComponent(certificateTextArea, aPaste, paste2, JComponent.WHEN_IN_FOCUSED_WINDOW);
    
    certificateTextArea.addPropertyChangeListener("text", new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        // Copy is disabled while the text is empty. This only updates when the "text" property
        // changes.
        aCopy.setEnabled(!certificateTextArea.getText().isEmpty());
      }
    });
    
    final Clipboard c = certificateTextArea.getToolkit().getSystemClipboard();
    c.addFlavorListener(new FlavorListener() {
      @Override
      public void flavorsChanged(FlavorEvent e) {
        // Paste is enabled only when the clipboard offers a string. The state changes only when
        // clipboard flavors change, so until then the action keeps its initial enabled state.
        aPaste.setEnabled(c.isDataFlavorAvailable(DataFlavor.stringFlavor));
      }
    });

    return sp;
  }

  @Override
  protected UIController getButtonController() {
    return new ButtonController();
  }

  private class ButtonController extends Five9DlgUIController {

    private ButtonController() {
      super(FTPCertificateDialog.this);
    }

    @Override
    protected boolean save() {
      // Runs even for empty text, leaving a single key built from "". It always returns true.
      userKeys.clear();
      userKeys.add(new FTCredentials.Key(certificateTextArea.getText()));
      return true;
    }

    /**
     * Initialize command-action list.
     */
    @Override
    protected void createActions() {
      // The load action is registered before the base class adds its own actions.
      new UIControllerAction(this, CMD_LOAD_FROM_FILE, Strings.TITLE_LOAD_FROM_FILE, true) {
        private static final long serialVersionUID = 1L;

        @Override
        public void actionPerformed(ActionEvent e) {
          Five9FileChooser fileChooser = new Five9FileChooser();
          fileChooser.setCurrentDirectory(new File(loadPath.getValue()));
          // On cancel nothing changes, and the load directory is remembered only after approval.
          if (fileChooser.showOpenDialog(FTPCertificateDialog.this) != Five9FileChooser.APPROVE_OPTION) {
            return;
          }
          loadPath.setValue(fileChooser.getCurrentDirectory().getAbsolutePath());

          File file = fileChooser.getSelectedFile();
          if (file == null) {
            return;
          }

          // The size is checked before reading. A 150000-byte file exceeds 102400 and shows the
          // too-large error citing 100.
          if (file.length() > MAX_KEY_FILE_SIZE) {
            UIUtils.displayError(FTPCertificateDialog.this.getOwner(), Strings.TEXT_OPER_CERTIFICATE_LOADING, MessageFormat.format(Messages.ERR_CERTIFICATE_FILE_IS_TOO_LARGE, MAX_KEY_FILE_SIZE / 1024), true);
            return;
          }

          try (FileInputStream fis = new FileInputStream(file)) {
            // The buffer is sized to the file length. The bytes are decoded with the platform
            // default charset and replace the current text.
            byte[] bytes = new byte[(int) file.length()];
            fis.read(bytes);
            certificateTextArea.setText(new String(bytes, Charset.defaultCharset()));

          } catch (RuntimeException e1) {
            LOG.error(e1);

          } catch (Exception ex) {
            UIUtils.displayError(FTPCertificateDialog.this.getOwner(), Strings.TEXT_OPER_CERTIFICATE_LOADING, Messages.ERR_CERTIFICATE_FILE_CORRUPTED, false);
          }
        }
      };

      super.createActions();
    }

  }
}
