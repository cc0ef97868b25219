// Stand-in for the loader's mixin step: applies the HEAD @Inject handlers of a mixin config.
package net.minecraftforge.fml.loading;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.util.Annotations;

public class MixinLoader {

    private static final Map<String, List<Method>> HANDLERS = new HashMap<>();

    public static void addConfiguration(String config) throws Exception {
        ClassLoader loader = MixinLoader.class.getClassLoader();
        var json = new JsonParser().parse(new InputStreamReader(loader.getResourceAsStream(config))).getAsJsonObject();
        for (var name : json.getAsJsonArray("mixins")) {
            Class<?> mixin = Class.forName(json.get("package").getAsString() + "." + name.getAsString());
            ClassNode node = new ClassNode();
            new ClassReader(loader.getResourceAsStream(Type.getInternalName(mixin) + ".class")).accept(node, 0);
            for (Type target : Annotations.<List<Type>>getValue(Annotations.getInvisible(node, Mixin.class))) {
                for (Method handler : mixin.getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    // Skips every injection point but HEAD, whereas Mixin also applies TAIL,
                    // RETURN, INVOKE and others.
                    if (inject == null || !inject.at()[0].value().equals("HEAD")) continue;
                    handler.setAccessible(true);
                    for (String method : inject.method()) {
                        HANDLERS.computeIfAbsent(target.getClassName() + "." + method, k -> new ArrayList<>()).add(handler);
                    }
                }
            }
        }
    }

    public static void injectHead(Class<?> target, String method, Object... args) {
        Object[] withInfo = Arrays.copyOf(args, args.length + 1);
        // Never cancellable and never checked, so unlike Mixin a handler cannot stop the target
        // method early.
        withInfo[args.length] = new CallbackInfo(method, false);
        for (Method handler : HANDLERS.getOrDefault(target.getName() + "." + method, List.of())) {
            try {
                handler.invoke(null, withInfo);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
