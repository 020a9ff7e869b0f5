/*
 * Converts extensions to and from the forms used around the HTTP calls. A flat list of extensions
 * is grouped into devices, each built from one primary and its secondaries. A single extension is
 * turned into an XML request body. A secondary joins a primary when the primary's value equals the
 * secondary's primary-extension value.
 */
package com.syratec.cti.verint.datasources.impl;

import com.syratec.cti.verint.datasources.Device;
import com.syratec.cti.verint.datasources.Extension;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

final class ExtensionUtils {

    private ExtensionUtils() {}

    /**
     * Work grows with primaries times secondaries. Example: primaries 1001 and 1002 and one
     * secondary naming 1001 give two devices, the first with that secondary and the second with
     * none. A secondary naming an absent primary lands in no device. Any type other than Primary,
     * null included, counts as secondary.
     */
    public static List<Device> from(List<Extension> extensions) {

        List<Extension> primaries = new ArrayList<>(extensions.size());
        List<Extension> secondaries = new ArrayList<>(extensions.size());

        for(Extension ext : extensions) {
            if(ext.getType() == Extension.ExtensionType.Primary) {
                primaries.add(ext);
            } else {
                secondaries.add(ext);
            }
        }

        List<Device> devices = new ArrayList<>(primaries.size());

        for(Extension primary : primaries) {
            // A LinkedHashSet keeps the list order of the secondaries and drops duplicates by
            // equals.
            Set<Extension> ssec = new LinkedHashSet<>();
            for(Extension sec : secondaries) {
                if(primary.getExtension().equals(sec.getPrimaryExtension())) {
                    ssec.add(sec);
                }
            }
            devices.add(new DeviceImpl(primary, ssec));
        }
        return devices;
    }

    public static HttpEntity from(Extension extensionBase) throws JAXBException {

        ExtensionImpl extension;

        // Rebuilding through the checking constructors leaves out the id and rejects an empty
        // value, or for secondaries an empty primary, before anything is marshalled.
        if(extensionBase.getType() == Extension.ExtensionType.Primary) {
            extension = new ExtensionImpl(extensionBase.getExtension(), extensionBase.getRecordMode() );
        } else {
            extension = new ExtensionImpl(extensionBase.getExtension(), extensionBase.getPrimaryExtension(),
                    extensionBase.getRecordMode());
        }

        // A new JAXB context and marshaller are created on every call.
        JAXBContext jaxbContext = JAXBContext.newInstance(ExtensionImpl.class);
        Marshaller marshaller = jaxbContext.createMarshaller();

        String encoding = "UTF-8";
        marshaller.setProperty("jaxb.encoding", encoding);
        marshaller.setProperty("jaxb.formatted.output", Boolean.TRUE);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(256);

        marshaller.marshal(extension, byteArrayOutputStream);
        ByteArrayEntity entity = new ByteArrayEntity(byteArrayOutputStream.toByteArray());

        entity.setContentEncoding(encoding);
        entity.setContentType("application/xml");

        return entity;
    }

}
