/*
 * When the splash animation ends, calls AppStart.redirectTo to leave the splash screen; the start
 * and repeat callbacks do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.tallania.app.AppStart;

public final class SplashAnimationListener
  implements Animation.AnimationListener
{
  private AppStart appStart;

  public SplashAnimationListener(AppStart appStart)
  {
    this.appStart = appStart;
  }

  public final void onAnimationEnd(Animation animation)
  {
     AppStart.redirectTo(this.appStart);
  }

  public final void onAnimationRepeat(Animation animation)
  {
  }

  public final void onAnimationStart(Animation animation)
  {
  }
}
