package com.sylatix.debug_sdk;

/**
 * The debug record that asks for the current session to be saved (saveSession): it carries no
 * data, so one shared instance serves every request.
 */
public final class EmptyEvent extends BaseDebugRecord {
    public static final EmptyEvent INSTANCE = new EmptyEvent();

    private EmptyEvent() {
    }
}
