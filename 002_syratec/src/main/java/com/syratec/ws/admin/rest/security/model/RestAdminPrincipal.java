/*
 * Marker subtype of Principal that adds no members of its own.
 */
package com.syratec.ws.admin.rest.security.model;

import java.security.Principal;

public interface RestAdminPrincipal extends Principal{
}
