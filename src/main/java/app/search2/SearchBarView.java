/*
 * Contract for a search bar component: it hosts content views, takes click and editor-action
 * listeners, shows and hides itself, and reads or sets the query, the hint and the input limit.
 */
package app.search2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvovia.business.widget.EditTextSuperV1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SearchBarView {
   void addContentView(View view, ViewGroup.LayoutParams params);

   /**
    * The click-listener setters accept null per their annotations, while setOnEditorActionListener
    * requires a non-null listener.
    */
   void setLeftClickListener(@Nullable View.OnClickListener listener);

   void setRightClickListener(@Nullable View.OnClickListener listener);

   void setCameraClickListener(@Nullable View.OnClickListener listener);

   void setCameraEnabled(boolean enabled);

   ImageView getCameraIcon();

   void setOnEditorActionListener(@NotNull TextView.OnEditorActionListener listener);

   void showSearchBar();

   void hideSearchBar();

   String getSearchContent();

   void setMaxInputLength(int maxLength);

   void setHint(CharSequence hint);

   CharSequence getSearchHint();

   void setContent(CharSequence content);

   EditTextSuperV1 getSearchView();

   TextView getRightText();

   void setSearchFocusable(boolean focusable);
}
