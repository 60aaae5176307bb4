/*
 * get returns a new DefaultService as a ProvidedService on each call; the nested Listener holds a
 * shared factory and passes each AdapterInput to CameraUseCaseAdapter.HWType.
 */
package o;

import androidx.camera.core.internal.CameraUseCaseAdapter;

public final class ServiceFactory implements ServiceRequirements<ProvidedService> {
	@Override
	public ProvidedService get() {
		return (ProvidedService) new DefaultService();
	}

	public static final class Listener implements Handlers.Handler {
		public static final ServiceFactory INSTANCE = new ServiceFactory();

		@Override
		public final void handle(final AdapterInput input) {
			CameraUseCaseAdapter.HWType(input);
		}
	}
}
