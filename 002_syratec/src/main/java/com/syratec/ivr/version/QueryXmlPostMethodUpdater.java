/*
 * Gives a query that has no access method POST with raw parameter encoding; a query that already
 * has a method keeps both its method and its encoding.
 */
package com.syratec.ivr.version;

import com.syratec.ivr.modules.Query;
import com.syratec.ivr.modules.data.QueryData;

public class QueryXmlPostMethodUpdater extends VersionCorrector<Query>{

    public QueryXmlPostMethodUpdater() {
        super(Query.class, false);
    }

    @Override
    protected Query correct(Query target) {
        QueryData data = target.getData();
        if (null == data.method) {
            data.method = QueryData.DataAccessMethodType.POST;
            data.paramEncodingType = QueryData.ParamEncodingType.RAW;
        }
        return target;
    }

    
}
