package com.valrotra.jCComponents.pipit.process;

import com.valrotra.jCComponents.datastructure.Source;

import javax.xml.namespace.QName;

/**
 * DriverEventListener is event listener for driving process it has been used to
 * communicate event happening in {@link Driver} process. it can help to execute
 * behavior before starting driving process, end driving process, starting
 * driving of Document identify by a {@link Source} and executing
 * behavior after ending driving Document identify by a {@link Source}.
 * 
 */
public interface DriverEventListener {

	/**
	 * this will communicate the event when driving process is ending.
	 * @param helper 
	 */
	public void onDriveEnd(Helper helper);
	
	/**
	 * this will communicate the event when driving begins.
	 * @param helper 
	 */
	public void onDriveStart(Helper helper);
	
	/**
	 * this will communicate the event when driving Document identify by {@link Source}
	 * @param source
	 * @param helper 
	 */
	public void beforeDrivingURI(final Source source, Helper helper);
	
	/**
	 * this will communicate the event when end of driving Document identify by
	 * {@link Source}
	 * 
	 * @param source
	 * @param rawName
	 * @param helper 
	 */
	public void afterDrivingURI(final Source source,
			final QName rawName, Helper helper);
	
}
