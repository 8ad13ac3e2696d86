/*
 * Keeps an action-bar home indicator in step with a DrawerLayout. The constructor loads the menu
 * icon and wraps it in a SlideIndicatorDrawable, which shifts the icon sideways by an offset
 * scaled by a position from 0 to 1. syncState sets that position from the layout's C query and
 * installs the drawable on the action bar with the matching description. While the drawer moves,
 * the d callback nudges the position, and onOptionsItemSelected opens or closes the drawer.
 * onConfigurationChanged replaces the shared slider field but carries its offset over.
 */
package ui.drawer;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.p0_2;
import androidx.drawerlayout.widget.DrawerLayout;

public abstract class ActionBarDrawerToggle implements DrawerLayout.d_2 {
   final Activity activity;
   private final DrawerLayout drawerLayout;
   private final int closeDescRes;
   private final int openDescRes;
   private final int menuIconRes;
   private ActionBarDrawerToggle.SlideIndicatorDrawable slider;
   private boolean indicatorEnabled = true;
   private Drawable indicatorDrawable;
   private Drawable themeIndicator;
   private boolean iconLoaded;
   private static final int[] THEME_ATTRS = new int[]{android.R.attr.homeAsUpIndicator};

   /**
    * The first constructor passes the negation of this as animateIcon, so an app targeting API 21
    * or later gets offset 0 and its icon never slides.
    */
   private static boolean targetsLollipop(Context ctx) {
      return ctx.getApplicationInfo().targetSdkVersion >= 21;
   }

   public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int menuIconRes, int closeDescRes, int openDescRes) {
      this(activity, drawerLayout, !targetsLollipop(activity), menuIconRes, closeDescRes, openDescRes);
   }

   public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, boolean animateIcon, int menuIconRes, int closeDescRes, int openDescRes) {
      this.activity = activity;
      this.drawerLayout = drawerLayout;
      this.menuIconRes = menuIconRes;
      this.closeDescRes = closeDescRes;
      this.openDescRes = openDescRes;
      this.themeIndicator = this.getThemeUpIndicator();
      this.indicatorDrawable = ContextCompat.getDrawable(activity, menuIconRes);
      this.slider = new ActionBarDrawerToggle.SlideIndicatorDrawable(this.indicatorDrawable);
      // The offset is the fraction of the icon width that the glyph shifts at position 1. With a
      // 48-pixel icon, 0.33333334 moves it 16 pixels.
      this.slider.setOffset(animateIcon ? 0.33333334F : 0.0F);
   }

   public void syncState() {
      // Position is 1 when C reports true and 0 otherwise. The same query then picks openDescRes
      // or closeDescRes below.
      if (this.drawerLayout.C(8388611)) {
         this.slider.setPosition(1.0F);
      } else {
         this.slider.setPosition(0.0F);
      }

      if (this.indicatorEnabled) {
         this.setActionBarUpIndicator(this.slider, this.drawerLayout.C(8388611) ? this.openDescRes : this.closeDescRes);
      }

   }

   public void onConfigurationChanged(Configuration newConfig) {
      if (!this.iconLoaded) {
         this.themeIndicator = this.getThemeUpIndicator();
      }

      // The drawable is reloaded because resources can differ per configuration. The new slider
      // starts at position 0, so the old offset is copied over and syncState restores the
      // position.
      this.indicatorDrawable = ContextCompat.getDrawable(this.activity, this.menuIconRes);
      float offset = this.slider.offset;
      this.slider = new ActionBarDrawerToggle.SlideIndicatorDrawable(this.indicatorDrawable);
      this.slider.setOffset(offset);
      this.syncState();
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      // Returns false for a null item, for any other id, or when the indicator is disabled, so the
      // caller can handle the item itself.
      if (item != null && item.getItemId() == 16908332) {
         if (this.indicatorEnabled) {
            if (this.drawerLayout.F(8388611)) {
               this.drawerLayout.d(8388611);
            } else {
               this.drawerLayout.K(8388611);
            }

            return true;
         }
      }

      return false;
   }

   private Drawable getThemeUpIndicator() {
      ActionBar actionbar = this.activity.getActionBar();
      Context themedContext;
      if (actionbar != null) {
         themedContext = actionbar.getThemedContext();
      } else {
         themedContext = this.activity;
      }

      // Uses the action bar's themed context when one exists, so the homeAsUpIndicator is read
      // from the action bar style rather than the plain activity theme. The array is recycled once
      // the drawable is taken.
      TypedArray a = themedContext.obtainStyledAttributes(null, THEME_ATTRS, android.R.attr.actionBarStyle, 0);
      Drawable result = a.getDrawable(0);
      a.recycle();
      return result;
   }

   private void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
      ActionBar actionbar = this.activity.getActionBar();
      // Without an action bar, nothing is shown and no error is raised.
      if (actionbar != null) {
         actionbar.setHomeAsUpIndicator(upDrawable);
         actionbar.setHomeActionContentDescription(contentDescRes);
      }
   }

   @Override
   public void c(int newState) {
   }

   @Override
   public void d(View drawerView, float slideOffset) {
      float glyphOffset = this.slider.getPosition();
      // Above the midpoint the position can only grow, and at or below it the position can only
      // shrink. With a position of 0.2 and slideOffset 0.8, the result is max(0.2, 0.3*2) = 0.6.
      // With slideOffset 0.3, it is min(0.2, 0.6) = 0.2.
      if (slideOffset > 0.5F) {
         glyphOffset = Math.max(glyphOffset, Math.max(0.0F, slideOffset - 0.5F) * 2.0F);
      } else {
         glyphOffset = Math.min(glyphOffset, slideOffset * 2.0F);
      }

      this.slider.setPosition(glyphOffset);
   }

   /**
    * Wraps the icon with zero inset, and every setter invalidates it so the shift is redrawn.
    */
   private class SlideIndicatorDrawable extends InsetDrawable implements Drawable.Callback {
      private final boolean flipped = true;
      private float offset;
      private float position;
      private final Rect bounds = new Rect();

      SlideIndicatorDrawable(Drawable wrapped) {
         super(wrapped, 0);
      }

      public float getPosition() {
         return this.position;
      }

      public void setOffset(float offset) {
         this.offset = offset;
         this.invalidateSelf();
      }

      public void setPosition(float position) {
         this.position = position;
         this.invalidateSelf();
      }

      @Override
      public void draw(Canvas canvas) {
         // The bounds are copied into a reused Rect to avoid an allocation on each draw. The
         // save/restore pair keeps the translation from leaking into later drawing on the same
         // canvas.
         this.copyBounds(this.bounds);
         canvas.save();
         // layout direction 1 is right-to-left: slide the icon the other way
         int layoutDirection = p0_2.A(ActionBarDrawerToggle.this.activity.getWindow().getDecorView());
         boolean flipRtl = layoutDirection == 1;
         int flipRtlScale = flipRtl ? -1 : 1;
         int width = this.bounds.width();
         // With width 48, offset 0.33333334 and position 1, the canvas moves -16 pixels in
         // left-to-right layouts and +16 in right-to-left ones.
         canvas.translate(-this.offset * (float)width * this.position * (float)flipRtlScale, 0.0F);
         if (flipRtl && !this.flipped) {
            canvas.translate((float)width, 0.0F);
            canvas.scale(-1.0F, 1.0F);
         }

         super.draw(canvas);
         canvas.restore();
      }
   }
}
