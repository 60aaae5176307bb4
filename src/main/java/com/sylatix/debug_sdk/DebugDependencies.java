/*
 * Builds the SDK's dependency graph as Dagger providers, wiring network, database, background-work
 * and use-case factories once, inside the constructor. Each factory is handed the providers it
 * depends on, so the statements must run in dependency order: a provider can be passed on only
 * after its field or local has been assigned. DoubleCheck makes a wrapped factory build its object
 * on the first get() and return that cached object afterwards, while InstanceFactory just hands
 * back the value it was given. The public fields expose parts of the graph; locals such as the
 * interceptors and DAO providers are reachable only through the factories that received them.
 */
package com.sylatix.debug_sdk;

import android.content.Context;

import com.sylatix.debug_sdk.util.DebugMode;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class DebugDependencies implements DebugMarker2 {
    /**
     * The fields use the raw Provider type, so whoever reads one must cast the result of get() to
     * the type the matching factory builds.
     */
    public final Provider debugMode;
    public final Provider context;
    public final Provider contextProvider;
    public final Provider contextDependencyProvider;
    public final Provider retrofitServiceProvider;
    public final Provider debugDatabase;
    public final Provider fileDataProvider;
    public final Provider sessionProviderFactory;
    public final Provider fileEntityProvider;
    public final Provider debugSessionFactory;
    public final Provider sessionTrackerFactory;
    public final Provider daoProvider;
    public final Provider trackerFactory;
    public final Provider syncWorkerProvider;
    public final Provider dataManagerProvider;
    public final Provider clientProvider;
    public final Provider serviceProvider;
    public final Provider reportTrackerFactory;
    public final Provider combinedSessionProvider;
    public final Provider debugSessionProvider;
    public final Provider imageDataProvider;
    public final Provider sessionProvider;
    public final Provider fileTransferUseCaseProvider;
    public final Provider defaultInstanceProvider;
    public final Provider staleSessionsUseCaseProvider;
    public final Provider sessionRepositoryProvider;
    public final Provider scanViewModelProvider;
    public final Provider sessionComponentProvider;

    public DebugDependencies(EmptyHolder appComponent, DebugConstants debugConstants, DebugConfig debugConfig, DebugModule debugSdkModule, UploadWorkFactory uploadWorkFactory, Context context, DebugMode debugMode) {
        // debugMode and context are wrapped with InstanceFactory; every other field uses DoubleCheck.
        this.debugMode = InstanceFactory.create(debugMode);
        this.context = InstanceFactory.create(context);
        // The context wrapper assigned just above has to exist here, because this factory and the
        // directory use case below are built on it.
        this.contextProvider = DoubleCheck.provider(new ContextProvider(this.context));
        this.contextDependencyProvider = DoubleCheck.provider(new GetDirectoryUseCaseProvider(this.contextProvider));
        // Network stack
        Provider loggingInterceptor = DoubleCheck.provider(new LoggingInterceptorProvider(debugConfig));
        Provider httpLoggingInterceptor = DoubleCheck.provider(new HttpLoggingInterceptorProvider(debugConfig, loggingInterceptor));
        Provider loggingHttpClient = DoubleCheck.provider(new LoggingHttpClientProvider(debugConfig, httpLoggingInterceptor));
        // The API client is the only network piece that also receives the debug mode instance.
        Provider apiClient = DoubleCheck.provider(new ApiClientProvider(debugConfig, loggingHttpClient, this.debugMode));
        this.retrofitServiceProvider = DoubleCheck.provider(new RetrofitServiceProvider(debugConstants, apiClient));
        // Database and repositories
        this.debugDatabase = DoubleCheck.provider(new DebugDatabaseProvider(debugSdkModule, this.context));
        Provider fileDataDao = DoubleCheck.provider(new SessionDaoProvider(debugSdkModule, this.debugDatabase));
        // The Retrofit service and the DAO provider are paired here so the file data repository
        // can reach both remote and local storage.
        Provider fileDataPair = DoubleCheck.provider(new PairProvider(this.retrofitServiceProvider, fileDataDao));
        this.fileDataProvider = DoubleCheck.provider(new FileDataProvider2(fileDataPair));
        Provider sessionProviderDao = DoubleCheck.provider(new DebugDaoProvider(debugSdkModule, this.debugDatabase));
        this.sessionProviderFactory = DoubleCheck.provider(new SessionProviderFactory(sessionProviderDao));
        this.fileEntityProvider = DoubleCheck.provider(new FileEntityProvider(this.sessionProviderFactory));
        Provider debugSessionDao = DoubleCheck.provider(new DebugDaoFactory(debugSdkModule, this.debugDatabase));
        this.debugSessionFactory = DoubleCheck.provider(new DebugSessionFactory(debugSessionDao));
        this.sessionTrackerFactory = DoubleCheck.provider(new SessionTrackerFactory(this.debugSessionFactory));
        this.daoProvider = DoubleCheck.provider(new DaoProvider(this.debugSessionFactory));
        this.trackerFactory = DoubleCheck.provider(new TrackerFactory(this.contextProvider, this.debugDatabase));
        // Background work
        WorkManagerProvider workManager = new WorkManagerProvider(uploadWorkFactory, this.context);
        WorkConstraintsProvider workConstraints = new WorkConstraintsProvider(uploadWorkFactory);
        SessionProvidesFactory sessionProvides = new SessionProvidesFactory(uploadWorkFactory, workConstraints);
        UploadWorkRequestProvider uploadWorkRequest = new UploadWorkRequestProvider(uploadWorkFactory, workConstraints);
        this.syncWorkerProvider = DoubleCheck.provider(new SyncWorkerProvider(workManager, sessionProvides, uploadWorkRequest));
        // The data manager and the search data manager below take almost the same providers; only
        // this one also gets debugMode and context.
        this.dataManagerProvider = DoubleCheck.provider(new DataManagerProvider(appComponent, this.debugMode, this.contextDependencyProvider, this.fileDataProvider, this.fileEntityProvider, this.sessionTrackerFactory, this.daoProvider, this.trackerFactory, this.syncWorkerProvider, this.context));
        Provider searchDataManager = DoubleCheck.provider(new SearchDataManagerFactory(appComponent, this.contextDependencyProvider, this.fileDataProvider, this.fileEntityProvider, this.sessionTrackerFactory, this.daoProvider, this.trackerFactory, this.syncWorkerProvider));
        // The client is built from both data managers, so both must be created before this line.
        this.clientProvider = DoubleCheck.provider(new ClientProvider(this.dataManagerProvider, searchDataManager));
        Provider serviceDatabase = DoubleCheck.provider(new DatabaseProvider(debugSdkModule, this.debugDatabase));
        this.serviceProvider = DoubleCheck.provider(new ServiceProvider(this.retrofitServiceProvider, serviceDatabase));
        this.reportTrackerFactory = DoubleCheck.provider(new ReportTrackerFactory(this.serviceProvider));
        Provider configProvider = DoubleCheck.provider(new ConfigProviderFactory(this.retrofitServiceProvider));
        this.combinedSessionProvider = DoubleCheck.provider(new CombinedSessionProvider(configProvider, this.serviceProvider));
        this.debugSessionProvider = DoubleCheck.provider(new DebugSessionProvider(this.debugSessionFactory));
        this.imageDataProvider = DoubleCheck.provider(new ImageDataProvider(this.debugSessionFactory));
        this.sessionProvider = DoubleCheck.provider(new SessionProvider(this.sessionProviderFactory));
        this.fileTransferUseCaseProvider = DoubleCheck.provider(new FileTransferUseCaseProvider(this.sessionProviderFactory));
        // Unlike the other factories, this one wraps a shared static instance instead of a newly
        // constructed factory.
        this.defaultInstanceProvider = DoubleCheck.provider(DependencyHolder.instance);
        this.staleSessionsUseCaseProvider = DoubleCheck.provider(new StaleSessionsUseCaseProvider(this.debugSessionFactory));
        Provider fileDao = DoubleCheck.provider(new FileDaoProvider(debugSdkModule, this.debugDatabase));
        this.sessionRepositoryProvider = DoubleCheck.provider(new SessionRepositoryProvider(fileDao));
        this.scanViewModelProvider = DoubleCheck.provider(new ScanViewModelProvider(this.sessionRepositoryProvider));
        Provider sessionWrapper = DoubleCheck.provider(new SessionWrapperProvider(this.sessionRepositoryProvider));
        // Assembled last because it takes eleven providers built above; any new input it needs
        // must be created before this line.
        this.sessionComponentProvider = DoubleCheck.provider(new SessionComponentProvider(this.reportTrackerFactory, this.combinedSessionProvider, this.debugSessionProvider, this.imageDataProvider, this.sessionProvider, this.fileTransferUseCaseProvider, this.defaultInstanceProvider, this.staleSessionsUseCaseProvider, this.scanViewModelProvider, sessionWrapper, this.fileDataProvider));
    }

}
