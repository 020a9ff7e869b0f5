/*
 * Moves a query's single legacy response-parsing setup into its list of response infos, then
 * clears the legacy fields. The switch decides which legacy detail travels along: the regexp info
 * for REG_EXP, the function info for FUNCTION, and neither for XML_ATTR_BASED.
 */
package com.syratec.ivr.version;

import com.syratec.ivr.modules.Query;
import com.syratec.ivr.modules.data.QueryData;
import com.syratec.ivr.modules.data.ResponseInfo;

public class QueryHttpStatusCodeResponsesUpdater extends VersionCorrector<Query> {

    public QueryHttpStatusCodeResponsesUpdater() {
        super(Query.class, false);
    }

    @Override
    protected Query correct(Query target) {
        QueryData data = target.getData();
        ResponseInfo info = null;
        // responseParsingMethod must be non-null here, because switching on a null enum throws
        // NullPointerException.
        switch (data.responseParsingMethod) {
            case XML_ATTR_BASED:
                info = new ResponseInfo(101, 399, "", QueryData.ResponseParsingMethod.XML_ATTR_BASED, null, null);
                break;
            case REG_EXP:
                info = new ResponseInfo(101, 399, "", QueryData.ResponseParsingMethod.REG_EXP, data.responseParseRegexpInfo, null);
                break;
            case FUNCTION:
                info = new ResponseInfo(101, 399, "", QueryData.ResponseParsingMethod.FUNCTION, null, data.responseFunctionInfo);
                break;   
        }
        // info stays null when no case matches, so nothing is added, but the legacy fields below
        // are still cleared.
        if (info != null) {
            data.getResponseInfos().add(info);
        }
        // These are cleared only after the copy above, because the REG_EXP and FUNCTION entries
        // take their objects from these fields.
        data.responseFunctionInfo = null;
        data.responseParseRegexpInfo = null;
        data.responseParsingMethod = null;    
        return target;
    }
    
}
