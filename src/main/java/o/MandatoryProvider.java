/*
 * Builds a fresh getMandatory on every get call by taking one value from each of five injected
 * providers and passing them to its constructor.
 */
package o;

public final class MandatoryProvider implements ServiceRequirements<getMandatory> {
    private final zzau<newGoToRequestUserData> altUserDataProvider;
    private final zzau<getLang> langProvider;
    private final zzau<buildRequest> requestProvider;
    private final zzau<VersionInfo> versionInfoProvider;
    private final zzau<newGoToRequestUserData> userDataProvider;

    /**
     * The constructor order is what get relies on: user data first, then the alternate user data,
     * language, version info and request. Swapping the two same-typed user-data providers would
     * compile yet silently exchange their roles.
     */
    public MandatoryProvider(zzau<newGoToRequestUserData> userDataProvider, zzau<newGoToRequestUserData> altUserDataProvider, zzau<getLang> langProvider, zzau<VersionInfo> versionInfoProvider, zzau<buildRequest> requestProvider) {
        this.userDataProvider = userDataProvider;
        this.altUserDataProvider = altUserDataProvider;
        this.langProvider = langProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.requestProvider = requestProvider;
    }

    public final Object get() {
        return new getMandatory(this.userDataProvider.get(), this.altUserDataProvider.get(), this.langProvider.get(), this.versionInfoProvider.get(), this.requestProvider.get());
    }
}
