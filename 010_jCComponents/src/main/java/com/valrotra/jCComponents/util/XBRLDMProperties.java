/*
 * Gives older static access to the entity store class name, which is read from xbrldm.properties
 * on the classpath the first time it is needed. getProperties loads the file under the class lock.
 * setProperties can supply properties only while none have been loaded.
 */
package com.valrotra.jCComponents.util;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Use {@link com.valrotra.jCComponents.policy.XBRLDMPolicy} instead.
 * @deprecated
 * @see com.valrotra.jCComponents.policy.XBRLDMPolicy
 */
@Deprecated
public class XBRLDMProperties {

    private static Logger logger = LogManager.getLogger(XBRLDMProperties.class);
    private static Properties props = null;

    private XBRLDMProperties() {
    }

    private static void init() {
        try (InputStream in = XBRLDMProperties.class.getResourceAsStream("/xbrldm.properties")) { //$NON-NLS-1$
            // A missing resource leaves props null, so the next getProperties call tries again.
            if (in == null) {
                logger.error("xbrldm.properties not found on classpath"); //$NON-NLS-1$
                return;
            }
            props = new Properties();
            props.load(in);
        } catch (MissingResourceException e) {
            logger.error(e, e);
        } catch (IOException e) {
            logger.error(e, e);
        }
    }

    private static synchronized Properties getProperties() {
        if (props == null) {
            init();
        }
        return props;
    }

    @SuppressWarnings("unchecked")
    public static <X extends EntityStore> Class<X> getEntityStore() throws ClassNotFoundException {
        // The key is the same string as XBRLDMProperty.entity_store's key, so the same properties
        // content serves both lookups.
        return (Class<X>) Class.forName(getProperties().getProperty("www.irisbusiness.com/xbrldm/properties/entity_store")); //$NON-NLS-1$
    }

    /**
     * Must run before the first getEntityStore call, which loads the file and fills props.
     */
    public static void setProperties(Properties properties) {
        if (props == null) {
            props = properties;
        } else {
            throw new UnsupportedOperationException("XBRLDM Property already initialized....");
        }
    }
}
