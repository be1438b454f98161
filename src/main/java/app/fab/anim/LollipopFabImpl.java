/*
 * Gives a FloatingActionButton its shadow behaviour through a platform StateListAnimator. l builds
 * one animator per drawable state from its three float arguments and installs the result on r.
 * Each of those animators comes from createShadowAnimator, which pairs an instant elevation change
 * with a 100 ms translationZ animation using interpolator d_2.y. e reads r's elevation back, and f
 * fills a Rect from the same flag and s() result that q combines. The colour, state and other hook
 * overrides are left empty.
 */
package app.fab.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d_2;

import java.util.ArrayList;
import java.util.List;

import fab.FabViewDelegate;

public class LollipopFabImpl
        extends
        d_2
{
    @Override
    public void j ( )
    {
        u() ;
        throw null ;
    }

    @Override
    public boolean q ( )
    {
        // True when the flag reached through s is set, or when s() returns false.
        return ( ( FloatingActionButton.b_2 ) this.s ).this$0.k || ! s ( ) ;
    }

    @Override
    public void l ( float ef , float eh , float eo )
    {
        StateListAnimator stateListAnimator = new StateListAnimator ( ) ;
        // State z uses eo as its translationZ, states A, B and C use eh, and all four keep
        // elevation ef.
        stateListAnimator.addState ( d_2.z , createShadowAnimator ( ef , eo ) ) ;
        stateListAnimator.addState ( d_2.A , createShadowAnimator ( ef , eh ) ) ;
        stateListAnimator.addState ( d_2.B , createShadowAnimator ( ef , eh ) ) ;
        stateListAnimator.addState ( d_2.C , createShadowAnimator ( ef , eh ) ) ;

        AnimatorSet set = new AnimatorSet ( ) ;
        List < Animator > animators = new ArrayList < > ( ) ;
        animators.add ( ObjectAnimator.ofFloat (
                this.r , "elevation" , ef ).setDuration ( 0 ) ) ;

        // On SDK 24 and lower, an extra 100 ms step animates translationZ to the value it has when
        // l runs. State D therefore plays the elevation change, then that step, then the final
        // move to 0.
        if ( Build.VERSION.SDK_INT <= 24 )
        {
            animators.add ( ObjectAnimator.ofFloat (
                    this.r , View.TRANSLATION_Z , this.r.getTranslationZ ( ) ).setDuration ( 100 ) ) ;
        }

        animators.add ( ObjectAnimator.ofFloat (
                this.r , View.TRANSLATION_Z , 0 ).setDuration ( 100 ) ) ;
        set.playSequentially ( animators.toArray ( new Animator [ 0 ] ) ) ;
        set.setInterpolator ( d_2.y ) ;

        stateListAnimator.addState ( d_2.D , set ) ;
        // State E drops both elevation and translationZ to 0.
        stateListAnimator.addState ( d_2.E , createShadowAnimator ( 0 , 0 ) ) ;

        this.r.setStateListAnimator ( stateListAnimator ) ;

        if ( q ( ) )
        {
            u() ;
            throw null ;
        }
    }

    public final Animator createShadowAnimator ( float ef , float eh )
    {
        AnimatorSet set = new AnimatorSet ( ) ;
        AnimatorSet.Builder builder = set.play ( ObjectAnimator.ofFloat (
                this.r , "elevation" , ef ).setDuration ( 0 ) ) ;

        Animator translation = ObjectAnimator.ofFloat (
                this.r , View.TRANSLATION_Z , eh ).setDuration ( 100 ) ;
        builder.with ( translation ) ;

        set.setInterpolator ( d_2.y ) ;
        return set ;
    }

    @Override
    public void p ( ColorStateList color ) {}

    @Override
    public void t () {}

    @Override
    public void k ( int [ ] state ) {}

    public LollipopFabImpl ( FloatingActionButton v , FabViewDelegate delegate )
    {
        super( v , delegate ) ;
    }

    @Override
    public void i ( ) {}

    @Override
    public float e ( )
    {
        return this.r.getElevation ( ) ;
    }

    @Override
    public void f(Rect rect) {
        if ( ( ( FloatingActionButton.b_2 ) this.s ).this$0.k )
        {
            super.f(rect);
        }
        else
        {
            if ( ! s ( ) )
            {
                // Example: a size of 56 gives (0 - 56) / 2 = -28 on every side; a size of 55 gives
                // -27, because integer division truncates toward zero.
                int saSd = ( 0 - r.getSizeDimension ( ) ) / 2;
                rect.set ( saSd , saSd , saSd , saSd );
            }
            else
                rect.set ( 0 , 0 , 0 , 0 );
        }
    }
}
