package render;

/** The screens' shared session store, created on the first render. */
final class SessionStore {
    static SessionStore instance;
}
