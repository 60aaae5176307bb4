package com.sylatix.debug_sdk;

import android.content.Context;

import com.sylatix.debug_sdk.util.DebugMode;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.registerAcquireEvent;
import o.registerDeadlineEvent;

/**
 * Builds the whole debug SDK object graph once, in the constructor. Every public field comes from
 * the constructor arguments or from fields assigned earlier in this constructor.
 */
public final class DebugDependencies implements DebugMarker2 {
    public final WakeLockTracker debugMode;
    public final WakeLockTracker context;
    public final AndroidUtilsLight contextProvider;
    public final AndroidUtilsLight contextDependencyProvider;
    public final AndroidUtilsLight retrofitServiceProvider;
    public final AndroidUtilsLight debugDatabase;
    public final AndroidUtilsLight fileDataProvider;
    public final AndroidUtilsLight sessionProviderFactory;
    public final AndroidUtilsLight fileEntityProvider;
    public final AndroidUtilsLight debugSessionFactory;
    public final AndroidUtilsLight sessionTrackerFactory;
    public final AndroidUtilsLight daoProvider;
    public final AndroidUtilsLight trackerFactory;
    public final AndroidUtilsLight syncWorkerProvider;
    public final AndroidUtilsLight dataManagerProvider;
    public final AndroidUtilsLight clientProvider;
    public final AndroidUtilsLight serviceProvider;
    public final AndroidUtilsLight reportTrackerFactory;
    public final AndroidUtilsLight combinedSessionProvider;
    public final AndroidUtilsLight debugSessionProvider;
    public final AndroidUtilsLight imageDataProvider;
    public final AndroidUtilsLight sessionProvider;
    public final AndroidUtilsLight fileTransferUseCaseProvider;
    public final AndroidUtilsLight defaultInstanceProvider;
    public final AndroidUtilsLight staleSessionsUseCaseProvider;
    public final AndroidUtilsLight sessionRepositoryProvider;
    public final AndroidUtilsLight scanViewModelProvider;
    public final AndroidUtilsLight sessionComponentProvider;

