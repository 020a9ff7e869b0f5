/*
 * Table model that shows each field view value as a row holding its related field name, title,
 * line index, width and read-only flag. Rows are FieldViewItem wrappers that pair a value with a
 * mutable line index. The field column resolves display names through the CRM and CAV storages.
 * The width and read-only columns write edits straight into the wrapped value and then report the
 * changed value through the listeners proxy.
 */
package com.syratec.cc.ui.admin.fieldview;

import com.syratec.cc.cav.SystemCAVGroup;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.FieldViewFullValue;
import com.syratec.cc.interfaces.RelatedField;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.BooleanColumnDescription;
import com.syratec.ui.tables.SpinnerColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.FieldAppender;
import com.syratec.util.Getter;
import com.syratec.util.ListenersProxy;
import com.syratec.util.SetterGetter;

import javax.swing.JSpinner;

final class FieldViewTableModel extends BaseEasyTableModelData<FieldViewTableModel.FieldViewItem> {

  /**
   * Holds registered listeners; both editable columns get its proxy as their Listener, so every
   * cell edit reaches the same listeners.
   */
  private final ListenersProxy<Listener> listeners = ListenersProxy.create(Listener.class);
  private final ObjectStorage<CRMFieldInfoLight> crmStorage;
  private final ObjectStorage<CAVFullValue> cavStorage;

  public interface Listener {
    void onValueEdited(FieldViewFullValue value);
  }

  static final class FieldViewItem {
    private final FieldViewFullValue value;
    /**
     * Not final, unlike value, so setLineIndex can renumber a row without building a new wrapper.
     */
    private int lineIndex;

    public FieldViewItem(FieldViewFullValue value, int lineIndex) {
      this.value = value;
      this.lineIndex = lineIndex;
    }

    public FieldViewFullValue getValue() {
      return value;
    }

    public int getLineIndex() {
      return lineIndex;
    }

    public void setLineIndex(int lineIndex) {
      this.lineIndex = lineIndex;
    }

    @Override
    public String toString() {
      return FieldAppender.objectToString(this);
    }
  }

  //<editor-fold defaultstate="collapsed" desc="Table columns">
  
  private static final class FieldColumn extends TextColumnDescription<FieldViewItem> {

    FieldColumn(
        final ObjectStorage<CRMFieldInfoLight> crmStorage,
        final ObjectStorage<CAVFullValue> cavStorage) {
      super(com.syratec.cc.ui.i18n.admin.Strings.TEXT_FIELD, new Getter<FieldViewItem, String>() {
        @Override
        public String get(FieldViewItem obj) {
          final RelatedField relatedField = obj.getValue().getRelatedField();
          // CRM fields are looked up in crmStorage and predefined CAV fields in cavStorage, and an
          // id missing from its storage shows UNKNOWN_STRING. Any other type gives a null cell.
          switch (relatedField.getType()) {
            case CRM:
              final CRMFieldInfoLight crmValue = crmStorage.findById(relatedField.getId());
              return crmValue == null ? UserFormatConstants.UNKNOWN_STRING 
                  : SystemCAVGroup.getCrmFullName(crmValue);
            case PREDEFINED_CAV:
              final CAVFullValue cavValue = cavStorage.findById(relatedField.getId());
              return cavValue == null ? UserFormatConstants.UNKNOWN_STRING 
                  : cavValue.getFullName();
            default:
              return null;
          }
        }
      });
    }
  }

  private static final class TitleColumn extends TextColumnDescription<FieldViewItem> {

    TitleColumn() {
      super(Strings.TEXT_TITLE, new Getter<FieldViewItem, String>() {
        public String get(FieldViewItem obj) {
          return obj.getValue().getName();
        }
      });
    }
  }

  private static final class LineIndexColumn extends TextColumnDescription<FieldViewItem> {

    private LineIndexColumn() {
      super(Strings.TEXT_LINE, new Getter<FieldViewItem, String>() {
        public String get(FieldViewItem obj) {
          // The line index is only converted to text for display; this column has no setter, so it
          // cannot be edited.
          return String.valueOf(obj.getLineIndex());
        }
      });
    }
  }

  private static final class WidthColumn extends SpinnerColumnDescription<FieldViewItem, Integer> {

    WidthColumn(final Listener notifier) {
      // The editor spinner comes from FieldViewWidthSpinner, so edited widths stay between 5 and
      // 100 in steps of 5.
      super(Strings.TEXT_WIDTH, createSpinner(), new SetterGetter<FieldViewItem, Integer>() {
        public Integer get(FieldViewItem obj) {
          return obj.getValue().getWidth();
        }
        public void set(FieldViewItem obj, Integer value) {
          // The width is stored before the notification, so listeners already see the new value.
          obj.getValue().setWidth(value);
          notifier.onValueEdited(obj.getValue());
        }
      });
    }

    private static JSpinner createSpinner() {
      return new FieldViewWidthSpinner().getSpinner();
    }
  }

  private static final class EditableColumn extends BooleanColumnDescription<FieldViewItem> {

    EditableColumn(final Listener notifier) {
      // The column is labelled read-only, so it shows the inverse of editable: ticking the box
      // passes true and stores editable=false, and unticking stores editable=true.
      super(Strings.TEXT_READ_ONLY, new SetterGetter<FieldViewItem, Boolean>() {
        public Boolean get(FieldViewItem obj) {
          return !obj.getValue().getEditable();
        }
        public void set(FieldViewItem obj, Boolean value) {
          obj.getValue().setEditable(!value);
          notifier.onValueEdited(obj.getValue());
        }
      });
    }
  }

  //</editor-fold>

  public FieldViewTableModel(BaseTable<FieldViewItem> table,
      ObjectStorage<CRMFieldInfoLight> crmStorage, ObjectStorage<CAVFullValue> cavStorage) {
    this.crmStorage = crmStorage;
    this.cavStorage = cavStorage;
    // Called only after both storage fields are assigned, since createColumns hands them to
    // FieldColumn.
    setup(table);
  }

  public void addListener(Listener listener) {
    listeners.addListener(listener);
  }

  @Override
  protected void createColumns() {
    // Five columns are added here, in this sequence; the number given with each column differs:
    // 100 for field and title, 25 for line and width, 40 for read-only.
    addColumn(100, new FieldColumn(crmStorage, cavStorage));
    addColumn(100, new TitleColumn());
    addColumn(25, new LineIndexColumn());
    addColumn(25, new WidthColumn(listeners.<Listener>proxy()));
    addColumn(40, new EditableColumn(listeners.<Listener>proxy()));
  }
}
