package com.syratec.cc.ui.admin.node;

import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.ui.ExceptionsTranslator;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.dialog.ItemNodeDialog;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.util.Logger;

import java.awt.Window;
import java.rmi.RemoteException;

import javax.ejb.ObjectNotFoundException;

/**
 * The Class ComponentNodeBase.
 *
 * @param <T>
 *          the item type
 * @param <E>
 *          the editable item type
 */
public abstract class ComponentNodeBase<T extends NamedIdObject<Long>, E extends T> extends ComponentNode<T, E> {
  private static final Logger LOG = new Logger(ComponentNodeBase.class);

  /**
   * Sentinel id of a value that has not been created yet; saveItemNodeValue relies on it to choose
   * create over update.
   */
  public static final long NEW_ITEM_ID = -1;

  private final int manageFlag;

  private final ItemNodeDialog.ValueProcessor<E> valueProcessor;

  /**
   * Instantiates a new component node base.
   *
   * @param name
   *          the name
   * @param adm
   *          the adm
   */
  public ComponentNodeBase(String name, CCAdministrator adm, int manageFlag, ColumnDescription<AdminTreeNode>[] columns) {
    super(name, adm, columns);
    LOG.entering("<init>", name, adm, manageFlag, columns);
    this.manageFlag = manageFlag;
    // The dialog saves through this processor, so every dialog save goes through saveItemNodeValue
    // and its error handling; a false result tells the dialog the save failed.
    valueProcessor = new ItemNodeDialog.ValueProcessor<E>() {
      @Override
      public boolean saveValue(final E value) throws NameUniquenessException {
        return saveItemNodeValue(value);
      }
    };
  }

  /**
   * Creates a new, not yet saved item value.
   */
  protected abstract E getNewItemNodeValue();

  /**
   * Removes the item node.
   *
   * @param value
   *          the value
   * @throws RemoteException
   *           the remote exception
   * @throws ObjectNotFoundException
   * @throws Exception
   */
  protected abstract void removeItemNode(T value) throws RemoteException, ObjectNotFoundException,
          RemovingObjectIsInUseException, Exception;

  /**
   * Creates the item node value.
   *
   * @param value
   *          the value
   * @throws NameUniquenessException
   * @throws Exception
   */
  protected abstract Long createItemNodeValue(T value) throws RemoteException, NameUniquenessException,
          Exception;

  /**
   * Update item node value.
   *
   * @param value
   *          the value
   * @throws ObjectNotFoundException
   * @throws NameUniquenessException
   * @throws Exception
   */
  protected abstract void updateItemNodeValue(T value) throws RemoteException, ObjectNotFoundException,
          NameUniquenessException, Exception;

  /**
   * @param value
   * @return the message shown when saving the value fails
   */
  protected abstract String getSaveErrorMessage(T value);

  /**
   * @param value
   * @return the message shown when removing the value fails
   */
  protected abstract String getRemoveErrorMessage(T value);

  public ItemNodeDialog.ValueProcessor<E> getValueProcessor() {
    return valueProcessor;
  }

  @Override
  protected String addObject() {
	LOG.entering("addObject");
    return addObject(getNewItemNodeValue());
  }

  protected String addObject(E object) {
	  LOG.entering("addObject", object);
    // A null argument falls back to a fresh unsaved value, so the dialog always gets a value to
    // edit.
    final Window _itemGui = createItemNodeDialog(object == null ? getNewItemNodeValue() : object);

    // A null dialog means there is nothing to show; the method returns null either way.
    if (_itemGui != null) {
      // Attaches window persistence before showing, with no extra persistent items.
      new WindowPersistence(_itemGui, _itemGui.getClass(), new IPersistentItem[] {});
      _itemGui.setVisible(true);
    }
    return null;
  }

  /**
   * Removes the object.
   *
   * @param value
   *          the value
   * @return true, if successful
   */
  protected boolean removeObject(T value) {
	  LOG.entering("removeObject", value);
    // Returns true only when removeItemNode completes; every failure is logged and reported as
    // false.
    try {
      removeItemNode(value);
      return true;
    } catch (RemoteException exc) {
    	LOG.error("Error while removing of item node: " + value.getName(), exc);
    } catch (RemovingObjectIsInUseException t) {
		LOG.error("Error while removing of item node: " + value.getName(), t);
		UIUtils.displayError(getCCAdministrator().getClientFrame(), getRemoveErrorMessage(value),
				AdminTranslator.translateException(t));
	} catch (ObjectNotFoundException t) {
    	LOG.error("Error while removing of item node: " + value.getName(), t);
		UIUtils.displayError(getCCAdministrator().getClientFrame(), getRemoveErrorMessage(value), t.getMessage(), false);
	} catch (Exception t) {
		LOG.error("Error while removing of item node: " + value.getName(), t);
		UIUtils.displayError(getCCAdministrator().getClientFrame(), getRemoveErrorMessage(value), t, false);
	}
    return false;
  }

  /**
   * Save item node value.
   *
   * @param value
   *          the value
   * @return true, if successful
   */
  protected synchronized boolean saveItemNodeValue(E value) {
	  LOG.entering("saveItemNodeValue", value);
    try {
      // An id equal to NEW_ITEM_ID marks an item never saved, so it is created; any other id is
      // updated. A null id throws NullPointerException, which lands in the generic Exception
      // branch below.
      if (value.getId().equals(NEW_ITEM_ID)) {
        createItemNodeValue(value);
        return true;
      } else {
        updateItemNodeValue(value);
        return true;
      }
    } catch (RemoteException e) {
      // A remote failure is only logged; no dialog is shown and the caller just gets false.
      LOG.error(e);
    } catch (NameUniquenessException t) {
    	LOG.error("Error while saving of item node: " + value.getName(), t);
        UIUtils.displayError(getCCAdministrator().getClientFrame(), getSaveErrorMessage(value), t.getMessage(), false);
    } catch (ObjectNotFoundException t) {
    	LOG.error("Error while saving of item node: " + value.getName(), t);
        UIUtils.displayError(getCCAdministrator().getClientFrame(), getSaveErrorMessage(value), t.getMessage(), false);
    } catch (Exception t) {
    	// The first handler whose doesHandle accepts the exception takes it and the search stops;
    	// only when none does is the generic translated error dialog shown.
    	boolean handled = false;
    	for (ExceptionHandler handler : getHandlers()) {
    		if (handler.doesHandle(t)) {
    			LOG.warn("Error while saving of item node: " + value.getName(), t);
    			handler.handle(t);
    			handled = true;
    			break;
    		}
    	}
    	if (!handled) {
    		LOG.error("Error while saving of item node: " + value.getName(), t);
        	UIUtils.displayError(getCCAdministrator().getClientFrame(), getSaveErrorMessage(value), ExceptionsTranslator.translate(t), false);
    	}
	} 
    return false;
  }
  
  protected abstract ExceptionHandler[] getHandlers();

  @Override
  protected int getManagableUserFlag() {
    return manageFlag;
  }
}
