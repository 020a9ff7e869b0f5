/*
 * Serializable snapshot of one operation log entry. The protected constructor reads every value
 * from an OperationLogInfoLocal. It flattens the user, action and module into an id and two names,
 * and turns the stored integer status into a ResultStatus through findByDBValue.
 */
package com.syratec.sat.logging.operations;

import com.syratec.logging.ResultStatus;
import com.syratec.logging.exceptions.InvalidResultStatusDBValueException;
import com.syratec.logging.interfaces.OperationLogInfoLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class OperationLogInfoData implements Serializable, LongIdObject
{
    private static final Logger LOG = new Logger(OperationLogInfoData.class);

    private Long id;

    private Timestamp timestamp;

    private String userName;

    private Long userId;

    private String remoteAddr;

    private String actionName;

    private String moduleName;

    private String objectName;

    private ResultStatus resultStatus;

    private String resultMessage;

    private String actionSpecificInfo;

    protected OperationLogInfoData(OperationLogInfoLocal logInfoLocal)
    {
        this.id = logInfoLocal.getId();
        this.timestamp = logInfoLocal.getTimestamp();
        this.userName = logInfoLocal.getUserName();
        // An entry may have no user; userId then stays null while userName is still copied.
        this.userId = logInfoLocal.getUser() == null ? null : logInfoLocal.getUser().getId();
        this.remoteAddr = logInfoLocal.getRemoteAddr();
        // Action and its module are read without null checks, so the entry must have both.
        this.actionName = logInfoLocal.getAction().getName();
        this.moduleName = logInfoLocal.getAction().getModule().getName();
        this.objectName = logInfoLocal.getObjectName();
        // An unknown status value does not stop construction: resultStatus becomes null and the
        // error is logged.
        this.resultStatus = getResultStatusName(logInfoLocal.getResultStatus());
        this.resultMessage = logInfoLocal.getResultMessage();
        this.actionSpecificInfo = logInfoLocal.getActionSpecificInfo();
    }

    private static ResultStatus getResultStatusName(int resultStatusValue)
    {
        // Stays null when findByDBValue throws, and the caller stores that null as is.
        ResultStatus resultStatus = null;
        try
        {
            resultStatus = ResultStatus.findByDBValue(resultStatusValue);
        }
        catch (InvalidResultStatusDBValueException e)
        {
            LOG.error("getResultStatusName", e);
        }
        return resultStatus;
    }
}
