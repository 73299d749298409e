// Stand-in for the loader's class; NeoForge cannot be had here.
package net.neoforged.fml;

/** What the loader hands a mod's constructor beside its event bus. */
public class ModContainer {
}
