/*
 * Shared, stateless getter that turns a criteria operator into display text by translating its
 * comparison operator with IVRTranslator; callers reach the single instance through getInstance.
 */
package com.syratec.cc.ui.ivr.modules.sysinfo;

import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.util.Getter;

class CriteriaOperator2StrGetter implements Getter<CriteriaOperator, String> {

    private static final CriteriaOperator2StrGetter INSTANCE = new CriteriaOperator2StrGetter();

    protected static CriteriaOperator2StrGetter getInstance() {
        return INSTANCE;
    }

    private CriteriaOperator2StrGetter() {
    }

    @Override
    public String get(final CriteriaOperator obj) throws RuntimeException {
        return IVRTranslator.translate(obj.getComparisonOperator());
    }
}
