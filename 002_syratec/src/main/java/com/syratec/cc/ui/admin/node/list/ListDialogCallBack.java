/*
 * Defines the calls a list dialog makes on its owner: closing, passing back an updated list,
 * reading one page of CRM data, correcting the stored list size, and reloading the list.
 */
package com.syratec.cc.ui.admin.node.list;

import com.syratec.cc.interfaces.PDListCRMData;
import com.syratec.cc.interfaces.PDListValue;

import java.rmi.RemoteException;
import java.util.List;

public interface ListDialogCallBack {
    public void doneDialog();
    public void updateList(PDListValue list);

    public PDListCRMData getCrmData(long listId, List<Long> crmFields, String[] fromKeyValues, int numRows) throws RemoteException, Exception;
    
    /**
     * The cursor and table model describe the page currently on screen, so the implementation can
     * work out the size the list must have at least.
     */
    public void correctListSize(int pageSize, PDListValue listValue, ListDialogCursor cursor, ListTableModel model);
    
    public PDListValue getList(PDListValue listToRetrieve) throws Exception;
}
