// Stand-in for an obfuscated WebRTC helper: k0.a() = EglBase.create().
package i.a;

import org.webrtc.EglBase;

public final class k0 {
    public static EglBase a() {
        return EglBase.create();
    }
}
