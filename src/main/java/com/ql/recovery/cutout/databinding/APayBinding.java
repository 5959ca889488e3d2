/*
 * Binds the a_pay layout, whose root is a NestedScrollView, to typed references for nineteen child
 * views, including four separate RecyclerViews. The inflate overloads create the view tree and
 * pass it to bind. bind can also take a tree inflated elsewhere. bind resolves each ID in a fixed
 * order and builds the object only when every view was found, so each public field is final and
 * non-null once an instance exists. Nothing is cached or shared between instances, so each call to
 * bind looks the views up again.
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

public final class APayBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so the tree is handed out as one view while the children are
   * reached through the public fields.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button doPay;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llMember;

  @NonNull
  public final LinearLayout llProCard;

  @NonNull
  public final RecyclerView recyclerviewFuncList;

  @NonNull
  public final RecyclerView recyclerviewList;

  @NonNull
  public final RecyclerView recyclerviewProFuncList;

  @NonNull
  public final RecyclerView recyclerviewProList;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCancelAgreement;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvMemberDes;

  @NonNull
  public final TextView tvProCard;

  @NonNull
  public final TextView tvProDes;

  @NonNull
  public final TextView tvSubAgreement;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  /**
   * Callers cannot construct this directly; bind is the only path, and it has already ensured that
   * none of the twenty arguments is null.
   */
  private APayBinding(@NonNull NestedScrollView rootView, @NonNull Button doPay,
      @NonNull FrameLayout fl, @NonNull ImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull LinearLayout llMember, @NonNull LinearLayout llProCard,
      @NonNull RecyclerView recyclerviewFuncList, @NonNull RecyclerView recyclerviewList,
      @NonNull RecyclerView recyclerviewProFuncList, @NonNull RecyclerView recyclerviewProList,
      @NonNull TextView tvAgreement, @NonNull TextView tvCancelAgreement,
      @NonNull TextView tvMember, @NonNull TextView tvMemberDes, @NonNull TextView tvProCard,
      @NonNull TextView tvProDes, @NonNull TextView tvSubAgreement, @NonNull TextView tvUserId,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.doPay = doPay;
    this.fl = fl;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.llMember = llMember;
    this.llProCard = llProCard;
    this.recyclerviewFuncList = recyclerviewFuncList;
    this.recyclerviewList = recyclerviewList;
    this.recyclerviewProFuncList = recyclerviewProFuncList;
    this.recyclerviewProList = recyclerviewProList;
    this.tvAgreement = tvAgreement;
    this.tvCancelAgreement = tvCancelAgreement;
    this.tvMember = tvMember;
    this.tvMemberDes = tvMemberDes;
    this.tvProCard = tvProCard;
    this.tvProDes = tvProDes;
    this.tvSubAgreement = tvSubAgreement;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static APayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, so the returned root has no container
    // layout parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static APayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; parent is passed only so the root's
    // layout parameters can be built for that container.
    View root = inflater.inflate(R.layout.a_pay, parent, false);
    // addView runs on parent, so attachToParent set to true is only valid with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static APayBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      // Each lookup stores its ID in id before searching, which is what lets the code after the
      // labelled block report the failing ID. If do_pay and tv_user_name are both absent, only
      // do_pay is reported, because the search stops at the first miss.
      id = R.id.do_pay;
      Button doPay = ViewBindings.findChildViewById(rootView, id);
      if (doPay == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_member;
      LinearLayout llMember = ViewBindings.findChildViewById(rootView, id);
      if (llMember == null) {
        break missingId;
      }

      id = R.id.ll_pro_card;
      LinearLayout llProCard = ViewBindings.findChildViewById(rootView, id);
      if (llProCard == null) {
        break missingId;
      }

      // The four RecyclerView IDs are checked one by one like the other views, so the layout must
      // contain all four even if a screen shows only some of them.
      id = R.id.recyclerview_func_list;
      RecyclerView recyclerviewFuncList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFuncList == null) {
        break missingId;
      }

      id = R.id.recyclerview_list;
      RecyclerView recyclerviewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewList == null) {
        break missingId;
      }

      id = R.id.recyclerview_pro_func_list;
      RecyclerView recyclerviewProFuncList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewProFuncList == null) {
        break missingId;
      }

      id = R.id.recyclerview_pro_list;
      RecyclerView recyclerviewProList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewProList == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_cancel_agreement;
      TextView tvCancelAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAgreement == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tv_member_des;
      TextView tvMemberDes = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberDes == null) {
        break missingId;
      }

      id = R.id.tv_pro_card;
      TextView tvProCard = ViewBindings.findChildViewById(rootView, id);
      if (tvProCard == null) {
        break missingId;
      }

      id = R.id.tv_pro_des;
      TextView tvProDes = ViewBindings.findChildViewById(rootView, id);
      if (tvProDes == null) {
        break missingId;
      }

      id = R.id.tv_sub_agreement;
      TextView tvSubAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeeded. The cast requires the root passed in to
      // be a NestedScrollView; a different root type throws ClassCastException here rather than
      // the missing-view error.
      return new APayBinding((NestedScrollView) rootView, doPay, fl, ivAvatar, ivBack, llMember,
          llProCard, recyclerviewFuncList, recyclerviewList, recyclerviewProFuncList,
          recyclerviewProList, tvAgreement, tvCancelAgreement, tvMember, tvMemberDes, tvProCard,
          tvProDes, tvSubAgreement, tvUserId, tvUserName);
    }
    // Turns the numeric ID left in id into its resource name, so the message identifies the
    // missing view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException whose message combines the fixed prefix with
    // that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
