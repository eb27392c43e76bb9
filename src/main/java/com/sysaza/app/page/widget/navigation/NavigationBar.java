/*
 * Inflates a title bar from widget_navigation_bar, fills its title, back button, right-hand menu,
 * background and shadow from values recorded by the Builder setters, and inserts it into the page.
 * The setters only store values, and builder() does all the view work. Without a parent, the
 * activity's content root is wrapped once in a vertical column whose id is
 * navigation_column_widgets1, and later calls find that column and reuse it. With a parent, the
 * bar goes to index 0, or takes the slot of a child whose id is navigation_bar_widgets1. The
 * returned NavigationBar only holds the inflated root view.
 */
package com.sysaza.app.page.widget.navigation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaza.app.R;

/**
 * 标题栏：由 {@link Builder} 生成并放进页面。
 * 不给父容器时，标题栏放在页面内容的上方（内容根视图外包一层竖直 LinearLayout）；
 * 给了父容器时，放在该容器的第一个位置。同一位置再次 builder() 会替换旧的标题栏。
 */
public class NavigationBar {

    private final View navigationBarView;

    private NavigationBar(View navigationBarView) {
        this.navigationBarView = navigationBarView;
    }

    /**
     * 标题栏根视图，内含 R.id.toolbar_content（RelativeLayout），其中有 R.id.menu_icon、R.id.menu_text。
     */
    public View getNavigationBarView() {
        return navigationBarView;
    }

    public static class Builder {
        private final Activity activity;
        private final ViewGroup parent;
        private String title;
        /**
         * Boxed so that null means no color was set and the layout's own text color stays; any
         * int, including 0, is applied as a color.
         */
        private Integer titleTextColor;
        /**
         * 0 means not set, so the icon from the layout is kept; the same holds for menuIcon and
         * toolbarBack.
         */
        private int navigationIcon;
        private View.OnClickListener navigationClickListener;
        private int menuIcon;
        private String menuText;
        private View.OnClickListener menuClickListener;
        private int toolbarBack;
        /**
         * Starts as GONE, so the shadow line is hidden unless showBottomShadow is called.
         */
        private int bottomShadowVisibility = View.GONE;

        public Builder(Activity activity) {
            this(activity, null);
        }

        /**
         * A null parent means the bar goes above the activity's content; otherwise it goes into
         * parent.
         */
        public Builder(Activity activity, ViewGroup parent) {
            this.activity = activity;
            this.parent = parent;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            this.titleTextColor = color;
            return this;
        }

        /** 返回按钮图标（资源 id） */
        public Builder setNavigationIcon(int resId) {
            this.navigationIcon = resId;
            return this;
        }

        /** 返回按钮点击；不设置时关闭页面 */
        public Builder setNavigationClickListener(View.OnClickListener listener) {
            this.navigationClickListener = listener;
            return this;
        }

        public Builder setMenuIcon(int resId) {
            this.menuIcon = resId;
            return this;
        }

        public Builder setMenuText(String text) {
            this.menuText = text;
            return this;
        }

        /** 右侧菜单（图标或文字）点击 */
        public Builder setMenuClickListener(View.OnClickListener listener) {
            this.menuClickListener = listener;
            return this;
        }

        /** 标题栏背景（资源 id，颜色或图片） */
        public Builder setToolbarBack(int resId) {
            this.toolbarBack = resId;
            return this;
        }

        /** 底部阴影线的可见性：View.VISIBLE / View.GONE */
        public Builder showBottomShadow(int visibility) {
            this.bottomShadowVisibility = visibility;
            return this;
        }

        public NavigationBar builder() {
            // Passing host with attachToRoot false reads the layout's root layout attributes
            // against host without adding the bar yet; attach or attachAboveContent adds it at the
            // end.
            ViewGroup host = parent != null ? parent : (ViewGroup) activity.findViewById(android.R.id.content);
            View bar = LayoutInflater.from(activity).inflate(R.layout.widget_navigation_bar, host, false);

            View toolbarContent = bar.findViewById(R.id.toolbar_content);
            if (toolbarBack != 0) {
                toolbarContent.setBackgroundResource(toolbarBack);
            }

            TextView titleView = bar.findViewById(R.id.navigation_title_widgets1);
            // A null title leaves the text empty.
            titleView.setText(title);
            if (titleTextColor != null) {
                titleView.setTextColor(titleTextColor);
            }

            ImageView navigationView = bar.findViewById(R.id.navigation_icon_widgets1);
            if (navigationIcon != 0) {
                navigationView.setImageResource(navigationIcon);
            }
            // Without a listener, tapping the back icon finishes the activity.
            navigationView.setOnClickListener(navigationClickListener != null
                    ? navigationClickListener : v -> activity.finish());

            ImageView menuIconView = bar.findViewById(R.id.menu_icon);
            // The menu icon and the menu text are each shown only when set; both can be visible at
            // once, and both share menuClickListener, which may be null.
            if (menuIcon != 0) {
                menuIconView.setImageResource(menuIcon);
                menuIconView.setVisibility(View.VISIBLE);
                menuIconView.setOnClickListener(menuClickListener);
            }
            TextView menuTextView = bar.findViewById(R.id.menu_text);
            // isEmpty treats both null and "" as unset, so the text view keeps its layout
            // visibility.
            if (!TextUtils.isEmpty(menuText)) {
                menuTextView.setText(menuText);
                menuTextView.setVisibility(View.VISIBLE);
                menuTextView.setOnClickListener(menuClickListener);
            }

            bar.findViewById(R.id.navigation_shadow_widgets1).setVisibility(bottomShadowVisibility);

            // The choice follows parent, not host: a given parent receives the bar directly,
            // otherwise the content root is wrapped in a column.
            if (parent != null) {
                attach(parent, bar);
            } else {
                attachAboveContent(host, bar);
            }
            return new NavigationBar(bar);
        }

        /** 放在容器的第一个位置，替换已有的标题栏 */
        private static void attach(ViewGroup group, View bar) {
            // Scans for an earlier bar by id; the first match is swapped in place, so calling
            // builder() again on the same container keeps one bar at the same index.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getId() == R.id.navigation_bar_widgets1) {
                    group.removeViewAt(i);
                    group.addView(bar, i);
                    return;
                }
            }
            group.addView(bar, 0);
        }

        /** 页面内容外包一层竖直 LinearLayout，标题栏在上，内容占满其余高度 */
        private void attachAboveContent(ViewGroup content, View bar) {
            // root is either the activity's own layout root or the column made by an earlier call.
            View root = content.getChildAt(0);
            // Already wrapped: the existing column is reused so its old bar is replaced instead of
            // wrapping the page a second time.
            if (root != null && root.getId() == R.id.navigation_column_widgets1) {
                attach((ViewGroup) root, bar);
                return;
            }
            LinearLayout column = new LinearLayout(activity);
            column.setId(R.id.navigation_column_widgets1);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(bar);
            // The content moves into the column below the bar with height 0 and weight 1, so it
            // fills whatever height the bar leaves; with no root, the column holds only the bar.
            if (root != null) {
                content.removeView(root);
                column.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            content.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
