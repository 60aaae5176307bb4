package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Stand-in for SQLCipher's Room factory (net.zetetic:android-database-sqlcipher), whose native library is an
 * Android build that cannot be loaded here: the database is opened through the platform's SQLite, unencrypted;
 * the passphrase is taken and kept as SQLCipher would.
 */
public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final byte[] passphrase;

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
