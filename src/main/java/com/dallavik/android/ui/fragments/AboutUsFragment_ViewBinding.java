/*
 * Puts the WebView with id webview_aboutus into AboutUsFragment's webviewAboutus field and clears
 * it on unbind. Because target is cleared first, a second unbind fails the null check and throws
 * IllegalStateException.
 */
package com.dallavik.android.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallavik.android.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    this.target = target;

    target.webviewAboutus = Utils.findRequiredViewAsType(source, R.id.webview_aboutus, "field 'webviewAboutus'", WebView.class);
  }

  @Override
  public void unbind() {
    AboutUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewAboutus = null;
  }
}
