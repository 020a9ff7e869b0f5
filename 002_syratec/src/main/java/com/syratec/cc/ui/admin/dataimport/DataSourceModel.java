/*
 * Model contract for choosing an import source: the selected DataSource plus the local file name,
 * the FTP file name and the file-transfer credentials.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.ui.mvc.Model;

public interface DataSourceModel extends Model
{
    DataSource getSource();
    void setSource(DataSource source);
    String getLocalFileName();
    void setLocalFileName(String localFileName);
    String getFtpFileName();
    void setFtpFileName(String ftpFileName);
    FTCredentials getFtCredentials();
    void setFtCredentials(FTCredentials ftCredentials);
}
