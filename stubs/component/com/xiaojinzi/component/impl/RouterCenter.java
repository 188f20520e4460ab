/*
 * Stand-in for the Component router library (com.xiaojinzi.component), which no registry serves.
 * Registry of routes, fragments, interceptors and services. The library's build plugin lists
 * the annotated classes at build time; here they are found once, on first use, by reading the
 * class files beside the generated classes (com/xiaojinzi/component/impl) for the router's
 * annotations. The generated *RouterGenerated classes give the routes, the *ModuleAppGenerated*
 * classes are initialised by priority, and @FragmentAnno, @GlobalInterceptorAnno,
 * @InterceptorAnno and @ServiceAnno classes are registered under their names and types.
 */
package com.xiaojinzi.component.impl;

import android.net.Uri;

import com.xiaojinzi.component.anno.FragmentAnno;
import com.xiaojinzi.component.anno.GlobalInterceptorAnno;
import com.xiaojinzi.component.anno.InterceptorAnno;
import com.xiaojinzi.component.anno.ServiceAnno;
import com.xiaojinzi.component.anno.support.ComponentGeneratedAnno;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.impl.application.ModuleApplicationImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Each lookup is synchronized and runs load once. Routes and fragments are registered, named
 * interceptors created at once, and module applications and global interceptors created and
 * ordered by priority, highest first. A service is created anew per call unless its implementation
 * is marked singleTon.
 */
public final class RouterCenter {

    private static final String GENERATED_PACKAGE = "com/xiaojinzi/component/impl";
    private static final byte[] MARKER = "Lcom/xiaojinzi/component/anno/".getBytes(StandardCharsets.UTF_8);

    private static final Map<String, RouterBean> routes = new HashMap<>();
    private static final Map<String, Class<?>> fragments = new HashMap<>();
    private static final Map<String, RouterInterceptor> namedInterceptors = new HashMap<>();
    private static final List<RouterInterceptor> globalInterceptors = new ArrayList<>();
    private static final Map<Class<?>, Class<?>> services = new HashMap<>();
    private static final Map<Class<?>, Object> serviceInstances = new HashMap<>();
    private static boolean loaded;

    private RouterCenter() {
    }

    static synchronized Class<?> target(Uri uri) {
        load();
        RouterBean bean = routes.get(uri.getScheme() + "://" + uri.getHost() + uri.getPath());
        return bean == null ? null : bean.getTargetClass();
    }

    static synchronized Class<?> fragment(String name) {
        load();
        return fragments.get(name);
    }

    static synchronized List<RouterInterceptor> globalInterceptors() {
        load();
        return new ArrayList<>(globalInterceptors);
    }

    public static synchronized RouterInterceptor interceptor(String name) {
        load();
        return namedInterceptors.get(name);
    }

    public static synchronized Object service(Class<?> type) {
        load();
        Class<?> impl = services.get(type);
        if (impl == null) {
            return null;
        }
        Object instance = serviceInstances.get(type);
        if (instance == null) {
            instance = create(impl);
            if (impl.getAnnotation(ServiceAnno.class).singleTon()) {
                serviceInstances.put(type, instance);
            }
        }
        return instance;
    }

    private static void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        List<ModuleApplicationImpl> modules = new ArrayList<>();
        List<Class<?>> globals = new ArrayList<>();
        for (Class<?> type : annotatedClasses()) {
            if (type.isAnnotationPresent(ComponentGeneratedAnno.class)) {
                if (ModuleRouterImpl.class.isAssignableFrom(type)) {
                    ModuleRouterImpl module = (ModuleRouterImpl) create(type);
                    module.initMap();
                    routes.putAll(module.routerBeanMap);
                } else if (ModuleApplicationImpl.class.isAssignableFrom(type)) {
                    modules.add((ModuleApplicationImpl) create(type));
                }
            }
            FragmentAnno fragmentAnno = type.getAnnotation(FragmentAnno.class);
            if (fragmentAnno != null) {
                for (String name : fragmentAnno.value()) {
                    fragments.put(name, type);
                }
            }
            if (type.isAnnotationPresent(GlobalInterceptorAnno.class)) {
                globals.add(type);
            }
            InterceptorAnno interceptorAnno = type.getAnnotation(InterceptorAnno.class);
            if (interceptorAnno != null) {
                namedInterceptors.put(interceptorAnno.value(), (RouterInterceptor) create(type));
            }
            ServiceAnno serviceAnno = type.getAnnotation(ServiceAnno.class);
            if (serviceAnno != null) {
                for (Class<?> api : serviceAnno.value()) {
                    services.put(api, type);
                }
            }
        }
        Collections.sort(modules, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
        for (ModuleApplicationImpl module : modules) {
            module.initList();
        }
        Collections.sort(globals, (a, b) -> Integer.compare(
                b.getAnnotation(GlobalInterceptorAnno.class).priority(),
                a.getAnnotation(GlobalInterceptorAnno.class).priority()));
        for (Class<?> type : globals) {
            globalInterceptors.add((RouterInterceptor) create(type));
        }
    }

    private static Object create(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    /**
     * The classes of the class path roots holding the generated package whose class files name
     * one of the router's annotations.
     */
    private static List<Class<?>> annotatedClasses() {
        ClassLoader loader = RouterCenter.class.getClassLoader();
        List<String> names = new ArrayList<>();
        try {
            Enumeration<URL> roots = loader.getResources(GENERATED_PACKAGE);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File root = new File(url.toURI());
                    // The URL names the generated package's own folder, so one parent per path
                    // segment (four for com/xiaojinzi/component/impl) reaches the class path root,
                    // from which relative paths become class names.
                    for (int i = GENERATED_PACKAGE.split("/").length; i > 0; i--) {
                        root = root.getParentFile();
                    }
                    scanDirectory(root, "", names);
                } else if ("jar".equals(url.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            JarEntry entry = entries.nextElement();
                            if (entry.getName().endsWith(".class")) {
                                try (InputStream in = jar.getInputStream(entry)) {
                                    check(entry.getName(), readAll(in), names);
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("cannot list the router's classes", e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                classes.add(Class.forName(name, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                android.util.Log.w("Router", "skipping " + name, e);
            }
        }
        return classes;
    }

    private static void scanDirectory(File dir, String prefix, List<String> names) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanDirectory(file, prefix + file.getName() + "/", names);
            } else if (file.getName().endsWith(".class")) {
                check(prefix + file.getName(), Files.readAllBytes(file.toPath()), names);
            }
        }
    }

    /**
     * A class is kept when its bytes contain the type-descriptor prefix of the annotation package,
     * so com/a/B.class holding it gives com.a.B. Any mere reference to such a type also matches,
     * which is why load still checks each annotation.
     */
    private static void check(String path, byte[] bytes, List<String> names) {
        if (path.startsWith("com/xiaojinzi/component/anno/")) {
            return;
        }
        outer:
        for (int i = 0; i <= bytes.length - MARKER.length; i++) {
            for (int j = 0; j < MARKER.length; j++) {
                if (bytes[i + j] != MARKER[j]) {
                    continue outer;
                }
            }
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
            return;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
