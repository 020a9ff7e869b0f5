/*
 * Drives a table panel where the user builds an ordered list of sort conditions. Edits are made to
 * the value list of a table data source built from the model, and are copied back to the model
 * only by save. Add, remove, move-up and move-down each change that list and then call the data
 * source's update. updateActions enables add while the list is below the model's maximum, and
 * enables the move actions from the selected row. The constructor assigns every field before its
 * own updateActions call, because that method reads them.
 */
package com.syratec.cc.ui.common.criteria;

import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.TablePanelController;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIController;
import com.syratec.ui.tables.BaseTable;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.border.EmptyBorder;

/**
 * Field is a type parameter for the item each sort condition refers to. The class is
 * package-private, so only code in this package can construct it.
 */
class SortController<Field>
  extends TablePanelController
  implements CriteriaPanelController
{
  /**
   * Logs entry to each public or protected method, and in save the message of a failed add.
   */
  private static final Logger LOG = new Logger(SortController.class);
  
  /** Sort condition model. */  
  private final SortConditiontModel<Field> model;
  
  /** Field comparator. */
  private final Comparator<Field> fieldComparator;
  
  /** Table data model. */
  private final CriteriaSortDataSource<Field> tableDataSource;
  
  /**
   * Keys under which createActions registers the move actions and updateActions looks them up
   * again through getAction, so both uses must name the same string.
   */
  public static final String CMD_UP     = "commandUp";
  public static final String CMD_DOWN   = "commandDown";
  
  /**
   * fieldComparator sets the order in which add offers fields. fieldGetter maps a field to a
   * String and is passed only to the table model data.
   */
  SortController(SortConditiontModel<Field> model, Comparator<Field> fieldComparator,
      Getter<Field, String> fieldGetter)
  {
    // Fields can only be assigned after the superclass constructor returns, so any updateActions
    // call made during it finds tableDataSource still null.
    super(new BaseTable());
    LOG.entering("<init>", model);
    
    this.model = model;
    this.fieldComparator = fieldComparator;
    
    // The data source is built from the model and holds the list that add, remove and the move
    // actions edit.
    this.tableDataSource = new CriteriaSortDataSource<Field>(model);
    
    getTable().setRowHeight(20);
    getPanel().setBorder(new EmptyBorder(0, 0, 0, 0));
    
    // No reference to this object is kept in this class; it receives the table, data source, model
    // and both field helpers.
    new CriteriaSortTableModelData<Field>(getTable(), tableDataSource, model, fieldGetter, fieldComparator);
    
    // Sets the initial enabled state of add, up and down now that every field is assigned.
    updateActions();
  }
  
  /**
   * Replaces the model's conditions with the edited list. It removes by index from the last down
   * to 0, so each removal leaves the lower indexes in place, then adds each value in table order.
   * If addSortCondition throws, the message is logged at debug level and false is returned, and
   * the model then holds only the conditions added before the failure.
   */
  @Override
  public boolean save() {
    LOG.entering("save");
    
    int size = model.getSortConditions().size();
    for (int i = size - 1; i >= 0 ; i--)
    {
      model.removeSortCondition(i);
    }
    
    List<SortCondition<Field>> values = tableDataSource.getValues();
    
    try
    {
      for (SortCondition<Field> v : values)
      {
        model.addSortCondition(v);
      }
    }
    catch (SortModelException e)
    {
      LOG.debug(e.getMessage());
      return false;
    }
    
    return true;
  }
  
  /**
   * Appends one new condition for the first unused field, or changes nothing when the list is
   * already at the model's maximum. The returned row is always the argument unchanged.
   */
  protected int add(int row) {
    LOG.entering("add", row);
    
    List<SortCondition<Field>> conditions = tableDataSource.getValues();
    
    // The limit is checked against the edited list, not the model, so unsaved additions count
    // toward it. Example: with a maximum of 3, a list of 3 skips the add and a list of 2 gets a
    // third entry.
    if (conditions.size() < model.getMaxSortConditionFieldCount()) {
      List<Field> crmFields = model.getSortConditionFields();
      // Sorts the list returned by getSortConditionFields in place, so that autoSelect walks the
      // fields in comparator order.
      Collections.sort(crmFields, fieldComparator);
      
      Field autoSelect = autoSelect(conditions, crmFields);
      
      // autoSelect returns null when every field is already used, and that null is passed to
      // createSortCondition as it is.
      SortCondition<Field> newSortCondition = model.createSortCondition(autoSelect, true);
      tableDataSource.getValues().add(newSortCondition);
      tableDataSource.update();
    }
    
    return row;
  }
  
  /**
   * Returns the first field in the given order that no condition uses, comparing with equals.
   * Setting result to null marks a used field, so the outer loop moves on to the next field.
   * Example: fields [A, B, C] with conditions on A and C return B, and if all three are used the
   * result is null.
   */
  private Field autoSelect(List<SortCondition<Field>> conditions, List<Field> crmFields) {
    for (Field result : crmFields) {
      for (SortCondition<Field> c : conditions) {
        if (c.getField().equals(result)) {
          result = null;
          break;
        }
      }
      
      if (result != null) return result;
    }
    
    return null;
  }
  
  /**
   * Sorting first and removing from the highest index down keeps the lower indexes valid. Example:
   * rows {3, 1} sort to {1, 3}, so index 3 is removed before 1; removing 1 first would shift the
   * old row 3 to index 2. The caller's array is sorted in place.
   */
  protected void remove(int[] rows) {
    LOG.entering("remove", rows);
    
    Arrays.sort(rows);
    
    List<SortCondition<Field>> conditions = tableDataSource.getValues();
    
    for (int i = rows.length - 1; i >= 0; i--) {
      // rows[i] is an int, so this call is List.remove(int index), not remove(Object).
      conditions.remove(rows[i]);
    }
    
    tableDataSource.update();
  }
  
  /**
   * Adds the up and down actions after the superclass's own actions. The instances are not stored
   * here; updateActions reaches them later through getAction and their command keys.
   */
  @Override
  protected void createActions()
  {
    LOG.entering("createActions");
    super.createActions();
    
    new UIController.UIControllerAction(this, CMD_UP, UIConstants.BUTTON_MOVE_UP)
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Moves the selected condition up one place, and does nothing for row 0 or below. Example:
        // row 2 is removed and reinserted at index 1, and row 1 becomes the selection.
        int row = getTable().getSelectedRow();
        if(row > 0){
          List<SortCondition<Field>> conditions = tableDataSource.getValues();
          SortCondition<Field> item = conditions.remove(row);
          conditions.add(row - 1, item);
          
          selectRows(new int[] {row - 1});
          tableDataSource.update();
        }
      }
    };
    
    new UIController.UIControllerAction(this, CMD_DOWN, UIConstants.BUTTON_MOVE_DOWN)
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Moves the selected condition down one place, and does nothing for the last row or a
        // negative row. Example: with 3 conditions, row 1 moves to index 2, while row 2 stays
        // where it is.
        int row = getTable().getSelectedRow();
        List<SortCondition<Field>> conditions = tableDataSource.getValues();
        
        if (row >=0 && row < conditions.size() - 1)
        {
          SortCondition<Field> item = conditions.remove(row);
          conditions.add(row + 1, item); 
          
          selectRows(new int[] {row + 1});
          tableDataSource.update();
        }
      }
    };
  }
  
  /**
   * Enables add while the edited list is below the model's maximum, up for any row above 0, and
   * down for a selected row that is not the last.
   */
  @Override
  protected void updateActions()
  {
    LOG.entering("updateActions");
    super.updateActions();
    
    int row = getTable().getSelectedRow();
    
    // Returns early while tableDataSource is still null or has no list; the superclass update has
    // already run by then.
    if (tableDataSource == null) return;
    List<SortCondition<Field>> conditions = tableDataSource.getValues();
    if (conditions == null) return;
    
    UIAction action = getAction("commandAdd");
    if (action != null)
    {
      action.setEnabled(conditions.size() < model.getMaxSortConditionFieldCount());
    }
    
    action = getAction(CMD_UP);
    if (action != null)
    {
      action.setEnabled(row > 0);
    }
    
    action = getAction(CMD_DOWN);
    if (action != null)
    {
      // Example: with 3 conditions, rows 0 and 1 enable down and row 2 disables it. With an empty
      // list size - 1 is -1, so no row enables it.
      action.setEnabled(row >= 0 && row < conditions.size() - 1);
    }
  }
}
