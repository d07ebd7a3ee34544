/*
 * Builds an empty-state view (an optional icon over a grey centered line of text) from a builder
 * seeded with the app-wide defaults, and inserts it into the list's parent directly after the
 * list. For an AdapterView, the framework's own empty-view support switches visibility. For a
 * RecyclerView, an adapter data observer and a global layout listener switch the list and the
 * empty page between VISIBLE and GONE. Each empty page is tagged with its list, so a later
 * bindView on the same list removes the old page first. Use it as getInstance, then setters, then
 * bindView once the list already has a parent.
 */
package cn.ralledor.phone.app.view.temptyview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表为空时显示的空白页：图标和一行文字，放在列表所在的父布局里，列表有数据时隐藏。
 */
public class TViewUtil {

    /**
     * Setters only record values and return this for chaining; no view exists until bindView calls
     * build.
     */
    public static class EmptyViewBuilder {
        private final Context context;
        /**
         * Shown only while emptyTextRes is 0; a string resource id takes precedence over this
         * text.
         */
        private CharSequence emptyText = "";
        private int emptyTextRes;
        private boolean showText = true;
        private boolean showIcon = true;
        private boolean showButton;
        private Drawable iconDrawable;
        /**
         * hasBgColor tells an explicit color apart from "no background", since a color of 0 is
         * itself valid (transparent).
         */
        private int bgColor;
        private boolean hasBgColor;

        private EmptyViewBuilder(Context context) {
            this.context = context;
        }

        /**
         * A new builder that starts from the defaults given to {@link TEmptyView#init}.
         */
        public static EmptyViewBuilder getInstance(Context context) {
            EmptyViewBuilder builder = new EmptyViewBuilder(context);
            // Copies the defaults field by field; bgColor and hasBgColor are not copied, so a
            // background must be set on each builder.
            EmptyViewBuilder d = TEmptyView.defaults;
            // If init was never called, the field initializers stand: text and icon flags on,
            // empty text, no drawable, so only an empty text line appears.
            if (d != null) {
                builder.emptyText = d.emptyText;
                builder.emptyTextRes = d.emptyTextRes;
                builder.showText = d.showText;
                builder.showIcon = d.showIcon;
                builder.showButton = d.showButton;
                builder.iconDrawable = d.iconDrawable;
            }
            return builder;
        }

        public EmptyViewBuilder setEmptyText(CharSequence text) {
            emptyText = text;
            // Clearing the resource id lets plain text win. Example: setEmptyText(resId) then
            // setEmptyText("abc") shows "abc", while the reverse order shows the resource.
            emptyTextRes = 0;
            return this;
        }

        public EmptyViewBuilder setEmptyText(int textRes) {
            emptyTextRes = textRes;
            return this;
        }

        public EmptyViewBuilder setShowText(boolean show) {
            showText = show;
            return this;
        }

        public EmptyViewBuilder setShowIcon(boolean show) {
            showIcon = show;
            return this;
        }

        public EmptyViewBuilder setShowButton(boolean show) {
            showButton = show;
            return this;
        }

        public EmptyViewBuilder setIconDrawable(Drawable drawable) {
            iconDrawable = drawable;
            return this;
        }

        public EmptyViewBuilder setBgColor(int color) {
            bgColor = color;
            hasBgColor = true;
            return this;
        }

        private View build() {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            if (hasBgColor) {
                layout.setBackgroundColor(bgColor);
            }
            // An icon needs both the flag and a drawable; with showIcon true but no drawable, the
            // page holds only the text.
            if (showIcon && iconDrawable != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(iconDrawable);
                layout.addView(icon);
            }
            if (showText) {
                TextView text = new TextView(context);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.setTextColor(0xFF999999);
                text.setGravity(Gravity.CENTER);
                // getText keeps any styling in the resource string.
                text.setText(emptyTextRes != 0 ? context.getText(emptyTextRes) : emptyText);
                layout.addView(text);
            }
            return layout;
        }

        /**
         * Puts the empty page beside the list in its parent and shows it while the list has no
         * items. A list without a parent is left as it is.
         */
        public void bindView(View target) {
            // A null list, or one not yet attached to a ViewGroup, gets no empty page; bind again
            // after it is attached.
            if (target == null || !(target.getParent() instanceof ViewGroup)) {
                return;
            }
            ViewGroup parent = (ViewGroup) target.getParent();
            // An empty page bound to this list earlier is replaced; each one is tagged with its list.
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                // Identity comparison: only a page tagged with this exact list object is removed.
                if (parent.getChildAt(i).getTag() == target) {
                    parent.removeViewAt(i);
                }
            }
            final View empty = build();
            // Placed at the index after the list and given the list's own LayoutParams object, so
            // it takes the same slot in the parent's layout, for example the same weight in a
            // LinearLayout.
            parent.addView(empty, parent.indexOfChild(target) + 1, target.getLayoutParams());
            // This tag is what the removal loop above matches on a later bind.
            empty.setTag(target);
            if (target instanceof AdapterView) {
                ((AdapterView<?>) target).setEmptyView(empty);
            } else if (target instanceof RecyclerView) {
                final RecyclerView recyclerView = (RecyclerView) target;
                final Runnable update = new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                        // A missing adapter counts as empty, so the empty page shows until an
                        // adapter with items is set.
                        boolean isEmpty = adapter == null || adapter.getItemCount() == 0;
                        empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                    }
                };
                // Of the adapter events, only these three can change the item count; range updates
                // and moves keep it, so they need no update.
                final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onChanged() {
                            update.run();
                        }

                        @Override
                        public void onItemRangeInserted(int positionStart, int itemCount) {
                            update.run();
                        }

                        @Override
                        public void onItemRangeRemoved(int positionStart, int itemCount) {
                            update.run();
                        }
                    };
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().registerAdapterDataObserver(observer);
                }
                // An adapter set or replaced after binding is picked up on the next layout.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Starts as the adapter registered just above, so that adapter is not
                    // registered a second time on the first layout pass.
                    private RecyclerView.Adapter<?> observed = recyclerView.getAdapter();

                    @Override
                    public void onGlobalLayout() {
                        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                        // The listener runs on every layout of the window, so it does nothing
                        // unless the adapter reference has changed.
                        if (adapter != observed) {
                            if (observed != null) {
                                // Unregistering from the replaced adapter stops its data events
                                // from driving this page.
                                observed.unregisterAdapterDataObserver(observer);
                            }
                            observed = adapter;
                            if (adapter != null) {
                                adapter.registerAdapterDataObserver(observer);
                            }
                            update.run();
                        }
                    }
                });
                // Applies the current state at once, before any data event or layout arrives.
                update.run();
            }
        }
    }
}
