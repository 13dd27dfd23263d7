package com.valrotra.jCComponents.oim.jsonRevamp;

import java.io.IOException;

/*
 * Interface to provide implementation contract of Writer class for writing of OIM JSON formatted ENTITY
 * 
 * <p>Example of OIM JSON formatted ENTITY:<br>
					          "SchemeA:EntityX": {
					            "DIM1": "SchemeNsA:SomeConcept1", 
					            "DIM2": "SchemeNsA:EntityY", 
					            "DIM3": "SchemeNsA:EntityZ"
					          },
 * </p>	
 */
public interface OIMJSONEntityWriter {

	/**
	 * The implementing classes of the above interface would be accordingly responsible to implement the methods 
	 * as required by the OIM specification.
	 * It is also responsible  to ensure the printing of OIM JSON formatted content of ENTITY
	 * 
	 * @throws Exception if the printing process encounters error  
	 */
	public void process() throws Exception;		

	/**
	 * This method is responsible to start the writing of Writer class for writing of OIM JSON formatted ENTITY
	 */
	public void startEntity() throws Exception;


	/**
	 * This method is responsible to write the body of OIM JSON formatted ENTITY
	 */
	public void writeBody() throws Exception;


	/**
	 * This method is responsible to end the writing of Writer class for writing of OIM JSON formatted ENTITY
	 */
	public void endEntity() throws Exception;

	public void skipErroneousProperty(Throwable t,int step) throws IOException;

	public void terminateForErroneousProperty(Throwable t,int step)throws TerminationException;

	public void continueWithErroneousProperty(Throwable t,int step)throws IOException;

}
