/*
 * Renders a user's grade badge as a bitmap built from experience points. The exp value becomes a
 * level, and the level is split over a static chain of level ranges whose lower bounds are powers
 * of four (1, 4, 16, 64, 256, 1024). Each range used adds its icon, plus a column of colored dots
 * when it counts more than one unit. Sizing must run before drawing because both read
 * lastIconWidth, and iconCount is written onto the shared static nodes, so one level's node list
 * should be sized and drawn before another level's list is built. Results are cached per mode and
 * dropped when the level changes.
 */
package com.yy.mobile.plugin.dreamerhome.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.common.util.AppContext;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.ui.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class UserGradeDrawer {
    /**
     * Width of the last icon sized by getBitmapSize; drawGrade then uses it as the slot width for
     * every icon.
     */
    private int lastIconWidth = 0;
    /**
     * Level that both cached bitmaps belong to.
     */
    private int cachedLevel = 0;
    /**
     * Cached result for lineFeed true; cachedAltBitmap holds the result for lineFeed false.
     */
    private Bitmap cachedBitmap = null;
    private Bitmap cachedAltBitmap = null;

    /**
     * Head of the range chain, shared by every instance and built by the first constructor call.
     */
    private static RangeNode rootNode;
    public UserGradeDrawer() {
        // Each RangeNode decodes its icon in its constructor, so the app context must be ready
        // here; rootNode is assigned only after every node is linked.
        if (rootNode == null) {
            RangeNode r1 = new RangeNode(1, 3, null, R.drawable.icon_leaf, 0xFF5BCA00);
            RangeNode r2 = new RangeNode(4, 15, r1, R.drawable.hm_icon_diamond, 0xFF0E7FFF);
            RangeNode r3 = new RangeNode(16, 63, r2, R.drawable.icon_shield, 0xFFB843F4);
            RangeNode r4 = new RangeNode(64, 255, r3, R.drawable.icon_crown, 0xFFFBA500);
            RangeNode r5 = new RangeNode(256, 1023, r4, R.drawable.icon_lantern, 0xFFFF6702);
            // linked into the chain by its constructor
            new RangeNode(1024, Integer.MAX_VALUE, r5, R.drawable.icon_max, 0xFFDC420C);
            rootNode = r1;
        }
    }

    /**
     * Computes level = floor((sqrt(1 + 16·exp) + 1) / 2): exp 0 gives sqrt 1 and level 1, exp 3
     * gives sqrt 49 = 7 and level 4, exp 6 gives sqrt 97 ≈ 9.85 and level 5. A negative sum gives
     * NaN, which casts to level 0.
     */
    public static int convertExpToLevel(int exp) {
        LogInjectManager.info("Inject_UserGradeDrawer", new Object[]{"convertExpToLevel", exp});
        float x = (float) Math.sqrt(1 + (16 * exp));
        return (int)((x + 1.0f) / 2.0f);
    }
    /**
     * Returns {width, height} in pixels. Height is the tallest icon but at least 18. Each icon
     * adds its width scaled to that height by aspect ratio, plus 1.5dp for its dot column when
     * iconCount > 1, and after the loop one more lastIconWidth is added. Example: one 40×36 icon
     * with count 1 gives h 36, width 40 + 40 = 80.
     */
    private int[] getBitmapSize(List<RangeNode> nodeList) {
        LogInjectManager.info("Inject_UserGradeDrawer", new Object[]{"getBitmapSize", nodeList});
        int w = 0;
        int h = 18; // min height
        for (RangeNode node : nodeList) {
            Bitmap iconBmp = node.icon;
            if (iconBmp != null) {
                h = Math.max(h, iconBmp.getHeight());
                // Scales by h as it stands at this node, so an icon sized before a taller one
                // keeps the smaller height.
                lastIconWidth = (int)((float)iconBmp.getWidth() / iconBmp.getHeight() * h);
                w += lastIconWidth;
                if (node.iconCount > 1) {
                    w += DimenUtils.dipToPx(AppContext.getInstance().getContext(), 1.5f);
                }
            }
        }
        w += lastIconWidth;
        return new int[]{w, h};
    }
    /**
     * One level range in a doubly linked chain, holding that range's icon and dot color; iconCount
     * is set per build by getNodeListByLevel.
     */
    private static class RangeNode {
        public int minLevel;
        public int maxLevel;
        public Bitmap icon;
        public RangeNode prevNode = null;
        public RangeNode nextNode = null;
        public int color;
        public int iconCount;

        RangeNode(int minLevel, int maxLevel, RangeNode prev, int iconId, int color) {
            this.minLevel = minLevel;
            this.maxLevel = maxLevel;
            this.prevNode = prev;
            if (prev != null) {
                prev.nextNode = this;
            }
            this.color = color;
            Context mContext = AppContext.getInstance().getContext();
            icon = BitmapFactory.decodeResource(mContext.getResources(), iconId);
        }

        /**
         * Units of this range in the level, level / minLevel, capped at 3 except in the open-ended
         * last range: level 27 in 16–63 gives 1, level 5000 in the last range gives 4.
         */
        public int getIconCount(int level) {
            LogInjectManager.info("Inject_UserGradeDrawer$RangeNode", new Object[]{"getIconCount", level});
            return Math.min(level / minLevel,
                        (maxLevel == Integer.MAX_VALUE) ? Integer.MAX_VALUE : 3);
        }

        /**
         * Remainder passed on to lower ranges, e.g. 27 % 16 = 11.
         */
        public int getLeftValue(int level) {
            LogInjectManager.info("Inject_UserGradeDrawer$RangeNode", new Object[]{"getLeftValue", level});
            return (level % minLevel);
        }

        /**
         * Recursively steps back or forward until the level falls inside the range; at either end
         * of the chain the end node is returned.
         */
        public RangeNode getNode(int level) {
            LogInjectManager.info("Inject_UserGradeDrawer$RangeNode", new Object[]{"getNode", level});
            if (level < minLevel && prevNode != null) {
                return prevNode.getNode(level);
            }
            if (level > maxLevel && nextNode != null) {
                return nextNode.getNode(level);
            }
            return this;
        }
    }

    /**
     * With lineFeed, splits the level into base-4 digits, one node per nonzero digit from the
     * highest range down: 27 gives 16–63 ×1, remainder 11 gives 4–15 ×2, remainder 3 gives 1–3 ×3,
     * remainder 0 stops. A remainder is always below the current minLevel, so no node repeats.
     * Without lineFeed only the highest range is kept; level 0 or less yields an empty list.
     */
    private List getNodeListByLevel(int curLevel, boolean lineFeed) {
        LogInjectManager.info("Inject_UserGradeDrawer", new Object[]{"getNodeListByLevel", curLevel, lineFeed});
        List<RangeNode> nodeList = new ArrayList<>();

        while (curLevel > 0) {
            RangeNode node = rootNode.getNode(curLevel);
            nodeList.add(node);
            node.iconCount = node.getIconCount(curLevel);
            if (lineFeed) {
                curLevel = node.getLeftValue(curLevel);
            } else {
                curLevel = 0;
            }
        }

        return nodeList;
    }

    /**
     * Draws icons left to right, each stretched to lastIconWidth by the bitmap height and
     * advancing by lastIconWidth + 4dp. For a count above 1 it stacks that many 1.5dp dots just
     * right of the icon, rising from the icon's own pixel height H with 1dp gaps: dot i spans H −
     * (i+1)·1.5dp − i·1dp to H − i·2.5dp.
     */
    private void drawGrade(Bitmap bitmap, List<RangeNode> nodeList, int[] bmpSize) {
        LogInjectManager.info("Inject_UserGradeDrawer", new Object[]{"drawGrade", bitmap, nodeList, bmpSize});
        Canvas canvas = new Canvas(bitmap);
        Rect dstRect = new Rect(0, 0, 0, bmpSize[1]);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int iconSize = DimenUtils.dipToPx(AppContext.getInstance().getContext(), 1.5f);
        // Half the dot side as corner radius makes each square dot round.
        float radius = iconSize / 2.0f;
        int spacing = DimenUtils.dipToPx(AppContext.getInstance().getContext(), 1.0f);
        for (RangeNode node : nodeList) {
            Bitmap iconBmp = node.icon;
            if (iconBmp == null) {
                continue;
            }
            Rect srcRect = new Rect(0, 0, iconBmp.getWidth(), iconBmp.getHeight());

            dstRect.right = dstRect.left + lastIconWidth;
            canvas.drawBitmap(iconBmp, srcRect, dstRect, null);

            mPaint.setColor(node.color);
            if (node.iconCount > 1) {
                for (int i = 0; i < node.iconCount; ++i) {
                    final RectF roundRect = new RectF(dstRect.right,
                            iconBmp.getHeight() - ((i + 1) * iconSize + i * spacing),
                            dstRect.right + iconSize,
                            iconBmp.getHeight() - (i * (iconSize + spacing))
                    );

                    canvas.drawRoundRect(roundRect, radius, radius, mPaint);
                }
            }
            dstRect.left += (lastIconWidth + 4 * spacing);
        }
    }

    /**
     * Reuses the bitmap cached for this mode unless the level changed or that slot is empty; a
     * rebuilt bitmap gets 1dp extra width per gap between nodes and uses ARGB_4444.
     */
    public Bitmap getGradeBitmap(int exp, boolean lineFeed) {
        LogInjectManager.info("Inject_UserGradeDrawer", new Object[]{"getGradeBitmap", exp, lineFeed});
        Bitmap targetBitmap;
        int level = convertExpToLevel(exp);
        if (lineFeed) {
            targetBitmap = cachedBitmap;
        } else {
            targetBitmap = cachedAltBitmap;
        }

        if (cachedLevel != level || targetBitmap == null) {
            List<RangeNode> nodeList = getNodeListByLevel(level, lineFeed);

            if (nodeList.size() > 0) {
                int[] bmpSize = getBitmapSize(nodeList);
                final int spacing = DimenUtils.dipToPx(AppContext.getInstance().getContext(), 1.0f);
                bmpSize[0] += spacing * (nodeList.size() - 1);
                targetBitmap = Bitmap.createBitmap(bmpSize[0], bmpSize[1], Bitmap.Config.ARGB_4444);

                drawGrade(targetBitmap, nodeList, bmpSize);
            }

            if (cachedLevel != level) {
                // The other mode's bitmap was drawn for the old level.
                cachedBitmap = null;
                cachedAltBitmap = null;
            }
            cachedLevel = level;
            if (lineFeed) {
                cachedBitmap = targetBitmap;
            } else {
                cachedAltBitmap = targetBitmap;
            }
        }
        return targetBitmap;
    }
}
