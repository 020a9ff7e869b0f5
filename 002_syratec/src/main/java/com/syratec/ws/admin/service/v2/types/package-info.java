/**
 * The version 2 forms of admin web-service types. They have their own XML namespace, because several
 * share their simple names (ContactField, VCCConfiguration...) with the current types in
 * com.syratec.ws.admin.service, which the same services also use.
 */
@XmlSchema(namespace = "http://types.v2.service.admin.ws.syratec.com/")
package com.syratec.ws.admin.service.v2.types;

import javax.xml.bind.annotation.XmlSchema;
