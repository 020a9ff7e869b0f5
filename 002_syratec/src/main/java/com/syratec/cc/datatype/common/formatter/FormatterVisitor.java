/*
 * Double dispatch: each formatter's visit calls the accept overload for its own class, so an
 * implementation handles every formatter kind in its own method; a ValidateException from accept
 * passes out through visit.
 */
package com.syratec.cc.datatype.common.formatter;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;

/**
 * Does something with a formatter, depending on its kind.
 */
public interface FormatterVisitor {

    void accept(BooleanFormatter f) throws ValidateException;

    void accept(DateFormatter f) throws ValidateException;

    void accept(NumberFormatter f) throws ValidateException;

    void accept(PhoneFormatter f) throws ValidateException;

    void accept(SetFormatter f) throws ValidateException;

    void accept(StringFormatter f) throws ValidateException;

    void accept(TimePeriodFormatter f) throws ValidateException;
}
