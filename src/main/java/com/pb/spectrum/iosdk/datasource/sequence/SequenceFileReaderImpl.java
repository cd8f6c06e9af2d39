/*
 * Reads a sequence file through a version-specific plugin that CustomHadoopJarLoader loads,
 * forwarding init, next and close by reflection to one plugin instance. init hands the plugin the
 * file, the proxy user and the configuration map. next returns the plugin's String array result.
 * close is forwarded with no arguments.
 */
package com.pb.spectrum.iosdk.datasource.sequence;

import com.pb.spectrum.iosdk.datasource.hdfs.CustomHadoopJarLoader;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class SequenceFileReaderImpl implements SequenceFileReaderAbstract {

    private final CustomHadoopJarLoader loader;
    private final Class<?> classObj;
    private final Object obj;
    /**
     * A map from method name to reflected Method, checked by next before it asks the loader.
     */
    private final Map<String, Method> methods;

    public SequenceFileReaderImpl(String hadoopVersion) throws ClassNotFoundException, InstantiationException,
            IllegalAccessException {
        loader = CustomHadoopJarLoader.getInstance(hadoopVersion);

        String plugin = "com.pb.spectrum.hadoop.hdfs.sequence.HDFSSequenceFileReaderImplPlugin";

        classObj = loader.getClassObject(plugin);

        // Needs an accessible no-argument constructor on the plugin class; this instance holds any
        // reader state across calls.
        obj = classObj.newInstance();

        methods = new HashMap<>();
    }

    @Override
    public void init(URI file, String proxyUser, Map<String, String> conf) throws Exception {

        loader.invokeMethod(classObj, obj, "init", new Class[] { URI.class, String.class, Map.class }, file, proxyUser,
                conf);

    }

    @Override
    public String[] next() throws Exception {

        String methodName = "next";

        Method method = methods.get(methodName);

        // With no map entry, the loader looks up the no-argument "next" method on the plugin
        // class.
        if (method == null) {
            method = loader.getMethod(classObj, methodName, new Class[0]);
        }

        // This overload invokes an already resolved Method instead of resolving it by name and
        // parameter types.
        return (String[])loader.invokeMethod(classObj, obj, method);
    }

    @Override
    public void close() throws Exception {
        loader.invokeMethod(classObj, obj, "close", new Class[0]);
    }

}
