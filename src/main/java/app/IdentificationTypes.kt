package app

/** The answer of an online identification, as this package names it: the same type as o.CplcResponse. */
typealias OnlineIdentificationResponse = o.CplcResponse

/** The app personalization request (createSdAndPersonalizeForApp), as this package names it. */
typealias CreateSdAndPersonalizeRequestBody = o.AppPersonalizationRequest

/** A code and message, as this package names it: the same type as o.ValidationResult. */
typealias StatusResponse = o.ValidationResult

/** A report packet upload, as this package names it: the same type as o.ReportPacketRequestBody. */
typealias DeliverPersoRequest = o.ReportPacketRequestBody
