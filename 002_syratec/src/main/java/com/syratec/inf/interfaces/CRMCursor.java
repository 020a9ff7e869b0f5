/*
 * Serializable marker type for a cursor that resumes CRM record retrieval.
 */
package com.syratec.inf.interfaces;

import java.io.Serializable;

public interface CRMCursor extends Serializable {

}
