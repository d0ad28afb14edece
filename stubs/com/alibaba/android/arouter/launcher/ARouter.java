// Stand-in for the host app's ARouter variant (the served arouter-api lacks addPluginRouteMap): a route
// table (path -> RouteMeta) that a plug-in's generated route map fills; build(path)...navigation() starts
// the registered activity with the arguments, or returns a new fragment / provider instance; a path that
// is not in the table (the host's or another plug-in's) goes to the host as "standin-host:/<path>" (a page,
// or a broadcast for the host's service route /host/service).
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ARouter {
    private static final String TAG = "ARouter";
    /** the host's service route: what the plug-in tells the host (config, red dots), no page */
    private static final String HOST_SERVICE = "/host/service";
    private static final ARouter INSTANCE = new ARouter();
    private static volatile Context appContext;
    private static volatile boolean debuggable;

    private final Map<String, RouteMeta> routes = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> providers = new ConcurrentHashMap<>();

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        appContext = application;
    }

    public static void openLog() {
        debuggable = true;
    }

    public static void openDebug() {
        debuggable = true;
    }

    public static void printStackTrace() {
        debuggable = true;
    }

    /** puts the plug-in's routes (its generated route map) into the table */
    public void addPluginRouteMap(IPluginInitalizer initalizer) {
        initalizer.loadInto(routes);
        if (debuggable) {
            Log.d(TAG, "routes: " + routes.keySet());
        }
    }

    /** runs the generated <Target>$$ARouter$$Autowired injector of target, if there is one */
    public void inject(Object target) {
        String name = target.getClass().getName() + "$$ARouter$$Autowired";
        try {
            ((ISyringe) Class.forName(name, true, target.getClass().getClassLoader()).newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no injector " + name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inject " + target, e);
        }
    }

    public Postcard build(String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("empty route path");
        }
        return new Postcard(path);
    }

    /** the provider route whose class implements service, one shared instance; null if none */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        Object cached = providers.get(service);
        if (cached != null) {
            return (T) cached;
        }
        for (RouteMeta meta : routes.values()) {
            if (meta.getType() == RouteType.PROVIDER && service.isAssignableFrom(meta.getDestination())) {
                Object instance = newInstance(meta);
                providers.put(service, instance);
                return (T) instance;
            }
        }
        Log.w(TAG, "no provider for " + service.getName());
        return null;
    }

    /**
     * opens what postcard's path is registered for; a path no one registered here (the host's or another
     * plug-in's) is handed to the host: an ACTION_VIEW intent "standin-host:/" + path with the arguments,
     * started as a page, or broadcast for the host's service route
     */
    public Object navigation(Context context, Postcard postcard) {
        Context ctx = context != null ? context : appContext;
        RouteMeta meta = routes.get(postcard.getPath());
        if (meta == null) {
            Log.w(TAG, "There is no route matched: " + postcard.getPath() + ", handed to the host");
            Intent hop = new Intent(Intent.ACTION_VIEW, Uri.parse("standin-host:/" + postcard.getPath()));
            if (HOST_SERVICE.equals(postcard.getPath())) {
                ctx.sendBroadcast(hop.putExtras(postcard.getExtras()));
            } else {
                start(ctx, hop, postcard);
            }
            return null;
        }
        postcard.setType(meta.getType());
        postcard.setDestination(meta.getDestination());
        postcard.setGroup(meta.getGroup());
        switch (meta.getType()) {
            case ACTIVITY:
                start(ctx, new Intent(ctx, meta.getDestination()), postcard);
                return null;
            case FRAGMENT:
                Object fragment = newInstance(meta);
                Bundle args = new Bundle(postcard.getExtras());
                if (fragment instanceof androidx.fragment.app.Fragment) {
                    ((androidx.fragment.app.Fragment) fragment).setArguments(args);
                } else if (fragment instanceof android.app.Fragment) {
                    ((android.app.Fragment) fragment).setArguments(args);
                }
                return fragment;
            case PROVIDER:
                return navigation(meta.getDestination());
            default:
                return newInstance(meta);
        }
    }

    private static void start(Context ctx, Intent intent, Postcard postcard) {
        intent.putExtras(postcard.getExtras());
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent, postcard.getOptionsBundle());
    }

    private static Object newInstance(RouteMeta meta) {
        try {
            return meta.getDestination().getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + meta.getDestination() + " for " + meta.getPath(), e);
        }
    }
}
