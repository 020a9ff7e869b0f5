package com.syratec.telecom.interfaces;

/**
 * Operations that performBoardOperation in ChannelProvider can be asked to carry out on a board.
 */
public enum ACBoardOperationType {
        START,
        STOP,
        RESTART,
        STATUS_REQUEST,
        GR_FOR_MNT,         // graceful shutdown for maintenance
        PREPARE_FOR_MNT     // prepare board for maintenance
    } // ACBoardOperationType enum
