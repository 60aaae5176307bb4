package core

import o.CpkUpdateRepository
import o.ReportModel
import o.ReportRepository
import o.SecureSettingsStore

class ClearListener(
    private val reportRepository: ReportRepository<ReportModel>,
    // AppComponent.result and AppComponent.optionalFeatures(), typed as AppComponent gives them once that is in.
    private val result: Any,
    private val cpkUpdateRepository: CpkUpdateRepository,
    private val optionalFeatures: Any,
    private val secureSettingsStore: SecureSettingsStore
)
