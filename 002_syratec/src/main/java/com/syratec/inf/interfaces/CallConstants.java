package com.syratec.inf.interfaces;

/**
 * Marks the classes that hold constants of calls and their results.
 */
public interface CallConstants {
}
