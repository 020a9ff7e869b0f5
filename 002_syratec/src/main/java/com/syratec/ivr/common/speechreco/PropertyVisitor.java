package com.syratec.ivr.common.speechreco;

/**
 * Defines and enforces implementing visitor pattern inside the Property class instances.
 */

public interface PropertyVisitor {

	void visit(DoubleProperty property);

	void visit(IntProperty property);

	void visit(ListProperty property);

	void visit(MultiListProperty property);

	void visit(StringProperty property);

}
