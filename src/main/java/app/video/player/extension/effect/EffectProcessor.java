package app.video.player.extension.effect;

import com.tencent.monet.ProtocolBuilder;
import com.tencent.monet.TPMonetPlayerProcess;
import com.tencent.qqlive.tvkplayer.api.ITVKPlayerProcess;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * The post-processing effects on the video picture, run as one monet net from "_input" to
 * "_output" in the order they were added. Each change is handed to the monet process, when there
 * is one.
 */
public class EffectProcessor implements ITVKPlayerProcess {
    private final List<TVKPlayerEffect> effects = new ArrayList<>();
    private TPMonetPlayerProcess monetProcess;

    public synchronized void setMonetProcess(TPMonetPlayerProcess process) {
        monetProcess = process;
        applyEffects();
    }

    @Override
    public synchronized void addEffect(TVKPlayerEffect effect) {
        if (!effects.contains(effect)) {
            effects.add(effect);
            applyEffects();
        }
    }

    @Override
    public synchronized void removeEffect(TVKPlayerEffect effect) {
        if (effects.remove(effect)) {
            applyEffects();
        }
    }

    public synchronized boolean hasEffects() {
        return !effects.isEmpty();
    }

    private void applyEffects() {
        if (monetProcess == null) {
            return;
        }
        ArrayList<ProtocolBuilder.OpDescriptor> ops = new ArrayList<>();
        String input = "_input";
        for (int i = 0; i < effects.size(); i++) {
            ProtocolBuilder.OpDescriptor op = new ProtocolBuilder.OpDescriptor();
            op.opType = effects.get(i).getEffectType() == TVKPlayerEffect.EFFECT_TYPE_SUPER_RESOLUTION
                    ? "TencentSuperResolution" : "HDR10";
            op.inputName = input;
            op.outputName = i == effects.size() - 1 ? "_output" : "effect_" + i;
            input = op.outputName;
            ops.add(op);
        }
        // With no effects left the protocol is cleared, so frames pass through unchanged.
        monetProcess.setProtocol(effects.isEmpty() ? null : ProtocolBuilder.buildNetDef(ops));
    }
}
