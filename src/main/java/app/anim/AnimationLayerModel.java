/*
 * Holds nine optional animatable transform properties as immutable fields that are set once in the
 * constructor: anchor, position, scale, rotation, skew, skew angle, and start, middle and end
 * opacity. createAnimation hands the whole model to TransformKeyframeAnimation, which can read the
 * values back through the getters. As a ContentModel it produces no drawable content of its own.
 */
package app.anim;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import content.AnimationContent;
import animation.TransformKeyframeAnimation;
import model.ContentModel;

public class AnimationLayerModel implements ContentModel {
    /**
     * Every property may be null, and each getter returns the field exactly as stored, so callers
     * must check for null themselves.
     */
    @Nullable private final AnimatablePathValue anchor;
    @Nullable private final AnimatablePointValue<PointF, PointF> position;
    @Nullable private final AnimatableScaleValue scale;
    @Nullable private final AnimatableFloatValue rotation;
    @Nullable private final AnimatableIntegerValue skew;
    @Nullable private final AnimatableFloatValue startOpacity;
    @Nullable private final AnimatableFloatValue opacity;
    @Nullable private final AnimatableFloatValue skewAngle;
    @Nullable private final AnimatableFloatValue endOpacity;

    /**
     * Delegates to the full constructor with all nine arguments null, which gives a model with no
     * transform properties at all.
     */
    public AnimationLayerModel() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Builds a new animation on each call and passes it this model; the model itself keeps no
     * animation state.
     */
    public TransformKeyframeAnimation createAnimation() {
        return new TransformKeyframeAnimation(this);
    }

    @Nullable
    public AnimatablePathValue getAnchor() {
        return anchor;
    }

    @Nullable
    public AnimatableFloatValue getOpacity() {
        return opacity;
    }

    @Nullable
    public AnimatableIntegerValue getSkew() {
        return skew;
    }

    @Nullable
    public AnimatablePointValue<PointF, PointF> getPosition() {
        return position;
    }

    @Nullable
    public AnimatableFloatValue getRotation() {
        return rotation;
    }

    @Nullable
    public AnimatableScaleValue getScale() {
        return scale;
    }

    @Nullable
    public AnimatableFloatValue getSkewAngle() {
        return skewAngle;
    }

    @Nullable
    public AnimatableFloatValue getEndOpacity() {
        return endOpacity;
    }

    @Nullable
    public AnimatableFloatValue getStartOpacity() {
        return startOpacity;
    }

    /**
     * Arguments are stored without checks. The positional order differs from the getter order
     * (startOpacity comes before opacity, and skewAngle after it), so callers must match this
     * signature exactly.
     */
    public AnimationLayerModel(
            @Nullable AnimatablePathValue anchor,
            @Nullable AnimatablePointValue<PointF, PointF> position,
            @Nullable AnimatableScaleValue scale,
            @Nullable AnimatableFloatValue rotation,
            @Nullable AnimatableIntegerValue skew,
            @Nullable AnimatableFloatValue startOpacity,
            @Nullable AnimatableFloatValue opacity, @Nullable AnimatableFloatValue skewAngle,
            @Nullable AnimatableFloatValue endOpacity) {
        this.anchor = anchor;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.skew = skew;
        this.startOpacity = startOpacity;
        this.opacity = opacity;
        this.skewAngle = skewAngle;
        this.endOpacity = endOpacity;
    }

    /**
     * Always returns null, so anything calling createContent on this model must handle a null
     * result.
     */
    @Nullable
    @Override
    public AnimationContent createContent(com.airbnb.lottie.LottieDrawable lottie, com.airbnb.lottie.model.layer.BaseLayer layer) {
        return null;
    }
}
