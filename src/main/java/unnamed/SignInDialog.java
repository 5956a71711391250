/*
 * Sign-in dialog whose theme, full-screen flag and size all come from two density-resolved
 * dimensions. Its vertical offset depends on the screen-size class.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.BaseStoreDialog;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.DensityUtil;

final class SignInDialog extends BaseStoreDialog {
   public SignInDialog(Context context) {
      // isFullScreen is evaluated twice, once to choose the theme and once for the flag passed to
      // the base class; both calls read the same resources.
      super(context, isFullScreen(context)?R.style.PSS_Theme_FullScreenDialog:R.style.PSS_Theme_Dialog, isFullScreen(context));
   }

   // a non-positive configured size means the dialog fills the screen
   private static boolean isFullScreen(Context context) {
      // Example: width 0 with height 400 gives true; width 600 with height 400 gives false.
      boolean isFullScreen = false;
      Resources res = context.getResources();
      int dialogWidth = res.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(context, R.dimen.user_signin_dialog_width));
      int dialogHeight = res.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(context, R.dimen.user_signin_dialog_height));
      if(dialogWidth <= 0 || dialogHeight <= 0) {
         isFullScreen = true;
      }

      return isFullScreen;
   }

   /**
    * The same dimensions decide full-screen in the constructor, so a full-screen dialog reports a
    * size of zero or less here.
    */
   @Override
   protected final int getWidth() {
      Context context = this.getContext();
      Resources res = context.getResources();
      return res.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(context, R.dimen.user_signin_dialog_width));
   }

   @Override
   protected final int getHeight() {
      Context context = this.getContext();
      Resources res = context.getResources();
      return res.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(context, R.dimen.user_signin_dialog_height));
   }

   @Override
   protected final int getYOffset() {
      Context context = this.getContext();
      int yOffset;
      // Masking with 15 keeps Configuration.SCREENLAYOUT_SIZE_MASK, where 3 is
      // SCREENLAYOUT_SIZE_LARGE and 4 is SCREENLAYOUT_SIZE_XLARGE.
      int screenLayoutSize = context.getResources().getConfiguration().screenLayout & 15;
      // && binds before ||, so a large screen always gets offset 1, an xlarge screen gets 1 only
      // when it is not a tablet, and every other case uses the base offset.
      if(screenLayoutSize == 4 && !DensityUtil.isTablet() || screenLayoutSize == 3) {
         yOffset = 1;
      } else {
         yOffset = super.getYOffset();
      }

      return yOffset;
   }
}
