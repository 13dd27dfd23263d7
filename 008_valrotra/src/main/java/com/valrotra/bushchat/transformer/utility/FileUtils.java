/*
 * Copies a resource from the classpath into a folder on disk. With a parent path, the resource is
 * read at "/parent/fileName" from the classpath root and written under destFolder/parent or
 * straight into destFolder; without one, it is read through the class loader and written into
 * destFolder. writeStreamToOut does the byte copy and closes both streams.
 */
package com.valrotra.bushchat.transformer.utility;

import com.valrotra.bushchat.transformer.FormulaCsvToHTML;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * @FileUtils class implements utility methods for file operations
 *
 */
public class FileUtils {

	public static void copyFileToFolder(String parentFolderPath, String fileName, File destFolder,
			boolean useParentFolderPath) throws IOException {
		InputStream fileStream = null;
		// A null or blank parent path takes the class-loader branch below.
		if (parentFolderPath != null && !"".equals(parentFolderPath.trim())) {
			fileStream = FormulaCsvToHTML.class
					.getResourceAsStream(new StringBuilder("/").append(parentFolderPath).append("/").append(fileName).toString());
			File f = null;
			if (useParentFolderPath) {
				f = new File(destFolder, parentFolderPath);
			} else {
				f = new File(destFolder, "");
			}
			// mkdirs creates any missing folders; if the path is still not a directory, nothing is
			// written and the input is closed.
			f.mkdirs();
			if (f.isDirectory()) {
				File outFile = new File(f, fileName);
				FileOutputStream out = new FileOutputStream(outFile);
				writeStreamToOut(fileStream, out);
			} else if (fileStream != null) {
				fileStream.close();
			}
		} else {
			// The class loader takes names without a leading slash.
			fileStream = FormulaCsvToHTML.class.getClassLoader().getResourceAsStream(fileName);
			File outFile = new File(destFolder, fileName);
			outFile.createNewFile();
			FileOutputStream out = new FileOutputStream(outFile);
			writeStreamToOut(fileStream, out);
		}
	}

	/**
	 * Defaults to writing under destFolder/parentFolderPath.
	 */
	public static void copyFileToFolder(String parentFolderPath, String fileName, File destFolder) throws IOException {
		copyFileToFolder(parentFolderPath, fileName, destFolder, true);
	}

	private static void writeStreamToOut(InputStream in, OutputStream out) throws IOException {
		// Copies in 1 KB chunks until read returns -1. The finally block flushes and closes both
		// streams, so callers hand them over and must not reuse them; the input must be non-null.
		byte[] buffer = new byte[1024];
		try {
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} catch (IOException exp) {
			throw exp;
		} finally {
			out.flush();
			out.close();
			in.close();
		}
	}
}
