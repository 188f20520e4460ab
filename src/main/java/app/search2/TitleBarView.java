package app.search2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.jetbrains.annotations.Nullable;

/**
 * Contract of a title bar; click listener setters accept null.
 */
public interface TitleBarView {
   void addCustomView(View view, ViewGroup.LayoutParams params);

   void resetLayout();

   void setBackVisible(boolean visible);

   void setRightVisible(boolean visible);

   void hideRightIcon();

   void setRightText(String text);

   void refreshTitle();

   ImageView getLeftIcon();

   ImageView getRightIcon();

   void setLeftClickListener(@Nullable View.OnClickListener listener);

   void setRightListener(@Nullable View.OnClickListener listener);

   void setTitleClickListener(@Nullable View.OnClickListener listener);

   void setTitle(CharSequence title);

   /**
    * Takes a string resource id rather than literal text.
    */
   void setTitle(int titleRes);

   void setTitleColor(int color);

   void setLeftIcon(int iconRes);

   void setRightIcon(int iconRes);

   void setRightUnreadDotIcon(int iconRes);

   void setRightUnreadDotVisible(boolean visible);

   void setTitleMarginHorizontal(int margin);
}
