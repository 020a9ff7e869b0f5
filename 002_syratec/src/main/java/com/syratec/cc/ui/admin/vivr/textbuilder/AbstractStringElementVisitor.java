/*
 * Base type for element visitors that build a String result through VisitorResult<String>.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.helper.VisitorResult;
import com.syratec.vivr.elements.ElementVisitor;

abstract class AbstractStringElementVisitor extends VisitorResult<String> implements
                                                                         ElementVisitor {

}
