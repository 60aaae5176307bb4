/*
 * A critical task run through SyncGuard that asks versionInfo's scheduler to schedule
 * requiredField again with the attempt number raised by one, so attempt 2 becomes 3. It then
 * returns null.
 */
package o;

final class BankEligibility$Companion$checkEligibility$1 implements SyncGuard.CriticalTask {
    private final VersionInfo versionInfo;
    private final RequiredField requiredField;
    private final int attempt;

    @Override // o.SyncGuard.CriticalTask
    public final Object execute() {
        this.versionInfo.scheduler.schedule(this.requiredField, this.attempt + 1);
        return null;
    }

    BankEligibility$Companion$checkEligibility$1(VersionInfo versionInfo, RequiredField requiredField, int i) {
        this.versionInfo = versionInfo;
        this.requiredField = requiredField;
        this.attempt = i;
    }
}
