/*
 * Wraps the family_fragment layout. The inflate overloads build the view tree and pass its root to
 * bind, which looks up each required child by its R.id and keeps it in a final field, so callers
 * reach views without their own lookups. The root itself must be a CustomSwipeRefreshLayout and
 * serves both as getRoot() and as the refreshLayout field. A binding is created only once every
 * child lookup has succeeded. The first missing ID ends the search with an exception naming that
 * ID.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.CustomSwipeRefreshLayout;
import com.sysaza.app.page.widget.magicindicator.MagicIndicator;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

/**
 * A view binding class for the layout family_fragment.xml.
 */
public final class FamilyFragmentBinding implements ViewBinding {
  /**
   * The same object as the refreshLayout field, because bind passes the root view for both.
   */
  @NonNull
  private final CustomSwipeRefreshLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final RelativeLayout circleViewFamily;

  @NonNull
  public final RelativeLayout family;

  @NonNull
  public final ImageView familyAvatar;

  @NonNull
  public final TextView familyName;

  @NonNull
  public final TextView familySetting;

  /**
   * Declared as plain View, so bind accepts any view class that carries this ID.
   */
  @NonNull
  public final View momentNumber;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final View statusBar2;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final RelativeLayout toolbarContent;

  @NonNull
  public final RelativeLayout viewPageLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private FamilyFragmentBinding(@NonNull CustomSwipeRefreshLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull RelativeLayout circleViewFamily,
      @NonNull RelativeLayout family, @NonNull ImageView familyAvatar,
      @NonNull TextView familyName, @NonNull TextView familySetting, @NonNull View momentNumber,
      @NonNull TextView nickname, @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull ImageView setting, @NonNull View statusBar2, @NonNull MagicIndicator tabLayout,
      @NonNull RelativeLayout toolbarContent, @NonNull RelativeLayout viewPageLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.circleViewFamily = circleViewFamily;
    this.family = family;
    this.familyAvatar = familyAvatar;
    this.familyName = familyName;
    this.familySetting = familySetting;
    this.momentNumber = momentNumber;
    this.nickname = nickname;
    this.refreshLayout = refreshLayout;
    this.setting = setting;
    this.statusBar2 = statusBar2;
    this.tabLayout = tabLayout;
    this.toolbarContent = toolbarContent;
    this.viewPageLayout = viewPageLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CustomSwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FamilyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only to build the root's layout params. Attaching is done
   * separately with addView after inflation, so a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static FamilyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached. A missing view therefore throws even after
    // the root has been added to parent.
    return bind(root);
  }

  @NonNull
  public static FamilyFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names exactly the view that was not found.
    int id;
    // Labeled block: each failed lookup breaks out of it to the throw below, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the views below rootView. Its generic result is cast to the
      // declared local type, so a view of another class with this ID throws ClassCastException.
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.circleViewFamily;
      RelativeLayout circleViewFamily = ViewBindings.findChildViewById(rootView, id);
      if (circleViewFamily == null) {
        break missingId;
      }

      id = R.id.family;
      RelativeLayout family = ViewBindings.findChildViewById(rootView, id);
      if (family == null) {
        break missingId;
      }

      id = R.id.familyAvatar;
      ImageView familyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (familyAvatar == null) {
        break missingId;
      }

      id = R.id.familyName;
      TextView familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }

      id = R.id.familySetting;
      TextView familySetting = ViewBindings.findChildViewById(rootView, id);
      if (familySetting == null) {
        break missingId;
      }

      id = R.id.momentNumber;
      View momentNumber = ViewBindings.findChildViewById(rootView, id);
      if (momentNumber == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // The root is the swipe-refresh layout, so no lookup is done here. If rootView is another
      // class, this cast throws ClassCastException after the first eight lookups have already
      // passed.
      CustomSwipeRefreshLayout refreshLayout = (CustomSwipeRefreshLayout) rootView;

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.statusBar2;
      View statusBar2 = ViewBindings.findChildViewById(rootView, id);
      if (statusBar2 == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbarContent;
      RelativeLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      id = R.id.viewPageLayout;
      RelativeLayout viewPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPageLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all fourteen child lookups returned non-null views.
      return new FamilyFragmentBinding((CustomSwipeRefreshLayout) rootView, avatar,
          circleViewFamily, family, familyAvatar, familyName, familySetting, momentNumber,
          nickname, refreshLayout, setting, statusBar2, tabLayout, toolbarContent, viewPageLayout,
          viewPager);
    }
    // getResourceName turns the numeric ID into its full package:type/name form. For example, a
    // layout without viewPager yields a message ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the first absent view's name, rather than leaving a null field to
    // fail later at some unrelated use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
