package com.syratec.cc.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of a custom IVR resource entity (an image, stylesheet, grammar...).
 */
public interface CustomResourceLocal extends EJBLocalObject {

    /** The URL under which the content provider of the domain serves the resource. */
    String getDynamicURL(long providerId, String contentProviderDomain);
}
