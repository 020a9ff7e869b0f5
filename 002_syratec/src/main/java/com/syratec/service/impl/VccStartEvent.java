/*
 * An empty class that holds no data; only its type carries meaning.
 */
package com.syratec.service.impl;

public class VccStartEvent {

}
