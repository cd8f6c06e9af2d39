/*
 * Keeps one separate class loader per Hadoop version and runs plugin methods through it by
 * reflection. Callers get a class with getClassObject, then call invokeMethod, which swaps the
 * thread's context class loader for the call and unwraps reflection exceptions.
 */
package com.pb.spectrum.iosdk.datasource.hdfs;

import java.io.File;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the Hadoop plugin classes of one Hadoop version; there is one instance per version. Its
 * class loader reads the jars (*.jar) in the folder {@code <base>/<hadoopVersion>}, where
 * {@code <base>} is the system property {@code hadoop.jars.dir} (default {@code hadoop}, relative
 * to the working directory). A missing folder means no jars. Classes are looked up first in the
 * class loader of this class, then in the jars.
 */
public class CustomHadoopJarLoader {

    /**
     * Guarded by the synchronized getInstance. Entries are never removed, so jars added to a
     * folder after its first lookup are not seen.
     */
    private static final Map<String, CustomHadoopJarLoader> instances = new HashMap<>();

    private final ClassLoader classLoader;

    private CustomHadoopJarLoader(String hadoopVersion) {
        File[] jars = new File(System.getProperty("hadoop.jars.dir", "hadoop"), hadoopVersion)
                .listFiles((dir, name) -> name.endsWith(".jar"));
        // listFiles gives null when the folder is missing or cannot be read; the URL array is then
        // empty and the loader finds only its parent's classes.
        URL[] urls = new URL[jars == null ? 0 : jars.length];
        try {
            for (int i = 0; i < urls.length; i++) {
                urls[i] = jars[i].toURI().toURL();
            }
        } catch (MalformedURLException e) {
            throw new UncheckedIOException(e);
        }
        classLoader = new URLClassLoader(urls, CustomHadoopJarLoader.class.getClassLoader());
    }

    public static synchronized CustomHadoopJarLoader getInstance(String hadoopVersion) {
        return instances.computeIfAbsent(hadoopVersion, CustomHadoopJarLoader::new);
    }

    public Class<?> getClassObject(String name) throws ClassNotFoundException {
        // The initialize flag is true, so static initializers run here, outside invokeMethod's
        // context class loader swap.
        return Class.forName(name, true, classLoader);
    }

    public Method getMethod(Class<?> c, String name, Class<?>[] types) throws NoSuchMethodException {
        return c.getMethod(name, types);
    }

    public Object invokeMethod(Class<?> c, Object obj, String name, Class<?>[] types, Object... args)
            throws Exception {
        // Looks up a public method, inherited ones included, by name and parameter types on every
        // call, then delegates.
        return invokeMethod(c, obj, getMethod(c, name, types), args);
    }

    /**
     * Hadoop finds its file systems and configuration through the thread's context class loader,
     * so the method runs with this version's class loader as that; the caller's is put back after.
     */
    public Object invokeMethod(Class<?> c, Object obj, Method m, Object... args) throws Exception {
        ClassLoader currentContextCl = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(classLoader);
        try {
            return m.invoke(obj, args);
        } catch (InvocationTargetException e) {
            // The plugin's own exception reaches the caller unwrapped.
            if (e.getCause() instanceof Error) {
                // Errors need their own throw, because the cast to Exception below would fail for
                // them.
                throw (Error)e.getCause();
            }
            throw (Exception)e.getCause();
        } finally {
            // Restoring in finally puts back the caller's loader even when the method throws, so
            // later Hadoop lookups on this thread are not affected.
            Thread.currentThread().setContextClassLoader(currentContextCl);
        }
    }

}
