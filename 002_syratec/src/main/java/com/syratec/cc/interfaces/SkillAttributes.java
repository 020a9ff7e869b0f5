package com.syratec.cc.interfaces;

/**
 * The skill attributess that the server knows.
 */
public enum SkillAttributes {

    DEFAULT_LEVEL
}