    /**
     * Statement order matters. Each provider reads fields assigned above it, so moving a line
     * above a field it depends on hands that provider a null. Apart from debugMode and context,
     * the arguments are only captured by providers and never stored directly.
     */
    public DebugDependencies(EmptyHolder appComponent, DebugConstants debugConstants, DebugConfig debugConfig, DebugModule debugSdkModule, UploadWorkFactory uploadWorkFactory, Context context, DebugMode debugMode) {
        // debugMode and context are wrapped with registerAcquireEvent and typed WakeLockTracker.
        // Every other field uses registerDeadlineEvent and is typed AndroidUtilsLight, so a field
        // has to keep the wrapper that matches its type.
        this.debugMode = registerAcquireEvent.RemoteActionCompatParcelizer(debugMode);
        this.context = registerAcquireEvent.RemoteActionCompatParcelizer(context);
        this.contextProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new ContextProvider(this.context));
        this.contextDependencyProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new GetDirectoryUseCaseProvider(this.contextProvider));
        // Network stack
        AndroidUtilsLight loggingInterceptor = registerDeadlineEvent.RemoteActionCompatParcelizer(new LoggingInterceptorProvider(debugConfig));
        // The network chain runs in one direction: logging interceptor, then HTTP logging
        // interceptor, then HTTP client, then API client, then the Retrofit service. Every step
        // also reads debugConfig.
        AndroidUtilsLight httpLoggingInterceptor = registerDeadlineEvent.RemoteActionCompatParcelizer(new HttpLoggingInterceptorProvider(debugConfig, loggingInterceptor));
        AndroidUtilsLight loggingHttpClient = registerDeadlineEvent.RemoteActionCompatParcelizer(new LoggingHttpClientProvider(debugConfig, httpLoggingInterceptor));
        // The API client is the only network step that also reads this.debugMode.
        AndroidUtilsLight apiClient = registerDeadlineEvent.RemoteActionCompatParcelizer(new ApiClientProvider(debugConfig, loggingHttpClient, this.debugMode));
        this.retrofitServiceProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new RetrofitServiceProvider(debugConstants, apiClient));
        // Database and repositories
        this.debugDatabase = registerDeadlineEvent.RemoteActionCompatParcelizer(new DebugDatabaseProvider(debugSdkModule, this.context));
        // Every DAO provider below reads this.debugDatabase, so that field has to stay assigned
        // before all of them.
        AndroidUtilsLight fileDataDao = registerDeadlineEvent.RemoteActionCompatParcelizer(new SessionDaoProvider(debugSdkModule, this.debugDatabase));
        // The file data pair combines the remote service with the file DAO, so it depends on both
        // the network chain and the database.
        AndroidUtilsLight fileDataPair = registerDeadlineEvent.RemoteActionCompatParcelizer(new PairProvider(this.retrofitServiceProvider, fileDataDao));
        this.fileDataProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new FileDataProvider2(fileDataPair));
        AndroidUtilsLight sessionProviderDao = registerDeadlineEvent.RemoteActionCompatParcelizer(new DebugDaoProvider(debugSdkModule, this.debugDatabase));
        this.sessionProviderFactory = registerDeadlineEvent.RemoteActionCompatParcelizer(new SessionProviderFactory(sessionProviderDao));
        this.fileEntityProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new FileEntityProvider(this.sessionProviderFactory));
        AndroidUtilsLight debugSessionDao = registerDeadlineEvent.RemoteActionCompatParcelizer(new DebugDaoFactory(debugSdkModule, this.debugDatabase));
        // debugSessionFactory is shared by sessionTrackerFactory, daoProvider,
        // debugSessionProvider, imageDataProvider and staleSessionsUseCaseProvider.
        this.debugSessionFactory = registerDeadlineEvent.RemoteActionCompatParcelizer(new DebugSessionFactory(debugSessionDao));
        this.sessionTrackerFactory = registerDeadlineEvent.RemoteActionCompatParcelizer(new SessionTrackerFactory(this.debugSessionFactory));
        this.daoProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new DaoProvider(this.debugSessionFactory));
        this.trackerFactory = registerDeadlineEvent.RemoteActionCompatParcelizer(new TrackerFactory(this.contextProvider, this.debugDatabase));
        // Background work
        WorkManagerProvider workManager = new WorkManagerProvider(uploadWorkFactory, this.context);
        // These work objects are not wrapped; they go straight into SyncWorkerProvider. The single
        // workConstraints instance is shared by sessionProvides and uploadWorkRequest.
        WorkConstraintsProvider workConstraints = new WorkConstraintsProvider(uploadWorkFactory);
        SessionProvidesFactory sessionProvides = new SessionProvidesFactory(uploadWorkFactory, workConstraints);
        UploadWorkRequestProvider uploadWorkRequest = new UploadWorkRequestProvider(uploadWorkFactory, workConstraints);
        this.syncWorkerProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new SyncWorkerProvider(workManager, sessionProvides, uploadWorkRequest));
        // dataManagerProvider and searchDataManager take almost the same providers, but
        // searchDataManager leaves out debugMode and context. Both must come after
        // syncWorkerProvider.
        this.dataManagerProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new DataManagerProvider(appComponent, this.debugMode, this.contextDependencyProvider, this.fileDataProvider, this.fileEntityProvider, this.sessionTrackerFactory, this.daoProvider, this.trackerFactory, this.syncWorkerProvider, this.context));
        AndroidUtilsLight searchDataManager = registerDeadlineEvent.RemoteActionCompatParcelizer(new SearchDataManagerFactory(appComponent, this.contextDependencyProvider, this.fileDataProvider, this.fileEntityProvider, this.sessionTrackerFactory, this.daoProvider, this.trackerFactory, this.syncWorkerProvider));
        this.clientProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new ClientProvider(this.dataManagerProvider, searchDataManager));
        AndroidUtilsLight serviceDatabase = registerDeadlineEvent.RemoteActionCompatParcelizer(new DatabaseProvider(debugSdkModule, this.debugDatabase));
        this.serviceProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new ServiceProvider(this.retrofitServiceProvider, serviceDatabase));
        this.reportTrackerFactory = registerDeadlineEvent.RemoteActionCompatParcelizer(new ReportTrackerFactory(this.serviceProvider));
        AndroidUtilsLight configProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new ConfigProviderFactory(this.retrofitServiceProvider));
        this.combinedSessionProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new CombinedSessionProvider(configProvider, this.serviceProvider));
        this.debugSessionProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new DebugSessionProvider(this.debugSessionFactory));
        this.imageDataProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new ImageDataProvider(this.debugSessionFactory));
        this.sessionProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new SessionProvider(this.sessionProviderFactory));
        this.fileTransferUseCaseProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new FileTransferUseCaseProvider(this.sessionProviderFactory));
        // The shared DefaultInstanceProvider.INSTANCE is wrapped rather than a new instance being
        // built for this graph.
        this.defaultInstanceProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(DependencyHolder.instance);
        this.staleSessionsUseCaseProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new StaleSessionsUseCaseProvider(this.debugSessionFactory));
        AndroidUtilsLight fileDao = registerDeadlineEvent.RemoteActionCompatParcelizer(new FileDaoProvider(debugSdkModule, this.debugDatabase));
        // sessionRepositoryProvider feeds both scanViewModelProvider and sessionWrapper.
        this.sessionRepositoryProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new SessionRepositoryProvider(fileDao));
        this.scanViewModelProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new ScanViewModelProvider(this.sessionRepositoryProvider));
        AndroidUtilsLight sessionWrapper = registerDeadlineEvent.RemoteActionCompatParcelizer(new SessionWrapperProvider(this.sessionRepositoryProvider));
        // This is built last because it reads eleven providers from above, including
        // fileDataProvider from the database section.
        this.sessionComponentProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new SessionComponentProvider(this.reportTrackerFactory, this.combinedSessionProvider, this.debugSessionProvider, this.imageDataProvider, this.sessionProvider, this.fileTransferUseCaseProvider, this.defaultInstanceProvider, this.staleSessionsUseCaseProvider, this.scanViewModelProvider, sessionWrapper, this.fileDataProvider));
    }

}
