package com.syratec.inf.recording.export.interfaces.jaxb;

import com.syratec.cc.objects.ObjectStorage;
import com.syratec.inf.interfaces.NamedIdObject;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import lombok.NonNull;

/**
 * Base adapter class for com.syratec.inf.interfaces.NamedIdObject subclasses.
 * Class serializes JavaBean or JPA entity to XML element for @see com.syratec.inf.recording.export.interfaces.FilenamePattern.
 * Only identifier is serilized. On deserialization JavaBean or JPA entity is retrieved from the storage by identifier.
 */
@SuppressWarnings({"JAXBClassDefinition", "JAXBJaxbRefsPackageInspection", "JAXBJaxbRefsOthersPackagesInspection"})
public class ObjectStorageValueAdapter<T extends NamedIdObject<Long>> extends XmlAdapter<LongId, T> {
    // Lombok generates a null check, so a null storage fails at construction instead of at the
    // first lookup.
    @NonNull
    protected final ObjectStorage<T> storage;

    public ObjectStorageValueAdapter(@NonNull ObjectStorage<T> storage) {
        this.storage = storage;
    }

    // A null result from findById, such as an id no longer in storage, is returned as is, leaving
    // the field null.
    @Override
    public T unmarshal(LongId v) {
        return storage.findById(v.getId());
    }

    // Only the id is kept; name and all other state are rebuilt from storage on read.
    @Override
    public LongId marshal(T v) {
        return new LongId(v.getId());
    }
}
