/*
 * Buffers non-null messages in memory and appends them, one per line, to a file on each flush. The
 * open method creates an instance. start prepares the path: it creates missing parent directories
 * and the file, or deletes an existing regular file so output begins fresh. close flushes once
 * more and then swaps in an empty unmodifiable list, so a later log call throws
 * UnsupportedOperationException.
 */
package com.valrotra.jCComponents.woods;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

class FileAppenderImpl implements FileAppender {
	private static Logger LOGGER=LogManager.getLogger(FileAppenderImpl.class);
	private final Path path;
	boolean isClosed=false;
	private List<String> listOfMsgs=Collections.synchronizedList(new ArrayList<String>());
	public static FileAppender open(Path path) {
		return new FileAppenderImpl(path);
	}
	private FileAppenderImpl(Path path) {
		this.path=path;
	}
	@Override
	public synchronized void log(String message) {
		if(message!=null)
		listOfMsgs.add(message);
	}
	@Override
	public synchronized void flush() throws IOException{
		// Append mode means each flush adds after earlier output instead of overwriting it.
		try (FileWriter fw = new FileWriter(path.toFile(), true);
			     BufferedWriter bw = new BufferedWriter(fw);
			     PrintWriter out = new PrintWriter(bw)){
			listOfMsgs.stream().forEach(m->out.println(m));
					}
		// If writing fails, this line is skipped, so the messages stay buffered for the next
		// flush.
		listOfMsgs.clear();	
	}
	@Override
	public void start() throws IOException {
		File f=new File(path.toAbsolutePath().toString());
		if(!f.exists()) {
			Files.createDirectories(path.getParent());
			Files.createFile(path);
		}
		else if(f.isFile()) {
			// The first flush recreates the deleted file, because FileWriter creates a missing
			// file.
			f.delete();
		}
	}
	@Override
	public void close() {
		try {
		flush();
		listOfMsgs=Collections.unmodifiableList(Collections.EMPTY_LIST);
		}catch(Exception e) {
			// The failure is only logged and is not rethrown to the caller.
			LOGGER.error("Unable to write log messages to "+path, e);
		}
	}
	
}
