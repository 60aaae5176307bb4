package o;

public final class AccountAccessor implements Runnable {
    private AccountType accountType;
    private String first;
    private String second;

    @Override
    public final void run() {
        AccountType type = this.accountType;
        String first = this.first;
        String second = this.second;
        // Sends first, second and second's character count ("abc" gives "3") under the text after
        // xlaCommand's first colon.
        type.telemetryConfiguration.dispatch(type.xlaCommand.split(":")[1], new String[]{first, second, String.valueOf(second.length())});
    }

    public AccountAccessor(AccountType accountType, String first, String second) {
        this.accountType = accountType;
        this.first = first;
        this.second = second;
    }
}
