// Stand-in for the community plug-in's game-dynamic scroll listener: a listener other plug-ins
// register with the community plug-in to follow the game-dynamic list's scrolling.
package gamedynamic;

public interface GameDynamicScrollListener {
    void onScroll(int dy);
}
