/*
 * Contract for a title bar with left and right icons that have visibility and click listeners, an
 * unread dot on the right icon, and a title. The title can be set as text or as a resource id,
 * with its own colour, click listener and horizontal margin.
 */
package app.search2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.jetbrains.annotations.Nullable;

public interface TitleBarView {
   void addContentView(View view, ViewGroup.LayoutParams params);

   void showRightIcon();

   void setBackIconVisible(boolean visible);

   void setRightIconVisible(boolean visible);

   void hideRightIcon();

   void setTitleText(String text);

   void showBackIcon();

   ImageView getLeftIcon();

   ImageView getRightIcon();

   void setLeftClickListener(@Nullable View.OnClickListener listener);

   void setRightListener(@Nullable View.OnClickListener listener);

   void setTitleClickListener(@Nullable View.OnClickListener listener);

   /**
    * There are two overloads: one takes text and the other a resource id.
    */
   void setTitle(CharSequence title);

   void setTitle(int titleRes);

   void setTitleColor(int color);

   void setLeftIcon(int iconRes);

   void setRightIcon(int iconRes);

   void setRightUnreadDotIcon(int iconRes);

   void setRightUnreadDotVisible(boolean visible);

   void setTitleMarginHorizontal(int margin);
}
