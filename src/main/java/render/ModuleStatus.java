package render;

/** The state of the module that a screen shows progress for. */
final class ModuleStatus {
    String status;
}
