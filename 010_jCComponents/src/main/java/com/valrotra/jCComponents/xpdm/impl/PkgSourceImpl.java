/*
 * Copies an incoming package stream into a fresh temporary folder under its given file name and
 * then serves that folder as the working area. The constructor does the copy, so the archive is
 * already in base when performExtract unzips it there, next to itself. Caller-supplied relative
 * paths go through isFileExist, which rejects absolute paths and, through resolveInBase, paths
 * that normalize to a place outside base. Listings are relative to base, and I/O failures are
 * logged and become empty lists or null.
 */
package com.valrotra.jCComponents.xpdm.impl;

import com.valrotra.jCComponents.util.FileUtils;
import com.valrotra.jCComponents.xpdm.PkgSource;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.apache.log4j.Logger;
import org.apache.tika.Tika;

public class PkgSourceImpl implements PkgSource {

    private static Logger logger = Logger.getLogger(PkgSourceImpl.class);

    /**
     * Temporary folder created for this instance; every read and listing is rooted here, and being
     * final it is never replaced.
     */
    private final Path base;

    /**
     * Name the stream is stored under inside base; its last dot-separated part is what
     * getSourceMimeType returns.
     */
    private final String filename;

    public PkgSourceImpl(InputStream inputStream, String filename) throws IOException {
        this.filename = filename;
        // The prefix is the current nanoTime as text and the JDK appends its own random part, so
        // each instance gets a new folder.
        base = Files.createTempDirectory("" + System.nanoTime());
        // The copy happens during construction, so a failed copy aborts the constructor with the
        // IOException.
        storeInTemp(inputStream);
    }

    private void storeInTemp(InputStream inputStream) throws IOException {
        // Fails if filename contains folders, because Files.copy creates no parent directories; a
        // name such as ../x is stopped earlier by resolveInBase.
        Files.copy(inputStream, resolveInBase(Paths.get(filename)));
    }

    private Path resolveInBase(Path relative) {
        // Normalizing collapses . and .. before the check, so a/../b becomes base/b and passes,
        // while ../b lands beside base and fails; startsWith compares whole name elements, so a
        // sibling folder whose name only begins with base's name also fails.
        Path resolved = base.resolve(relative).normalize();
        if (!resolved.startsWith(base.normalize())) {
            throw new IllegalArgumentException("Path provided should stay inside the base folder.." + relative);
        }
        return resolved;
    }

    @Override
    public boolean performExtract() {
        try {
            // The unzip target is base itself, so extracted entries sit beside the archive.
            Path sourceFile = resolveInBase(Paths.get(filename));
            FileUtils.unzip(sourceFile.toString(), base.toString());
            return true;
        } catch (Exception e) {
            // Any failure, unchecked ones included, is logged and reported as false instead of
            // being thrown.
            logger.error(e);
        }
        return false;
    }

    @Override
    public String getSourceMimeType() {
        // Splits on literal dots: report.zip and a.b.zip both give zip, while a name with no dot,
        // or ending in one, gives an empty result because split drops trailing empty parts.
        String[] f = filename.split("\\.");
        if (f.length == 1) {
            return "";
        } else {
            return f[f.length - 1];
        }
    }

    @Override
    public boolean isFileExist(String relativePath) {
        Path path = Paths.get(relativePath);
        // Absolute paths are refused outright; relative ones still go through resolveInBase, which
        // throws if they climb out of base.
        if (path.isAbsolute()) {
            throw new IllegalArgumentException("Path provided should not be absolute.." + path);
        } else {
            // True for directories as well as regular files.
            return resolveInBase(path).toFile().exists();
        }
    }

    @Override
    public InputStream getInputStream(String relativePath) {
        try {
            // The check also validates the path, so its IllegalArgumentException propagates and is
            // not caught below.
            if (!isFileExist(relativePath)) {
                return null;
            }
            // The caller owns the returned stream and must close it. A directory passes the check,
            // but FileInputStream then throws FileNotFoundException, which ends as null.
            return new FileInputStream(base.resolve(relativePath).toString());
        } catch (FileNotFoundException e) {
            logger.error(e);
        }
        return null;
    }

