/*
 * Holds three untyped values whose meaning depends on which interface method is called, so a given
 * instance only suits the methods matching the types it was built with. As a plugin factory, the
 * values are a config factory, an installer action and an attribute key: prepare builds a
 * PluginInstance, and install runs its installer and hooks. As a remote operation, accept treats
 * them as a cast session, a namespace and a message callback, and sends one or two one-way binder
 * transactions. deliver and selectPlugin treat them as callback state, a config store and an event
 * delivery, and decide whether and how a payload is sent.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class PendingRequest implements PluginFactory, RemoteOperation {
    public final Object source;
    public final Object observer;
    public final Object key;

    @Override
    public AttributeKey getKey() {
       return (AttributeKey) key;
    }

    @Override
    public void install(Object instance, PluginHost host) {
        PluginInstance plugin = (PluginInstance) instance;
        PluginInstallation installation = new PluginInstallation<>(plugin.pluginKey, host, plugin.pluginConfig);
        plugin.installer.invoke(installation);
        // Handlers and hooks are only complete after the installer has run, so they are copied out
        // afterwards.
        plugin.handlers = installation.handlers;
        ArrayList hooks = installation.hooks;
        int size = hooks.size();
        int i = 0;
        while (i < size) {
            Object item = hooks.get(i);
            i++;
            HookRegistration registration = (HookRegistration) item;
            // Hooks are installed in registration order, each with the handler it was registered
            // with.
            registration.hook.install(host, registration.handler);
        }
    }

    @Override
    public void accept(Object client, Object completion) {
        TaskCompletion task = (TaskCompletion) completion;
        CastSessionClient session = (CastSessionClient) source;
        String namespace = (String) observer;
        CastApi.MessageCallback callback = (CastApi.MessageCallback) key;
        ServiceClient serviceClient = (CastClient) client;
        Assertions.checkState("Not active connection", session.connectionState != 1);
        Context context = serviceClient.context;
        RemoteCallback remoteCallback = RemoteCallbacks.create();
        ServiceProxy proxy = (CastServiceProxy) serviceClient.getService();
        Parcel parcel = proxy.obtainData();
        parcel.writeString(namespace);
        ParcelHelper.write(parcel, remoteCallback);
        // Transaction code 12 carries the namespace and the remote callback, and code 11 follows
        // with the same data only when a message callback was supplied.
        proxy.transactOneway(parcel, 12);
        if (callback != null) {
            ServiceProxy callbackProxy = (CastServiceProxy) serviceClient.getService();
            Parcel callbackParcel = callbackProxy.obtainData();
            callbackParcel.writeString(namespace);
            ParcelHelper.write(callbackParcel, remoteCallback);
            callbackProxy.transactOneway(callbackParcel, 11);
        }
        // The task completes with null as soon as the one-way calls are issued, without waiting
        // for a reply.
        task.setResult(null);
    }

    @Override
    public Object prepare(Action configure) {
        Object config = ((NoArgFunction) source).invoke();
        configure.invoke(config);
        // observer becomes the installer action stored in the new instance.
        return new PluginInstance<>((AttributeKey) key, config, (Action) observer);
    }

    public com.bugsnag.android.k deliver(com.bugsnag.android.y payload) {
        EventDelivery delivery = (EventDelivery) key;
        com.bugsnag.android.k status = null;
        com.bugsnag.android.v event = null;
        try {
            event = payload.b();
        } catch (Exception e) {}
        // On-send callbacks run only when payload.b() returns a non-null value, and any exception
        // from it skips them.
        if (event != null) {
            try {
                CallbackState callbackState = (CallbackState) source;
                Logger logger = delivery.logger;
                CopyOnWriteArrayList callbacks = callbackState.onSendCallbacks;
                if (!callbacks.isEmpty()) {
                    for (OnSendHook hook : (CopyOnWriteArrayList<OnSendHook>) callbacks) {
                        try {
                            // A callback returning false cancels delivery and the method returns
                            // null, while a callback that throws is logged and the next one still
                            // runs.
                            if (!hook.run()) {
                                return null;
                            }
                        } catch (Throwable e) {
                            logger.warn("OnSendCallback threw an Exception", e);
                        }
                    }
                }
            } catch (Exception e) {}
        }
        try {
            com.bugsnag.android.o0 config = selectPlugin(payload);
            if (config != null) {
                // The search stops at the first element of config.d whose a(payload) returns true;
                // exceptions in this block are swallowed, and the payload then goes to the
                // transport.
                Iterator<com.bugsnag.android.q> iterator = config.d.iterator();
                while (true) {
                    Object match;
                    if (iterator.hasNext()) {
                        match = iterator.next();
                        if (!((com.bugsnag.android.q) match).a(payload)) {
                            continue;
                        }
                    } else {
                        match = null;
                    }
                    // A matching rule marks the payload as delivered without sending it.
                    if ((com.bugsnag.android.q) match != null) {
                        status = com.bugsnag.android.k.DELIVERED;
                    }
                    break;
                }
            }
        } catch (Exception e) {}
        if (status != null) {
            return status;
        }
        // Params are computed for each payload and handed to the transport with it, and the
        // transport's result is returned.
        DeliveryParams params = delivery.paramsFor(payload);
        return delivery.transport.deliver(payload, params);
    }

    public com.bugsnag.android.o0 selectPlugin(com.bugsnag.android.y payload) {
        ConfigStore store = (ConfigStore) observer;
        File file = payload.e;
        // By operator precedence this reads as a present file whose name ends with the
        // startup-crash suffix, or payload.d() containing u.C; such payloads use the startup
        // value.
        if (file != null && StringExtensions.endsWith(file.getName(), "startupcrash.json", false) || payload.d().contains(com.bugsnag.android.u.C)) {
            if (store.enabled) {
                return store.cache.startupValue();
            }
        } else {
            TimeUnit unit = TimeUnit.SECONDS;
            if (store.enabled) {
                // Otherwise the cached value wins; without one, the store is fetched and awaited
                // for at most 5 seconds, and a timeout or failure yields null.
                com.bugsnag.android.o0 cached = store.cache.cachedValue();
                if (cached != null) {
                    return cached;
                }
                try {
                    return (com.bugsnag.android.o0) ((AsyncTasks.PendingTask) store.fetch()).get(5L, unit);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        // A disabled store yields null on both paths.
        return null;
    }

    /**
     * Builds the attribute key from the name and a TypeInfo for PluginInstance; if building the
     * parameterized type throws, the type stays null and only the class reference is kept.
     */
    public PendingRequest(String name, NoArgFunction factory, Action configure) {
        this.source = factory;
        this.observer = configure;
        KotlinClassRef instanceClass = Reflections.classRef(PluginInstance.class);
        TypeRef type = null;
        try {
            TypeProjection star = TypeProjection.STAR;
            KotlinClassRef ownerClass = Reflections.classRef(PendingRequest.class);
            TypeParameterRef parameter = new TypeParameterRef(ownerClass);
            Reflections.setUpperBound(parameter, Reflections.typeOf(Object.class));
            List arguments = Collections.EMPTY_LIST;
            type = Reflections.typeOfWith(PluginInstance.class, ((TypeProjection.Factory) null).invariant(new TypeRef(parameter, arguments, 0)));
        } catch (Throwable e) {}

        TypeInfo typeInfo = new TypeInfo(instanceClass, type);
        this.key = new AttributeKey<>(name, typeInfo);
    }

    /**
     * Stores the three values as given, and which methods may then be called depends on their
     * actual types.
     */
    public PendingRequest(Object source, Object observer, Object key) {
        this.source = source;
        this.observer = observer;
        this.key = key;
    }
}
