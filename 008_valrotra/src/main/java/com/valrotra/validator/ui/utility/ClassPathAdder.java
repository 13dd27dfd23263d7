/*
 * Makes the files of a folder (a bushchat.properties placed beside the program, say) findable by
 * the program's resource lookups. On Java 9 and later the application class loader can't be
 * extended, so the folder goes into a class loader that becomes the thread's context class
 * loader, which threads started afterwards inherit and the validator reads its settings through.
 * A file in the folder comes before the one of the same name the program ships.
 */
package com.valrotra.validator.ui.utility;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class ClassPathAdder {

    private static final Logger logger = Logger.getLogger(ClassPathAdder.class);

    public static void addFile(File folder) {
        try {
            ClassLoader parent = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(new FolderFirstClassLoader(folder.toURI().toURL(), parent));
        } catch (MalformedURLException e) {
            logger.error(e, e);
        }
    }

    /**
     * Looks up resources in its folder before its parent; classes come from the parent as usual.
     */
    private static class FolderFirstClassLoader extends URLClassLoader {

        FolderFirstClassLoader(URL folder, ClassLoader parent) {
            super(new URL[] { folder }, parent);
        }

        @Override
        public URL getResource(String name) {
            URL url = findResource(name);
            return url != null ? url : super.getResource(name);
        }

        @Override
        public Enumeration<URL> getResources(String name) throws IOException {
            Set<URL> urls = new LinkedHashSet<URL>(Collections.list(findResources(name)));
            urls.addAll(Collections.list(super.getResources(name)));
            return Collections.enumeration(urls);
        }
    }
}
