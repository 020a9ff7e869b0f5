package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.ui.tables.BaseTable;

/**
 * Table of function arguments.
 */
public class FunctionArgsTable extends BaseTable<FunctionArg> {
}
