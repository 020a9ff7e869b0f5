package com.syratec.cc.ui.ivr;

/**
 * Creates script services for inbound and autodial
 */
public interface IvrScriptServiceFactory {

    /**
     * Create service for managing inbound ivr scripts
     * @return service for inbound case
     */
    IvrScriptService createInboundIvrService();

    /**
     * Create service for managing autodial ivr scripts
     * @return service for autodial case
     */
    IvrScriptService createAutodialIvrService();
}
