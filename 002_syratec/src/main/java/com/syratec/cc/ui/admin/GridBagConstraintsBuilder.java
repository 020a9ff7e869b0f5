/*
 * A fluent subclass of GridBagConstraints: each setter writes the inherited public fields and
 * returns this, so calls can be chained and the result passed straight to Container.add. Instances
 * come only from the static gbcBuilder factories, and fields left unset keep the
 * GridBagConstraints defaults.
 */
package com.syratec.cc.ui.admin;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBagConstraintsBuilder extends GridBagConstraints {


    /**
     * Private so the gbcBuilder factories are the only way to create one.
     */
    private GridBagConstraintsBuilder() {}

    public static GridBagConstraintsBuilder gbcBuilder( int gridx, int gridy ) {

        GridBagConstraintsBuilder gbc = new GridBagConstraintsBuilder();
        gbc.setPosition( gridx, gridy );
        return gbc;
    }

    public static GridBagConstraintsBuilder gbcBuilder() {
        return new GridBagConstraintsBuilder();
    }

    public GridBagConstraintsBuilder setPosition( int gridx, int gridy ) {
        this.gridx = gridx;
        this.gridy = gridy;
        return this;
    }

    public GridBagConstraintsBuilder setRowIndex( int gridy ) {
        this.gridy = gridy;
        return this;
    }

    public GridBagConstraintsBuilder setColIndex( int gridx ) {
        this.gridx = gridx;
        return this;
    }

    public GridBagConstraintsBuilder setSpan( int gridwidth, int gridheight ) {
        this.gridwidth = gridwidth;
        this.gridheight = gridheight;
        return this;
    }

    public GridBagConstraintsBuilder setAnchor( int anchor ) {
        this.anchor = anchor;
        return this;
    }

    public GridBagConstraintsBuilder setFill( int fill ) {
        this.fill = fill;
        return this;
    }

    public GridBagConstraintsBuilder setWeight( double weightx, double weighty ) {
        this.weightx = weightx;
        this.weighty = weighty;
        return this;
    }

    public GridBagConstraintsBuilder setInsets( int distance ) {
        this.insets = new Insets( distance, distance, distance, distance );
        return this;
    }

    public GridBagConstraintsBuilder setInsets( Insets insets ) {
        // The argument is copied, so later changes to the caller's Insets do not alter these
        // constraints; a null argument throws.
        this.insets = (Insets) insets.clone();
        return this;
    }

    public GridBagConstraintsBuilder setInsets( int top, int left, int bottom, int right ) {
        this.insets = new Insets( top, left, bottom, right );
        return this;
    }

    public GridBagConstraintsBuilder setIpad( int ipadx, int ipady ) {
        this.ipadx = ipadx;
        this.ipady = ipady;
        return this;
    }

    /**
     * Relative to the current gridx; from gbcBuilder() the default RELATIVE value of -1 makes the
     * first call give column 0.
     */
    public GridBagConstraintsBuilder nextColumn() {
        int nextColIndex = gridx + 1;
        return this.setColIndex( nextColIndex );
    }

    /**
     * Advances only the row; the column index is left as it was.
     */
    public GridBagConstraintsBuilder nextRow() {
        int nextRowIndex = gridy + 1;
        return this.setRowIndex( nextRowIndex );
    }


}
