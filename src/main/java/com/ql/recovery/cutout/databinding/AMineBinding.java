/*
 * Binds the a_mine layout, whose root is a NestedScrollView, to typed references for thirteen of
 * its child views. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated tree to bind. Both paths end in bind, which looks up every required ID
 * before calling the private constructor. So each public field is set once, is non-null for the
 * life of the object, and holds no state shared with any other binding.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class AMineBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, so callers get the whole tree as one view while the
   * child views are exposed separately as public finals.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final Button btnOpenMember;

  @NonNull
  public final FrameLayout flNotLogin;

  @NonNull
  public final FrameLayout flNotice;

  @NonNull
  public final RecyclerView function;

  @NonNull
  public final LinearLayout llMemberBenifits;

  @NonNull
  public final LinearLayout llMemberType;

  @NonNull
  public final LinearLayout llOpenMember;

  @NonNull
  public final TextView tvMemberType;

  @NonNull
  public final TextView tvMineCommon;

  @NonNull
  public final TextView tvMineNick;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvProPoint;

  /**
   * Private so that instances come only from bind, after each argument has already passed its null
   * check there.
   */
  private AMineBinding(@NonNull NestedScrollView rootView, @NonNull ImageView avatar,
      @NonNull Button btnOpenMember, @NonNull FrameLayout flNotLogin, @NonNull FrameLayout flNotice,
      @NonNull RecyclerView function, @NonNull LinearLayout llMemberBenifits,
      @NonNull LinearLayout llMemberType, @NonNull LinearLayout llOpenMember,
      @NonNull TextView tvMemberType, @NonNull TextView tvMineCommon, @NonNull TextView tvMineNick,
      @NonNull TextView tvNotice, @NonNull TextView tvProPoint) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnOpenMember = btnOpenMember;
    this.flNotLogin = flNotLogin;
    this.flNotice = flNotice;
    this.function = function;
    this.llMemberBenifits = llMemberBenifits;
    this.llMemberType = llMemberType;
    this.llOpenMember = llOpenMember;
    this.tvMemberType = tvMemberType;
    this.tvMineCommon = tvMineCommon;
    this.tvMineNick = tvMineNick;
    this.tvNotice = tvNotice;
    this.tvProPoint = tvProPoint;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout parameters from a parent and the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters;
    // attaching is a separate step below so both cases run through the same bind call.
    View root = inflater.inflate(R.layout.a_mine, parent, false);
    // This calls addView on parent, so a caller passing attachToParent as true must also pass a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, and only the first absent view is reported; for example,
      // with both avatar and tv_notice missing, the message names avatar.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_open_member;
      Button btnOpenMember = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMember == null) {
        break missingId;
      }

      id = R.id.fl_not_login;
      FrameLayout flNotLogin = ViewBindings.findChildViewById(rootView, id);
      if (flNotLogin == null) {
        break missingId;
      }

      id = R.id.fl_notice;
      FrameLayout flNotice = ViewBindings.findChildViewById(rootView, id);
      if (flNotice == null) {
        break missingId;
      }

      id = R.id.function;
      RecyclerView function = ViewBindings.findChildViewById(rootView, id);
      if (function == null) {
        break missingId;
      }

      id = R.id.ll_member_benifits;
      LinearLayout llMemberBenifits = ViewBindings.findChildViewById(rootView, id);
      if (llMemberBenifits == null) {
        break missingId;
      }

      id = R.id.ll_member_type;
      LinearLayout llMemberType = ViewBindings.findChildViewById(rootView, id);
      if (llMemberType == null) {
        break missingId;
      }

      id = R.id.ll_open_member;
      LinearLayout llOpenMember = ViewBindings.findChildViewById(rootView, id);
      if (llOpenMember == null) {
        break missingId;
      }

      id = R.id.tv_member_type;
      TextView tvMemberType = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberType == null) {
        break missingId;
      }

      id = R.id.tv_mine_common;
      TextView tvMineCommon = ViewBindings.findChildViewById(rootView, id);
      if (tvMineCommon == null) {
        break missingId;
      }

      id = R.id.tv_mine_nick;
      TextView tvMineNick = ViewBindings.findChildViewById(rootView, id);
      if (tvMineNick == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_pro_point;
      TextView tvProPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvProPoint == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view. The cast requires the bound root to
      // be a NestedScrollView; any other root type fails here with a ClassCastException instead of
      // the missing-view error below.
      return new AMineBinding((NestedScrollView) rootView, avatar, btnOpenMember, flNotLogin,
          flNotice, function, llMemberBenifits, llMemberType, llOpenMember, tvMemberType,
          tvMineCommon, tvMineNick, tvNotice, tvProPoint);
    }
    // id still holds the ID set just before the failed lookup, so the resource name in the message
    // points at exactly the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
