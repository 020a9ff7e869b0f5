/*
 * Combines a String-typed VisitorResult with ElementVisitor, so subclasses can visit elements and
 * produce text.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.helper.VisitorResult;
import com.syratec.tts.elements.ElementVisitor;

abstract class AbstractStringElementVisitor
        extends VisitorResult<String>
        implements ElementVisitor
{
}
