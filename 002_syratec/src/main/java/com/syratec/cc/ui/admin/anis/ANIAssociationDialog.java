/*
 * Dialog that edits one ANI and its list of area codes, backed by ANIAssociationDialogModel, which
 * holds the state and validates it. Every edit to the ANI field is pushed into the model, and
 * update() pulls model state back into the field and the area-code table. The table panel's add
 * and remove actions call the model directly. getHandlers() routes model exceptions to the ANI
 * field or to the table panel.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.TablePanelController;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.util.TransparentGetter;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;

import org.apache.commons.lang.ArrayUtils;

class ANIAssociationDialog extends
    AbstractValueDialog<ANIAssociation, ANIAssociationDialogModel> {

  private static final Logger LOG = new Logger(ANIAssociationDialog.class);

  private static final int ANI_TEXT_FIELD_MIN_WIDTH = 200;

  private JTextField tfANI;
  private AreaCodesTablePanelController controller;

  /**
   * A null oldValue means a new association is being created, which selects the create caption.
   * associations must not be null, because its size is logged.
   */
  public ANIAssociationDialog(Dialog parent, ANIAssociation oldValue, Collection<ANIAssociation> associations, PhoneUtils.NumberFormat nf) {
    super(parent, oldValue == null ? Strings.CAPTION_CREATE_ANI_ASSOCIATION
        : Strings.CAPTION_EDIT_ANI_ASSOCIATION, new ANIAssociationDialogModel(oldValue, associations, nf));

    LOG.entering("<init>", new Object[] {parent, oldValue, associations.size()});

    init();

    pack();
    setLocationRelativeTo(parent);
    // The minimum size is the packed preferred size, so the dialog cannot shrink below its initial
    // layout.
    setMinimumSize(getPreferredSize());
  }

  @Override
  protected JPanel createContentsPanel() {
    LOG.entering("createContentsPanel");
    final GridBagConstraints c = new GridBagConstraints();
    final JPanel panel = new JPanel(new GridBagLayout());

    // Row one holds a trailing-aligned label that gets no extra width, then the ANI field, which
    // spans the rest of the row and takes all horizontal growth.
    c.anchor = GridBagConstraints.LINE_START;
    c.insets = UIConstants.LAST_INSETS;

    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = 1;
    panel.add(new JLabel(Translator.label(Strings.TEXT_ANI), SwingConstants.TRAILING), c);

    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    tfANI = new JTextField(getModel().getANI());
    // The same width constant is passed below as the width of the table's single column.
    UIUtils.makePreferredWidthAtLeast(tfANI, ANI_TEXT_FIELD_MIN_WIDTH);
    panel.add(tfANI, c);

    c.insets = UIConstants.SMALL_INSETS;

    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    panel.add(new JLabel(Translator.label(Strings.TEXT_ASSOCIATED_AREA_CODES), SwingConstants.TRAILING), c);

    c.weightx = 1.0;
    // The table cell is the only one with vertical weight, so all extra dialog height goes to the
    // area-code list.
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    controller = new AreaCodesTablePanelController();
    panel.add(controller.getPanel(), c);

    // Syncs the field and the table from the model before the document listener is attached, so
    // this first fill does not call setANI.
    update();

    tfANI.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
      protected void update(DocumentEvent e) {
        getModel().setANI(tfANI.getText());
      }
    });

    return panel;
  }

  /**
   * Maps each model exception type to the component it concerns: ANI errors go to the text field
   * and area-code errors go to the table panel.
   */
  protected ExceptionHandler[] getHandlers() {
    return new ExceptionHandler[] {
        new SimpleExceptionHandler(InvalidANIException.class, tfANI),
        new SimpleExceptionHandler(ANIAlreadyMappedException.class, tfANI),
        new SimpleExceptionHandler(MultipleANItoAreaCodeException.class, controller.getPanel()),
        new SimpleExceptionHandler(InvalidAreaCodesException.class, controller.getPanel())
    };
  }

  protected void update() {
    LOG.entering("update");
    // Text is set only when it differs. Otherwise setText would fire the document listener, which
    // calls setANI and may notify listeners again, feeding edits back into the field.
    if (!StrUtils.equals(tfANI.getText(), getModel().getANI())) {
      tfANI.setText(getModel().getANI());
    }
    controller.update();
  }

  private class AreaCodesTablePanelController extends TablePanelController {
    private final AreaCodesTableDataSource dataSource;

    protected AreaCodesTablePanelController() {
      dataSource = new AreaCodesTableDataSource();
      final AreaCodesTableModelData modelData = new AreaCodesTableModelData(dataSource);
      modelData.setup(getTable(), new int[] {
          ANI_TEXT_FIELD_MIN_WIDTH
      });
    }

    public void update() {
      dataSource.update();
    }

    protected int add(int row) {
      LOG.entering("add", new Object[]{row});
      // Counts the area codes held by all other associations plus this one's. A new code is
      // allowed only while that total is below MAX_AREA_CODES_NUMBER; for example, 4 elsewhere
      // plus 3 here gives 7.
      if (ANIAssociation.getNumberOfAreaCodes(getModel().getOtherANIAssociations()) + getModel().getAreaCodes().size() < LocalANIsController.MAX_AREA_CODES_NUMBER) {
        final String areaCode = JOptionPane.showInputDialog(getTable(), Translator.label(Strings.TEXT_ENTER_AREA_CODE));
        // A null answer means the input dialog was cancelled, so nothing is added.
        if (areaCode != null) {
          getModel().addAreaCode(areaCode);
          return getModel().getAreaCodes().indexOf(areaCode);
        } else {
          return 0;
        }
      } else {
        Five9OptionPane.showWarningDialog(ANIAssociationDialog.this,
                  MessageFormat.format(MessageConstants.MSG_MAX_NUMBER_ANI_ASSOCIATIONS_REACHED,
                  LocalANIsController.MAX_AREA_CODES_NUMBER));
      }
      return 0;
    }

    protected void remove(int[] rows) {
      LOG.entering("remove", new Object[]{rows.length});
      // Selected rows are turned into their area-code strings before anything is removed, so the
      // row indices still refer to the unchanged table.
      final Vector<String> vector = new Vector(rows.length);
      ArrayUtils.reverse(rows);
      for (final int row : rows) {
        vector.add((String) findRowObject(row));
      }
      getModel().removeAreaCodes(vector);
    }

    private class AreaCodesTableDataSource extends BaseAdminTableDataSource<String> {

      @Override
      public Collection<String> getValues() {
        // Reads straight from the model, which returns the codes sorted and read-only.
        return getModel().getAreaCodes();
      }
    }

    private class AreaCodesTableModelData extends DataSourcedTableModelData<String> {
      protected AreaCodesTableModelData(TableDataSource<String> dataSource) {
        super(dataSource);
      }

      public ColumnDescription<String> createColumnDescription(int modelColumn) {
        return new NameDesc();
      }

      public int getColumnCount() {
        return 1;
      }
    }

    private class NameDesc extends TextColumnDescription<String> {
      public NameDesc() {
        super(Strings.CAPTION_AREA_CODE, TransparentGetter.<String>getInstance());
      }
    }
  }
}
