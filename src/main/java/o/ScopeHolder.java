/*
 * Annotation-like contract exposing arguments keyed by identifier, a qualified name, a source and
 * a source class. Its nested Provider does two things. Its static helper resolves an annotation
 * holder to its class's qualified name. As a CallbackFuture source, it stores the given completion
 * handle in a TextureViewPreview's nextFrameCompleter and returns a fixed label.
 */
package o;

import java.util.Map;

public interface ScopeHolder {
    public static final class Provider implements CallbackFuture.Source {
        public final TextureViewPreview preview;

        // Qualified name of the annotation's class, or null when it is missing or invalid.
        public static QualifiedName qualifiedNameOf(ScopeHolder holder) {
            ClassSymbol classSymbol = DescriptorLookup.getAnnotationClass(holder);
            QualifiedName qualifiedName = null;
            if (classSymbol != null) {
                // A class that the checks mark invalid is dropped, so the result is null, the same
                // as when no annotation class is found.
                if (DescriptorChecks.isInvalid((DeclarationNode) classSymbol)) {
                    classSymbol = null;
                }
                if (classSymbol != null) {
                    qualifiedName = DescriptorLookup.getQualifiedName((DeclarationNode) classSymbol);
                }
            }
            return qualifiedName;
        }

        public Provider(TextureViewPreview preview) {
            this.preview = preview;
        }

        @Override
        public final Object attachCompleter(CallbackFuture.Handle handle) {
            // The handle is stored before the label string is returned.
            this.preview.nextFrameCompleter.set(handle);
            return "textureViewImpl_waitForNextFrame";
        }
    }

    Map<Identifier, ArgumentValue<?>> getAnnotationArguments();

    QualifiedName getFqName();

    SourceElementProvider getSource();

    TypeRef getSourceClass();
}
