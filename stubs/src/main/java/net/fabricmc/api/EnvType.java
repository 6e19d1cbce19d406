// Stand-in for the Fabric Loader API, written from this mod's callers.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
