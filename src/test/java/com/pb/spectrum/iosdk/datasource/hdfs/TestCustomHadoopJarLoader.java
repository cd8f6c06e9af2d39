/*
 * Checks that invokeMethod runs the reflected call with the version's own class loader as the
 * thread's context class loader, and that this loader's parent is the loader of
 * CustomHadoopJarLoader. It also checks that the caller's context loader is restored afterwards,
 * including when the call throws.
 */
package com.pb.spectrum.iosdk.datasource.hdfs;

import static org.junit.Assert.*;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

/**
 * The thread's context class loader while a method runs through CustomHadoopJarLoader.
 */
public class TestCustomHadoopJarLoader {

    @Test
    public void invokesWithTheVersionsClassLoaderAsContextClassLoader() throws Exception {
        CustomHadoopJarLoader loader = CustomHadoopJarLoader.getInstance("3.3.6");
        Thread thread = Thread.currentThread();
        ClassLoader before = thread.getContextClassLoader();
        // A parentless loader that the test can recognise by identity.
        ClassLoader caller = new URLClassLoader(new URL[0], null);
        thread.setContextClassLoader(caller);
        try {
            ClassLoader seen = (ClassLoader) loader.invokeMethod(Thread.class, thread, "getContextClassLoader",
                    new Class[0]);
            assertNotSame(caller, seen);
            assertSame(CustomHadoopJarLoader.class.getClassLoader(), seen.getParent());
            assertSame(caller, thread.getContextClassLoader());
            // The ClassNotFoundException from forName comes through unwrapped, not as an
            // InvocationTargetException.
            assertThrows(ClassNotFoundException.class,
                    () -> loader.invokeMethod(Class.class, null, "forName", new Class[] { String.class }, "no.Such"));
            assertSame(caller, thread.getContextClassLoader());
        } finally {
            // Restores the original loader so that later tests on this thread are unaffected.
            thread.setContextClassLoader(before);
        }
    }
}
