// Stand-in for the honor SDK's grade bean (the honor-grade reply's data and the honor-change broadcast):
// the user's honor level, the experience of the current and the next level (hundredths), and an optional
// panel text that replaces the progress bar.
package com.yy.core.honor.bean;

public class HonorGradeInfo {
    public int result;
    private long uid;
    private int level;
    private long curExp;
    private long nextExp;
    private boolean topLevel;
    private String panelTitle;
    private String panelText;
    private String panelText2;

    public long getUid() { return uid; }
    public int getLevel() { return level; }
    public long getCurExp() { return curExp; }
    public long getNextExp() { return nextExp; }
    public boolean isTopLevel() { return topLevel; }
    public boolean hasPanelTitle() { return panelTitle != null && !panelTitle.isEmpty(); }
    public String getPanelText() { return panelText; }
    public String getPanelText2() { return panelText2; }

    /** the share of the way to the next level, 0..1 (1 on the top level or when the next level needs nothing) */
    public double upgradeProgress() {
        if (topLevel || nextExp <= 0) return 1.0;
        return Math.max(0.0, Math.min(1.0, (double) curExp / nextExp));
    }

    @Override
    public String toString() {
        return "HonorGradeInfo(uid=" + uid + ", level=" + level + ", curExp=" + curExp + ", nextExp=" + nextExp
                + ", topLevel=" + topLevel + ", result=" + result + ")";
    }
}
