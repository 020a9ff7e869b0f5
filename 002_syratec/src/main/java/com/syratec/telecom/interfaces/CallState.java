package com.syratec.telecom.interfaces;

/**
 * Call states of a channel; the comments on each value give the meaning of that state.
 */
public enum CallState {

    IDLE,        // veza prema switchu se rusi ili se nije uspjela uspostaviti
    INCOMING,    // Dolazni poziv sa ili bez V5/5ESS komunikacije
    ANSWERED,    // Odgovoreni dolazni poziv
    OUTGOING,    // Sliven resurs za odlazni poziv
    PROCESSING,  // Odlazni poziv u obradi
    ALERTING,    // Dobiven odgovor za slani poziv
    CONNECTED,   // Uspostavljen govorni kanal
    DISCONNECTED, // Disconnect ste strane udaljene strane
    OUTGOING_REJ, // Odlazni poziv odbijen od strane centrale
    MAINTENANCE,  // Kanal u maintenance modu
    /**
     * Channels in this state take no part in call handling.
     */
    IGNORED     // Neaktivni i rezervirani kanali
}
