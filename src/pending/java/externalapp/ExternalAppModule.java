/*
 * Acts as an EventSink that is active only when a specific app package is installed, and then
 * hands monitor settings to that app through an Intent. getComponent builds a ComponentRegistry by
 * creating each factory from the ones made before it. An ApiBridge and an adapter feed the source,
 * loader and store factories, and those feed a pipeline provider. The pipeline, data, service,
 * container and use-case factories then combine into the root provider. getComponent throws
 * without a context, while isEnabled and dispatch just do nothing.
 */
package externalapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import adapter.AdapterFactory;

import app.channel2.ApiBridge;
import app.inject.scoped.ScopedProvider;
import app.media2.IntentLauncher;
import app.push.MonitorConfig;
import app.session.StringDecoder;

import callback.ResultListener2;

import component.ComponentRegistry;
import component.ContextModule;

import container.ComponentContainer;

import data.DataFactory;

import errors.EventSink;

import loader.LoaderFactory;

import pipeline.PipelineFactory;

import provider.ValueProvider;

import service.ServiceFactory;

import setup.ConfigFactory;

import source.SourceFactory;

import store.StoreFactory;

import usecase.UseCaseFactory;

/**
 * 外部应用模块
 */
public final class ExternalAppModule implements EventSink {

    public Context       context;

    // Wires up the provider graph of this module.
    public ComponentRegistry getComponent() {
        Context context = this.context;
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        ComponentRegistry registry = new ComponentRegistry();
        // Each ScopedProvider.of wraps one factory; later factories take earlier providers as
        // inputs, so the steps must keep this order.
        registry.moduleProvider = ScopedProvider.of(ContextModule.INSTANCE);
        ApiBridge apiBridge = new ApiBridge(context, 1);
        registry.apiBridge = apiBridge;
        AdapterFactory adapterFactory = new AdapterFactory(apiBridge, 1);
        registry.sourceProvider = ScopedProvider.of(new SourceFactory(apiBridge, adapterFactory));
        ApiBridge bridge = registry.apiBridge;
        registry.loaderFactory = new LoaderFactory(bridge, 5);
        ValueProvider storeProvider = ScopedProvider.of(new StoreFactory(bridge, 3));
        LoaderFactory loaderFactory = registry.loaderFactory;
        PipelineFactory pipelineFactory = new PipelineFactory();
        pipelineFactory.loader = loaderFactory;
        pipelineFactory.store = storeProvider;
        // This single pipelineProvider instance fills several parameter slots of the data,
        // service, container and use-case factories below.
        ValueProvider pipelineProvider = ScopedProvider.of(pipelineFactory);
        registry.pipelineProvider = pipelineProvider;
        com.ralnevan.lite.d apmFactory = new com.ralnevan.lite.d(19);
        ApiBridge registryBridge = registry.apiBridge;
        DataFactory dataFactory = new DataFactory(registryBridge, pipelineProvider, apmFactory);
        ValueProvider moduleProvider = registry.moduleProvider;
        ValueProvider sourceProvider = registry.sourceProvider;
        // The service factory receives the module and source providers, the data factory and
        // pipelineProvider twice.
        ServiceFactory serviceFactory = new ServiceFactory(moduleProvider, sourceProvider, dataFactory, pipelineProvider, pipelineProvider);
        ComponentContainer container = new ComponentContainer(registryBridge, sourceProvider, pipelineProvider, dataFactory,
                moduleProvider, pipelineProvider, pipelineProvider);
        UseCaseFactory useCaseFactory = new UseCaseFactory(moduleProvider, pipelineProvider, dataFactory, pipelineProvider, 5);
        // The root provider is built last because it needs the service factory, container and
        // use-case factory to exist already.
        registry.rootProvider = ScopedProvider.of(new ConfigFactory(6, serviceFactory, container, useCaseFactory));
        return registry;
    }

    @Override
    public boolean isEnabled() {
        // Without a context there is no package manager to ask, so the module reports itself
        // disabled.
        if (context == null) return false;
        boolean installed = false;
        try {
            String pkg = StringDecoder.decode(new byte[]{});
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is absent; the catch
            // turns that and any other failure into false.
            PackageInfo info = pm.getPackageInfo(pkg, 0);
            if (info != null) {
                installed = true;
            }
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    @Override
    public void dispatch(MonitorConfig config) {
        if (context == null) return;

        // Both the Intent action and the target package come from StringDecoder.
        String launchClass = StringDecoder.decode(new byte[]{});
        Intent intent = new Intent(launchClass);
        String packageName = StringDecoder.decode(new byte[]{});
        // setPackage limits delivery of the Intent to that one package.
        intent.setPackage(packageName);
        // The launcher receives the context, the Intent, the monitor config and a result listener.
        // dispatch returns nothing, so no result of the launch reaches the caller.
        IntentLauncher.launch(context, intent, config, new ResultListener2(7));
    }
}
