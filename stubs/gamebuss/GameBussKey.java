// Stand-in for the app's game-over service key (Darts): shows the summary dialog of the user's
// last cloud game. The plug-in's core.cloudgamequeue.GameBussImpl implements it.
package gamebuss;

public interface GameBussKey {
    void showGameBussDialog();
}
