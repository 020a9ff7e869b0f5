package com.syratec.sat.voip;

import java.io.Serializable;

/**
 * The live state of a cluster member as the voice front end reports it, shown on the cluster
 * member page.
 */
public class VoipMemberState implements Serializable {

    private static final long serialVersionUID = 1L;
}
