/*
 * Adapts ExpressionTranslator.translateType to the Getter interface, so a CompareOperator can be
 * mapped to its String wherever a Getter is expected.
 */
package com.syratec.cc.ui.admin.crm;

import com.syratec.cc.ui.common.expression.ExpressionTranslator;
import com.syratec.util.CompareOperator;
import com.syratec.util.Getter;

public final class CompareOperatorTranslator implements Getter<CompareOperator, String> {
    public String get(CompareOperator obj) {
        return ExpressionTranslator.translateType(obj);
    }

}
