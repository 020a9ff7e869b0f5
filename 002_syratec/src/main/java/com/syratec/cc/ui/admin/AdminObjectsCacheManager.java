/*
 * Applies object changes delivered as JMS messages to one AdminObjectsCache, which the constructor
 * creates and hands to ObjectsCacheManager. objectUpdate reads the object type from the
 * "objectType" property and accepts a single NamedIdObject, a plain collection, or a
 * gzip-compressed serialized collection. objectRemove reads the type, an optional acting user and
 * either a single id or a collection of ids. Both pass the decoded values on to the inherited
 * typed overloads.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.objects.ObjectsCacheManager;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Collection;
import java.util.zip.GZIPInputStream;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

import org.apache.log4j.Logger;

public class AdminObjectsCacheManager extends ObjectsCacheManager {
    private final static Logger LOG = Logger.getLogger(AdminObjectsCacheManager.class);
    private static final String CLASSNAME = AdminObjectsCacheManager.class.getSimpleName();

    public AdminObjectsCacheManager() {
        super(new AdminObjectsCache());
    }

    @Override
    public AdminObjectsCache getCache() {
        // Narrows the inherited return type to the AdminObjectsCache created in the constructor.
        return (AdminObjectsCache) super.getCache();
    }

    @SuppressWarnings("unchecked")
    public synchronized void objectUpdate(ObjectMessage message) throws JMSException {
        Log.entering(LOG, CLASSNAME, "objectUpdate", new Object[]{message});

        // ObjectType.valueOf throws IllegalArgumentException for a name that is not a constant and
        // NullPointerException when the property is absent.
        ObjectType type = ObjectType.valueOf(message.getStringProperty("objectType"));

        Object object = message.getObject();
        if (object instanceof NamedIdObject) {
            NamedIdObject<Long> value = (NamedIdObject<Long>) object;
            objectUpdate(type, value);
        } else {
            // The payload is read as a plain collection only when compressedPayload is present and
            // false; when it is absent or true, the object must be a gzip byte array.
            if (message.propertyExists("compressedPayload")
                    && !message.getBooleanProperty("compressedPayload")) {
                Collection<NamedIdObject<Long>> values = (Collection<NamedIdObject<Long>>) object;
                objectUpdate(type, values);
            } else {
                // Any failure while decoding, such as a payload that is not a byte array, bad gzip
                // data or an unknown class, is logged as a warning and the update is dropped
                // rather than thrown.
                try {
                    // Ungzip
                    GZIPInputStream gzis = new GZIPInputStream(new ByteArrayInputStream((byte[]) object));
                    ObjectInputStream ois = new ObjectInputStream(gzis);

                    Collection<NamedIdObject<Long>> values = (Collection<NamedIdObject<Long>>) ois.readObject();
                    ois.close();
                    objectUpdate(type, values);
                } catch (Exception e) {
                    LOG.warn("failed to uncompress payload", e);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void objectRemove(Message message)
            throws JMSException {
        Log.entering(LOG, CLASSNAME, "objectRemove", new Object[]{message});

        ObjectType type = ObjectType.valueOf(message.getStringProperty("objectType"));
        // The user stays null unless userSet is true, in which case userId and userRole are both
        // read into a RoledId.
        RoledId user = null;
        if (message.getBooleanProperty("userSet")) {
            long userId = message.getLongProperty("userId");
            String userRole = message.getStringProperty("userRole");
            user = new RoledId(userId, userRole);
        }

        // An "id" property means a single removal; otherwise the message has to be an
        // ObjectMessage carrying a collection of Long ids, or the casts throw ClassCastException.
        if (message.propertyExists("id")) {
            Long id = new Long(message.getLongProperty("id"));
            objectRemove(type, id, user);
        } else {
            Collection<Long> ids = (Collection<Long>) ((ObjectMessage) message).getObject();
            objectRemove(type, ids, user);
        }
    }
}
