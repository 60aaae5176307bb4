package app;

/** A task found for a key: the script function's name. */
final class TaskData {
    String task;
}
