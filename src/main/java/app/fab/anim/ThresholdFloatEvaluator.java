/*
 * Interpolates Float values linearly through FloatEvaluator but returns 0 for any result under
 * 0.1, so negative results become 0 as well.
 */
package app.fab.anim;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

import com.google.android.material.floatingactionbutton.d_2;

public class ThresholdFloatEvaluator implements TypeEvaluator
{
    public FloatEvaluator evaluator ;

    public ThresholdFloatEvaluator ( d_2 impl )
    {
        evaluator = new FloatEvaluator ( ) ;
    }

    @Override
    public Object evaluate ( float fraction , Object s , Object e )
    {
        // s and e must be Float, or the casts throw.
        float v = evaluator.evaluate ( fraction , ( Float ) s , ( Float ) e ) ;
        // values below 0.1 snap to zero
        if ( v < 0.1f ) return 0f ;
        return v ;
    }
}
