package com.syratec.ws.admin.rest.users.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The voicemail greeting of a user: the audio file contents.
 */
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class GreetingDomainModel implements Serializable {

    private static final long serialVersionUID = 2125787414396154085L;

    /**
     * Raw audio bytes, unlike the Base64 text that RGreeting carries.
     */
    private byte[] file;
}
