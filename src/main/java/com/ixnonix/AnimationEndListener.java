/*
 * Clears a cart item's animation flag when its row animation ends: setting the icon name to "N"
 * makes CartListAdapter's "Y" check fail, so later binds of that item don't animate again.
 */
package com.ixnonix;

import android.view.animation.Animation;

import com.ixnonix.model.ShoppingItem;

class AnimationEndListener implements Animation.AnimationListener {
    final CartListAdapter adapter;
    private final ShoppingItem cartVO;

    AnimationEndListener(CartListAdapter cartListAdapter, ShoppingItem cartVO) {
        this.adapter = cartListAdapter;
        this.cartVO = cartVO;
    }

    // Animation Listener
    @Override
    public void onAnimationEnd(Animation animation) {
        cartVO.setIconName("N");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}
}
