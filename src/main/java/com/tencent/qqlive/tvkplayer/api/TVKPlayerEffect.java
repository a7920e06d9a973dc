package com.tencent.qqlive.tvkplayer.api;

/**
 * A post-processing effect on the video picture, named by its type (2: super resolution, 4:
 * HDR10). Two effects of the same type are equal, so an effect is removed by a new instance of its
 * type.
 */
public class TVKPlayerEffect {

    public static final int EFFECT_TYPE_SUPER_RESOLUTION = 2;
    public static final int EFFECT_TYPE_HDR10 = 4;

    private final int effectType;

    public TVKPlayerEffect(int effectType) {
        this.effectType = effectType;
    }

    public int getEffectType() {
        return effectType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TVKPlayerEffect)) {
            return false;
        }
        return effectType == ((TVKPlayerEffect) o).effectType;
    }

    @Override
    public int hashCode() {
        return effectType;
    }

    @Override
    public String toString() {
        return "TVKPlayerEffect{type=" + effectType + "}";
    }
}
