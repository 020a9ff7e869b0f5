package com.syratec.cc.ui.common;

/**
 * A node of a campaign profile's disposition tree: a named group or a disposition leaf. The
 * tree is kept as JSON, see {@link DispositionTreeUtils}.
 */
public abstract class DispositionTreeNode {
}
