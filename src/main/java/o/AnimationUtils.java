package o;

public abstract class AnimationUtils extends ViewAnimationBase {
    private final AnimationConfig animation;

    public abstract void process(Payload payload);

    public abstract ResultData getResult();

    /**
     * super runs first, as Java requires, so typeRef and viewCallbacks reach the parent before
     * they are checked.
     */
    public AnimationUtils(TypeRef typeRef, AnimationConfig animation, ViewCallbacks viewCallbacks) {
        super(viewCallbacks, typeRef);
        NullChecks.checkNotNull(typeRef, "");
        NullChecks.checkNotNull(animation, "");
        NullChecks.checkNotNull(viewCallbacks, "");
        this.animation = animation;
    }
}
