package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the sat user columns entity.
 */
public interface SatUserColumnsLocal extends EJBLocalObject {

    /**
     * The column ids joined by commas, as passed to SatUserColumnsLocalHome.create.
     */
    String getColumns();

    void setColumns(String columns);
}
