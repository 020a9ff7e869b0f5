package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Alias of sub-collection of one domain object to build SQl queries in the runtime. This is similar to Hibernate's <code>Alias</code> class.
 */
public abstract class QueryAlias implements Serializable {
}
