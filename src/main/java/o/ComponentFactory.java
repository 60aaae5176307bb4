/*
 * Wraps a Firebase ComponentRegistrar as an InstanceProvider that only resolves it through
 * ComponentLoader when get is called.
 */
package o;

import com.google.firebase.components.ComponentRegistrar;

final class ComponentFactory implements InstanceProvider {
	private final ComponentRegistrar registrar;

	private ComponentFactory(ComponentRegistrar componentRegistrar) {
		this.registrar = componentRegistrar;
	}

	public static InstanceProvider create(ComponentRegistrar componentRegistrar) {
		return new ComponentFactory(componentRegistrar);
	}

	@Override
	public final Object get() {
		// Nothing is cached, so each call resolves again.
		return ComponentLoader.resolve(this.registrar);
	}
}
