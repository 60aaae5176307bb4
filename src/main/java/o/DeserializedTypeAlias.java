/*
 * Describes a type alias read from a ProtoBuf.TypeAlias message. It holds the proto together with
 * the name resolver, scope, container source and type deserializer supplied with it. It is built
 * in two steps: the constructor records these, and initialize must then supply the declared type
 * parameters, underlying type and expanded type. From those, initialize derives the computed type
 * parameters and the default type, and the class descriptor follows from the expanded type. Until
 * initialize runs, the getters for these values call zzfr.ReaderException(""). valueOf builds a
 * substituted copy that shares the proto and helpers but carries substituted underlying and
 * expanded types.
 */
package o;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public final class DeserializedTypeAlias extends zzob implements setTiming
{
    /**
     * computedTypeParameters, defaultType, expandedType and underlyingType stay null until
     * initialize sets them. Each getter checks for that before returning.
     */
    private List<? extends zzna> computedTypeParameters;
    private addAccessibilityScrollActions defaultType;
    private addAccessibilityScrollActions expandedType;
    private final zzvz nameResolver;
    private final zzwc containerSource;
    private final zzwg scope;
    private final getInterpolatorCompat typeDeserializer;
    private addAccessibilityScrollActions underlyingType;
    private final ProtoBuf.TypeAlias proto;
    
    @Override
    public final zzxm addOnConfigurationChangedListener() {
        return (zzxm)this.proto;
    }
    
    @Override
    public final zzlq valueOf(final AppBarLayout$BaseBehavior$SavedState typeSubstitutor) {
        // A null substitutor is rejected with a NullPointerException naming the parameter.
        if (typeSubstitutor == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("substitutor")), zzfr.class.getName());
        }
        // When this check on the substitutor's values_3 is true, the alias itself is returned and
        // no copy is made.
        if (typeSubstitutor.values_3.ReaderException()) {
            return (zzlq)(zzmz)this;
        }
        final zzln containingDeclaration = this.ActivityViewModelLazyKt$viewModels$1();
        zzfr.valueOf(containingDeclaration, "");
        final zzns annotations = this.s_();
        zzfr.valueOf(annotations, "");
        final zzwt name = this.F_();
        zzfr.valueOf(name, "");
        final zzls visibility = this.$r8$lambda$4IRRzyoWeWaykEOcgWGjbNoGAkw();
        // The copy shares this alias's container, annotations, name, visibility, proto and
        // resolution helpers; only its types differ.
        final DeserializedTypeAlias substituted = new DeserializedTypeAlias(this.values, containingDeclaration, annotations, name, visibility, this.proto, this.nameResolver, this.scope, this.containerSource, this.typeDeserializer);
        // The declared type parameters are passed on as they are, not substituted.
        final List<zzna> declaredTypeParameters = this.IconCompatParcelizer();
        addAccessibilityScrollActions underlyingType;
        if ((underlyingType = this.underlyingType) == null) {
            zzfr.ReaderException("");
            underlyingType = null;
        }
        // The underlying and expanded types are both substituted with INVARIANT variance. Each is
        // then converted by the valueOf helper before the copy is initialized.
        final setTargetElevation substitute = typeSubstitutor.ReaderException((setTargetElevation)underlyingType, Variance.INVARIANT);
        zzfr.valueOf(substitute, "");
        final addAccessibilityScrollActions asType = valueOf.$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8(substitute);
        addAccessibilityScrollActions expandedType;
        if ((expandedType = this.expandedType) == null) {
            zzfr.ReaderException("");
            expandedType = null;
        }
        final setTargetElevation substitute2 = typeSubstitutor.ReaderException((setTargetElevation)expandedType, Variance.INVARIANT);
        zzfr.valueOf(substitute2, "");
        substituted.initialize(declaredTypeParameters, asType, valueOf.$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8(substitute2));
        return (zzlq)(zzmz)substituted;
    }
    
    public DeserializedTypeAlias(final startLiftOnScrollElevationOverlayAnimation context, final zzln containingDeclaration, final zzns annotations, final zzwt name, final zzls visibility, final ProtoBuf.TypeAlias proto, final zzvz nameResolver, final zzwg scope, final zzwc containerSource, final getInterpolatorCompat typeDeserializer) {
        // The superclass always receives zzmu.valueOf_3. initialize must follow before any type
        // getter is used.
        super(context, containingDeclaration, annotations, name, zzmu.valueOf_3, visibility);
        this.proto = proto;
        this.nameResolver = nameResolver;
        this.scope = scope;
        this.containerSource = containerSource;
        this.typeDeserializer = typeDeserializer;
    }
    
    @Override
    public final zzvz addContentView() {
        return this.nameResolver;
    }
    
    @Override
    public final zzwg menuHostHelper$lambda$0() {
        return this.scope;
    }
    
    @Override
    public final getInterpolatorCompat getSavedStateRegistryController$annotations() {
        return this.typeDeserializer;
    }
    
    @Override
    public final addAccessibilityScrollActions ResultReceiver() {
        final addAccessibilityScrollActions underlyingType = this.underlyingType;
        if (underlyingType != null) {
            return underlyingType;
        }
        // Reached only while initialize has not yet set the underlying type.
        zzfr.ReaderException("");
        return null;
    }
    
    @Override
    public final addAccessibilityScrollActions read() {
        final addAccessibilityScrollActions expandedType = this.expandedType;
        if (expandedType != null) {
            return expandedType;
        }
        zzfr.ReaderException("");
        return null;
    }
    
    /**
     * Each null argument is rejected, in the order shown, before any field changes, so a failed
     * call leaves the alias uninitialized.
     */
    public final void initialize(final List<? extends zzna> declaredTypeParameters, final addAccessibilityScrollActions underlyingType, final addAccessibilityScrollActions expandedType) {
        if (declaredTypeParameters == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("declaredTypeParameters")), zzfr.class.getName());
        }
        if (underlyingType == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("underlyingType")), zzfr.class.getName());
        }
        if (expandedType == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("expandedType")), zzfr.class.getName());
        }
        // The declared type parameters go to the superclass. The type fields are set next, before
        // anything below reads them.
        this.RemoteActionCompatParcelizer(declaredTypeParameters);
        this.underlyingType = underlyingType;
        this.expandedType = expandedType;
        // Computed from this alias only after its types are set.
        this.computedTypeParameters = zznb.HWType((zzlm)this);
        final zzll classifier = (zzll)this;
        // values() reads expandedType, so this call must come after the assignment above. A null
        // descriptor or a null scope falls back to continueWith.valueOf.ReaderException.
        final zzlh classDescriptor = this.values();
        continueWith typeScope;
        if (classDescriptor == null || (typeScope = classDescriptor._access$ensureViewModelStore()) == null) {
            typeScope = (continueWith)continueWith.valueOf.ReaderException;
        }
        // The default type is built from this alias, the chosen scope and a zzob$HWType wrapping
        // this alias. It is then checked to be non-null.
        final addAccessibilityScrollActions defaultType = canDrag.RemoteActionCompatParcelizer(classifier, typeScope, (zzeb)new zzob$HWType(this));
        zzfr.valueOf(defaultType, "");
        this.defaultType = defaultType;
    }
    
    @Override
    public final zzlh values() {
        // Returns null when the valueOf check on the expanded type is true. It also returns null
        // when the descriptor reached through write().ReaderException() is not a zzlh.
        addAccessibilityScrollActions expandedType = this.expandedType;
        zzlh classDescriptor = null;
        if (expandedType == null) {
            zzfr.ReaderException("");
            expandedType = null;
        }
        if (!valueOf.ActivityViewModelLazyKt$viewModels$factoryPromise$2((setTargetElevation)expandedType)) {
            setTargetElevation expandedType2 = this.expandedType;
            if (expandedType2 == null) {
                zzfr.ReaderException("");
                expandedType2 = null;
            }
            final zzll descriptor = expandedType2.write().ReaderException();
            if (descriptor instanceof zzlh) {
                classDescriptor = (zzlh)descriptor;
            }
        }
        return classDescriptor;
    }
    
    @Override
    public final addAccessibilityScrollActions E_() {
        addAccessibilityScrollActions defaultType;
        // Still null if initialize has not run.
        if ((defaultType = this.defaultType) == null) {
            zzfr.ReaderException("");
            defaultType = null;
        }
        return defaultType;
    }
    
    @Override
    public final List<zzna> ActivityViewModelLazyKt$viewModels$2() {
        List<? extends zzna> list;
        if ((list = this.computedTypeParameters) == null) {
            zzfr.ReaderException("");
            list = null;
        }
        return (List<zzna>)list;
    }
}
