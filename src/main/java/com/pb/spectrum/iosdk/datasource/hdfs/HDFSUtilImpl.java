/*
 * Performs HDFS operations by forwarding each call through reflection to a plugin class that
 * CustomHadoopJarLoader loads for a given Hadoop version. The constructor gets the loader, loads
 * the plugin class and creates one instance of it. Each method then invokes the plugin method of
 * the same name on that instance. It passes a parameter-type array that matches its own signature
 * and casts the result. All calls share the loader and the plugin instance.
 */
package com.pb.spectrum.iosdk.datasource.hdfs;

import java.net.URI;
import java.util.Map;

public class HDFSUtilImpl implements HDFSUtilAbstrct {

    protected CustomHadoopJarLoader loader = null;

    /**
     * The plugin class and its single instance are fixed at construction and reused by every call.
     */
    protected final Class<?> clazz;
    protected final Object obj;

    /**
     * Throws the reflective exceptions if the loader cannot find the plugin class for this version
     * or cannot instantiate it.
     */
    public HDFSUtilImpl(String hadoopVersion) throws ClassNotFoundException, InstantiationException,
            IllegalAccessException {
        loader = CustomHadoopJarLoader.getInstance(hadoopVersion);

        String plugin = "com.pb.spectrum.hadoop.hdfs.util.HDFSUtilImplPlugin";

        clazz = loader.getClassObject(plugin);

        // Class.newInstance needs an accessible no-argument constructor on the plugin class.
        obj = clazz.newInstance();
    }

    @Override
    public boolean isHDFSVersionSupported(URI hdfsPath, String proxyUser, KerberosSecurity kerberosSecurity)
            throws Exception {
        // The Class array must match the plugin method's parameters exactly for the lookup to find
        // it. Casting to Boolean and then returning a primitive unboxes the result, so a null
        // result would throw NullPointerException.
        return (Boolean)loader.invokeMethod(clazz,
                obj,
                "isHDFSVersionSupported",
                new Class[] { URI.class, String.class, KerberosSecurity.class },
                hdfsPath,
                proxyUser,
                kerberosSecurity);
    }

    @Override
    public HDFSVersion getHDFSVersion() throws Exception {
        // An empty Class array selects the plugin's no-argument overload.
        return (HDFSVersion)loader.invokeMethod(clazz,
                obj,
                "getHDFSVersion",
                new Class[0]);
    }

    @Override
    public boolean deleteFile(URI hdfsPath, String proxyUser, KerberosSecurity kerberosSecurity) throws Exception {
        return (Boolean)loader.invokeMethod(clazz,
                obj,
                "deleteFile",
                new Class[] { URI.class, String.class, KerberosSecurity.class },
                hdfsPath,
                proxyUser,
                kerberosSecurity);
    }

    @Override
    public boolean exists(URI hdfsPath, String proxyUser, KerberosSecurity kerberosSecurity) throws Exception {
        return (Boolean)loader.invokeMethod(clazz,
                obj,
                "exists",
                new Class[] { URI.class, String.class, KerberosSecurity.class },
                hdfsPath,
                proxyUser,
                kerberosSecurity);
    }

    @Override
    public URI[] listFiles(URI hdfsPath, String proxyUser, String prefix, KerberosSecurity kerberosSecurity)
            throws Exception {
        // Here two String parameters sit side by side, so swapping proxyUser and prefix would
        // still match the lookup but pass the wrong values. The argument order must follow the
        // plugin signature.
        return (URI[])loader.invokeMethod(clazz,
                obj,
                "listFiles",
                new Class[] { URI.class, String.class, String.class, KerberosSecurity.class },
                hdfsPath,
                proxyUser,
                prefix,
                kerberosSecurity);
    }

    @Override
    public boolean rename(URI src,
                          URI dest,
                          String proxyUser,
                          Map<String, String> conf,
                          KerberosSecurity kerberosSecurity)
            throws Exception {
        // Generics are erased, so the configuration parameter is looked up as plain Map.class.
        return (Boolean)loader.invokeMethod(clazz,
                obj,
                "rename",
                new Class[] { URI.class, URI.class, String.class, Map.class, KerberosSecurity.class },
                src,
                dest,
                proxyUser,
                conf,
                kerberosSecurity);
    }

    @Override
    public boolean mergeFiles(URI filesToMerge,
                              URI target,
                              String proxyUser,
                              Map<String, String> conf,
                              KerberosSecurity kerberosSecurity)
            throws Exception {
        // Same parameter layout as rename: two URIs, proxy user, configuration map, security
        // settings.
        return (Boolean)loader.invokeMethod(clazz,
                obj,
                "mergeFiles",
                new Class[] { URI.class, URI.class, String.class, Map.class, KerberosSecurity.class },
                filesToMerge,
                target,
                proxyUser,
                conf,
                kerberosSecurity);
    }

    @Override
    public boolean deleteDirectory(URI path, String proxyUser, KerberosSecurity kerberosSecurity) throws Exception {
        // The directory variant uses the same three-parameter shape as deleteFile.
        return (Boolean)loader.invokeMethod(clazz,
                obj,
                "deleteDirectory",
                new Class[] { URI.class, String.class, KerberosSecurity.class },
                path,
                proxyUser,
                kerberosSecurity);
    }

}
