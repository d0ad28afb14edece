// Stand-in for the level-limit API: loads the level limits from the server.
package levellimit;

public interface LevelLimitDarts {
    void queryLevelLimitNet();
}
