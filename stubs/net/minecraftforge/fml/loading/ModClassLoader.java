package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for the mod loader's class loading, set as the JVM's system class loader. It passes the
 * game's and the mod's classes through Mixin's transformer, as the loader does, and leaves every
 * other class to its parent.
 */
public class ModClassLoader extends ClassLoader {
    static {
        registerAsParallelCapable();
    }

    /** The loader reads this from the mod's MixinConfigs entry; this stand-in serves the one mod. */
    private static final String MIXIN_CONFIG = "summoners.mixins.json";

    private IMixinTransformer transformer;

    public ModClassLoader(ClassLoader parent) {
        super(parent);
    }

    private static boolean isTransformed(String name) {
        return name.startsWith("net.minecraft.") || name.startsWith("dev.gardetec.");
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isTransformed(name)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                loaded = transformAndDefine(name);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    private Class<?> transformAndDefine(String name) throws ClassNotFoundException {
        byte[] bytes;
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            bytes = in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        // With no bytes of its own, the class may be one that Mixin generates, such as a mixin's inner class.
        bytes = transformer().transformClassBytes(name, name, bytes);
        if (bytes == null) {
            throw new ClassNotFoundException(name);
        }
        return defineClass(name, bytes, 0, bytes.length);
    }

    private synchronized IMixinTransformer transformer() {
        if (transformer == null) {
            MixinBootstrap.init();
            Mixins.addConfiguration(MIXIN_CONFIG);
            try {
                Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                gotoPhase.setAccessible(true);
                gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
                gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot start Mixin", e);
            }
            transformer = LoaderMixinService.createTransformer();
        }
        return transformer;
    }
}
