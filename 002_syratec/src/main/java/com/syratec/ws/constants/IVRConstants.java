/*
 * Holds the name of the HTTP header that carries a backend id.
 */
package com.syratec.ws.constants;

public class IVRConstants {

  public static final String BACKEND_ID_HEADER = "five9-backend-id";

}
