package o

/** The answer of a paged blacklist request (RemoteApiDataSource.deleteRule): one page of blacklist files. */
typealias RuleResponse = BlacklistedFormFactorData

/** A page of blacklist files as BlacklistedFormFactorData names it. */
typealias BlacklistedFormFactorPage = BlacklistedFormFactorPagedList
