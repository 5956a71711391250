/*
 * Animation listener whose only effect is a Logger.markStep call on each start, repeat and end
 * event.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.animation.Animation;

import com.ralverio.psstore.util.Logger;

/**
 * Logger用のアニメーションリスナー.<br>
 * ログを出すためだけのリスナー実装クラス.
 */
class LogAnimationListener implements Animation.AnimationListener {
  /** Logger */
  private static final String TAG = LogAnimationListener.class.getSimpleName();


  /**
   * Private, so other classes must go through the byte-taking constructor.
   */
  private LogAnimationListener() {
    super();
  }


  /**
   * 他クラスからの生成用コンストラクタ.
   */
  LogAnimationListener(final byte b) {
    // The byte argument is ignored; it only gives package code a constructor it can reach.
    this();
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onAnimationEnd(final Animation arg0) {
    Logger.markStep();
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onAnimationRepeat(final Animation arg0) {
    Logger.markStep();
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onAnimationStart(final Animation arg0) {
    Logger.markStep();
  }

}
