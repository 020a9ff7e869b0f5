/*
 * Lets the visualization model read the stored URL and write it, which may fail with
 * RemoteException.
 */
package com.syratec.cc.ui.admin.config.visualization;

import java.rmi.RemoteException;

public interface VisualizationTabCallback {
    public String getVisualizationUrl();
    public void setVisualizationUrl(String visualzationUrl) throws RemoteException;
}
