// Stand-in for the app's small-game engine wrapper service key (Darts): loads the small-game
// plug-in. The plug-in's core.plugin.GameEngineCoreWrapperImpl implements it.
package wrapper;

public interface GameEngineCoreWrapper {
    void init();
}
