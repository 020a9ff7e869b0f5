/*
 * Builds the wizard step where the user marks which CRM fields act as import keys and may cap the
 * CRM records per key. The panel and the MappingModel stay in sync both ways: the checkbox, text
 * field and key table write straight into the model, and a model listener calls update to copy the
 * model back into the limit controls. The constructor must build the panel before its own call to
 * update, since update reads the fields that createLimitsPanel creates. validate is the gate for
 * leaving the step.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.BooleanColumnDescription;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;
import com.syratec.util.SetterGetter;
import com.syratec.util.TransparentGetter;
import com.syratec.util.Validateable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import org.apache.log4j.Level;

public class KeysPanelDescriptor extends BasePanelDescriptor<MappingModel> implements Validateable {

  private static final Logger LOG = new Logger(KeysPanelDescriptor.class);

  public static final String ID = KeysPanelDescriptor.class.getName();

  /**
   * Created in createLimitsPanel and null until then, so anything that touches these must run
   * after createPanel.
   */
  private JCheckBox cbMaxCrmRecordsPerKeyFields;
  private JTextField tfMaxCrmRecordsPerKeyFields;

  /**
   * The rows of the key table, one per CRM field name, in the collection's iteration order.
   */
  private final Collection<String> crmFields;

  public KeysPanelDescriptor(MappingModel dataModel, Collection<String> crmFields) {
    super(dataModel, ID, Strings.TEXT_IMPORT_WIZARD_STEP_KEYS);

    LOG.entering("<init>", new Object[]{dataModel, crmFields});

    this.crmFields = crmFields;

    ModelListener listener = new ModelListener() {
      public void changed() {
        update();
      }
    };(dataModel).addListener(listener);

    setPanelComponent(createPanel());

    update();
  }

  /**
   * Copies the limit state from the model into the controls; the text field is enabled only while
   * the limit checkbox is on, so an unchecked limit leaves the old number visible but not
   * editable.
   */
  private void update() {
    LOG.entering(Level.TRACE, "update", new Object[0]);

    cbMaxCrmRecordsPerKeyFields.setSelected(dataModel.getLimitMaxCrmRecordsPerKeyFields());

    UIUtils.setTextFieldText(tfMaxCrmRecordsPerKeyFields,dataModel.getMaxCrmRecordsPerKeyFields());

    tfMaxCrmRecordsPerKeyFields.setEnabled(dataModel.getLimitMaxCrmRecordsPerKeyFields());
  }

  /**
   * Checks the limit first and the keys only if the limit passes, so at most one message is shown
   * per call. A limit failure is tied to the limit text field; a key failure has no component. The
   * boolean comes from showErrorMessage, and true means both checks passed.
   */
  public boolean validate() {
    LOG.entering("validate", new Object[]{});

    try {
      DataImportUtils.validateMaxCrmRecordsPerKeyFields(dataModel);
    } catch (KnownException e) {
      return showErrorMessage(tfMaxCrmRecordsPerKeyFields, e.getMessage());
    }

    try {
      DataImportUtils.validateKeys(dataModel);
    } catch (KnownException e) {
      return showErrorMessage(e.getMessage());
    }

    return true;
  }

  private JComponent createPanel() {
    LOG.entering("createPanel", new Object[0]);

    // One column: each add uses REMAINDER, so each component gets its own row.
    JComponent panel = new JPanel(new GridBagLayout());

    GridBagConstraints c = new GridBagConstraints();
    {
      c.gridwidth = GridBagConstraints.REMAINDER;

      c.weightx = 1;
      // With weighty 0 the limits row keeps its natural height and all spare height goes to the
      // table below.
      c.weighty = 0;

      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      panel.add(createLimitsPanel(), c);

      c.weighty = 1;
      c.fill = GridBagConstraints.BOTH;
      // The 7-pixel top inset separates the table from the limits row.
      c.insets = new Insets(7, 0, 0, 0);
      panel.add(createMappingPanel(), c);
    }
    return panel;
  }

  private JComponent createMappingPanel() {
    LOG.entering("createMappingPanel", new Object[0]);

    JTable mappingTable = new BaseTable();
    // The model object is not kept here; its constructor hands the table to setup and loads the
    // CRM fields as rows.
    new KeysTableModelData(mappingTable, crmFields, dataModel);
    mappingTable.setRowSelectionAllowed(false);
    mappingTable.setRowHeight(20);

    JScrollPane scroll =
            new JScrollPane(mappingTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    UIUtils.setScrollPaneDefaultBackground(scroll);
    // A preferred height of 1 keeps the table's row count from deciding the panel height, so the
    // BOTH fill and weighty 1 in createPanel decide it; with no horizontal scrollbar, the columns
    // must fit the width.
    scroll.setPreferredSize(new Dimension(200, 1));
    return scroll;
  }

  private JComponent createLimitsPanel() {
    LOG.entering(Level.TRACE, "createLimitsPanel", new Object[0]);

    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

    // Selecting the checkbox only writes the flag to the model; the text field is enabled
    // afterwards by update, through the model listener.
    cbMaxCrmRecordsPerKeyFields = new JCheckBox(new AbstractAction(Strings.TEXT_MAX_CRM_RECORDS_PER_KEY_FIELDS) {
      public void actionPerformed(ActionEvent e) {
        dataModel.setLimitMaxCrmRecordsPerKeyFields(cbMaxCrmRecordsPerKeyFields.isSelected());
      }
    });

    panel.add(cbMaxCrmRecordsPerKeyFields);

    // room for as many digits as the largest allowed limit has
    tfMaxCrmRecordsPerKeyFields = new LimitedTextField(panel, 1+(int)Math.log10(100000.0));
    // Every edit, including each keystroke, stores the raw text in the model, and validate checks
    // it later.
    tfMaxCrmRecordsPerKeyFields.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
      protected void update(DocumentEvent e) {
        dataModel.setMaxCrmRecordsPerKeyFields(tfMaxCrmRecordsPerKeyFields.getText());
      }
    });
    panel.add(tfMaxCrmRecordsPerKeyFields);

    return panel;
  }

  /**
   * Table rows are CRM field names: column 0 shows the field and column 1 is its key flag.
   */
  private static class KeysTableModelData extends BaseListTableModelData<String> {

    private final MappingModel mappingModel;

    public KeysTableModelData(JTable table, Collection<String> crmFields, MappingModel mappingModel) {
      this.mappingModel = mappingModel;

      setup(table, null);

      updateValues(crmFields);
    }

    /**
     * Must match the cases in createColumnDescription, which throws for any index other than 0 or
     * 1.
     */
    public int getColumnCount() {
      return 2;
    }

    public ColumnDescription<String> createColumnDescription(int i) {
      switch (i) {
        case 0:
          return new TextColumnDescription(Strings.TEXT_CRM_FIELD, TransparentGetter.<String>getInstance());

        case 1:
          return new BooleanColumnDescription(Strings.TEXT_KEY, new Key(mappingModel));

        default:
          throw new IndexOutOfBoundsException(String.valueOf(i));
      }
    }

    /**
     * Reads and writes the key flag directly on the model, so a checkbox toggle takes effect at
     * once and the table keeps no copy.
     */
    private static class Key implements SetterGetter<String, Boolean> {


      private final MappingModel mappingModel;

      private Key(MappingModel mappingModel) {
        this.mappingModel = mappingModel;
      }

      @Override
      public Boolean get(String crmFieldName) {
        return mappingModel.isCRMFieldKey(crmFieldName);
      }

      @Override
      public void set(String crmFieldName, Boolean value) {
        // The Boolean is unboxed to boolean, so a null value would throw NullPointerException.
        mappingModel.setCRMFieldKey(crmFieldName, value);
      }
    }
  }
}
