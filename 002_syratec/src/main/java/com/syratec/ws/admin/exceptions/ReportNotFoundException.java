/*
 * Fault for a report missing from a folder; the constructor puts both values into the message and
 * keeps them in final fields that the getters expose to the fault bean.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ReportNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class ReportNotFoundException
    extends Exception
{

    private final String folder;
    private final String reportName;

    public ReportNotFoundException( String folder, String reportName )
    {
        // The values go into the template as report, then folder, the reverse of the parameter
        // order; ("daily", "calls") gives Report "calls" in folder "daily" doesn't exist.
        super( String.format( "Report \"%s\" in folder \"%s\" doesn't exist", reportName, folder ) );
        this.folder = folder;
        this.reportName = reportName;
    }

    public String getReportName()
    {
        return reportName;
    }

    public String getFolder()
    {
        return folder;
    }
}
