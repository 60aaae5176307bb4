/*
 * Provides a process-wide ReportSDK singleton assembled by hand-wired dependency providers. create
 * first records the calling component in assignedComponents. It then either returns the cached
 * instance or builds one from the application context, in this chain: database, DAO, error report
 * repository and its holder, the get and save use cases, the ErrorManager and finally the client.
 * Every provider in the chain is wrapped in DoubleCheck. Both steps run under a lock on the
 * companion, so concurrent callers end up sharing one instance.
 */
package com.sylatix.report_sdk.client

import android.content.Context
import com.sylatix.report_sdk.ErrorReportInteractorFactory
import com.sylatix.report_sdk.ErrorReportClientProvider
import com.sylatix.report_sdk.ErrorReportHolder
import com.sylatix.report_sdk.ErrorReportRepositoryHolderProvider
import com.sylatix.report_sdk.ErrorReportRepositoryProvider
import com.sylatix.report_sdk.GetErrorReportsUseCaseProvider
import com.sylatix.report_sdk.ReportDaoProvider
import com.sylatix.report_sdk.ReportDatabaseProvider
import com.sylatix.report_sdk.ReportSdkPlaceholder
import com.sylatix.report_sdk.SaveErrorUseCaseProvider
import com.sylatix.report_sdk.domain.manager.ErrorManager
import com.sylatix.report_sdk.utils.ReportComponent
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions

public interface ReportSDK {
    public val errorManager: ErrorManager
    public fun cleanUp(component: ReportComponent)

    public companion object {
        // A component is marked true here on every call to create, even when the instance already
        // exists.
        @get:JvmName("getAssignedComponents\$report_sdk_prodRelease") internal val assignedComponents: MutableMap<ReportComponent, Boolean> = mutableMapOf()
        // Null until the first create. Later calls return this object unchanged, so the context
        // they pass is ignored.
        @get:JvmName("getInstance\$report_sdk_prodRelease") @set:JvmName("setInstance\$report_sdk_prodRelease") internal var instance: ReportSDK? = null

        public fun create(context: Context, reportComponent: ReportComponent): ReportSDK {
            // Locking on the companion makes the null check and the assignment of instance one
            // step, so two threads cannot each build an instance.
            synchronized(this) {
                assignedComponents[reportComponent] = true
                return instance ?: run {
                    // The application context is used instead of the caller's, so the singleton's
                    // providers are not tied to the caller's lifetime.
                    val applicationContext: Context = context.applicationContext
                    // Fails at once if the application context is null.
                    Preconditions.checkBuilderRequirement(applicationContext, Context::class.java)
                    val module = ReportSdkPlaceholder()
                    val contextProvider = InstanceFactory.create(applicationContext)
                    // Each provider is wrapped so that its value is created only once
                    val databaseProvider = DoubleCheck.provider(
                        ReportDatabaseProvider(module, contextProvider)
                    )
                    val daoProvider = DoubleCheck.provider(
                        ReportDaoProvider(module, databaseProvider)
                    )
                    val repositoryProvider = DoubleCheck.provider(
                        ErrorReportRepositoryProvider(daoProvider)
                    )
                    val repositoryHolderProvider = DoubleCheck.provider(
                        ErrorReportRepositoryHolderProvider(repositoryProvider)
                    )
                    val getErrorReportsProvider = DoubleCheck.provider(
                        GetErrorReportsUseCaseProvider(repositoryProvider, contextProvider)
                    )
                    // ErrorReportHolder's companion object serves directly as the provider for the
                    // holder.
                    val errorReportHolderProvider = DoubleCheck.provider(
                        ErrorReportHolder.Companion
                    )
                    val saveErrorProvider = DoubleCheck.provider(
                        SaveErrorUseCaseProvider(repositoryProvider, errorReportHolderProvider)
                    )
                    // The ErrorManager combines the repository holder with the get-reports and
                    // save-error use cases.
                    val errorManagerProvider = DoubleCheck.provider(
                        ErrorReportInteractorFactory(repositoryHolderProvider, getErrorReportsProvider, saveErrorProvider)
                    )
                    (DoubleCheck.provider(
                        ErrorReportClientProvider(errorManagerProvider)
                    ).get() as ReportSDK).also {
                        // The instance is cached before the lock is released, so any later create
                        // returns this same object.
                        instance = it
                    }
                }
            }
        }
    }
}
