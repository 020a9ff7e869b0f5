/*
 * Prompt item visitor whose result is a String, as PromptColumn's renderer displays it.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.helper.VisitorResult;
import com.syratec.ivr.common.media.PromptItemVisitor;

abstract class PromptItemStringVisitor extends VisitorResult<String> implements PromptItemVisitor {

}
