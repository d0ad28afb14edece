package core.plugin.game

/**
 * A caller that asked for the game plug-in to be loaded; held weakly while the plug-in loads so a
 * finished caller is not kept alive.
 */
interface RunForDyNamicDelegate
