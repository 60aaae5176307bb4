/*
 * Carries no fields or behavior; only a public no-argument constructor is declared.
 */
package com.sylatix.metric;

public final class DatabaseHolder {

    public DatabaseHolder() {}

}
