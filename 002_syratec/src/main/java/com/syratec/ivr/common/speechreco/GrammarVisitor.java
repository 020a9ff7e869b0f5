/*
 * Visitor over the concrete builtin grammar types, with one visit overload per grammar; each
 * grammar's accept calls visitor.visit(this) to reach its own overload.
 */
package com.syratec.ivr.common.speechreco;

public interface GrammarVisitor {
    void visit(Boolean aBoolean);
    void visit(Ccexpdate ccexpdate);
    void visit(Creditcard creditcard);
    void visit(Currency currency);
    void visit(Date date);
    void visit(Digits digits);
    void visit(Number number);
    void visit(Phone phone);
    void visit(Socialsecurity socialsecurity);
    void visit(Time time);
    void visit(ZipCode zipCode);
    void visit(IntNumber intNumber);
    void visit(Alphanum alphanum);
    void visit(External external);
}
