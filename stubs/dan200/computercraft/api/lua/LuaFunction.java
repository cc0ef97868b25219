// Stand-in for CC:Tweaked.
package dan200.computercraft.api.lua;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Declares no elements, unlike CC:Tweaked's.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LuaFunction {
}
