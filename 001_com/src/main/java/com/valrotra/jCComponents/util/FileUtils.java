/*
 * File helpers: extracting a zip archive into a folder.
 */
package com.valrotra.jCComponents.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

	/**
	 * Extracts every entry of the zip file into the folder, creating the folders the entries
	 * name.
	 * 
	 * @throws IOException
	 *             when the archive can't be read or an entry would land outside the folder
	 */
	public static void unzip(String zipFile, String destination) throws IOException {
		Path base = Paths.get(destination).toAbsolutePath().normalize();
		try (InputStream in = Files.newInputStream(Paths.get(zipFile)); ZipInputStream zip = new ZipInputStream(in)) {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				Path target = base.resolve(entry.getName()).normalize();
				if (!target.startsWith(base)) {
					throw new IOException("Zip entry outside the target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					Files.createDirectories(target);
				} else {
					Files.createDirectories(target.getParent());
					Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
