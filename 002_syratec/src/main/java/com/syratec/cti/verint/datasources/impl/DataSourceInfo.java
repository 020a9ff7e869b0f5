package com.syratec.cti.verint.datasources.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The data source element of an EmRequest.
 */
@XmlType(name = "DataSourceInfo")
@XmlAccessorType(XmlAccessType.NONE)
final class DataSourceInfo {
}
