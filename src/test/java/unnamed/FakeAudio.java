package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.sound.sampled.Clip;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * A sound card for the test JVM, off until a test installs it: one mixer whose clips note what
 * they are asked to do (open, loop, start, stop ...) and play nothing.
 */
public class FakeAudio extends MixerProvider {
    static volatile boolean installed;
    static final Vector<String> calls = new Vector<String>();

    private static final Mixer.Info INFO = new Mixer.Info("test", "test", "test mixer", "1") { };

    private static final InvocationHandler NOTE = (proxy, method, args) -> {
        calls.add(method.getName());
        if (method.getName().equals("getLine")) {
            return Proxy.newProxyInstance(FakeAudio.class.getClassLoader(), new Class<?>[] {Clip.class}, FakeAudio.NOTE);
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return method.getName().equals("isLineSupported");
        }
        return type == int.class ? -1 : type == long.class ? (Object) 0L : type == float.class ? (Object) 0f : null;
    };

    private static final Mixer MIXER = (Mixer) Proxy.newProxyInstance(FakeAudio.class.getClassLoader(), new Class<?>[] {Mixer.class}, NOTE);

    public Mixer.Info[] getMixerInfo() {
        return installed ? new Mixer.Info[] {INFO} : new Mixer.Info[0];
    }

    public Mixer getMixer(Mixer.Info info) {
        if (installed && info == INFO) {
            return MIXER;
        }
        throw new IllegalArgumentException();
    }
}
