package com.valrotra.jCComponents.pipit.process;

import java.net.URI;

import javax.xml.namespace.QName;

/**
 * Publishes the events.
 *
 */
public interface DriverEventListener {

    /**
     * Published when initializing the process.<br>
     * <tt>Should not be used as initializer</tt>
     */
    public void onDriveStart();
    /**
     * Published when process ends.
     */
    public void onDriveEnd();
    /**
     * Published before the given URI is driven.
     * @param uri
     */
    public void beforeDrivingURI(URI uri);
    /**
     * Publishes when the process of driving is over.
     * @param uri
     * @param root
     */
    public void afterDrivingURI(URI uri, QName root);

}
