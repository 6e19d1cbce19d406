// Stand-in for the Fabric Loader API, written from this mod's callers.
package net.fabricmc.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class as belonging to one side only. */
@Retention(RetentionPolicy.CLASS)
public @interface Environment {
    EnvType value();
}
