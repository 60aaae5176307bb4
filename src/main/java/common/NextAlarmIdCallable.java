/*
 * Each call returns the result of DbUtils.nextId on the generator's database for the
 * next_alarm_manager_id key, so id lookup can run as a Callable.
 */
package common;

import java.util.concurrent.Callable;

public final class NextAlarmIdCallable implements Callable {
    public final WorkIdGenerator outer;

    @Override
    public final Object call() {
        WorkIdGenerator outer = this.outer;
        return DbUtils.nextId(outer.database, "next_alarm_manager_id");
    }

    public NextAlarmIdCallable(WorkIdGenerator generator) {
        this.outer = generator;
    }
}
