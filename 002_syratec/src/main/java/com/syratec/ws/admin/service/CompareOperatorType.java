/*
 * Thirteen comparison operators: null checks, ordering, equality and text pattern matches.
 */
package com.syratec.ws.admin.service;

public enum CompareOperatorType {
    Contains,
    DontContains,
    IsNull,
    IsNotNull,
    EndsWith,
    Equals,
    NotEqual,
    Greater,
    GreaterOrEqual,
    Less,
    LessOrEqual,
    Like,    
    StartsWith
}
