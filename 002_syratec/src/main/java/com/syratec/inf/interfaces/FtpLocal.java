package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the ftp entity.
 */
public interface FtpLocal extends EJBLocalObject {

    /**
     * Only the host is exposed through this local view.
     */
    HostLocal getHost();
}
