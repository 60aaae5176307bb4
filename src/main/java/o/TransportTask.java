/*
 * Sends an element through a transport backend. It finds the backend named by the request in the
 * manager's registry and processes the element there. The outcome is wrapped in a
 * TransportResultTask and queued on the manager's executor.
 */
package o;

final class TransportTask implements Runnable
{
    private final InstanceElement element;
    private final TransportContext context;
    private final TransportManager manager;
    private final RequiredField request;
    
    // Looks up the backend by name and hands its processed element back to the manager's executor.
    @Override
    public final void run() {
        final TransportManager manager = this.manager;
        final RequiredField request = this.request;
        final InstanceElement element = this.element;
        try {
            // A null from find means no backend is registered under that name, and that case
            // becomes the IllegalArgumentException below.
            final ServiceDescription description = manager.backends.find(request.backendName());
            if (description != null) {
                // process runs on this task's thread, and only delivery of its result is handed to
                // the executor.
                manager.executor.execute(new TransportResultTask(manager, request, description.process(element)));
                return;
            }
            final String message = String.format("Transport backend '%s' is not registered", new Object[] { request.backendName() });
            throw new IllegalArgumentException(message);
        }
        catch (Exception ex) {
            // Every exception, including the missing-backend one, is logged at WARNING and
            // swallowed. In that case no result task is queued and the runner sees no failure.
            java.util.logging.Logger.getLogger(TransportTask.class.getName()).log(java.util.logging.Level.WARNING, ex.getMessage(), ex);
        }
    }
    
    TransportTask(final TransportManager manager, final RequiredField request, final TransportContext context, final InstanceElement element) {
        this.manager = manager;
        this.request = request;
        this.context = context;
        this.element = element;
    }
}
