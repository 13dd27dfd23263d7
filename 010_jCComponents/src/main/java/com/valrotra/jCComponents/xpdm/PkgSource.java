/*
 * Contract for a package source held in a working folder: performExtract unpacks the source there,
 * and its contents are then read through paths relative to that folder. Existence checks, streams,
 * listings and media types all take a relative path, and listings return paths relative to the
 * folder rather than to the path given. The Walk listings cover the whole subtree and the plain
 * ones a single level, each filtered either by FILE_OPTIONS or by filename suffix.
 */
package com.valrotra.jCComponents.xpdm;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;

public interface PkgSource {

    /**
     * base is a temporary folder.
     * Unzipping will be performed into base directory
     *
     * @return true is zip file successfully unzipped
     */
    boolean performExtract();

    /**
     * @return extension of the input source file name, empty if it has none.
     */
    String getSourceMimeType();

    /**
     * @param relativePath of file..
     * @return true if a file or directory exists at the path
     */
    boolean isFileExist(String relativePath);

    /**
     * @param relativePath of file
     * @return InputStream for file if is does not exist null will be returned.
     */
    InputStream getInputStream(String relativePath);

    /**
     * @param relativePath base data structure file
     * @param fileOptions  provide an option to add only files, directories or provide combination
     * @return List of path with relative path of they contained directory
     */
    List<Path> getFilePathsWalk(String relativePath, FILE_OPTIONS fileOptions);

    /**
     * @param relativePath base data structure file
     * @param fileOptions  provide an option to add only files, directories or provide combination
     * @return List of path with relative path of they contained directory
     */
    List<Path> getFilePaths(String relativePath, FILE_OPTIONS fileOptions);

    /**
     * @param relativePath base data structure file
     * @param exts         suffix of file to be checked.
     * @return List of path with relative path of they contained directory
     */
    List<Path> getFilePathsWalk(String relativePath, String[] exts);

    /**
     * @param relativePath base data structure file
     * @param exts         suffix of file to be checked.
     * @return List of path with relative path of they contained directory
     */
    List<Path> getFilePaths(String relativePath, String[] exts);

    /**
     * @param relativePath of file
     * @return media type of the file in question.
     */
    String getFileMediaType(String relativePath) throws IOException;

    /**
     * Name the source was supplied under; getSourceMimeType derives its result from it.
     */
    String getSourceName();

    /**
     * Root folder that every relative path in this interface is resolved against.
     */
    Path getBase();

    /**
     * Selects which entries the listing methods keep: regular files, directories, or both.
     */
    enum FILE_OPTIONS {
        FILE,
        DIRECTORY,
        BOTH
    }
}