    /**
     * Walks the whole subtree, including relativePath itself: for a folder dir holding a.xml, FILE
     * gives dir/a.xml and BOTH gives dir and dir/a.xml, relative to base. A missing path gives an
     * empty list.
     */
    @Override
    public List<Path> getFilePathsWalk(String relativePath, FILE_OPTIONS fileOptions) {
        List<Path> paths = new ArrayList<Path>();
        try {
            if (isFileExist(relativePath)) {
                // Any option other than FILE or DIRECTORY, BOTH and null included, falls through
                // to the unfiltered branch.
                if (fileOptions == FILE_OPTIONS.FILE) {
                    try (Stream<Path> walk = Files.walk(base.resolve(relativePath))) {
                        walk.filter(candidate -> Files.isRegularFile(candidate)).forEach(filePath -> {
                            paths.add(base.relativize(filePath));
                        });
                    }
                } else if (fileOptions == FILE_OPTIONS.DIRECTORY) {
                    try (Stream<Path> walk = Files.walk(base.resolve(relativePath))) {
                        walk.filter(candidate -> Files.isDirectory(candidate)).forEach(filePath -> {
                            paths.add(base.relativize(filePath));
                        });
                    }
                } else {
                    try (Stream<Path> walk = Files.walk(base.resolve(relativePath))) {
                        walk.forEach(filePath -> {
                            paths.add(base.relativize(filePath));
                        });
                    }
                }

            }
        } catch (IOException e) {
            // Files.walk reports IOException only when opening, before anything is added, so the
            // list returned here is empty.
            logger.error(e);
        }
        return paths;
    }

    /**
     * Keeps files from the full walk whose name ends with any entry of exts, ignoring case, so
     * .xsd matches A.XSD; the suffix need not follow a dot.
     */
    @Override
    public List<Path> getFilePathsWalk(String relativePath, String[] exts) {
        List<Path> paths = new ArrayList<Path>();
        for (Path p : getFilePathsWalk(relativePath, FILE_OPTIONS.FILE)) {
            for (String ext : exts) {
                if (p.getFileName().toString().toLowerCase().endsWith(ext.toLowerCase())) {
                    paths.add(p);
                }
            }

        }
        return paths;
    }

    /**
     * Like the walk form, but only the direct children of relativePath, without relativePath
     * itself. If relativePath is a regular file, Files.list throws NotDirectoryException, which is
     * logged, and an empty list is returned.
     */
    @Override
    public List<Path> getFilePaths(String relativePath, FILE_OPTIONS fileOptions) {
        List<Path> paths = new ArrayList<Path>();
        try {
            if (isFileExist(relativePath)) {
                if (fileOptions == FILE_OPTIONS.FILE) {
                    try (Stream<Path> listing = Files.list(base.resolve(relativePath))) {
                        listing.filter(candidate -> Files.isRegularFile(candidate)).forEach(filePath -> {
                            paths.add(base.relativize(filePath));
                        });
                    }
                } else if (fileOptions == FILE_OPTIONS.DIRECTORY) {
                    try (Stream<Path> listing = Files.list(base.resolve(relativePath))) {
                        listing.filter(candidate -> Files.isDirectory(candidate)).forEach(filePath -> {
                            paths.add(base.relativize(filePath));
                        });
                    }
                } else {
                    try (Stream<Path> listing = Files.list(base.resolve(relativePath))) {
                        listing.forEach(filePath -> {
                            paths.add(base.relativize(filePath));
                        });
                    }
                }
            }
        } catch (IOException e) {
            logger.error(e);
        }
        return paths;
    }

    /**
     * Suffix filter over direct files only, with the same case-insensitive rule as the walk form.
     */
    @Override
    public List<Path> getFilePaths(String relativePath, String[] exts) {
        List<Path> paths = new ArrayList<Path>();
        for (Path p : getFilePaths(relativePath, FILE_OPTIONS.FILE)) {
            for (String ext : exts) {
                if (p.getFileName().toString().toLowerCase().endsWith(ext.toLowerCase())) {
                    paths.add(p);
                }
            }

        }
        return paths;
    }

    @Override
    public String getFileMediaType(String relativePath) throws IOException {
        // Null for a missing path or a directory, since getInputStream returns null for both.
        InputStream inputStream = getInputStream(relativePath);
        if (inputStream == null) {
            return null;
        }
        Tika tika = new Tika();
        // Tika detects the type from the stream's content; no file name is passed, so the
        // extension plays no part.
        try (InputStream in = inputStream) {
            return tika.detect(in);
        }
    }

    @Override
    public String getSourceName() {
        return filename;
    }

    @Override
    public Path getBase() {
        // Exposes the folder that listings are relative to, so callers can turn a returned path
        // into a full one with base.resolve.
        return base;
    }

}
